/*
 * Stores per-screen read flags for tab red dots as ints in a private SharedPreferences file.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 底部标签的小红点：记录某个界面（activity + fragment）的新内容是否已看过
 */
public class RedDotUtil {

    public static final String TAB_NEWS = "tab_news";
    private static final String PREFERENCES_FILE = "EVBEREN_RED_DOT";

    /**
     * 记下 tab 下 activityName/fragmentName 的已读状态（1 为已读）
     */
    public static void updateRedDotRecordRead(Context context, String tab, String activityName, String fragmentName, int read) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // The key is tab, activity and fragment joined by "|", e.g.
        // "tab_news|MainActivity|NewsFragment"; apply writes to disk asynchronously.
        pref.edit().putInt(tab + "|" + activityName + "|" + fragmentName, read).apply();
    }
}
