/*
 * Callback receiving the picker element, its button and the chosen model string.
 */
package com.beldara.form.interfaces;

import android.widget.Button;

import com.beldara.form.el.HPickerElement;

public interface CarModelCallbackListener {
    void onSelect(HPickerElement picker, Button button, String model);
}
