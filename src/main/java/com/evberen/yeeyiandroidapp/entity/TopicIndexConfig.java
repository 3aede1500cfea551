/*
 * Holds an int status code and three raw ArrayList fields, each read and written through a getter
 * and setter with no checks.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.util.ArrayList;

public class TopicIndexConfig {
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList getHomeHot() {
        return homeHot;
    }

    public void setHomeHot(ArrayList homeHot) {
        this.homeHot = homeHot;
    }

    public ArrayList getForumTopic() {
        return forumTopic;
    }

    public void setForumTopic(ArrayList forumTopic) {
        this.forumTopic = forumTopic;
    }

    public ArrayList getTypeConfig() {
        return typeConfig;
    }

    public void setTypeConfig(ArrayList typeConfig) {
        this.typeConfig = typeConfig;
    }

    /**
     * Defaults to 0, while the three lists stay null until their setters run.
     */
    private int status;
    /**
     * Raw ArrayList: element types are not enforced, so anyone reading an element must cast it.
     */
    private ArrayList homeHot;
    private ArrayList forumTopic;
    private ArrayList typeConfig;
}
