/*
 * Colours the status bar of an activity's window. setBarColor paints a given colour and uses
 * isLightColor to choose dark or light icons. setTranslucentBar makes the bar transparent and lets
 * the layout extend beneath it. Both clear the translucent-status flag and ask the window to draw
 * the system bar background; without both steps the colour set on the window is not shown.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class BarColorUtil {

    /**
     * 把状态栏设成 color；浅色时状态栏图标改成深色。color 为 Integer.MAX_VALUE 表示不改。
     */
    public static void setBarColor(Activity activity, int color) {
        if (activity == null || color == Integer.MAX_VALUE) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour set on the window, so this flag has to be
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Starts from the current flags so that only the light-status-bar bit changes and the
        // other system UI flags stay.
        int flags = decor.getSystemUiVisibility();
        if (isLightColor(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容画到状态栏下面。做到了返回 true。
     */
    public static boolean setTranslucentBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces all system UI flags, so a light-status-bar bit set earlier by setBarColor is
        // cleared here.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        return true;
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness in 0..1, with alpha ignored. White gives 1.0. Pure yellow
        // (255,255,0) gives about 0.886 and counts as light. Pure red gives 0.299 and counts as
        // dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6;
    }
}
