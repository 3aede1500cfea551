/*
 * Describes one thread's body and status in a topic content reply, as fields with plain getters
 * and setters and no logic. Ids and flag-named fields such as isLike are ints that default to 0
 * when never set. views, likes and replies are Strings, the reverse of TopicItem where those
 * counts are ints, so moving a value between the two types needs a parse or String.valueOf.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The thread part of a topic content reply.
 */
public class TopicContentDetail implements Serializable {

    /**
     * fid, typeid and authorid are ints here, while ShortVideoInfo keeps its fid as a String.
     */
    private int fid;
    private int typeid;
    private int authorid;
    private String author;
    private String userface;
    private String group_name;
    private String subject;
    private String message;
    /**
     * dateline is a long here but a String in TopicItem; copying between them needs Long.parseLong
     * or String.valueOf.
     */
    private long dateline;
    /**
     * Counts are stored as text. For example, incrementing likes from "4" means Integer.parseInt,
     * adding one, then writing "5" back; null or non-numeric text makes the parse throw.
     */
    private String views;
    private String likes;
    private String replies;
    /**
     * These int fields are 0 when absent, so a missing value and an explicit 0 look the same to
     * callers.
     */
    private int isLike;
    private int isFavourite;
    private int isApproved;
    private int friendstatus;
    private int allowGuest;
    private int allowReply;
    /**
     * getTagList hands back this list itself rather than a copy, and it is null until set.
     */
    private ArrayList<TagListBean> tagList;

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

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public int getFriendstatus() {
        return friendstatus;
    }

    public void setFriendstatus(int friendstatus) {
        this.friendstatus = friendstatus;
    }

    public int getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(int allowGuest) {
        this.allowGuest = allowGuest;
    }

    public int getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
    }

    public ArrayList<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagListBean> tagList) {
        this.tagList = tagList;
    }
}
