/*
 * Wraps a list of TopicForumListSec forum entries in a BasicResult, with a getter and setter for
 * that list.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicFollowList extends BasicResult implements Serializable {
    private ArrayList<TopicForumListSec> content;

    public ArrayList<TopicForumListSec> getContent() {
        return content;
    }

    public void setContent(ArrayList<TopicForumListSec> content) {
        this.content = content;
    }
}
