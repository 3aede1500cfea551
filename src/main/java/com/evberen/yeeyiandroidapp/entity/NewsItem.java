/*
 * Models one row of the older news list with ids, an order number, an isNews int, title, date and
 * description text, and a NewsListOutlink. Only getters and setters are present, so each int field
 * is 0 and each object field null until set.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.entity.news.NewsListOutlink;

import java.io.Serializable;

/**
 * A row of the older news list.
 */
public class NewsItem implements Serializable {

    /**
     * id and aid are two separate ints, and nothing here ties one to the other.
     */
    private int id;
    private int aid;
    private int orderid;
    /**
     * An int rather than a boolean, so whatever value is set is stored as given.
     */
    private int isNews;
    private String title;
    /**
     * Kept as text, so callers parse it before comparing dates.
     */
    private String date;
    private String description;
    private NewsListOutlink outlink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getIsNews() {
        return isNews;
    }

    public void setIsNews(int isNews) {
        this.isNews = isNews;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NewsListOutlink getOutlink() {
        return outlink;
    }

    public void setOutlink(NewsListOutlink outlink) {
        this.outlink = outlink;
    }
}
