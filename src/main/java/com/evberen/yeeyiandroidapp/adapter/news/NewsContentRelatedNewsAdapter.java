/*
 * Exists as a separate type only by name: the constructor forwards the context and list unchanged
 * to NewsList2Adapter, which does all the binding.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;

import com.evberen.yeeyiandroidapp.network.model.NewsItem;

import java.util.List;

/**
 * 新闻详情页的“相关新闻”列表：行的样式、setList 和 updateItem（详情页返回后刷新对应条目）
 * 与新闻列表 NewsList2Adapter 相同。
 */
public class NewsContentRelatedNewsAdapter extends NewsList2Adapter {

    public NewsContentRelatedNewsAdapter(Context context, List<NewsItem> list) {
        super(context, list);
    }
}
