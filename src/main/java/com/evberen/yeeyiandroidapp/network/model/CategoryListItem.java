/*
 * Plain data for one row of a user's thread list. Unlike CategoryItem, it keeps pid and typeid as
 * ints, dateline as a long and pic as a single String instead of a list. Fields not set stay null
 * or 0, and serializing it also serializes share.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * One classified thread of a user's thread list.
 */
public class CategoryListItem implements Serializable {

    private String tid;
    private int pid;
    private int fid;
    private int typeid;
    private String fname;
    private String subject;
    /**
     * A single string, so code written for CategoryItem's pic list cannot take it directly.
     */
    private String pic;
    /**
     * A long here, and 0 when absent.
     */
    private long dateline;
    private int isDel;
    private ShareBean share;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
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

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
