/*
 * Callback receiving the NewsItem whose video was clicked.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import com.evberen.yeeyiandroidapp.network.model.NewsItem;

public interface OnVideoActionListener {
    void onVideoClick(NewsItem newsItem);
}
