/*
 * Converts dp to px, either from a Context's display density or through SystemUtils without one,
 * and reads the status bar height through SystemUtils.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;

/**
 * dp 与 px 的换算，以及状态栏高度
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按系统屏幕密度换算，不需要 Context
     */
    public static int dp2px(float dpValue) {
        return SystemUtils.dip2px(dpValue);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getZhuangtai(Context context) {
        return SystemUtils.getStatusHeight(context);
    }
}
