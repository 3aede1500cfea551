/*
 * Holds one saved article for a list row, with extra fields for when the article is a video. It
 * has no logic, so every value is returned as it was set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * An article the user saved.
 */
public class MyCollectNewsListItem implements Serializable {

    private int id;
    private int favid;
    /**
     * isCommonVideo and videoType are ints that default to 0, so an article without video data
     * reads 0 for both.
     */
    private int isCommonVideo;
    private int videoType;
    /**
     * The video link and picture are separate from pic, so a row can carry one picture for the
     * article and another for its video.
     */
    private String videoUrl;
    private String videoPic;
    private String title;
    private String pic;
    /**
     * A long that stays 0 when unset; its unit is not fixed here.
     */
    private long pubdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFavid() {
        return favid;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public int getIsCommonVideo() {
        return isCommonVideo;
    }

    public void setIsCommonVideo(int isCommonVideo) {
        this.isCommonVideo = isCommonVideo;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }
}
