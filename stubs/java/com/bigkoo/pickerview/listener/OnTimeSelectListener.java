// Stand-in for Android-PickerView (com.bigkoo.pickerview): the chosen date. isSoFar is true when
// "至今" was pressed. Returning false keeps the picker open.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * The library's form is void onTimeSelect(Date, View).
     */
    boolean onTimeSelect(Date date, View v, boolean isSoFar);
}
