package com.evberen.yeeyiandroidapp.entity.topic;

import java.io.Serializable;

/**
 * A topic of a user's topic list.
 */
public class TopicItem implements Serializable {

    /**
     * Id of the topic; an int, so it reads 0 until set.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
