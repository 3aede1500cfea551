/*
 * Carries a url and the ShareBean that goes with it. Serializing it also serializes share, so
 * ShareBean must be Serializable as well.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * The business cooperation entry of the user screen.
 */
public class BusinessCollaboration implements Serializable {

    private String url;
    private ShareBean share;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
