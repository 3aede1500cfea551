/*
 * Callback receiving a clicked item as an untyped Object.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ItemClickListener {
    void onClickItem(Object item);
}
