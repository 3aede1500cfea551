/*
 * Holds one tag's details: id, image, name, summary, two int counts, a collect flag and a nested
 * ShareBean. Each field has a plain getter and setter with no checks, and the fields are
 * protected, so subclasses can read them directly.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class TagInfoBean implements Serializable {
    protected String tagId;
    protected String tagImg;
    protected String tagName;
    protected String tagSummary;
    /**
     * An int here, while SearchTopicBean keeps the same name as a String; code that moves values
     * between the two must convert.
     */
    protected int tagTidNum;
    protected int tagViewNum;
    /**
     * A plain int, so the setter accepts any value; only 1 and 0 have the meanings given.
     */
    protected int isCollect; // 1 已收藏, 0 未收藏
    /**
     * Java serialization of a TagInfoBean also writes this object, so ShareBean must itself be
     * Serializable or writing throws NotSerializableException.
     */
    protected ShareBean share;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public String getTagSummary() {
        return tagSummary;
    }

    public void setTagSummary(String tagSummary) {
        this.tagSummary = tagSummary;
    }

    public int getTagTidNum() {
        return tagTidNum;
    }

    public void setTagTidNum(int tagTidNum) {
        this.tagTidNum = tagTidNum;
    }

    public int getTagViewNum() {
        return tagViewNum;
    }

    public void setTagViewNum(int tagViewNum) {
        this.tagViewNum = tagViewNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
