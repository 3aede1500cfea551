/*
 * Callback receiving a page number, a status code and the TopicList.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import com.evberen.yeeyiandroidapp.network.model.TopicList;

public interface TopicListListener {
    void onGetTopicList(int page, int status, TopicList topicList);
}
