/*
 * Callback for a tap on a menu row, given its view and position.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {

    void onItemClick(View v, int position);
}
