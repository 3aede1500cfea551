/*
 * Single-choice element over parallel label and value arrays: selectedIndex points into them and
 * value holds the chosen label. setSelectedIndex is the one place that keeps index and value
 * consistent, and updateOption and updateValue map text back to an index through it. onClick
 * either hands the choice to a suburb or car-model listener, which later calls updateValue, or
 * opens a single-choice dialog itself. After any choice onChosen reports the key and submit value
 * to the chosen callback and then notifies the value listeners.
 */
package com.beldara.form.el;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.beldara.form.el.validator.ValidationStatus;
import com.beldara.form.interfaces.CarModelCallbackListener;
import com.beldara.form.interfaces.PickerChosenCallBackListener;
import com.beldara.form.interfaces.SuburbCallbackListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单选：界面是一个按钮，点击弹出选项列表。value 是所选项的显示文字，
 * getSelectedOptionValue() 是要提交的值；selectedIndex 为 -1 表示未选。
 * <p>
 * 设置了 SuburbCallbackListener（城区、品牌）或 CarModelCallbackListener（车型）时，
 * 点击不弹列表，而是交给监听者打开搜索界面，选中后由 updateValue 写回。
 */
public class HPickerElement extends HElement implements View.OnClickListener {

    private String[] optionLabels;
    private String[] optionValues;
    /**
     * -1 means nothing chosen from the list; value may still hold free text stored by updateValue.
     */
    private int selectedIndex = -1;
    /**
     * When false, loadValueForUI disables the button and onClick ignores clicks.
     */
    private boolean editable = true;
    /**
     * 热门项的个数：排在列表最前面的几项
     */
    private int hotCount;
    private String carMake;

    private SuburbCallbackListener suburbCallbackListener;
    private CarModelCallbackListener carModelCallbackListener;
    private PickerChosenCallBackListener pickerChosenCallBackListener;

    public HPickerElement(String key, String label, String hint, boolean required,
                          String[] optionLabels, String[] optionValues, int defaultIndex) {
        // The no-argument base constructor runs first, so every field is set here, and value comes
        // from setSelectedIndex.
        setHPickerElement(key, label, hint, required, optionLabels, optionValues, defaultIndex);
    }

    /**
     * 重新设置整个选择器（换了选项时用）
     */
    public void setHPickerElement(String key, String label, String hint, boolean required,
                                  String[] optionLabels, String[] optionValues, int defaultIndex) {
        this.key = key;
        this.label = label;
        this.hint = hint;
        this.required = required;
        this.optionLabels = optionLabels == null ? new String[0] : optionLabels;
        this.optionValues = optionValues == null ? new String[0] : optionValues;
        // An out-of-range defaultIndex such as -1 leaves nothing selected and value "".
        setSelectedIndex(defaultIndex);
    }

    /**
     * 换一组选项；原来选中的文字在新选项里还有就保持选中，否则清空
     */
    public void updateOption(String[] optionLabels, String[] optionValues) {
        String oldValue = value;
        this.optionLabels = optionLabels == null ? new String[0] : optionLabels;
        this.optionValues = optionValues == null ? new String[0] : optionValues;
        // Remaps by label text: if the old value "B" sits at index 0 of the new labels, index 0 is
        // selected; if it is missing, the index becomes -1 and value "".
        setSelectedIndex(oldValue == null ? -1 : Arrays.asList(this.optionLabels).indexOf(oldValue));
    }

    /**
     * 搜索界面选中 selectText 后写回：选中该项并刷新按钮
     */
    public void updateValue(Button button, String selectText) {
        int index = Arrays.asList(optionLabels).indexOf(selectText);
        setSelectedIndex(index);
        // setSelectedIndex has already reset value to "" for an unknown text, so the text is
        // restored afterwards and getSelectedOptionValue then returns it.
        if (index < 0 && selectText != null) {
            // 不在选项里的文字照样显示和保存
            value = selectText;
        }
        // A null button skips the refresh but the callbacks below still run.
        if (button != null) {
            loadValueForUI(button);
            doValidationForUI(button);
        }
        onChosen();
    }

    public void setSelectedIndex(int index) {
        // With three labels, index 2 selects the third label, while 3 or -1 clears the selection.
        if (index >= 0 && index < optionLabels.length) {
            selectedIndex = index;
            value = optionLabels[index];
        } else {
            selectedIndex = -1;
            value = "";
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedOptionValue() {
        // Guards against fewer values than labels: with three labels and two values, index 2
        // returns null.
        if (selectedIndex >= 0 && selectedIndex < optionValues.length) {
            return optionValues[selectedIndex];
        }
        if (selectedIndex < 0 && !isEmptyValue()) {
            // 从搜索界面选来的、不在选项里的文字
            return value;
        }
        return null;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public String getCarMake() {
        return carMake;
    }

    public void setCarMake(String carMake) {
        this.carMake = carMake;
    }

    public void setSuburbCallBackListener(SuburbCallbackListener listener) {
        this.suburbCallbackListener = listener;
    }

    public void setCarModelCallBackListener(CarModelCallbackListener listener) {
        this.carModelCallbackListener = listener;
    }

    public void setPickerChosenCallBackListener(PickerChosenCallBackListener listener) {
        this.pickerChosenCallBackListener = listener;
    }

    @Override
    public void loadValueForUI(View element) {
        if (element instanceof Button) {
            Button button = (Button) element;
            // The enabled state follows editable on every load, so setEditable shows only after
            // the next load.
            button.setText(isEmptyValue() ? hint : value);
            button.setEnabled(editable);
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
        if (!editable || !(v instanceof Button)) {
            return;
        }
        final Button button = (Button) v;
        // The suburb listener is checked first, so when both listeners are set the car-model one
        // is never called; it receives a fresh copy of the labels, hotCount and the current index.
        if (suburbCallbackListener != null) {
            suburbCallbackListener.onSelect(this, button, new ArrayList<>(Arrays.asList(optionLabels)), hotCount, selectedIndex);
            return;
        }
        if (carModelCallbackListener != null) {
            carModelCallbackListener.onSelect(this, button, carMake);
            return;
        }
        new AlertDialog.Builder(v.getContext())
                .setTitle(label)
                .setSingleChoiceItems(optionLabels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedIndex(which);
                        loadValueForUI(button);
                        doValidationForUI(button);
                        // The dialog closes on the first tap; there is no OK button.
                        dialog.dismiss();
                        onChosen();
                    }
                })
                .show();
    }

    private void onChosen() {
        // The chosen callback runs before the value listeners and can receive null when nothing is
        // selected.
        if (pickerChosenCallBackListener != null) {
            pickerChosenCallBackListener.onChosen(key, getSelectedOptionValue());
        }
        notifyValueChanged();
    }

    @Override
    public int getElType() {
        // Type 4 makes the adapter draw a button whose clicks come to onClick.
        return 4;
    }
}
