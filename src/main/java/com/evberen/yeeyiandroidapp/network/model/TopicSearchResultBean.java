package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a topic search: the keyword searched and the matching topics. Being Serializable, it
 * can be passed as a whole between components.
 */
public class TopicSearchResultBean extends BasicResult implements Serializable{

    private String keyword;
    private List<TopicSearchResultListItem> topicList;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Null when the response carries no topic list, so callers should check before iterating.
     */
    public List<TopicSearchResultListItem> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicSearchResultListItem> topicList) {
        this.topicList = topicList;

    }
}
