/*
 * Abstract base for form elements, holding key, label, string value, hint, the required and hidden
 * flags, validators and value-change listeners. Subclasses bind the value to a control through
 * loadValueForUI and saveValueFromUI, and show results through doValidationForUI, which builds on
 * doValidation here. notifyValueChanged calls the listeners in the order they were added.
 */
package com.beldara.form.el;

import android.view.View;

import com.beldara.form.el.listener.HValidatorListener;
import com.beldara.form.el.listener.HValueChangedListener;
import com.beldara.form.el.validator.ValidationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单元素的基类：字段名 key、标签、当前值、提示、是否必填，以及校验器和值变化监听。
 * <p>
 * 元素类型 getElType()：0 文字，1 输入框，2 多行输入，3 日期，4 单选，6 数字，7 多选，8 二级联动，9 图片。
 */
public abstract class HElement {

    public static final String DEFAULT_REQUIRED_MSG = "必填";

    protected String key;
    protected String label;
    /**
     * May be null after setValue(null) or the no-argument constructor; isEmptyValue treats null as
     * empty.
     */
    protected String value;
    protected String hint;
    protected boolean required;
    protected String requireMsg = DEFAULT_REQUIRED_MSG;
    protected boolean hidden;

    protected List<HValidatorListener> validators = new ArrayList<>();
    protected List<HValueChangedListener> valuesChangedListener = new ArrayList<>();

    public HElement() {
    }

    public HElement(String key, String label, String value, String hint, boolean required) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.required = required;
    }

    /**
     * 把元素的值显示到界面
     */
    public abstract void loadValueForUI(View element);

    /**
     * 把界面上的值存回元素
     */
    public abstract void saveValueFromUI(View element);

    /**
     * 校验并在界面上显示结果
     */
    public abstract ValidationStatus doValidationForUI(View element);

    public abstract int getElType();

    /**
     * 校验当前值：必填而为空时返回 requireMsg，否则依次交给各校验器，第一个不通过的结果返回。
     * 既非必填又没有校验器时返回 null（不需要校验）。
     */
    public ValidationStatus doValidation() {
        // Hidden elements skip every check, including required.
        if (hidden) {
            return null;
        }
        // A whitespace-only value counts as empty, so "  " fails the required check.
        if (required && isEmptyValue()) {
            return new ValidationStatus(false, requireMsg);
        }
        // Validators run in the order added and the first failure wins; a null result counts as a
        // pass.
        for (HValidatorListener validator : validators) {
            ValidationStatus status = validator.isValid(this);
            if (status != null && status.isInvalid()) {
                return status;
            }
        }
        if (required || !validators.isEmpty()) {
            return new ValidationStatus(true, null);
        }
        return null;
    }

    protected boolean isEmptyValue() {
        return value == null || value.trim().length() == 0;
    }

    protected void notifyValueChanged() {
        for (HValueChangedListener listener : valuesChangedListener) {
            listener.onValueChanged(this);
        }
    }

    public void addValidator(HValidatorListener validator) {
        validators.add(validator);
    }

    public void addValueChangedListener(HValueChangedListener listener) {
        valuesChangedListener.add(listener);
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes only the stored string: listeners are not notified and no control is updated.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public boolean isRequired() {
        return required;
    }

    public String getRequireMsg() {
        return requireMsg;
    }

    public void setRequireMsg(String requireMsg) {
        this.requireMsg = requireMsg;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
