/*
 * Serializable entry of the category index that can hold either a category (fid, typeid, name,
 * forumname) or an ad (adId, imageUrl, url, share) in one shape, plus int type and position
 * values; it only stores them, so which role an entry plays is decided by the code reading it.
 */
package com.evberen.yeeyiandroidapp.entity.publish;

import com.evberen.yeeyiandroidapp.network.model.ShareBean;

import java.io.Serializable;

/**
 * A category entry of the category index, or an ad (adId) in its place.
 */
public class CategoryItemBean implements Serializable {

    private int fid;
    private int typeid;
    private int type;
    /**
     * 0 until set, as int fields default to 0, so an entry whose adId was never filled reads as
     * adId 0.
     */
    private int adId;
    private int position;
    private String name;
    private String forumname;
    private String imageUrl;
    private String url;
    /**
     * Stays null until setShare runs, for category entries as well as ads that carry no share
     * data.
     */
    private ShareBean share;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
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
