package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Where a news row leads instead of the article: a web url, an article, a thread, a topic or a
 * video.
 */
public class NewsListOutlink implements Serializable {

    /**
     * url and the ids are independent fields, and nothing here makes them exclusive. Several
     * targets can be set at once.
     */
    private String url;
    /**
     * aid and topic_id are ints that read 0 when unset, while tid, cid and vid are text and read
     * null.
     */
    private int aid;
    private String tid;
    private String cid;
    private String vid;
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

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }
}
