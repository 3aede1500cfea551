/*
 * Single no-argument callback asking the implementer to refresh its list.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ListRefreshListener {
    void refreshList();
}
