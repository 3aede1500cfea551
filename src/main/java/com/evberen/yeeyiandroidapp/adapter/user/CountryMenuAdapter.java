/*
 * Supplies a list view with one text row per string in the array, and marks the row whose index
 * equals the selected position through setSelected so its selector state can show it. setSelectPos
 * only stores the index; the rows change once the host calls notifyDataSetChanged and getView runs
 * again.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;

public class CountryMenuAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] mList;
    private int mSelectedPosition;

    public CountryMenuAdapter(Context context, String[] list, int position){
        mInflater = LayoutInflater.from(context);
        mSelectedPosition = position;
        mList = list;
    }

    public void setSelectPos(int position){
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mList.length;
    }

    @Override
    public Object getItem(int i) {
        return mList[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup root) {
        ItemBuilder builder = null;
        // A new row is inflated and its ItemBuilder stored as the tag; a recycled row reuses the
        // builder from its tag, so findViewById runs once per row view.
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_country_menu, null, false);
            builder = new ItemBuilder();
            builder.initView(contentView);
            contentView.setTag(builder);
        } else {
            builder = (ItemBuilder) contentView.getTag();
        }
        builder.initValue((String) getItem(i), i);
        return contentView;
    }

    public class ItemBuilder {
        public TextView mNameView;

        public void initView(View view) {
            mNameView = (TextView) view.findViewById(R.id.tv_menu_name);
        }

        public void initValue(String title, int i) {
            mNameView.setText(title);

            // Every bind sets the flag one way or the other, so a reused view does not keep an old
            // highlight.
            if (i == mSelectedPosition){
                mNameView.setSelected(true);
            }else {
                mNameView.setSelected(false);
            }
        }
    }

}
