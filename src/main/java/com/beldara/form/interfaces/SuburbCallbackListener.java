/*
 * Callback receiving a picker element, its button, a list of string values and two positions.
 */
package com.beldara.form.interfaces;

import android.widget.Button;

import com.beldara.form.el.HPickerElement;

import java.util.ArrayList;

public interface SuburbCallbackListener {
    void onSelect(HPickerElement picker, Button button, ArrayList<String> values, int position, int position2);
}
