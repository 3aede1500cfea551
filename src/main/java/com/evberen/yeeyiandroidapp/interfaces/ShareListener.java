/*
 * Callback receiving the platform name to share to.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ShareListener {
    void showShare(String platform);
}
