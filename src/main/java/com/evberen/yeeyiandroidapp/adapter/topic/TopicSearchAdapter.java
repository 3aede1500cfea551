/*
 * Adapter for topic search results. Each row shows #name#, the discussion count followed by a
 * string resource, and a history label when the topic's id matches one in mSearchedItemList.
 * updateFilterList swaps in new results and refreshes. setSearchedItemList only stores the history
 * list, which takes effect the next time rows are bound.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 话题搜索结果列表：话题名称和讨论数，搜索历史里已有的话题标出“历史”
 */
public class TopicSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * The current filtered results; must not be null, because getCount reads its size directly.
     */
    private List<TopicSearchResultListItem> mFilterList;

    /**
     * Empty by default, so no row is labelled until setSearchedItemList is called.
     */
    private List<TopicSearchResultListItem> mSearchedItemList = new ArrayList<>();

    public TopicSearchAdapter(Context context, List<TopicSearchResultListItem> filterList) {
        this.mInflater = LayoutInflater.from(context);
        this.mFilterList = filterList;
    }

    /**
     * 已搜索过（存为历史）的话题
     */
    public void setSearchedItemList(List<TopicSearchResultListItem> searchedItemList) {
        this.mSearchedItemList = searchedItemList;
    }

    public void updateFilterList(List<TopicSearchResultListItem> filterList) {
        this.mFilterList = filterList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilterList.size();
    }

    /**
     * Returns the concrete type instead of BaseAdapter's Object, so callers need no cast.
     */
    @Override
    public TopicSearchResultListItem getItem(int position) {
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_search, parent, false);
        }
        TopicSearchResultListItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("#" + item.getTopic_name() + "#");
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(item.getCounts() + convertView.getResources().getString(R.string.discuss1));
        // Scans the history in order for each bound row, matching by topic id only and stopping at
        // the first hit.
        boolean searched = false;
        for (TopicSearchResultListItem history : mSearchedItemList) {
            if (history.getTopic_id() == item.getTopic_id()) {
                searched = true;
                break;
            }
        }
        // Set in both cases, so a recycled row that was labelled is cleared.
        convertView.findViewById(R.id.tv_history).setVisibility(searched ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
