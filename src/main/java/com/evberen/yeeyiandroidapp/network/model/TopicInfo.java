/*
 * Holds one topic's id, count, two picture strings, name and favorite flag, each with a plain
 * getter and setter with no checks.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class TopicInfo implements Serializable {
    /**
     * Primitive ints, so any field left unset reads 0.
     */
    private int topic_id;
    private int counts;
    private String topic_pic;
    /**
     * A second picture string kept apart from topic_pic; the two are not linked in this class.
     */
    private String top_pic;
    private String topic_name;
    /**
     * An int flag with no conversion here; callers decide what each value means.
     */
    private int isFavorite;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getTop_pic() {
        return top_pic;
    }

    public void setTop_pic(String top_pic) {
        this.top_pic = top_pic;
    }
}
