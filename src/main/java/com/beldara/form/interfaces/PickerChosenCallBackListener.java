/*
 * Callback reporting a chosen pair of strings: a post code and suburb.
 */
package com.beldara.form.interfaces;

public interface PickerChosenCallBackListener {
    void onChosen(String postCode, String suburb);
}
