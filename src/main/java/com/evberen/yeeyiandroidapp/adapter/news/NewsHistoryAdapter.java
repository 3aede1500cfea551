/*
 * ListView adapter over a list of history strings. Taps on a row or its delete icon go to a
 * ClickHistoryItemListener with that row's string. The caller's list is kept as given, so the
 * caller changes that list and calls notifyDataSetChanged to refresh the rows.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;

import java.util.List;

/**
 * 新闻搜索历史：点击一行再次搜索该词，点击行尾的删除图标删除这一条。
 */
public class NewsHistoryAdapter extends BaseAdapter {

    public interface ClickHistoryItemListener {
        void clickItem(String history);

        void deleteItem(String history);
    }

    private Context mContext;
    private List<String> mList;
    private ClickHistoryItemListener mListener;

    /**
     * A null list shows zero rows.
     */
    public NewsHistoryAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(ClickHistoryItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        // Only the inflated row is reused; with no holder, both child views are looked up again on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_history, parent, false);
        }
        // Final so the listeners below capture this row's string; they are replaced on each bind,
        // so recycled rows report the correct string.
        final String history = mList.get(position);
        TextView historyView = (TextView) convertView.findViewById(R.id.tv_history);
        ImageView deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
        historyView.setText(history);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are dropped.
                if (mListener != null) {
                    mListener.clickItem(history);
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deleteItem(history);
                }
            }
        });
        return convertView;
    }
}
