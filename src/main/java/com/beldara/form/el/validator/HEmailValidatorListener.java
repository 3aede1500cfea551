/*
 * Validator that passes empty values and otherwise checks the trimmed value with Apache Commons
 * EmailValidator, failing with the configured message. It runs from doValidation after the
 * element's required check.
 */
package com.beldara.form.el.validator;

import com.beldara.form.el.HElement;
import com.beldara.form.el.listener.HValidatorListener;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * 邮箱格式校验。空值不在这里判断，由元素的必填检查负责。
 */
public class HEmailValidatorListener implements HValidatorListener {

    public static final String DEFAULT_MSG = "邮箱格式不正确";

    private final String msg;

    public HEmailValidatorListener() {
        this(DEFAULT_MSG);
    }

    public HEmailValidatorListener(String msg) {
        this.msg = msg;
    }

    @Override
    public ValidationStatus isValid(HElement element) {
        String value = element.getValue();
        if (value == null || value.trim().length() == 0) {
            return new ValidationStatus(true, null);
        }
        if (EmailValidator.getInstance().isValid(value.trim())) {
            return new ValidationStatus(true, null);
        }
        return new ValidationStatus(false, msg);
    }
}
