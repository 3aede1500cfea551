/*
 * Two no-argument callbacks for a drag item's selected and finished states.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface OnDragVHListener {
    void onItemFinish();

    void onItemSelected();
}
