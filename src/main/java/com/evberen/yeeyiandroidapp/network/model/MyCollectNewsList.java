/*
 * Serializable wrapper for an ArrayList of MyCollectNewsListItem under the key list, with a getter
 * and setter.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCollectNewsList extends BasicResult implements Serializable {

    private ArrayList<MyCollectNewsListItem> list;

    public ArrayList<MyCollectNewsListItem> getList() {
        return list;
    }

    public void setList(ArrayList<MyCollectNewsListItem> list) {
        this.list = list;
    }
}
