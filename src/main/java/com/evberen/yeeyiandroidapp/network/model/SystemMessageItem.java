/*
 * Holds one system message as an int id, its text and a long dateline. The primitives read 0 until
 * set while message reads null, so a 0 id or dateline can't be told apart from a missing one.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A system message.
 */
public class SystemMessageItem implements Serializable {
    private int id;
    private String message;
    private long dateline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }
}
