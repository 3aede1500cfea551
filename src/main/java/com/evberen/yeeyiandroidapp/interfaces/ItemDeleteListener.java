/*
 * Callback receiving the item to delete as an untyped Object.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ItemDeleteListener {
    void onDelete(Object item);
}
