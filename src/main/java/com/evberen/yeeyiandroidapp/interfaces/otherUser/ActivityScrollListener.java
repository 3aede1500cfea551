package com.evberen.yeeyiandroidapp.interfaces.otherUser;

import android.widget.AbsListView;

/**
 * Lets a tab's list report its scrolling to the host activity, with the tab position and list type
 * in place of the visible item counts.
 */
public interface ActivityScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);

    /**
     * Unlike AbsListView.OnScrollListener, there is no total item count.
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount);
}
