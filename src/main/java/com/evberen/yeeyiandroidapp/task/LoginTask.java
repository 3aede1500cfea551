/*
 * Runs a login request on a worker thread and reports the outcome to a LoginListener.
 * doInBackground builds form fields for one of three login types and posts them to the login URL.
 * On a success status it stores the returned user and authcode through UserUtils and calls
 * PushService.reconnect. It returns an integer code that onPostExecute, on the main thread, turns
 * into a success flag and a message for afterLogin. alertMsg carries failure detail from the
 * worker step to onPostExecute on the same instance.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.interfaces.LoginListener;
import com.evberen.yeeyiandroidapp.service.PushService;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 功能概述：请求登录接口
 * <p>
 * 设计模式：观察者模式
 * <p>
 * 增加登录接口：LoginListener.java
 *
 */
public class LoginTask extends AsyncTask<String, Void, Integer> {
    /**
     * Login types passed as the constructor's type argument; they decide which form fields are
     * sent and what username and password hold.
     */
    public static final int LOGIN_TYPE_USERNAME = 0;
    public static final int LOGIN_TYPE_SNS = 1;
    public static final int LOGIN_TYPE_SMSCODE = 2;

    public static final int SNS_PLATFORM_WEIBO = 1;
    public static final int SNS_PLATFORM_WECHAT = 2;
    public static final int SNS_PLATFORM_QQ = 3;

    private LoginListener loginListener;

    public String TAG = LoginTask.class.getSimpleName();
    private Context context;
    private String username;
    private String password;
    private int loginType = LOGIN_TYPE_USERNAME;

    /**
     * Failure detail set in doInBackground and then prefixed or replaced in onPostExecute; it
     * starts empty, so a failure with no detail shows only the prefix.
     */
    private String alertMsg = "";

    public LoginTask(Context context, String username, String password, int type) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.loginType = type;
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // beforeLogin is called here on the worker thread, not the main thread, so the listener
        // must not update views directly from it.
        if (loginListener != null)
            loginListener.beforeLogin();

        // 封装请求参数
        List<NameValuePair> nvps = new ArrayList<>();
        // For username and SMS-code logins the password argument is sent as the password or as the
        // SMS code.
        if (loginType == LOGIN_TYPE_USERNAME) {
            nvps.add(new BasicNameValuePair("username", username));
            nvps.add(new BasicNameValuePair("password", password));
        } else if (loginType == LOGIN_TYPE_SMSCODE) {
            nvps.add(new BasicNameValuePair("username", username));
            nvps.add(new BasicNameValuePair("smsCode", password));
        } else if (loginType == LOGIN_TYPE_SNS) {
            // SNS登录没有验证码等信，只有type为TYPE_SNS时，password才用于存放用户的snsOpenid
            nvps.add(new BasicNameValuePair("snsFrom", username));
            nvps.add(new BasicNameValuePair("snsOpenid", password));
            // SNS logins need the display name and avatar as the first two execute arguments;
            // fewer arguments throw here, and the task returns code 1 with a message before any
            // request is made.
            try {
                nvps.add(new BasicNameValuePair("snsName", params[0]));
                nvps.add(new BasicNameValuePair("snsFace", params[1]));
            }catch (Exception e){
                 alertMsg = "无法获取SNS的用户名或头像";
                 return 1;
            }
            Log.d(TAG, ">>>>>>>>>>> snsFrom==" + username);
            Log.d(TAG, ">>>>>>>>>>> snsOpenid==" + (password != null ? "***" : null));
            Log.d(TAG, ">>>>>>>>>>> snsName==" + params[0]);
            Log.d(TAG, ">>>>>>>>>>> snsFace==" + params[1]);
        } else {
            // An unknown login type stops here with code -1 and sends no request.
            return -1;
        }

        String temp = null;
        try {
            // An IOException leaves temp null, which ends in code 1 with an empty alertMsg, shown
            // as just the failure prefix.
            temp = OkHttp.getPostResult(context, URLUtil.EVBEREN_DO_LOGIN_URL, nvps);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int retValue = 1;
        try {
            if (temp != null) {
                JSONObject json = new JSONObject(temp);
                if (json == null) {
                    retValue = 2;
                    return retValue;
                }
                int status = json.getInt("status");
                // Any status other than 2910 gives code 6 with a message from
                // genFailedAlertMessage; a missing status key throws and becomes code 1.
                if (status != 2910) {// LOGIN_SUCCESS 登录成功
                    retValue = 6;
                    alertMsg = genFailedAlertMessage(status);
                    return retValue;
                }
                // 登录成功后，立即把authcode和userInfo存入SharedPreferences
                Gson gson = new Gson();
                String authcode = json.getString("authcode");
                Type listype = new TypeToken<UserInfo>() {
                }.getType();
                // If userInfo is absent, optString gives an empty string and Gson yields null, so
                // the getter calls below throw and the catch turns this into code 1 with the
                // parse-error message.
                UserInfo userInfo = gson.fromJson(json.optString("userInfo"), listype);

                LoginUser loginUser = new LoginUser();
                loginUser.setUid(userInfo.getUid());
                loginUser.setUsername(userInfo.getUsername());
                loginUser.setFace(userInfo.getFace());
                loginUser.setGroupid(userInfo.getGroupid());
                loginUser.setIstel(userInfo.getIstel());
                loginUser.setAuthcode(authcode);

                UserUtils.setLoginUser(loginUser);
                UserUtils.storeLoginUserIntoSharePreference();
                // If reconnect below throws, the catch replaces code 4 with 1 even though the user
                // has already been stored.
                retValue = 4;
                // 让推送Service重新连接
                PushService.reconnect();

            } else {
                retValue = 1;
            }
        } catch (Exception e) {
            retValue = 1;
            e.printStackTrace();
            alertMsg = "解析返回结果出错";
        }
        return retValue;
    }

    /**
     * Maps a server failure status to its message; an unlisted status such as 5999 gives an empty
     * string, so the user sees only the failure prefix.
     */
    private String genFailedAlertMessage(int status) {
        String alertMsg = "";
        switch (status) {
            case 5000:
                alertMsg = "短信验证失败";
                break;
            case 5900:
                alertMsg = "用户名或者密码错误";
                break;
            case 5901:
                alertMsg = "登录失败";
                break;
            case 5902:
                alertMsg = "用户名重复";
                break;
            case 5903:
                alertMsg = "用户名中出现非法字符";
                break;
            case 5904:
                alertMsg = "用户名不能为纯数字";
                break;
            case 5905:
                alertMsg = "用户名不能低于4个字符或高于15个字符";
                break;
            default:
        }
        return alertMsg;
    }

    /**
     * Code 2 replaces the message, codes 1 and 6 prefix the detail from doInBackground, and every
     * other code, including 4, is reported to afterLogin as a success.
     */
    @Override
    protected void onPostExecute(Integer result) {
        boolean isLogined = false;
        if (result == 2) {// 获取不到结果信息
            alertMsg = "登录失败！获取不到登录结果信息";
        } else if (result == 1) {// 请求或解析失败
            alertMsg = "登录失败！" + alertMsg;
        } else if (result == 6) {// 接口返回失败状态
            alertMsg = "登录失败！" + alertMsg;
        } else {// 接口返回成功
            isLogined = true;
            alertMsg = "登录成功！";
        }
        if (loginListener != null) {
            loginListener.afterLogin(isLogined, alertMsg);
        }
        super.onPostExecute(result);
    }
}
