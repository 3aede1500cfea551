/*
 * One search history row, typed ITEM_TYPE_HISTORY, holding two entries side by side to match the
 * two-per-row layout.
 */
package com.evberen.yeeyiandroidapp.entity.search;

public class SearchHistoryBean extends SearchBaseBean {
    /**
     * Both strings are null until set, so a row given only a left entry keeps a null right entry.
     */
    private String mLeftStr;
    private String mRightStr;

    public SearchHistoryBean() {
        setType(ITEM_TYPE_HISTORY);
    }

    public String getLeftStr() {
        return mLeftStr;
    }

    public void setLeftStr(String leftStr) {
        this.mLeftStr = leftStr;
    }

    public String getRightStr() {
        return mRightStr;
    }

    public void setRightStr(String rightStr) {
        this.mRightStr = rightStr;
    }
}
