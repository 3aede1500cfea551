/*
 * Lists TopicItem rows in item_user_title_list with a title line and an author-and-time line, and
 * hides the picture slot entirely. The title uses the subject and falls back to the title field
 * when the subject is empty. The second line joins the author and a time-lapse text made from a
 * numeric dateline, and leaves out whichever part is empty. setList swaps in a new list by
 * reference, and the caller refreshes the view itself.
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
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 亿部落浏览历史列表：标题、作者、发帖时间
 */
public class TopicHistoryListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<TopicItem> list;
    /**
     * 所在专题，0 表示不限专题
     */
    private int topic_id;

    public TopicHistoryListAdapter(Context context, int topic_id) {
        layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.topic_id = topic_id;
    }

    public void setList(List<TopicItem> list) {
        this.list = list;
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
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            ((ImageView) convertView.findViewById(R.id.iv_pic)).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicItem item = list.get(position);
        holder.title.setText(TextUtils.isEmpty(item.getSubject()) ? item.getTitle() : item.getSubject());
        String date = "";
        // The emptiness test comes first because isDigitsOnly returns true for an empty string,
        // which Long.parseLong would reject. A dateline such as "1500000000" is converted, while
        // "" or "2017-01-01" leaves the date blank.
        if (!TextUtils.isEmpty(item.getDateline()) && TextUtils.isDigitsOnly(item.getDateline())) {
            date = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
        }
        // With author "abc" and date text D the line reads "abc", two spaces, then D. With no
        // author it is just D, and with neither part it is empty.
        holder.date.setText(TextUtils.isEmpty(item.getAuthor()) ? date : item.getAuthor() + "  " + date);
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView date;
    }
}
