/*
 * Serializable search response whose threadlist holds CategorySearchItem objects, with a plain
 * getter and setter and no other state.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategorySearchList extends BasicResult implements Serializable {

    private ArrayList<CategorySearchItem> threadlist;

    public ArrayList<CategorySearchItem> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(ArrayList<CategorySearchItem> threadlist) {
        this.threadlist = threadlist;
    }
}
