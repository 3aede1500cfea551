/*
 * Two hooks for searching topics by keyword; returnResult delivers a success flag together with
 * the list of matching result items.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultListItem;

import java.util.List;

public interface TopicSearchListener {
    void beforeSearchTopicListByKeyword();
    void returnResult(boolean isOK, List<TopicSearchResultListItem> topicSearchResultListItems);
}
