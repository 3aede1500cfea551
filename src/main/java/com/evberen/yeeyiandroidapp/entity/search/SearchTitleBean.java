/*
 * A section title row, typed ITEM_TYPE_TITLE, carrying the title text, a bottom padding that
 * starts at 15 unless changed, and a boolean flag read through isShowIv.
 */
package com.evberen.yeeyiandroidapp.entity.search;

/**
 * @description  搜索列表的标题
 */
public class SearchTitleBean extends SearchBaseBean {
    private String mTitle;
    //底部间距
    private int mBottomPadding = 15;

    /**
     * False by default, so a title that never calls setShowIv(true) reports false.
     */
    private boolean isShowIv;

    public SearchTitleBean() {
        setType(ITEM_TYPE_TITLE);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public boolean isShowIv() {
        return isShowIv;
    }

    public void setShowIv(boolean showIv) {
        isShowIv = showIv;
    }

    public int getBottomPadding() {
        return mBottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.mBottomPadding = bottomPadding;
    }
}
