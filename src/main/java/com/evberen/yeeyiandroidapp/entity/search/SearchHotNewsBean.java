/*
 * Wraps one HotNewsBean as a hot news row. The constructor fixes its type to ITEM_TYPE_HOT_NEWS,
 * and the wrapped bean is null until setNewsBean is called.
 */
package com.evberen.yeeyiandroidapp.entity.search;

import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;

/**
 * @description  热门资讯
 */
public class SearchHotNewsBean extends SearchBaseBean {
    private HotNewsBean mNewsBean;

    public SearchHotNewsBean() {
        setType(ITEM_TYPE_HOT_NEWS);
    }

    public HotNewsBean getNewsBean() {
        return mNewsBean;
    }

    public void setNewsBean(HotNewsBean newsBean) {
        this.mNewsBean = newsBean;
    }
}
