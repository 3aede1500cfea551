/*
 * Serializable reply pairing an int status with the list of HotNewsBean articles; nothing here
 * checks the status, so readers compare it themselves before using getHotNews, which is null until
 * set.
 */
package com.evberen.yeeyiandroidapp.entity.news;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the hot news request; 2200 is success.
 */
public class HotNewsResult implements Serializable {

    private int status;
    private List<HotNewsBean> hotNews;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<HotNewsBean> getHotNews() {
        return hotNews;
    }

    public void setHotNews(List<HotNewsBean> hotNews) {
        this.hotNews = hotNews;
    }
}
