/*
 * Callback receiving an item's from and to positions when it moves.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
