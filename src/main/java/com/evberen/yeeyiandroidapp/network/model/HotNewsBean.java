/*
 * One entry of the hot news list, holding the ids, title and link used to open the article; no
 * field is checked or derived.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A hot article.
 */
public class HotNewsBean implements Serializable {

    private int aid;
    private int cid;
    /**
     * Title and newurl stay null when they are not set, and nothing here supplies a default.
     */
    private String title;
    private String newurl;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewurl() {
        return newurl;
    }

    public void setNewurl(String newurl) {
        this.newurl = newurl;
    }
}
