/*
 * Wraps a protected list of MyCollectTagListBean under the key tagList, so subclasses can reach
 * the field directly.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class MyCollectTagBean extends BasicResult {


    protected List<MyCollectTagListBean> tagList;

    public List<MyCollectTagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<MyCollectTagListBean> tagList) {
        this.tagList = tagList;
    }
}
