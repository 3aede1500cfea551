/*
 * Holds the four strings a live page passes for sharing, read back exactly as set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Share data that a live page sends to the app.
 */
public class LiveShareBean implements Serializable {

    private String title;
    private String url;
    /**
     * Kept separate from title; nothing here derives one from the other.
     */
    private String summary;
    /**
     * A single image string; LiveCardBean names its picture field image, so the two beans do not
     * share field names.
     */
    private String logoImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }
}
