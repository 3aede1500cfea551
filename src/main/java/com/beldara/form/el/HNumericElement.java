/*
 * Text entry element whose EditText takes numeric input and reports type 6, which the adapter
 * draws as a single-line EditText.
 */
package com.beldara.form.el;

import android.text.InputType;

/**
 * 数字输入（电话、价格等）
 */
public class HNumericElement extends HTextEntryElement {

    public HNumericElement(String key, String label, String value, String hint, boolean required) {
        super(key, label, value, hint, required);
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    public int getElType() {
        return 6;
    }
}
