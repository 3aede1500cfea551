/*
 * Two-level adapter for the category home screen. The outer ListView adapter draws one row per
 * CategoryGroup with its title and logo, and fills that row's GridViewForScrollView with an inner
 * GridAdapter over the group's CatClassifySec1 items. Taps on any grid cell go through the outer
 * adapter's single ClickItemListener, so one listener serves every group. The inner adapter is a
 * non-static inner class so it can share the outer inflater and listener.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CategoryGroup;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类首页的分组列表：每行是分组标题（带分组图标）和该组板块的九宫格。
 */
public class CategoryIndexAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ClickItemListener mListener;
    private ArrayList<CategoryGroup> mList;

    /**
     * A null list gives zero group rows.
     */
    public CategoryIndexAdapter(Context context, ArrayList<CategoryGroup> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setClickItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }

    public interface ClickItemListener {
        void onClickItem(CatClassifySec1 subObj);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_category_index3, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.tv_group_title);
            viewHolder.mGridView = (GridViewForScrollView) convertView.findViewById(R.id.gv_category_sublist);
            // Turns off focus on the nested grid so it does not take focus inside the list row.
            viewHolder.mGridView.setFocusable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CategoryGroup group = mList.get(i);
        viewHolder.mTitleView.setText(group.getTitle());
        // The logo is a drawable resource id placed to the left of the title; the zeros for top,
        // right and bottom mean no drawable there.
        viewHolder.mTitleView.setCompoundDrawablesWithIntrinsicBounds(group.getLogoId(), 0, 0, 0);
        // A new GridAdapter is created on each bind, so a recycled row always shows the current
        // group's items instead of the previous group's.
        viewHolder.mGridView.setAdapter(new GridAdapter(group.getList()));
        return convertView;
    }

    private static class ViewHolder {
        TextView mTitleView;
        GridViewForScrollView mGridView;
    }

    /**
     * Reads mListener at click time through the outer instance, so a listener set after the rows
     * are bound still receives clicks.
     */
    private class GridAdapter extends BaseAdapter {
        private List<CatClassifySec1> mSubList;

        private GridAdapter(List<CatClassifySec1> subList) {
            mSubList = subList;
        }

        @Override
        public int getCount() {
            return mSubList == null ? 0 : mSubList.size();
        }

        @Override
        public Object getItem(int i) {
            return mSubList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Only the inflated cell is reused; with no holder, the name view is looked up again
            // on every bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_gridview_text_only3, viewGroup, false);
            }
            final CatClassifySec1 item = mSubList.get(i);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getForumname());
            // The click target is the llyt_gridview container inside the cell, and its listener is
            // replaced on each bind with the current item.
            convertView.findViewById(R.id.llyt_gridview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });
            return convertView;
        }
    }
}
