/*
 * Describes the thread a reply belongs to, with its id, type, subject, picture and two times, all
 * as plain fields.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * The thread that a listed reply belongs to.
 */
public class MyCommentCategoryListThreadInfo implements Serializable {

    /**
     * A String here, while MandateSectionContent keeps tid as an int.
     */
    private String tid;
    /**
     * An int here, while MyCollectCategoryListItem keeps tidType as a String.
     */
    private int tidType;
    private String subject;
    private String pic;
    /**
     * addtime and pubdate are both longs kept separately; nothing here picks one or fills in the
     * other.
     */
    private long addtime;
    private long pubdate;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getTidType() {
        return tidType;
    }

    public void setTidType(int tidType) {
        this.tidType = tidType;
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

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }
}
