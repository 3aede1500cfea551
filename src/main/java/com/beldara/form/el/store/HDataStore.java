/*
 * Moves an element's value between the element and a backing store, both directions.
 */
package com.beldara.form.el.store;

import com.beldara.form.el.HElement;

public interface HDataStore {
    void loadValueFromStore(HElement element);
    void saveValueToStore(HElement element);
}
