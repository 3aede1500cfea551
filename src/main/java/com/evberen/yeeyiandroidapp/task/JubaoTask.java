/*
 * Reports a news comment or a thread post in the background and shows a toast with the outcome.
 * doInBackground sends the ids for the chosen type to one report URL and maps the JSON status to a
 * result code; onPostExecute turns that code into a message.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 网络请求，举报帖子，新闻评论
 */
public class JubaoTask extends AsyncTask<String, Void, Integer> {

    public final static int JUBAO_TYPE_NEWS = 0;
    public final static int JUBAO_TYPE_THREAD = 1;

    private String TAG = "JubaoTask";
    private Context context;
    private JSONObject resultJson = null;

    private int type;   //任务类型，0-新闻评论，1-帖子
    /**
     * For threads this is sent as pid alongside tid; for news it is sent alone as id.
     */
    private int id;     //类型为帖子时，为pid帖子中评论的id;新闻的评论为评论的id值
    private int tid;   //帖子的id号
    private int uid;    //举报用户的id号


    public JubaoTask(Context context, int type, int tid, int id, int uid) {
        this.context = context;
        this.type = type;
        this.tid = tid;
        this.id = id;
        this.uid = uid;
    }

    /**
     * 举报任务处理函数
     *
     */
    @Override
    protected Integer doInBackground(String... params) {
        Integer ret = 1;
        List<NameValuePair> nvps = null;
        String temp = null;
        nvps = new ArrayList<NameValuePair>();
        // Both report kinds post to this one URL; only the form fields differ.
        String postUrl = URLUtil.EVBEREN_THREAD_REPORT_URL;        //帖子的评论举报

        if (type == JUBAO_TYPE_NEWS) {
            //新闻为id
            nvps.add(new BasicNameValuePair("id", "" + id));
        }  else  {
            // Any type other than 0 is treated as a thread post.
            nvps.add(new BasicNameValuePair("tid", "" + tid));      //帖子ID

            nvps.add(new BasicNameValuePair("pid", "" + id));       //评论ID
        }

        Log.e(TAG, ">>>>>> JubaoTask nvps="+nvps);
        try{
            temp = OkHttp.getPostResult(context, postUrl, nvps);

        } catch (IOException e1) {

            e1.printStackTrace();
        }

        // A null response, including after an IOException, stays as code 1.
        if (temp == null) {
            return ret;
        }

        try {
            resultJson = new JSONObject(temp);
                if (resultJson != null) {
                    int status = resultJson.getInt("status");
                    // Only status 2752 counts as success; every other status gives 6, and any
                    // parse exception gives 2.
                    if (status == 2752) {               //举报成功
                        ret = 4;
                    } else {
                        ret = 6;
                    }
                }
        } catch (Exception e) {
            ret = 2;
        }

        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 2) {
            Toast. makeText(context,   "举报失败，网络信号不佳",  Toast. LENGTH_SHORT).show();
        } else if (result == 1) {
            Toast. makeText(context,   "举报失败，请稍后再试!",  Toast. LENGTH_SHORT).show();
        } else if (result == 6) {
            Toast. makeText(context,   "举报失败!",  Toast. LENGTH_SHORT).show();
        } else {                                //举报成功
            // Any code other than 2, 1 or 6, in practice 4, shows success.
            Toast. makeText(context,   "举报成功!", Toast. LENGTH_SHORT).show();
        }
    }
}
