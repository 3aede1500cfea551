/*
 * Wraps a single url string that is given at construction and can be replaced through setUrl.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.io.Serializable;

/**
 * A picture url.
 */
public class UrlBean implements Serializable {

    private String url;

    public UrlBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
