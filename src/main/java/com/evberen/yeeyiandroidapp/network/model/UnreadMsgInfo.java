package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Per-category unread counters, all Serializable ints. A field absent from the response reads as
 * 0, so 0 means "none or not sent".
 */
public class UnreadMsgInfo extends BasicResult implements Serializable{

    /**
     * Counters are kept separately; any total badge count has to be summed by the caller.
     */
    private int newsnum;
    private int catenum;
    private int forumnum;
    private int systemnum;
    private int tasknum;
    private int atmenum;

    public int getNewsnum() {
        return newsnum;
    }

    public void setNewsnum(int newsnum) {
        this.newsnum = newsnum;
    }

    public int getCatenum() {
        return catenum;
    }

    public void setCatenum(int catenum) {
        this.catenum = catenum;
    }

    public int getForumnum() {
        return forumnum;
    }

    public void setForumnum(int forumnum) {
        this.forumnum = forumnum;
    }

    public int getSystemnum() {
        return systemnum;
    }

    public void setSystemnum(int systemnum) {
        this.systemnum = systemnum;
    }

    public int getTasknum() {
        return tasknum;
    }

    public void setTasknum(int tasknum) {
        this.tasknum = tasknum;
    }

    public int getAtmenum() {
        return atmenum;
    }

    public void setAtmenum(int atmenum) {
        this.atmenum = atmenum;
    }
}
