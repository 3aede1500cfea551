/*
 * Reads the saved content font-size label and applies the matching font-size theme to the given
 * activity, using the medium label "中字号" when nothing is saved.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.content.Context;

import com.evberen.yeeyiandroidapp.R;

public class ThemeChangeUtil {
    public static final String TAG = ThemeChangeUtil.class.getSimpleName();

    public static void changeTheme(Activity activity, Context context) {
        String fontSizeSetting = SharedUtils.getStringFromPreferences(context,
                "contentFontResize",
                "contentFontResize",
                "中字号");
        // A label that matches no case leaves the theme unchanged; setTheme only affects views
        // inflated after the call.
        switch (fontSizeSetting) {
            case "巨大字号":
                activity.setTheme(R.style.AppThemeXXLarge);
                break;
            case "特大字号":
                activity.setTheme(R.style.AppThemeXLarge);
                break;
            case "大字号":
                activity.setTheme(R.style.AppThemeLarge);
                break;
            case "中字号":
                activity.setTheme(R.style.AppThemeMedium);
                break;
            case "小字号":
                activity.setTheme(R.style.AppThemeSmall);
                break;
        }
    }
}
