/*
 * Callback reporting a selection by menu index and child position within it.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.interfaces;

import android.view.View;

public interface OnMenuSelectedListener {

    void onSelected(View view, int index, int childPosition);

}
