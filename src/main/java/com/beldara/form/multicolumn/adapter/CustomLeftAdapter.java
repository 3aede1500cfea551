/*
 * Left-column adapter for a two-level picker that shows each item as text through the mapper, or
 * String.valueOf when there is none. Rows are built in code and reused through convertView.
 * Highlighting follows the activated state: the row's text colour and background switch only when
 * the list marks it activated, for example through its choice mode.
 */
package com.beldara.form.multicolumn.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twiceyuan.library.map.Mapper;

import java.util.List;

/**
 * 二级选择器左列：灰底的分组列表，选中的一行变成白底蓝字，与右列连成一片
 */
public class CustomLeftAdapter<T> extends BaseAdapter {
    private final List<T> mData;
    private final Mapper<T> mMapper;

    public CustomLeftAdapter(List<T> data, Mapper<T> mapper) {
        mData = data;
        mMapper = mapper;
    }

    @Override
    public int getCount() {
        // Null data gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView convertView is reused; anything else gets a new row.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createRow(parent);
        T item = getItem(position);
        // Without a mapper, String.valueOf shows "null" for a null item.
        textView.setText(mMapper != null ? mMapper.map(item) : String.valueOf(item));
        return textView;
    }

    private TextView createRow(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // Padding is given in dp and truncated to pixels: at density 3 it is 48, 42, 24 and 42.
        textView.setPadding((int) (16 * density), (int) (14 * density), (int) (8 * density), (int) (14 * density));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The empty state set matches every state, so it must come last; the first matching entry
        // wins.
        int[][] states = {{android.R.attr.state_activated}, {}};
        textView.setTextColor(new ColorStateList(states, new int[]{Color.parseColor("#4280E3"), Color.parseColor("#333333")}));
        StateListDrawable background = new StateListDrawable();
        // Same rule as the colours: activated first, then the empty set as the default.
        background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0xFFF5F5F5));
        background.addState(new int[0], new ColorDrawable(0xFFE8E8E8));
        textView.setBackground(background);
        return textView;
    }
}
