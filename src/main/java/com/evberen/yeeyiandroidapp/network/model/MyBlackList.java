/*
 * Serializable wrapper for a list of MyBlackListItem.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBlackList extends BasicResult implements Serializable {

    private ArrayList<MyBlackListItem> blacklist;

    /**
     * The accessors are named getList and setList, but the field, and so the JSON key Gson
     * matches, is blacklist.
     */
    public ArrayList<MyBlackListItem> getList() {
        return blacklist;
    }

    public void setList(ArrayList<MyBlackListItem> blacklist) {
        this.blacklist = blacklist;
    }
}
