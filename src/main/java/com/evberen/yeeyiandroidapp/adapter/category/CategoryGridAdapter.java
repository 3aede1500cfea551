/*
 * Fills a grid of forum sections, where each cell shows the section's icon and forum name. Taps go
 * to a ClickItemListener along with the cell's index. In no-image mode a placeholder is shown
 * instead of the remote icon.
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
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ClickItemListener mListener;
    private ArrayList<CatClassifySec1> mList;

    public CategoryGridAdapter(Context context, ArrayList<CatClassifySec1> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * Read when a cell is tapped, so it can be set after the grid is bound; while it is null, taps
     * do nothing.
     */
    public void setClickItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }

    public interface ClickItemListener {
        void onClickItem(CatClassifySec1 bean, int position);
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
            convertView = mInflater.inflate(R.layout.item_gridview_category, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CatClassifySec1 bean = (CatClassifySec1) getItem(i);
        // The grid index is passed in so the click listener can report it alongside the bean.
        viewHolder.initValue(bean, i);
        return convertView;
    }

    private class ViewHolder {
        private ImageView mCoverView;
        private TextView mTitleView;
        private View mParentLayout;

        private void initView(View convertView) {
            mCoverView = (ImageView) convertView.findViewById(R.id.iv_cover);
            mTitleView = (TextView) convertView.findViewById(R.id.tv_name);
            mParentLayout = convertView.findViewById(R.id.llyt_gridview);
        }

        private void initValue(final CatClassifySec1 bean, final int position) {
			// Image mode is checked on every bind, so switching it takes effect on the next
			// redraw.
			if(SystemUtils.getImageMode()){
            	ImageUtils.setCategoryIconNull(mContext, mCoverView);
			}else {
            	ImageUtils.setCategoryIconWithUrl(mContext, bean.getFiconurl(), mCoverView);
			}
            mTitleView.setText(bean.getForumname());

            // A new listener is set on every bind, so a recycled cell reports its current bean and
            // index rather than the ones it showed before.
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(bean, position);
                    }
                }
            });
        }
    }
}
