// Stand-in for SmartRefreshLayout (com.scwang.smart): refresh and load-more in one listener.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
