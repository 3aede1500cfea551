/*
 * Text entry element whose EditText accepts multi-line text and reports type 2, which makes the
 * adapter give it at least three top-aligned lines.
 */
package com.beldara.form.el;

import android.text.InputType;

/**
 * 多行文字输入
 */
public class HTextAreaEntryElement extends HTextEntryElement {

    public HTextAreaEntryElement(String key, String label, String value, String hint, boolean required) {
        super(key, label, value, hint, required);
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    }

    @Override
    public int getElType() {
        return 2;
    }
}
