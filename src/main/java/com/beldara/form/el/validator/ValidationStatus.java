/*
 * Immutable result of one validation: a pass flag and, for failures, the message shown to the
 * user.
 */
package com.beldara.form.el.validator;

/**
 * 一次校验的结果：是否通过，以及不通过时给用户看的提示
 */
public class ValidationStatus {
    private final boolean valid;
    private final String msg;

    public ValidationStatus(boolean valid, String msg) {
        this.valid = valid;
        this.msg = msg;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isInvalid() {
        return !valid;
    }

    public String getMsg() {
        return msg;
    }
}
