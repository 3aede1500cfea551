/*
 * Fills item_user_title_list rows with the subject, a time-lapse text built from the dateline and
 * an optional picture of each MyCollectCategoryListItem. The list starts empty and is replaced by
 * setList or extended by addList. Neither call refreshes the view, so the caller follows them with
 * notifyDataSetChanged. A row with no picture hides its ImageView. Otherwise noImageMode, read
 * once in the constructor, chooses between ImageUtils.setListImageViewNull and loading the url.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.MyCollectCategoryListItem;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的帖子列表（亿部落、分类信息、任务）：标题、配图、发帖时间
 */
public class MyCollectCategoryListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<MyCollectCategoryListItem> list;
    /**
     * Taken from SystemUtils.getImageMode when the adapter is built; a later change of that
     * setting does not reach an adapter that already exists.
     */
    private boolean noImageMode = false;

    public MyCollectCategoryListAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
    }

    public void setList(List<MyCollectCategoryListItem> list) {
        this.list = list;
    }

    /**
     * Appends into whatever list setList last stored, so after setList the caller's own list
     * object grows as well.
     */
    public void addList(List<MyCollectCategoryListItem> list) {
        this.list.addAll(list);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_user_title_list, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            // The holder saved on the view lets a recycled row skip the three findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectCategoryListItem item = list.get(position);
        holder.title.setText(item.getSubject());
        holder.date.setText(DateTimeUtil.getTimeLapse(item.getDateline()));
        String pic = item.getPic();
        if (TextUtils.isEmpty(pic)) {
            holder.pic.setVisibility(View.GONE);
        } else {
            // Visibility is reset because a recycled row may have been hidden for an earlier item
            // that had no picture.
            holder.pic.setVisibility(View.VISIBLE);
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, holder.pic);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, pic, holder.pic);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView pic;
        TextView title;
        TextView date;
    }
}
