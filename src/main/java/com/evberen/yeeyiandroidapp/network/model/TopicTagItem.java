/*
 * Links a thread to a topic through the int fid and topic_id plus the topic_name text. The ints
 * read 0 until set, so a topic_id of 0 can't be told from an unset one.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A topic that a thread belongs to.
 */
public class TopicTagItem implements Serializable {

    private int fid;
    private int topic_id;
    private String topic_name;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
