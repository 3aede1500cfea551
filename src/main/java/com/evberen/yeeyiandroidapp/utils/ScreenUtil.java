/*
 * Returns the full physical screen height in pixels via getRealMetrics, which includes system
 * bars, or 0 when no WindowManager service is available.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenHeightPx(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
            return realDisplayMetrics.heightPixels;
        }
        return 0;
    }

}
