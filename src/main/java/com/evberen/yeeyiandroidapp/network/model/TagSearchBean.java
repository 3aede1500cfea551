/*
 * Adds a List of TagItemBean to BasicResult; getTagList returns that same list, or null when it
 * was never set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the tag search.
 */
public class TagSearchBean extends BasicResult implements Serializable {

    private List<TagItemBean> tagList;

    public List<TagItemBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagItemBean> tagList) {
        this.tagList = tagList;
    }
}
