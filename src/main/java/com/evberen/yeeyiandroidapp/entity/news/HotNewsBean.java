/*
 * Serializable hot-article row holding an int aid, a title and a headpic string; aid stays 0 and
 * the strings stay null until their setters run, and nothing here checks them.
 */
package com.evberen.yeeyiandroidapp.entity.news;

import java.io.Serializable;

/**
 * A hot article.
 */
public class HotNewsBean implements Serializable {

    private int aid;
    private String title;
    private String headpic;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
}
