/*
 * Long-press actions: copy or search given text, or share with no arguments.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnLongPressListener {
    void onLongPressCopy(String text);

    void onLongPressSearch(String text);

    void onLongPressShare();
}
