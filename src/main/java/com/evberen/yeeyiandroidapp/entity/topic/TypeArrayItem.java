/*
 * Serializable topic tab pairing an int typeid, 0 until set, with its display name; it only stores
 * the two values.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import java.io.Serializable;

/**
 * A type (tab) of a topic.
 */
public class TypeArrayItem implements Serializable {

    private int typeid;
    private String name;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
