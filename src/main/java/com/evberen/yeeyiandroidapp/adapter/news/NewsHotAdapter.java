/*
 * Adapter for a hot-news ranking list. Each row shows its 1-based rank and a HotNewsBean title,
 * and a ViewHolder stored in the row tag avoids repeated view lookups. The rank comes only from
 * the position, so the order of the list is the ranking.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;

import java.util.List;

/**
 * 热门新闻列表：每行一个排名序号和标题，点击由列表的 OnItemClickListener 处理（getItem 返回 HotNewsBean）。
 */
public class NewsHotAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotNewsBean> mList;

    /**
     * A null list gives zero rows.
     */
    public NewsHotAdapter(Context context, List<HotNewsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_hot, parent, false);
            holder = new ViewHolder();
            holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotNewsBean bean = mList.get(position);
        // 排名从 1 开始，前三名用醒目的颜色
        holder.numView.setText(String.valueOf(position + 1));
        // Both branches set a background, so a recycled row that was in the top three is reset;
        // positions 0 to 2, shown as ranks 1 to 3, get news_hot_top.
        holder.numView.setBackgroundResource(position < 3 ? R.color.news_hot_top : R.color.news_hot_normal);
        holder.titleView.setText(bean.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        TextView numView;
        TextView titleView;
    }
}
