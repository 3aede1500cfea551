/*
 * A tag row for the hot tag detail page, typed ITEM_TYPE_TAG, holding a left and a right tag that
 * are null until set.
 */
package com.evberen.yeeyiandroidapp.entity.search;

import com.evberen.yeeyiandroidapp.network.model.HotTagBean;

/**
 * @description 热门tag 二级页面的Tag
 */
public class SearchTagBean extends SearchBaseBean {
    private HotTagBean.TagList mLeftTag;
    private HotTagBean.TagList mRightTag;

    /**
     * Using ITEM_TYPE_TAG rather than ITEM_TYPE_HOT_TAG is the only thing that separates this
     * class from SearchHotTagBean, whose fields are the same.
     */
    public SearchTagBean() {
        setType(ITEM_TYPE_TAG);
    }

    public HotTagBean.TagList getLeftTag() {
        return mLeftTag;
    }

    public void setLeftTag(HotTagBean.TagList leftTag) {
        this.mLeftTag = leftTag;
    }

    public HotTagBean.TagList getRightTag() {
        return mRightTag;
    }

    public void setRightTag(HotTagBean.TagList rightTag) {
        this.mRightTag = rightTag;
    }
}
