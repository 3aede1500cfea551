/*
 * Holds the nid and thumbnail of one slider picture; nid reads 0 and thumbnail null when they are
 * left unset.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A picture of a slider.
 */
public class NewsSliderBean implements Serializable {

    private int nid;
    private String thumbnail;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
