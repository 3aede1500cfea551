/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索框相关的工具方法
 */
public class SearchViewUtils {

    /**
     * 收起软键盘
     */
    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token identifies which window's input to close; flag 0 asks for no
            // special hiding behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
