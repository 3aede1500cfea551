/*
 * Holds a two-level choice, a group and one of its children, taken from a list of SecondLevelBean
 * and shown on a Button. The constructor turns an optional default into the display text
 * "group/child" and stores both ids. A click opens a SecondLevelPicker. Its selection callback
 * updates the ids and the text, redraws the button through loadValueForUI, and notifies
 * value-changed listeners. doValidationForUI runs the inherited doValidation and colours the
 * button to show the outcome.
 */
package com.beldara.form.el;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.beldara.form.el.listener.HValueChangedListener;
import com.beldara.form.el.validator.ValidationStatus;
import com.beldara.form.multicolumn.entity.SecondLevelBean;
import com.beldara.form.multicolumn.picker.OnSelected;
import com.beldara.form.multicolumn.picker.SecondLevelPicker;

import java.util.List;

public class HMultiColumnPickerElement extends HElement implements View.OnClickListener {

    public static final String DEFAULT_REQUIRED_MSG = "Please select";
    protected int elType = 8;

    /**
     * These are the groups offered to the picker. Each group's getChilds() gives its second level.
     */
    private List<SecondLevelBean> secondLevelBeanList;
    private SecondLevelBean defaultSecondLevelBean;
    private String childKey;
    /**
     * Ids of the selected child and group. They stay null until a default resolves or the user
     * picks.
     */
    private String queryChildValue;
    private String queryGroupValue;

    public HMultiColumnPickerElement(String key, String label, String hint,
                                     boolean required, List<SecondLevelBean> secondLevelBeanList,
                                     String childKey,
                                     SecondLevelBean defaultSecondLevelBean) {
        this.key = key;
        this.label = label;
        // The value starts empty, so a default that matches nothing still leaves the button
        // showing the hint.
        this.value = "";
        this.hint = hint;
        this.required = required;
        this.requireMsg = DEFAULT_REQUIRED_MSG;
        this.secondLevelBeanList = secondLevelBeanList;
        this.childKey = childKey;
        this.defaultSecondLevelBean = defaultSecondLevelBean;
        // Finds the group whose id equals the default's parent, then that group's child with the
        // default's id. For example, a default with id "c2" and parent "g1", where group g1 is
        // "Fruit" with child c2 "Apple", gives value "Fruit/Apple", group id "g1" and child id
        // "c2". Any exception, such as a null id or child list, is swallowed and keeps whatever
        // was already set.
        if (defaultSecondLevelBean != null && secondLevelBeanList != null) {
            try {
                for (SecondLevelBean secondLevelBean : secondLevelBeanList) {
                    if (secondLevelBean.id.equals(defaultSecondLevelBean.parent)) {
                        for (SecondLevelBean child : secondLevelBean.getChilds()) {
                            if (child.id.equals(defaultSecondLevelBean.id)) {
                                this.value = secondLevelBean.name + "/" + child.name;
                                this.queryGroupValue = secondLevelBean.id;
                                this.queryChildValue = child.id;
                            }
                        }
                    }
                }
            }catch (Exception e) {
            }
        }
    }

    public HMultiColumnPickerElement(String key, String label, String hint,
                                     boolean required, List<SecondLevelBean> secondLevelBeanList,
                                     String childKey) {
        this (key, label, hint, required, secondLevelBeanList, childKey, null);
    }

    @Override
    public void loadValueForUI(View element) {
        if (element instanceof Button) {
            Button pickerBtn = (Button) element;
            // The hint shows when the value is empty or no default bean exists. onSelect sets the
            // bean before calling this, so a picked value is displayed.
            if (this.value == null || this.value.length() == 0 || defaultSecondLevelBean == null) {
                String hint = this.getHint();
                    pickerBtn.setText(hint);
            } else {
                pickerBtn.setText(this.value);
            }
        }
    }

    /**
     * Validate data and support to show message.
     */
    @Override
    public ValidationStatus doValidationForUI(View element) {
        if (!(element instanceof Button)) {
            // A non-Button view is not validated at all and gets null.
            return null;
        }
        Button pickerBtn = (Button) element;
        ValidationStatus validationStatus = this.doValidation();
        // On failure, the message replaces the selection text in red and is also set as the
        // button's error.
        if (validationStatus != null && !validationStatus.isValid()) {
            pickerBtn.setError(validationStatus.getMsg());
            pickerBtn.setText(validationStatus.getMsg());
            pickerBtn.setTextColor(Color.RED);
        } else if (this.required || (validationStatus != null && validationStatus.isValid())) {
            pickerBtn.setError(null);
            pickerBtn.setTextColor(Color.BLACK);
        }
        return validationStatus;
    }

    @Override
    public void onClick(final View v) {
        if(v instanceof Button) {
            final Button pickerBtn = (Button) v;
            // A new picker is made on each click and opened with the current default bean as its
            // preselection.
            SecondLevelPicker picker = new SecondLevelPicker();
            picker.setOnSelected(new OnSelected<SecondLevelBean, SecondLevelBean>() {

                @Override
                public void onSelect(SecondLevelBean item_father, SecondLevelBean item_children) {
                    // The chosen child is stored so the next opening preselects it and
                    // loadValueForUI shows the value, not the hint.
                    defaultSecondLevelBean = item_children;
                    String displayValue = item_father.name + "/" + item_children.name;
                    HMultiColumnPickerElement.this.setQueryGroupValue(item_father.id);
                    HMultiColumnPickerElement.this.setQueryChildValue(item_children.id);
                    HMultiColumnPickerElement.this.setDisplayValue(displayValue);
                    HMultiColumnPickerElement.this.loadValueForUI(pickerBtn);

                    // Listeners are called after the button is redrawn, and each one receives this
                    // element.
                    if (valuesChangedListener != null && valuesChangedListener.isEmpty() == false) {
                        for (HValueChangedListener _listener : valuesChangedListener) {
                            _listener.onValueChanged(HMultiColumnPickerElement.this);
                        }
                    }
                }
            }).show(v.getContext(), secondLevelBeanList, defaultSecondLevelBean);
        }

    }

    /**
     * The display value changes only here and in the constructor.
     */
    private void setDisplayValue(String value) {
        this.value = value;
    }

    /**
     * Nothing is read back from the view, because selection already stores the value and ids.
     */
    @Override
    public void saveValueFromUI(View element) {

    }

    @Override
    public int getElType() {
        return elType;
    }

    public String getQueryGroupValue() {
        return queryGroupValue;
    }

    public void setQueryGroupValue(String queryGroupValue) {
        this.queryGroupValue = queryGroupValue;
    }

    public String getChildKey() {
        return childKey;
    }

    public void setChildKey(String childKey) {
        this.childKey = childKey;
    }

    public String getQueryChildValue() {
        return queryChildValue;
    }

    public void setQueryChildValue(String queryChildValue) {
        this.queryChildValue = queryChildValue;
    }
}
