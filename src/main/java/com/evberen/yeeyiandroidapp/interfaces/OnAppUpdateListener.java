/*
 * Callback returning the boolean result of an app-update permission check.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnAppUpdateListener {
    boolean updateAppCheckPermission();
}
