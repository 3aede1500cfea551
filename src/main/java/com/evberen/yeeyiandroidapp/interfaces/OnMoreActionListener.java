/*
 * Callbacks for a more click (view, position, id), a needed login, and sharing a TopicItem.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import android.view.View;

import com.evberen.yeeyiandroidapp.network.model.TopicItem;

public interface OnMoreActionListener {
    void onMoreClick(View view, int position, String id);

    void onNeedLogin();

    void onShareClick(TopicItem topicItem);
}
