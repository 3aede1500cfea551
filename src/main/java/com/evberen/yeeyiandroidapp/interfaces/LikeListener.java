/*
 * Callback taking an item's list position plus an integer like flag to record.
 */
package com.evberen.yeeyiandroidapp.interfaces;

/**
 * 点赞接口，点击点赞后回调
 */
public interface LikeListener {
    void recordLike(int position, int likeflag);
}
