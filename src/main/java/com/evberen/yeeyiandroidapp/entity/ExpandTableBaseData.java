/*
 * Holds an int id and a name for one entry of an expandable list.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.io.Serializable;

/**
 * An id and name of an expandable list.
 */
public class ExpandTableBaseData implements Serializable {

    private int id;
    private String name;

    /**
     * This is the only constructor, so the class has no no-argument constructor and both values
     * must be supplied.
     */
    public ExpandTableBaseData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
