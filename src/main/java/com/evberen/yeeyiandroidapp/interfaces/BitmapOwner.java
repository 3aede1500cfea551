/*
 * Contract with one query telling callers whether the implementer can display now.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface BitmapOwner {
    boolean canDisplay();
}
