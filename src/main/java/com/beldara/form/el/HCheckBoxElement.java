/*
 * Multi-select element backed by parallel label and value arrays plus one checked flag per label.
 * value holds the checked labels joined by commas in option order, rebuilt by updateValue each
 * time a selection is committed, and getSelectedOptionValues returns the matching submit values.
 * The adapter's button calls onClick, which opens a multi-choice dialog on a copy of the flags; OK
 * copies them back, refreshes and re-validates the button and notifies listeners, while Cancel
 * leaves everything unchanged. saveValueFromUI does nothing because the button carries no editable
 * text.
 */
package com.beldara.form.el;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.beldara.form.el.validator.ValidationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选：界面是一个按钮，点击弹出多选列表，确定后按钮显示所选文字（逗号分隔）
 */
public class HCheckBoxElement extends HElement implements View.OnClickListener {

    private final String[] optionLabels;
    private final String[] optionValues;
    /**
     * One flag per label; the length is fixed when the element is built.
     */
    private final boolean[] checked;
    private String okLabel = "OK";
    private String cancelLabel = "Cancel";

    public HCheckBoxElement(String key, String label, String hint, boolean required,
                            String[] optionLabels, String[] optionValues, List<Integer> defaultIndexes) {
        // value starts empty and is set from the default indexes by the updateValue call at the
        // end of the constructor.
        super(key, label, "", hint, required);
        this.optionLabels = optionLabels == null ? new String[0] : optionLabels;
        this.optionValues = optionValues == null ? new String[0] : optionValues;
        this.checked = new boolean[this.optionLabels.length];
        if (defaultIndexes != null) {
            for (Integer index : defaultIndexes) {
                // Null and out-of-range default indexes are skipped, and duplicates set the same
                // flag again. With three options, defaults [0, 5, 2] check 0 and 2.
                if (index != null && index >= 0 && index < checked.length) {
                    checked[index] = true;
                }
            }
        }
        updateValue();
    }

    public void setOkLabel(String okLabel) {
        this.okLabel = okLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    /**
     * 所选各项要提交的值，按选项顺序
     */
    public List<String> getSelectedOptionValues() {
        List<String> values = new ArrayList<>();
        // Bounded by both arrays, so when optionValues is shorter than the labels, checked options
        // past its end are left out instead of throwing.
        for (int i = 0; i < checked.length && i < optionValues.length; i++) {
            if (checked[i]) {
                values.add(optionValues[i]);
            }
        }
        return values;
    }

    private void updateValue() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                // With labels {"Red", "Green", "Blue"} and flags {true, false, true}, value
                // becomes "Red,Blue".
                builder.append(optionLabels[i]);
            }
        }
        value = builder.toString();
    }

    @Override
    public void loadValueForUI(View element) {
        // Shows the hint while nothing is checked, since value is then an empty string.
        if (element instanceof Button) {
            ((Button) element).setText(isEmptyValue() ? hint : value);
        }
    }

    @Override
    public void saveValueFromUI(View element) {
    }

    @Override
    public ValidationStatus doValidationForUI(View element) {
        ValidationStatus status = doValidation();
        if (element instanceof Button) {
            Button button = (Button) element;
            // A null status means no validation applies and is shown like a pass.
            if (status != null && status.isInvalid()) {
                button.setError(status.getMsg());
                button.setTextColor(Color.RED);
            } else {
                button.setError(null);
                button.setTextColor(Color.BLACK);
            }
        }
        return status;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof Button)) {
            return;
        }
        final Button button = (Button) v;
        // 在副本上勾选，取消时不改变原来的选择
        final boolean[] pending = checked.clone();
        // The dialog title is the element's label.
        new AlertDialog.Builder(v.getContext())
                .setTitle(label)
                .setMultiChoiceItems(optionLabels, pending, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the option index, matching the positions in checked.
                        pending[which] = isChecked;
                    }
                })
                .setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies into the existing array, so checked keeps its identity and
                        // length.
                        System.arraycopy(pending, 0, checked, 0, checked.length);
                        updateValue();
                        loadValueForUI(button);
                        // Re-validating after the new text is shown clears a required error as
                        // soon as something is chosen.
                        doValidationForUI(button);
                        notifyValueChanged();
                    }
                })
                .setNegativeButton(cancelLabel, null)
                .show();
    }

    @Override
    public int getElType() {
        // Type 7 makes the adapter draw a button whose clicks come to onClick.
        return 7;
    }
}
