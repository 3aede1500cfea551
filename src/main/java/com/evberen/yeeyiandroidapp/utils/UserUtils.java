/*
 * Holds the logged-in user in a static field and persists it as Gson JSON under key "LoginUser" in
 * the "userInfo" preferences. restoreUserInfo loads the stored copy, and
 * storeLoginUserIntoSharePreference writes the current object back after username or authcode
 * changes. logout replaces the user with an empty LoginUser, clears the stored copy and the avatar
 * signature, signs out of any ShareSDK platform and flags topic lists for refresh. The Context
 * used for preferences is the application context taken when the class loads. A user counts as
 * logged in only when the uid is positive.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;

public class UserUtils {

    public static final String TAG = UserUtils.class.getSimpleName();

    /**
     * Starts as an empty object instead of null, so getters can be called before any restore or
     * login.
     */
    private static LoginUser LOGIN_USER = new LoginUser();

    private static Context mContext;

    // static initializer
    static {
        if (mContext == null) {
            // The application context outlives any activity, so it is safe to keep in a static
            // field.
            mContext = BaseApplication.getInstance().getApplicationContext();
        }
    }

    private UserUtils() {
    }

    public static boolean isUserlogin() {
        // A null user, or a uid of zero or below, means not logged in.
        return !(getLoginUser() == null || getLoginUser().getUid() <= 0);
    }

    public static boolean isTelBinded() {
        return getLoginUser() != null && "1".equals(getLoginUser().getIstel());
    }

    public static String getUserTel() {
        // A phone number is reported only when istel is exactly "1"; otherwise this returns "".
        if (getLoginUser() == null || !"1".equals(getLoginUser().getIstel())) {
            return "";
        }
        return getLoginUser().getTel();
    }

    public static String getUserAllTel() {
        String tel = getUserTel();
        if (!TextUtils.isEmpty(tel)) {
            String cC = getLoginUser().getCountryCode();
            if (!TextUtils.isEmpty(cC)) {
                // For example, country code "1" and tel "555" give "+1 555"; without a code the
                // bare tel is returned.
                tel = "+" + cC + " " + tel;
            }
        }
        return tel;
    }

    public static synchronized LoginUser getLoginUser() {
        return LOGIN_USER;
    }


    public static synchronized void setLoginUser(LoginUser loginUser) {
        LOGIN_USER = loginUser;
    }

    public static synchronized void updateAuthcode(String authcode) {
        try {
            LoginUser loginUser = getLoginUser();
            // Preferences are written only when the code actually changes. Any exception,
            // including one from a null current authcode, is swallowed and nothing is stored.
            if (!loginUser.getAuthcode().equals(authcode)) {
                loginUser.setAuthcode(authcode);
                storeLoginUserIntoSharePreference();
            }
        } catch (Exception e) {
        }
    }


    /**
     * authcode 放进地址时把 "/" 转义成 %2F，免得被当成路径分隔符
     */
    public static String replaceSlashForAuthcode(String authcode) {
        // For example, "a/b" becomes "a%2Fb", and null becomes "".
        return authcode == null ? "" : authcode.replace("/", "%2F");
    }

    public static void updateUsername(String username) {
        if (LOGIN_USER != null) {
            getLoginUser().setUsername(username);
        }
        storeLoginUserIntoSharePreference();
    }

    public static void storeLoginUserIntoSharePreference() {
        try {
            Gson gson = new Gson();
            String loginUserString = gson.toJson(UserUtils.getLoginUser());
            // The old entry is removed before the new JSON is put under the same key.
            SharedUtils.removePreferences(UserUtils.mContext,
                    "userInfo",
                    "LoginUser");
            SharedUtils.putStringInPreferences(UserUtils.mContext,
                    "userInfo",
                    "LoginUser",
                    loginUserString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void logout() {
        // An empty LoginUser is set instead of null, so isUserlogin reports false without a null
        // check.
        UserUtils.setLoginUser(new LoginUser());
        SharedUtils.removePreferences(UserUtils.mContext,
                "userInfo",
                "LoginUser");
        SharedUtils.removeAvatarSignature(UserUtils.mContext);
        // The SNS logout reads the stored SNS type, which is still present at this point.
        snsLoginClean();
        //标记需要刷新帖子列表
        Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
        Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
    }

    public static void restoreUserInfo() {
        try {
            Gson gson = new Gson();
            String loginUserString = SharedUtils.getStringFromPreferences(
                    UserUtils.mContext,
                    "userInfo",
                    "LoginUser",
                    "");
            // the stored user holds the auth code, so only its presence is logged
            Log.d(UserUtils.TAG, ">>>>>>>>>>>getStringFromPreferences loginUserString empty=" + "".equals(loginUserString));
            // An empty default means nothing is stored. A parse error is caught and the current
            // in-memory user is kept.
            if (!"".equals(loginUserString)) {
                LoginUser loginUser = null;
                java.lang.reflect.Type type = new TypeToken<LoginUser>(){}.getType();
                loginUser = gson.fromJson(loginUserString, type);
                if (loginUser != null) {
                    UserUtils.setLoginUser(loginUser);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 第三方sns登录clean
     * 若处于sns登录状态，即登出sns
     */
    private static void snsLoginClean() {
        //登出社交账号
        String snsType = SharedUtils.getSnsLoginType(mContext);
        // With no stored SNS type, nothing is done. Otherwise the stored type is cleared whether
        // or not the platform's authorization was still valid.
        if (snsType != null && !snsType.isEmpty()) {
            Platform snsPlatform = ShareSDK.getPlatform(snsType);

            //logout
            if (snsPlatform.isAuthValid()) {
                snsPlatform.removeAccount(true);
            }

            //clean
            SharedUtils.setSnsLoginType(mContext, "");
        }
    }
}
