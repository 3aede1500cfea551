/*
 * Posts the device location to the server on a worker thread. When the server answers status 2120,
 * the task takes a fresh authcode from the response and passes it to UserUtils.updateAuthcode on
 * the main thread in onPostExecute. newAuthcode carries the value between the two steps.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.URLUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateStateTask extends AsyncTask<String, Void, Integer> {
    private String TAG = "UpdateStateTask";

    private Context context;
    private String newAuthcode = "";

    public UpdateStateTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... params) {

        String temp = null;
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("location", SystemUtils.getCurrentLocation()));
        nvps.add(new BasicNameValuePair("geolocation", SystemUtils.geolocation));
        Log.e(TAG, ">>>>>> UpdateStateTask nvps=" + nvps);
        try {
            temp = OkHttp.getPostResult(context, URLUtil.EVBEREN_UPDATE_STATE_URL, nvps);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        int retStatus = 1;

        try {
            // A failed request leaves temp null and this constructor throws; that, a missing
            // status or a missing authcode all end in the empty catch with code 1.
            JSONObject resultJson = new JSONObject(temp);
            // optInt logs 0 when status is absent, just before getInt throws for it.
            Log.e(TAG, ">>>>>> UpdateStateTask status=" + resultJson.optInt("status"));
            int status = resultJson.getInt("status");
            if (status == 2120) {// 2120 返回成功
                newAuthcode = resultJson.getString("authcode");
                retStatus = 4;
            } else {// 其他状态码返回失败
                retStatus = 1;
            }
        } catch (Exception e) {
        }
        return retStatus;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // newAuthcode starts as an empty string and getString never returns null, so code 4 alone
        // decides whether the authcode is updated.
        if ((result == 4) && (newAuthcode != null)) {
            UserUtils.updateAuthcode(newAuthcode);
        }
    }
}
