/*
 * Binds a list of strings to rows of the suburb list item layout, showing each string and marking
 * the row whose text matches the selection given at construction. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, and each bind sets the check mark explicitly, so a
 * recycled row does not keep the previous row's state.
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

public class CarModelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mList;
    /**
     * Selection fixed at construction and compared case-insensitively, so "sedan" marks a row
     * "Sedan". If it is null, no row is marked, because equalsIgnoreCase returns false for a null
     * argument.
     */
    private String mCheckText;
    private Context mContext;

    public CarModelAdapter(Context context, ArrayList<String> list, String mySelected) {

        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
        this.mCheckText = mySelected;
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
        ViewHolder holder;
        // A null convertView means no recycled row is available. The holder is created once and
        // stored in the tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_suburb_list, parent, false);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = (String) getItem(position);
        holder.initValue(item);
        return convertView;
    }

    private class ViewHolder {
        TextView mNameView;
        ImageView mCheckBox;

        void initView(View view) {
            mNameView = view.findViewById(R.id.tv_item_name);
            mCheckBox = view.findViewById(R.id.iv_check_box);
        }

        void initValue(String value) {

            mNameView.setText(value);
            // 查看是否被選中
            if (value.equalsIgnoreCase(mCheckText)) {
                mCheckBox.setSelected(true);
            } else {
                mCheckBox.setSelected(false);
            }
        }
    }
}
