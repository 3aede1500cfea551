/*
 * Carries one short video entry as a flat set of fields, reached only through paired getters and
 * setters, with no logic of its own. Every count and state is stored as a String, so likeNum,
 * collectNum and commentNum must be parsed before any arithmetic, and status checks are string
 * comparisons. The tag list and share details hang off it as nested objects.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One short video with its author and counts; the like, collect and focus states are "1" when set.
 */
public class ShortVideoInfo implements Serializable {

    /**
     * tid and fid are kept as text here, while TopicItem keeps fid as an int, so converting
     * between the two models needs a parse.
     */
    private String tid;
    private String fid;
    private String videoId;
    private String videoUrl;
    private String coverUrl;
    private String message;
    private String authorId;
    private String authorName;
    private String authorFace;
    /**
     * orderTime is a String, unlike the long dateline fields of other models in this package, so
     * any time arithmetic needs a parse first.
     */
    private String orderTime;
    /**
     * Changing a count by one means parsing, adjusting and writing the text back, e.g. "12"
     * becomes "13". A null or non-numeric value makes Integer.parseInt throw.
     */
    private String likeNum;
    private String likeStatus;
    private String collectNum;
    private String collectStatus;
    private String commentNum;
    private String focusStatus;
    /**
     * getTagList returns this same list object, not a copy, so changes a caller makes to it show
     * up in this item; it is null until set. Serializing the item also serializes these
     * TagListBean entries and share.
     */
    private ArrayList<TagListBean> tagList;
    private ShareBean share;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(String focusStatus) {
        this.focusStatus = focusStatus;
    }

    public ArrayList<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
