/*
 * ListView adapter over search-history strings: each row shows one term and passes taps on the row
 * or its delete icon to a ClickHistoryItemListener, as clickItem or deleteItem with that term. The
 * adapter keeps the caller's list reference rather than a copy, so after the caller edits it,
 * notifyDataSetChanged must be called for the rows to update.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;

import java.util.ArrayList;

/**
 * 搜索历史列表：点击一条重新搜索，点右侧的删除按钮删除这条记录。
 */
public class CategoryHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> mList;
    private ClickHistoryItemListener mListener;

    public interface ClickHistoryItemListener {
        void clickItem(String search);

        void deleteItem(String search);
    }

    /**
     * The list may be null; getCount then reports zero rows.
     */
    public CategoryHistoryAdapter(Context context, ArrayList<String> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setListener(ClickHistoryItemListener listener) {
        this.mListener = listener;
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
        ViewHolder holder;
        // Inflation and view lookup happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_category_history, parent, false);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_history);
            holder.mDeleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the two listeners capture this row's term; both listeners are set again on
        // every bind, so a recycled row never reports an older term.
        final String search = mList.get(position);
        holder.mTextView.setText(search);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are ignored.
                if (mListener != null) {
                    mListener.clickItem(search);
                }
            }
        });
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deleteItem(search);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView mTextView;
        ImageView mDeleteView;
    }
}
