/*
 * Holds the same topic fields as TopicInfo, but topic_pic is a list of strings and there is no
 * top_pic. Code that moves data between the two must turn the single string into a list, or back.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicInfoEX implements Serializable {
    private int topic_id;
    private int counts;
    /**
     * A list where TopicInfo has a single String under the same name.
     */
    private ArrayList<String> topic_pic;
    private String topic_name;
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

    public ArrayList<String> getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(ArrayList<String> topic_pic) {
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
}
