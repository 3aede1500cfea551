/*
 * Adapter for a forum list in which each row shows a TopicForumListSec's name and description; it
 * starts empty, and setList replaces the whole list and refreshes the rows.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块列表（发帖时选择版块）：每行显示版块名称和简介
 */
public class TopicIndexAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Non-null from the start so getCount works before setList; setList stores the given list as
     * it is, so that list must not be null.
     */
    private List<TopicForumListSec> mList = new ArrayList<>();

    public TopicIndexAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(List<TopicForumListSec> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the inflated row is reused; with no holder, both text views are looked up again on
        // each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_index, parent, false);
        }
        TopicForumListSec item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getForum_name());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getDescription());
        return convertView;
    }
}
