/*
 * Shows a list of category groups in which each row holds a title and a nested grid of that
 * group's items. Every row bind creates a new inner GridAdapter for the group's list, so a
 * recycled row always shows its current group. Taps on an inner cell go to ClickItemListener if
 * one is set; NewClickItemListener is used only when it is not, and then it receives the cell
 * index. Before a cell is bound, its item is stamped with the group's position plus 2.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryGroupBean;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryItemBean;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CategoryIndex3Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ClickItemListener mListener;
    /**
     * Used only when mListener is null, so setting both means this one is never called.
     */
    private NewClickItemListener newClickItemListener;

    /**
     * Each group bean supplies a title and the list of items shown in its nested grid.
     */
    private ArrayList<CategoryGroupBean> mList;

    public CategoryIndex3Adapter(Context context, ArrayList<CategoryGroupBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setClickItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }

    public void setNewClickItemListener(NewClickItemListener newClickItemListener) {
        this.newClickItemListener = newClickItemListener;
    }

    public interface ClickItemListener {
        void onClickItem(CategoryItemBean bean);
    }

    public interface NewClickItemListener {
        void onItemClick(CategoryItemBean bean, int pos);
    }

    @Override
    public int getCount() {
        return mList.size();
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
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CategoryGroupBean item = (CategoryGroupBean) getItem(i);
        // The group position passed down is the row index plus 2, so items in the first group get
        // position 2 and items in the second get 3.
        viewHolder.initValue(item, i + 2);
        return convertView;
    }

    private class ViewHolder {
        private TextView mTitleView;
        private GridViewForScrollView mGridView;
        /**
         * Replaced on every bind instead of being updated.
         */
        private GridAdapter mAdapter;

        private void initView(View convertView) {
            mTitleView = (TextView) convertView.findViewById(R.id.tv_group_title);
            mGridView = (GridViewForScrollView) convertView.findViewById(R.id.gv_category_sublist);
            // Keeps the nested grid from taking focus away from the outer list row.
            mGridView.setFocusable(false);
        }

        private void initValue(CategoryGroupBean item, int pos) {
            // A fresh adapter per bind makes the nested grid reflect the group now bound to this
            // recycled row.
            mAdapter = new GridAdapter(item.getList(), pos);
            mGridView.setAdapter(mAdapter);
            mTitleView.setText(item.getTitle());
        }
    }

    private class GridAdapter extends BaseAdapter {

        private List<CategoryItemBean> mSubList;
        /**
         * The offset group position from the outer getView, written into every item of this group.
         */
        private int mGroupPosition;

        private GridAdapter(List<CategoryItemBean> subList, int groupPosition) {
            mSubList = subList;
            mGroupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return mSubList.size();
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
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView =
                        mInflater.inflate(R.layout.item_gridview_text_only3, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.initView(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CategoryItemBean bean = (CategoryItemBean) getItem(i);
            // Overwrites the item's position with the group position rather than the cell index;
            // the cell index travels separately to the click listener.
            bean.setPosition(mGroupPosition);
            viewHolder.initValue(bean, i);
            return convertView;
        }

        /**
         * Shadows the outer ViewHolder name; inner cells hold only a title and a clickable
         * container, with no icon.
         */
        private class ViewHolder {
            private TextView mTitleView;
            private View mParentLayout;

            private void initView(View convertView) {
                mTitleView = (TextView) convertView.findViewById(R.id.tv_name);
                mParentLayout = convertView.findViewById(R.id.llyt_gridview);
            }

            private void initValue(final CategoryItemBean item, final int position) {
                mTitleView.setText(item.getForumname());
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickItemListener takes priority; if neither listener is set, the tap
                        // does nothing.
                        if (mListener != null) {
                            mListener.onClickItem(item);
                        } else if (newClickItemListener != null) {
                            // For example the second cell of any group passes position 1 here,
                            // while item.getPosition() still holds the group value.
                            newClickItemListener.onItemClick(item, position);
                        }
                    }
                });

            }
        }
    }

}
