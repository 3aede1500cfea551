/*
 * Topic-search reply that adds a list of TopicSearchResultListItem rows to what BasicResult holds;
 * getTopicList returns that list itself, or null when none was set.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the topic search.
 */
public class TopicSearchResultBean extends BasicResult implements Serializable {

    private List<TopicSearchResultListItem> topicList;

    public List<TopicSearchResultListItem> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicSearchResultListItem> topicList) {
        this.topicList = topicList;
    }
}
