// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): refresh and load-more callbacks with
// empty defaults.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter {

    public void onRefreshing() {
    }

    public void onLoadingMore() {
    }
}
