/*
 * Callback invoked with the form element whose value has just changed.
 */
package com.beldara.form.el.listener;

import com.beldara.form.el.HElement;

public interface HValueChangedListener {
    void onValueChanged(HElement element);
}
