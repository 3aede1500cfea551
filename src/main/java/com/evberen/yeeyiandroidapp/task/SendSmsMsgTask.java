/*
 * Requests an SMS verification code for one phone number on a worker thread and reports a success
 * flag and a message to a TaskListener. Static fields shared by every instance hold the last
 * number sent to and the time of that send. canSendMsg uses them to refuse a repeat to the same
 * number within SEND_MSG_INTERVAL, 60000 ms, before any request is made. doInBackground returns a
 * code and leaves the detail in alertMsg, which onPostExecute passes on.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evberen.yeeyiandroidapp.interfaces.TaskListener;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 功能概述：请求发送短信验证码接口
 * <p>
 * 设计模式：观察者模式
 * <p>
 * 回调接口：TaskListener.java
 *
 */
public class SendSmsMsgTask extends AsyncTask<String, Void, Integer> {

    private TaskListener taskListener;

    public String TAG = SendSmsMsgTask.class.getSimpleName();
    private Context context;
    private String mobilePhone;

    // 短信发送间隔限制，1分钟=60*1000毫秒
    public static int SEND_MSG_INTERVAL = 1 * 60 * 1000;
    // 上次发短信的时间
    public static Date LAST_SEND_MSG_TIME = new Date();
    // 上次发送短信的用户手机号码
    public static String LAST_SEND_MOBILE_PHONE = "";

    private String alertMsg = "";

    public SendSmsMsgTask(Context context, String mobilePhone) {
        this.context = context;
        this.mobilePhone = mobilePhone;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    // 每次发短信前都至少间隔SEND_MSG_INTERVAL这么长的时间，以避免对服务器发起无效的无用的请求。
    // 这里是根据不同用户手机单独计时间隔的，也就说：不同用户的间隔不影响发短信
    public boolean canSendMsg(String mobilePhone) {
        // A null number, or one that differs from the last number, passes at once, and since the
        // last number starts empty the first send for any non-empty number passes. For the same
        // number, a retry 30000 ms later gives 30000 < 60000 and is refused, while one 60000 ms
        // later passes.
        boolean canSend = true;

        if (mobilePhone == null || LAST_SEND_MOBILE_PHONE == null
                || !LAST_SEND_MOBILE_PHONE.equals(mobilePhone)) {
            return true;
        }
        Date now = new Date();
        if (LAST_SEND_MSG_TIME != null && now.getTime() - LAST_SEND_MSG_TIME.getTime() < SEND_MSG_INTERVAL) {
            canSend = false;
        }
        return canSend;
    }

    private void setLastSendMsgInfo(Date date, String mobilePhone) {
        LAST_SEND_MSG_TIME = date;
        LAST_SEND_MOBILE_PHONE = mobilePhone;
    }

    /**
     * Sets the time to now and clears the number, so the next request for any non-empty number
     * passes the check.
     */
    public static void resetLastSend() {
        LAST_SEND_MSG_TIME = new Date();
        LAST_SEND_MOBILE_PHONE = "";
    }

    @Override
    protected Integer doInBackground(String... params) {

        // beforeRunTask runs on the worker thread, so the listener must not update views from it.
        if (taskListener != null)
            taskListener.beforeRunTask();

        boolean canSendMsg = canSendMsg(mobilePhone);

        if (canSendMsg) {

            List<NameValuePair> nvps = new ArrayList<>();
            nvps.add(new BasicNameValuePair("tel", mobilePhone));
            Log.d(TAG, ">>>>>>>>>>> mobilePhone==" + mobilePhone);
            String temp = null;
            try {
                temp = OkHttp.getPostResult(context, URLUtil.EVBEREN_MOBILE_SEND_MSG_URL, nvps);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int retValue = 1;
            if (temp != null) {
                try {
                    JSONObject json = new JSONObject(temp);
                    if (json == null) {
                        return 2;
                    }
                    // The send is recorded once a status is read, whatever its value, so a failed
                    // or rate-limited send also starts the interval; a response with no status
                    // throws first and records nothing.
                    int status = json.getInt("status");

                    // 为了控制调用发送短信接口的频率，每次发送后都记住发送的时间和目标手机号码
                    setLastSendMsgInfo(new Date(), mobilePhone);

                    // A status other than 2010, 5011 or 5012 leaves code 1 with an empty alertMsg.
                    if (status == 2010) {// 2010 发送成功
                        retValue = 4;
                    } else if (status == 5011) {// 5011 发送失败
                        alertMsg = "短信发送失败，请1分钟后再试";
                        retValue = 6;
                        return retValue;
                    } else if (status == 5012) {// 5012 发送过于频繁。
                        alertMsg = "短信发送频率太高，请5分钟后再试";
                        retValue = 6;
                        return retValue;
                    }
                } catch (Exception e) {
                    alertMsg = "解析返回结果出错";
                    retValue = 1;
                    e.printStackTrace();
                }
            } else {
                retValue = 1;
                alertMsg = "短信发送失败，请稍后再试!";
            }
            return retValue;
        } else {
            // Refused by canSendMsg: no request is made and nothing is recorded, so the interval
            // still counts from the earlier send.
            alertMsg = "短信发送失败，请1分钟后再试!";
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {

        boolean isSuccesful = false;
        // Only code 2 sets its message here; codes 1 and 6 keep the message from doInBackground,
        // and any other code is reported as success.
        if (result == 2) {
            alertMsg = "发送短信失败！获取不到结果信息";
        } else if (result == 1 || result == 6) {
            // 其他提示信息已在doInBackground()里面设置
        } else {
            isSuccesful = true;
            alertMsg = "发送短信成功！";
        }

        if (taskListener != null)
            taskListener.afterRunTask(isSuccesful, alertMsg);

        super.onPostExecute(result);
    }
}
