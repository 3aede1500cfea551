/*
 * Serializable target of an older news-list row: a url string plus four int ids (aid, tid, cid,
 * topic_id), each 0 until set; the class only stores them, and which one a row follows is left to
 * the code reading it.
 */
package com.evberen.yeeyiandroidapp.entity.news;

import java.io.Serializable;

/**
 * Where a row of the older news list leads.
 */
public class NewsListOutlink implements Serializable {

    private String url;
    private int aid;
    private int tid;
    private int cid;
    private int topic_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }
}
