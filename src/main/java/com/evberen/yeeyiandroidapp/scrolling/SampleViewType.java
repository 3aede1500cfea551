/*
 * Single-constant ViewType whose view type id is its ordinal, so TEXT gives 0.
 */
package com.evberen.yeeyiandroidapp.scrolling;

import jp.eldenix.binder.ViewType;

public enum SampleViewType implements ViewType {
    TEXT;

    @Override
    public int viewType() {
        // Inserting constants before an existing one shifts the ids it reports.
        return ordinal();
    }
}
