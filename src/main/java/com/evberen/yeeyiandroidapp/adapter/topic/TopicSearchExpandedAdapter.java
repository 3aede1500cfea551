/*
 * Binds a list of keyword strings to rows of the item_topic_search_hot layout and turns a tap on a
 * row's keyword text into a search request. The adapter only reads the list. The host supplies the
 * strings at construction and may register a DoSearchListener afterwards. The listener is looked
 * up at tap time, so one set after the rows are drawn still receives later taps.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.DoSearchListener;

import java.util.List;

/**
 * 热门搜索关键字：点击某个关键字即按它搜索
 */
public class TopicSearchExpandedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<String> mKeywords;

    private DoSearchListener mDoSearchListener;

    public TopicSearchExpandedAdapter(Context context, List<String> keywords) {
        this.mInflater = LayoutInflater.from(context);
        this.mKeywords = keywords;
    }

    public void setDoSearchListener(DoSearchListener doSearchListener) {
        this.mDoSearchListener = doSearchListener;
    }

    @Override
    public int getCount() {
        return mKeywords.size();
    }

    @Override
    public String getItem(int position) {
        return mKeywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_search_hot, parent, false);
        }
        final String keyword = getItem(position);
        TextView keywordView = (TextView) convertView.findViewById(R.id.tv_keyword);
        keywordView.setText(keyword);
        // A fresh listener is attached on every bind because rows are recycled; it captures this
        // position's keyword and replaces the one left from the row's previous use.
        keywordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setDoSearchListener is called are ignored rather than failing.
                if (mDoSearchListener != null) {
                    mDoSearchListener.doSearch(keyword);
                }
            }
        });
        return convertView;
    }
}
