/*
 * Wraps a single reply list of MyMessageNewsListItem; the getter hands back the stored reference,
 * or null when none has been set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyMessageNewsList extends BasicResult implements Serializable {

    private ArrayList<MyMessageNewsListItem> reply;

    public ArrayList<MyMessageNewsListItem> getReply() {
        return reply;
    }

    public void setReply(ArrayList<MyMessageNewsListItem> reply) {
        this.reply = reply;
    }

}
