/*
 * Callback receiving a clicked item's position and the item itself.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnListItemClickListener {
    void onItemClick(int position, Object item);
}
