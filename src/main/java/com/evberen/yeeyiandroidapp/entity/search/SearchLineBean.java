/*
 * A divider row with no data of its own; only its ITEM_TYPE_LINE type matters.
 */
package com.evberen.yeeyiandroidapp.entity.search;

/**
 * @description 搜索列表的分隔线
 */
public class SearchLineBean extends SearchBaseBean {
    public SearchLineBean() {
        setType(ITEM_TYPE_LINE);
    }
}
