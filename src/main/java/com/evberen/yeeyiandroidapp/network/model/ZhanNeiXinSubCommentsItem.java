/*
 * Holds one entry of a conversation as the author's int id, the message text and a long dateline.
 * The primitives read 0 when unset, so an unset authorid or dateline looks the same as an explicit
 * 0.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * One message of a private conversation.
 */
public class ZhanNeiXinSubCommentsItem implements Serializable {

    private int authorid;
    private String message;
    private long dateline;

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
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
