/*
 * Serializable list response holding thread items and refresh tip info, with plain accessors.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryList extends BasicResult implements Serializable {

    /**
     * Holds CategoryListItem objects; the getter returns the stored list itself, or null until one
     * is set.
     */
    private ArrayList<CategoryListItem> threadlist;
    private CategoryRefreshTipInfo refreshTipInfo;

    public ArrayList<CategoryListItem> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(ArrayList<CategoryListItem> threadlist) {
        this.threadlist = threadlist;
    }

    public CategoryRefreshTipInfo getRefreshTipInfo() {
        return refreshTipInfo;
    }

    public void setRefreshTipInfo(CategoryRefreshTipInfo refreshTipInfo) {
        this.refreshTipInfo = refreshTipInfo;
    }
}
