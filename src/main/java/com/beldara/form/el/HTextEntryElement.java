/*
 * Text element bound to an EditText: loadValueForUI sets the input type from getInputType, the
 * hint and the text, and saveValueFromUI reads the text back and notifies listeners only when it
 * changed. doValidationForUI shows a failing message through setError. Subclasses change only the
 * input type and element type.
 */
package com.beldara.form.el;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.beldara.form.el.validator.ValidationStatus;

/**
 * 单行文字输入，界面是一个 EditText
 */
public class HTextEntryElement extends HElement {

    public HTextEntryElement(String key, String label, String value, String hint, boolean required) {
        super(key, label, value, hint, required);
    }

    /**
     * 输入框的输入类型，子类改成数字或多行
     */
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public void loadValueForUI(View element) {
        if (element instanceof EditText) {
            EditText editText = (EditText) element;
            // Set on every load, so an overridden getInputType in a subclass takes effect here.
            editText.setInputType(getInputType());
            editText.setHint(hint);
            editText.setText(value == null ? "" : value);
        }
    }

    @Override
    public void saveValueFromUI(View element) {
        if (element instanceof EditText) {
            String newValue = ((EditText) element).getText().toString();
            // A null value compares as "", so saving empty text over a null value stores ""
            // without notifying.
            boolean changed = !newValue.equals(value == null ? "" : value);
            value = newValue;
            if (changed) {
                notifyValueChanged();
            }
        }
    }

    @Override
    public ValidationStatus doValidationForUI(View element) {
        ValidationStatus status = doValidation();
        if (element instanceof EditText) {
            EditText editText = (EditText) element;
            if (status != null && status.isInvalid()) {
                // A null status, meaning nothing to check, clears any earlier error.
                editText.setError(status.getMsg());
            } else {
                editText.setError(null);
            }
        }
        return status;
    }

    @Override
    public int getElType() {
        return 1;
    }
}
