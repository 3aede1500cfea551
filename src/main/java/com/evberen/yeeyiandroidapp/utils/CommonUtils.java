/*
 * Opens the login screen with a fixed request code, so the caller's onActivityResult can recognise
 * the login result.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;

import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;

public class CommonUtils {

    /**
     * Equals 256.
     */
    public static final int LOGIN_ACTION_CODE = 0x00000100;


    public static void showLoginDialog(Activity activity) {
        LoginActivity.startActivityForActivity(activity, LOGIN_ACTION_CODE);
    }



}
