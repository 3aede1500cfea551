// Stand-in for XListView (me.maxwin.view): the pull-to-refresh callback of XListView.
package me.maxwin.view;

public interface IXListViewRefreshListener {
    void onRefresh();
}
