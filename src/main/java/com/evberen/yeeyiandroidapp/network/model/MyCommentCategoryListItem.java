/*
 * Holds one reply in the user's reply list, with its author, text, time and the thread it belongs
 * to as a nested object.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * One of the user's replies (or a reply to the user) under a thread.
 */
public class MyCommentCategoryListItem implements Serializable {

    /**
     * An int that stays 0 when unset.
     */
    private int pid;
    private int authorid;
    private String author;
    private String face;
    private String message;
    /**
     * A long that stays 0 when unset.
     */
    private long dateline;
    /**
     * A separate object that stays null when unset, so rows must check it before reading its
     * subject or pic. Serializing this item serializes it too.
     */
    private MyCommentCategoryListThreadInfo threadInfo;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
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

    public MyCommentCategoryListThreadInfo getThreadInfo() {
        return threadInfo;
    }

    public void setThreadInfo(MyCommentCategoryListThreadInfo threadInfo) {
        this.threadInfo = threadInfo;
    }
}
