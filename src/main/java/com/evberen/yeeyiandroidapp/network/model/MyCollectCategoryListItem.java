/*
 * Holds one saved thread for a list row: two ids, the thread type, subject, picture and time, with
 * no logic.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A thread the user saved.
 */
public class MyCollectCategoryListItem implements Serializable {

    private int id;
    /**
     * Kept apart from id; the class does not tie the two together.
     */
    private int favid;
    /**
     * A String here, while MyCommentCategoryListThreadInfo keeps tidType as an int, so code shared
     * by both must convert one side.
     */
    private String tidType;
    private String subject;
    private String pic;
    /**
     * A long that stays 0 when unset.
     */
    private long dateline;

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

    public String getTidType() {
        return tidType;
    }

    public void setTidType(String tidType) {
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

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }
}
