/*
 * Same shape as CategoryList, but its threadlist holds CategoryItem objects and it carries no
 * refresh tip info.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListEX extends BasicResult implements Serializable {

    private ArrayList<CategoryItem> threadlist;

    public ArrayList<CategoryItem> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(ArrayList<CategoryItem> threadlist) {
        this.threadlist = threadlist;
    }
}
