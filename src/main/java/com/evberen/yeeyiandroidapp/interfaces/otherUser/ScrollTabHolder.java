package com.evberen.yeeyiandroidapp.interfaces.otherUser;

/**
 * A tab page whose list the host can scroll to line up with the shared header.
 */
public interface ScrollTabHolder {
    /**
     * Called by the host. scrollHeight is the offset the list should line up with.
     */
    void adjustScroll(int scrollHeight);
}
