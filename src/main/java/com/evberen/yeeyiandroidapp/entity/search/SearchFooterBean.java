/*
 * Footer row for the hot tag detail page. Its row type is fixed to ITEM_TYPE_FOOTER, and it
 * carries one of four footer variants.
 */
package com.evberen.yeeyiandroidapp.entity.search;

/**
 * @description 热门tag 二级页面的footer
 */
public class SearchFooterBean extends SearchBaseBean {
    public static final int FOOTER_TYPE_1 = 1;
    public static final int FOOTER_TYPE_2 = 2;
    public static final int FOOTER_TYPE_3 = 3;
    public static final int FOOTER_TYPE_4 = 4;
    /**
     * Defaults to 0, which is outside FOOTER_TYPE_1 to FOOTER_TYPE_4, and setFooterType accepts
     * any int without checking it.
     */
    private int mFooterType;

    public SearchFooterBean() {
        setType(ITEM_TYPE_FOOTER);
    }

    public int getFooterType() {
        return mFooterType;
    }

    public void setFooterType(int footerType) {
        this.mFooterType = footerType;
    }
}
