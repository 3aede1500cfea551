/*
 * Backs a grid of forum topics, each cell showing a category icon and forum name. getView reuses
 * cells through a tagged ViewHolder, and each bind writes the cell's index into its bean. Cell
 * taps go to an optional ClickItemListener.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;

public class TopicGridAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<NewsTopicBean> mList;
    private LayoutInflater mInflater;
    private ClickItemListener mListener;

    /**
     * Keeps the caller's list by reference. getCount dereferences it, so it must not be null.
     */
    public TopicGridAdapter(Context context, ArrayList<NewsTopicBean> list){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
    }

    public void setClickItemListener(ClickItemListener listener){
        mListener = listener;
    }

    private class ViewHolder{
        private View mParentLayout;
        private ImageView mCoverView;
        private TextView mTitleView;

        private void initView(View view){
            mCoverView = view.findViewById(R.id.iv_cover);
            mTitleView = view.findViewById(R.id.tv_name);
            mParentLayout = view.findViewById(R.id.llyt_gridview);
        }

        /**
         * Unlike the friends adapter, the no-image setting is read again on every bind.
         */
        private void initValue(final NewsTopicBean item){
            //如果无图模式,设置图片为空
            if (SystemUtils.getImageMode())
                ImageUtils.setCategoryIconNull(mContext, mCoverView);
            else
                ImageUtils.setCategoryIconWithUrl(mContext, item.getFiconurl(), mCoverView);
            mTitleView.setText(item.getForumname());

            // The listener is checked when tapped, so one set after binding still receives clicks.
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onClickItem(item);
                }
            });
        }
    }

    public int getCount(){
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view ==null){
            view = mInflater.inflate(R.layout.item_gridview_topic,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.initView(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        // Each bind stores the cell's index in the bean, so a listener receiving the item can read
        // its grid position.
        final NewsTopicBean item = (NewsTopicBean) getItem(i);
        item.setPosition(i);
        viewHolder.initValue(item);

        return view;
    }

    /**
     * Receives the tapped topic bean, whose position field holds its index from its latest bind.
     */
    public interface ClickItemListener{
        public void onClickItem(NewsTopicBean item);
    }
}
