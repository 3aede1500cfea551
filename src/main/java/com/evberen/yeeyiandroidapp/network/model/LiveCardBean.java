/*
 * Holds four strings for a share card, set one by one and read back unchanged.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Share card data that a live page sends to the app.
 */
public class LiveCardBean implements Serializable {

    private String title;
    private String url;
    /**
     * A single image string rather than a list, so a card carries one picture.
     */
    private String image;
    /**
     * Every field is a String and stays null when unset; nothing here fills in defaults.
     */
    private String cardHeader;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCardHeader() {
        return cardHeader;
    }

    public void setCardHeader(String cardHeader) {
        this.cardHeader = cardHeader;
    }
}
