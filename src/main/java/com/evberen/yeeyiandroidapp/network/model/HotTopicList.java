/*
 * Wraps the hot topic list as an ArrayList of HotTopicListItem. Both classes are Serializable, so
 * the whole list can go through Java serialization.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门话题列表
 */
public class HotTopicList extends BasicResult implements Serializable{

    private ArrayList<HotTopicListItem> topicList;

    public ArrayList<HotTopicListItem> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<HotTopicListItem> topicList) {
        this.topicList = topicList;
    }
}
