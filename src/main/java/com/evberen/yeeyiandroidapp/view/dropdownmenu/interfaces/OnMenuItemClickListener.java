/*
 * Single-method callback reporting which row of a menu list was pressed.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    public void onItemClick(View view, int position);
}
