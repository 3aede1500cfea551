package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Search hit for a single topic. Serializable, so a search result holding these can be passed
 * as a whole.
 */
public class TopicSearchResultListItem implements Serializable {

    private int topic_id;
    private String topic_pic;
    private String topic_name;
    private int counts;
    private long createtime;

    /**
     * The only constructor takes every field. With no no-arg constructor, Gson builds instances
     * without running it, so fields missing from the JSON stay at 0 or null.
     */
    public TopicSearchResultListItem(int topic_id, String topic_pic, String topic_name, int counts, long createtime){
        this.topic_id = topic_id;
        this.topic_pic = topic_pic;
        this.topic_name = topic_name;
        this.counts = counts;
        this.createtime = createtime;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
