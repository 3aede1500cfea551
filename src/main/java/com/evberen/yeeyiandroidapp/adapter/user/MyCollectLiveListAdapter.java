/*
 * Fills rows of item_my_collect_live from a list of collected live broadcasts, showing each one's
 * title, a start-time line and the host's avatar. getView inflates a row once and keeps a
 * ViewHolder in its tag, and ViewHolder.initView then writes one bean into the row's views.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.MyCollectLiveListBean;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.widget.ColorCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：我的直播的适配器
 */


public class MyCollectLiveListAdapter extends BaseAdapter {
    private List<MyCollectLiveListBean.MyCollectLiveBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Shared across calls and reassigned at the start of each getView, so it only refers to the
     * row being bound at that moment.
     */
    private ViewHolder holder;

    public MyCollectLiveListAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        // Starts as an empty list, so getCount returns 0 before any data arrives.
        list = new ArrayList<>();
    }

    /**
     * Replaces the list reference without notifying, so the view keeps the old rows until
     * notifyDataSetChanged runs.
     */
    public void setList(List<MyCollectLiveListBean.MyCollectLiveBean> list) {
        this.list = list;
    }

    public void addList(List<MyCollectLiveListBean.MyCollectLiveBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public List<MyCollectLiveListBean.MyCollectLiveBean> getList() {
        return list;
    }
    /**
     * Does nothing on an empty list; any other index outside 0 to size-1 makes List.remove throw.
     */
    public void removeItem(int index) {
        if (list.size() > 0) {
            list.remove(index);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_collect_live, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectLiveListBean.MyCollectLiveBean bean = list.get(position);
        // Every field is rewritten on each bind, so nothing from a recycled row's earlier bean
        // stays visible.
        holder.initView(bean);
        return convertView;
    }

    private class ViewHolder {
        ColorCircleImageView mFaceIv;
        TextView mTitleTv;
        TextView mDateTv;

        public ViewHolder(View convertView) {
            mFaceIv = (ColorCircleImageView) convertView.findViewById(R.id.face_iv);
            mTitleTv = (TextView) convertView.findViewById(R.id.title_tv);
            mDateTv = (TextView) convertView.findViewById(R.id.date_tv);
        }

        public void initView(MyCollectLiveListBean.MyCollectLiveBean bean) {
            mTitleTv.setText(bean.getTitle());
            // The live_time value is appended as the bean gives it, after the fixed label, with no
            // date formatting.
            mDateTv.setText("开播时间："+bean.getLive_time());
            ImageUtils.setFaceViewWithUrl(mContext, bean.getAvatar(), mFaceIv);
        }
    }

}
