/*
 * Wraps one reply list whose items use the same type as the category lists in MyCommentNewsList;
 * getReply returns null until setReply stores a list.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyMessageCategoryList extends BasicResult implements Serializable {
    private ArrayList<MyCommentCategoryListItem> reply;

    public ArrayList<MyCommentCategoryListItem> getReply() {
        return reply;
    }

    public void setReply(ArrayList<MyCommentCategoryListItem> reply) {
        this.reply = reply;
    }
}
