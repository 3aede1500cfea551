// Stand-in for XListView (me.maxwin.view): the load-more callback of XListView.
package me.maxwin.view;

public interface IXListViewLoadMore {
    void onLoadMore();
}
