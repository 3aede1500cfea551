/*
 * Single no-argument callback invoked for a clear action.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnClearListener {
    void onClear();
}
