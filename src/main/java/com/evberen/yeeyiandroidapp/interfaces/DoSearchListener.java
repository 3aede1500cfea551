/*
 * Callback handed the keyword string a search should be run with.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface DoSearchListener {
    public void doSearch(String keyword);
}
