/*
 * Identifies the first news category by comparing a category id with the fixed cid 1.
 */
package com.evberen.yeeyiandroidapp.utils;

public class NewsUtil {

    /**
     * 第一个新闻频道（推荐），只有它的列表上方显示头条轮播
     */
    public static final int FIRST_NEWS_CATEGORY_CID = 1;

    public static boolean isFirstNewsCategory(int cid) {
        return cid == FIRST_NEWS_CATEGORY_CID;
    }
}
