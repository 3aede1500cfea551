/*
 * Holds the nid, title and thumbnail string of one slider article, all unset until filled.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.io.Serializable;

/**
 * A hot article shown in the news slider.
 */
public class NewsSliderBean implements Serializable {

    private int nid;
    private String title;
    /**
     * The thumbnail string is stored exactly as given; this class does no checking of it.
     */
    private String thumbnail;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
