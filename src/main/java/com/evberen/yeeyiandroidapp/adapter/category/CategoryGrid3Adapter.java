package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryItemBean;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;

public class CategoryGrid3Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ClickItemListener mListener;
    /**
     * Held by reference; getItem returns its elements directly, so changes made by the caller show
     * up on the next bind.
     */
    private ArrayList<CategoryItemBean> mList;

    public CategoryGrid3Adapter(Context context, ArrayList<CategoryItemBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * The listener is read at click time, so it can be set after the grid is shown; while it is
     * null, taps do nothing.
     */
    public void setClickItemListener(ClickItemListener listener) {
        mListener = listener;
    }

    public interface ClickItemListener {
        void onClickItem(CategoryItemBean bean);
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
        CategoryItemBean bean = (CategoryItemBean) getItem(i);
        // Mutates the shared bean on each bind, so the listener can read the cell's index from the
        // item; for example the third cell gets position 2.
        bean.setPosition(i);
        viewHolder.initValue(bean);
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

        private void initValue(final CategoryItemBean item) {
            final int type = item.getType();
            // Type 0 takes the fid branch below; any other value, including negative ones, takes
            // this one.
            if (type != 0) {// 非发fid类型板块
				
				// Image mode is read on every bind, so a setting change applies to the next
				// redraw.
				if(SystemUtils.getImageMode()){
	                ImageUtils.setCategoryIconNull(mContext, mCoverView);
				}else {
	                ImageUtils.setCategoryIconWithUrl(mContext, item.getImageUrl(), mCoverView);
				}
                mTitleView.setText(item.getName());
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickItem(item);
                        }
                    }
                });

            } else {// 发fid跳转类型板块
                // For example fid 12 looks up "category_fid_12" among the app's mipmaps;
                // getIdentifier returns 0 when no such resource exists, and then the "no_image"
                // mipmap is shown instead.
                String ico_name = "category_fid_" + item.getFid();
                int resId = mContext.getResources().getIdentifier(ico_name, "mipmap",
                        mContext.getPackageName());
                int holderId = mContext.getResources().getIdentifier("no_image", "mipmap",
                        mContext.getPackageName());
                if (resId != 0) {
                    mCoverView.setImageResource(resId);
                } else {
                    mCoverView.setImageResource(holderId);
                }

                mTitleView.setText(item.getForumname());
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickItem(item);
                        }
                    }
                });

            }
        }
    }

    /**
     * 菜单跳转，包含类型：新闻，话题，板块
     *
     * @param bean 广告
     */

    private void gotoAdsView(CategoryItemBean bean) {
        String url = "";
        // A null bean or null URL leaves url empty, so the method returns without starting
        // anything.
        if (bean != null && bean.getUrl() != null) {
            url = bean.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            // A custom URL without an act does nothing.
            if (act == null || act.isEmpty()) {
                return;
            }
            String id = uri.getQueryParameter("id");
            if (act.equals("getNewsContent")) {
                Intent mIntent = new Intent(mContext, NewsDetailActivity.class);
                // id must be a decimal number here; if it is absent or not numeric,
                // Integer.valueOf throws NumberFormatException.
                mIntent.putExtra("aid", Integer.valueOf(id));
                mContext.startActivity(mIntent);
            } else if (act.equals("getTopicContent")) {
                Intent mIntent = new Intent(mContext, TopicDetailActivity.class);
                mIntent.putExtra("tid", id);
                mContext.startActivity(mIntent);
            } else if (act.equals("getCategoryContent")) {
                Intent mIntent = new Intent(mContext, CategoryContentActivity.class);
                mIntent.putExtra("tid", id);
                mContext.startActivity(mIntent);
            } else if (act.equals("getTaskCent")) {
                Intent mIntent = new Intent(mContext, MandateContentActivity.class);
                mIntent.putExtra("tid", id);
                mContext.startActivity(mIntent);
            }
        } else {
            // bean is non-null on this path, because url can only be non-empty when bean was
            // non-null.
            Intent mIntent = new Intent(mContext, WebviewActivity.class);
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", "");
            mIntent.putExtra("share", bean.getShare());
            mContext.startActivity(mIntent);
        }
    }
}
