/*
 * A hot tag row in the main search list, typed ITEM_TYPE_HOT_TAG, holding up to two tags side by
 * side.
 */
package com.evberen.yeeyiandroidapp.entity.search;

import com.evberen.yeeyiandroidapp.network.model.HotTagBean;

public class SearchHotTagBean extends SearchBaseBean {
    /**
     * SearchTagBean has the same fields, so only the row type set in the constructor tells the two
     * apart, and a consumer must switch on getType. Either tag may be null until set.
     */
    private HotTagBean.TagList mLeftTag;
    private HotTagBean.TagList mRightTag;

    public SearchHotTagBean() {
        setType(ITEM_TYPE_HOT_TAG);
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
