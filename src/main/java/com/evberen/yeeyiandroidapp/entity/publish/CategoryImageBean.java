/*
 * Serializable picture ad of the category index: an int adId, the imageUrl to show, a url to open
 * and a ShareBean used when the ad is shared.
 */
package com.evberen.yeeyiandroidapp.entity.publish;

import com.evberen.yeeyiandroidapp.network.model.ShareBean;

import java.io.Serializable;

/**
 * A picture ad of the category index.
 */
public class CategoryImageBean implements Serializable {

    private int adId;
    private String imageUrl;
    private String url;
    /**
     * Stays null when never set, so any share action built from it has to allow for a missing
     * ShareBean.
     */
    private ShareBean share;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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
