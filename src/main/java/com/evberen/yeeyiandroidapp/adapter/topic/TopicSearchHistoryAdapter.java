/*
 * Shows each TopicSearchResultListItem of the given list as one row of item_topic_search_history,
 * displaying only its topic name.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultListItem;

import java.util.List;

/**
 * 用户的话题搜索历史
 */
public class TopicSearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Kept by reference, so items the caller adds or removes appear once the adapter is told its
     * data changed; getCount reads the size from this list each time.
     */
    private List<TopicSearchResultListItem> mList;

    public TopicSearchHistoryAdapter(Context context, List<TopicSearchResultListItem> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TopicSearchResultListItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its name text is rewritten for the new item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getTopic_name());
        return convertView;
    }
}
