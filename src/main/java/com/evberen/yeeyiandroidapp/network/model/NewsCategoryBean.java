/*
 * Pairs a channel's cid and name with its url, with no logic.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A news channel (tab).
 */
public class NewsCategoryBean implements Serializable {

    private int cid;
    private String catname;
    /**
     * Stays null when unset; nothing here builds a url from cid.
     */
    private String url;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
