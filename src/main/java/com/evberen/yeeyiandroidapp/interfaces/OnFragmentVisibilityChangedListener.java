/*
 * Callback receiving a fragment's new visibility as a boolean.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean visible);
}
