/*
 * Callback receiving a clicked ad as an untyped Object.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnGoogleAdClickListener {
    void onAdClick(Object ad);
}
