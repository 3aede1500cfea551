/*
 * Adds the update url, an int force value and an info text to BasicResult. force is a plain int
 * with no fixed set of values here, and reads 0 when never set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of the app version check.
 */
public class UpdateVersion extends BasicResult implements Serializable {

    private String url;
    private int force;
    private String info;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
