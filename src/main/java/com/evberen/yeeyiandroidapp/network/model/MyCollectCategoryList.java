/*
 * Serializable wrapper for an ArrayList of MyCollectCategoryListItem under the key list, with a
 * getter and setter.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCollectCategoryList extends BasicResult implements Serializable {

    private ArrayList<MyCollectCategoryListItem> list;

    public ArrayList<MyCollectCategoryListItem> getList() {
        return list;
    }

    public void setList(ArrayList<MyCollectCategoryListItem> list) {
        this.list = list;
    }
}
