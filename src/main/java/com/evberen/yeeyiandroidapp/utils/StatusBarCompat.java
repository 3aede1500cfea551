/*
 * Returns the status bar height in pixels by delegating to SystemUtils.getStatusHeight.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;

public class StatusBarCompat {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        return SystemUtils.getStatusHeight(context);
    }
}
