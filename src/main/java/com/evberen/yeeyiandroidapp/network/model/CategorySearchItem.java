/*
 * Plain data for one search hit. tid is an int here, unlike the String tid in CategoryItem and
 * CategoryListItem, and dateline stays a String. It has no share field, so serializing it involves
 * only its own strings and ints.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * One classified thread found by the category search.
 */
public class CategorySearchItem implements Serializable {

    private int tid;
    private int fid;
    private int typeid;
    private String fname;
    private String subject;
    /**
     * One String, not a list as in CategoryItem.
     */
    private String pic;
    private String dateline;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
