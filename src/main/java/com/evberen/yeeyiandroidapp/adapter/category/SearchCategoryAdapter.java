/*
 * Lists text options and marks the one that equals the check text, ignoring case, by selecting its
 * check box. When mAllIndex is nonzero, positions 0 and mAllIndex are disabled, and while show
 * mode is on they also use a second layout. getView picks the layout by type, caches a ViewHolder
 * in the tag and rebinds the name on every call. updateListView swaps in a new list and refreshes
 * the view.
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
 * 搜索分类适配器，搜索列表
 */

public class SearchCategoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private String mCheckText;
    private ArrayList<String> mList;
    /**
     * Index of the second special row besides position 0; the value 0 means there are no special
     * rows, so every position is enabled and uses the normal layout.
     */
    private int mAllIndex = 0;
    private boolean mShowAll = true;

    public SearchCategoryAdapter(Context context, ArrayList<String> list, String checkText) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mCheckText = checkText;
    }

    public void setAllIndex(int index) {
        mAllIndex = index;
    }

    public void setShowMode(boolean showAll) {
        mShowAll = showAll;
    }

    public void updateListView(ArrayList<String> list) {
        mList = list;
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
    public boolean isEnabled(int position) {
        // Example: with mAllIndex 5, positions 0 and 5 are disabled and all others are enabled;
        // with mAllIndex 0, every position is enabled.
        if (mAllIndex == 0 || (position != 0 && position != mAllIndex)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With mShowAll false, positions 0 and mAllIndex are still disabled but use the normal
        // layout.
        if (mAllIndex != 0 && mShowAll) {
            if (position == 0 || position == mAllIndex) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            if (getItemViewType(position) == 0) {
                // Passing the parent with false applies the root layout params without attaching
                // the row, which the ListView does itself.
                view = mInflater.inflate(R.layout.item_suburb_list, parent, false);
            } else {
                view = mInflater.inflate(R.layout.item_suburb_list2, parent, false);
            }
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.initValue((String) getItem(position));

        return view;
    }

    private class ViewHolder {
        TextView mNameView;
        ImageView mCheckBox;

        void initView(View view) {
            mNameView = (TextView) view.findViewById(R.id.tv_item_name);
            mCheckBox = (ImageView) view.findViewById(R.id.iv_check_box);
        }

        void initValue(String name) {
            mNameView.setText(name);
            // Layouts without iv_check_box leave mCheckBox null and skip this step; otherwise the
            // state is set both ways so a recycled row does not keep an earlier row's mark.
            if (mCheckBox != null) {
                if (name.equalsIgnoreCase(mCheckText)) {
                    mCheckBox.setSelected(true);
                } else {
                    mCheckBox.setSelected(false);
                }
            }
        }
    }
}
