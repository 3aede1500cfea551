/*
 * Adds the hot news list on top of BasicResult's fields.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the hot news request.
 */
public class HotNewsResult extends BasicResult implements Serializable {

    private List<HotNewsBean> hotNews;

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<HotNewsBean> getHotNews() {
        return hotNews;
    }

    public void setHotNews(List<HotNewsBean> hotNews) {
        this.hotNews = hotNews;
    }
}
