/*
 * Makes an activity's status bar translucent by delegating to BarColorUtil.setTranslucentBar.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;

public class StatusBarUtil {

    /**
     * 沉浸式：状态栏透明，内容延伸到状态栏下面
     */
    public static void immersive(Activity activity) {
        BarColorUtil.setTranslucentBar(activity);
    }
}
