/*
 * Header row for the hot tag detail page. Its row type is fixed to ITEM_TYPE_HEADER, and it
 * carries a keyword string and a type label.
 */
package com.evberen.yeeyiandroidapp.entity.search;

/**
 * @description 热门tag 二级页面的header
 */
public class SearchHeaderBean extends SearchBaseBean {
    private String mKeywords;
    /**
     * Free text, separate from the int row type returned by getType. Both strings stay null until
     * set.
     */
    private String mTypeStr;

    public SearchHeaderBean() {
        setType(ITEM_TYPE_HEADER);
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setKeywords(String keywords) {
        this.mKeywords = keywords;
    }

    public String getTypeStr() {
        return mTypeStr;
    }

    public void setTypeStr(String typeStr) {
        this.mTypeStr = typeStr;
    }
}
