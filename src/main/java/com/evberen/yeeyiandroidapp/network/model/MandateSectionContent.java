/*
 * Carries the head of a task thread: ids, author, subject, address, budget text, counters, times,
 * permission flags and approval info. Every field is set and read as is, so unset ints and longs
 * read 0 and unset objects read null.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * The head section of a task (mandate) thread.
 */
public class MandateSectionContent implements Serializable {

    private int tid;
    private int pid;
    private int fid;
    /**
     * A String here, while MandateTypeBean keeps typeId as an int, so matching a thread to its
     * type needs a conversion; for example, "3" must become 3 first.
     */
    private String typeid;
    private int authorid;
    private String author;
    private String userface;
    private String subject;
    private String address;
    /**
     * The budget is kept as ready text, so nothing here formats or parses an amount.
     */
    private String budgetStr;
    /**
     * views and replies are Strings, so they must be parsed before any arithmetic or numeric sort;
     * as text, "12" sorts before "9".
     */
    private String views;
    private String replies;
    /**
     * dateline and lastpost are longs that stay 0 when unset; their unit is not fixed here.
     */
    private long dateline;
    private long lastpost;
    /**
     * An int flag that defaults to 0 when unset.
     */
    private int isFavourite;
    /**
     * allowModify, allowGuest and allowReply are int flags that default to 0, so a missing value
     * reads the same as an explicit 0.
     */
    private int allowModify;
    private int allowGuest;
    private int allowReply;
    /**
     * Uses SectionContent's nested ApproveUserInfo type. Serializing this object serializes it
     * too, so it must be serializable or null.
     */
    private SectionContent.ApproveUserInfo userInfo;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBudgetStr() {
        return budgetStr;
    }

    public void setBudgetStr(String budgetStr) {
        this.budgetStr = budgetStr;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public long getLastpost() {
        return lastpost;
    }

    public void setLastpost(long lastpost) {
        this.lastpost = lastpost;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getAllowModify() {
        return allowModify;
    }

    public void setAllowModify(int allowModify) {
        this.allowModify = allowModify;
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

    public SectionContent.ApproveUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SectionContent.ApproveUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
