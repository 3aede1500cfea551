/*
 * Wraps a list of TopicItem thread entries in a BasicResult, with a getter and setter for that
 * list.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ThreadList extends BasicResult implements Serializable {
    private ArrayList<TopicItem> threadlist;

    public ArrayList<TopicItem> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(ArrayList<TopicItem> threadlist) {
        this.threadlist = threadlist;
    }
}
