// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.ScreenUtils): screen size in pixels.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
