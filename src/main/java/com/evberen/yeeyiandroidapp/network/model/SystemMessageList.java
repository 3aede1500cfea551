/*
 * Wraps a list of SystemMessageItem entries in a BasicResult, with a getter and setter for that
 * list.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemMessageList extends BasicResult implements Serializable {
    private ArrayList<SystemMessageItem> list;

    public ArrayList<SystemMessageItem> getList() {
        return list;
    }

    public void setList(ArrayList<SystemMessageItem> list) {
        this.list = list;
    }
}
