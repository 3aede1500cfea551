/*
 * Describes one splash ad with an id, picture and url strings, an int duration and a ShareBean for
 * sharing.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.ShareBean;

import java.io.Serializable;

/**
 * A splash ad; download_path is where its picture is saved on the device.
 */
public class SplashAdsBean implements Serializable {

    /**
     * A String, unlike the int ids used by the other beans in this package.
     */
    private String ad_id;
    private String pic;
    private String url;
    /**
     * An int whose unit is not fixed by this class; it is 0 until set.
     */
    private int duration;
    /**
     * Null until the picture has been given a place on the device.
     */
    private String download_path;
    private ShareBean share;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
