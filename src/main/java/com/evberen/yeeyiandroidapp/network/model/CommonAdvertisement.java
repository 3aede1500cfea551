/*
 * Describes one ad slot as two flags plus the data each kind of ad needs: a picture and link for a
 * native ad, a unit id for a Google ad, and share data.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * An ad slot of a content page: a native ad (isCommonAd) or a Google ad unit (isGoogleAd).
 */
public class CommonAdvertisement implements Serializable {

    private int adId;
    /**
     * Both flags are ints that default to 0, and nothing here stops both from being set, so
     * callers choose which one to check first.
     */
    private int isCommonAd;
    private int isGoogleAd;
    private String ad_pic;
    private String unit_id;
    private String url;
    /**
     * Serializing this object also serializes share, so ShareBean must be serializable or share
     * must be null.
     */
    private ShareBean share;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getIsCommonAd() {
        return isCommonAd;
    }

    public void setIsCommonAd(int isCommonAd) {
        this.isCommonAd = isCommonAd;
    }

    public int getIsGoogleAd() {
        return isGoogleAd;
    }

    public void setIsGoogleAd(int isGoogleAd) {
        this.isGoogleAd = isGoogleAd;
    }

    public String getAd_pic() {
        return ad_pic;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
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
