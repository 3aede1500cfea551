/*
 * Holds one carousel as an int time and a list of network.model.NewsItem entries, which are not
 * the entity.NewsItem of this package; both fields stay 0 or null until set.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.NewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * A banner of ads, turning every time seconds.
 */
public class CarouselData implements Serializable {

    private int time;
    private List<NewsItem> list;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<NewsItem> getList() {
        return list;
    }

    public void setList(List<NewsItem> list) {
        this.list = list;
    }
}
