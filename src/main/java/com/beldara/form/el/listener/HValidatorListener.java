/*
 * Callback that judges a single form element and reports its validation status.
 */
package com.beldara.form.el.listener;

import com.beldara.form.el.HElement;
import com.beldara.form.el.validator.ValidationStatus;

public interface HValidatorListener {

    ValidationStatus isValid(HElement element);
}
