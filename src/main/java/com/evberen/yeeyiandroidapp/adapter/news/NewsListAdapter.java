/*
 * Differs from NewsList2Adapter only in its constructor, which passes a fresh empty ArrayList so
 * the adapter is usable before any data arrives.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;

import com.evberen.yeeyiandroidapp.network.model.NewsItem;

import java.util.ArrayList;

/**
 * 浏览历史中的新闻列表：开始为空，由 setList 填入，行的样式与新闻列表 NewsList2Adapter 相同。
 */
public class NewsListAdapter extends NewsList2Adapter {

    public NewsListAdapter(Context context) {
        super(context, new ArrayList<NewsItem>());
    }
}
