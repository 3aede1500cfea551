/*
 * Serializable classified-thread row of a user's list: int tid and fid ids, a subject, a dateline
 * kept as a string and a pic string; the ints start at 0 and the strings at null, and nothing is
 * parsed or checked here.
 */
package com.evberen.yeeyiandroidapp.entity.otherUser;

import java.io.Serializable;

/**
 * A classified thread of a user's list.
 */
public class CategoryListItem implements Serializable {

    private int tid;
    private int fid;
    private String subject;
    private String dateline;
    private String pic;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
