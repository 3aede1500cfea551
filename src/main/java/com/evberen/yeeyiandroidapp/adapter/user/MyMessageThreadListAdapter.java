/*
 * Binds a list of reply messages to rows. Each row shows the sender's avatar, name, time and
 * HTML-rendered message, plus a card for the related thread with its subject, publish time,
 * optional picture and a play overlay. Data comes in through setList and addList, and none of the
 * list methods call notifyDataSetChanged, so the caller must. The image mode is read once when the
 * adapter is built. Taps on the two content areas are passed to the parent ListView as ordinary
 * item clicks.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListThreadInfo;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OtherUserUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的消息
 */
public class MyMessageThreadListAdapter extends BaseAdapter {

    /**
     * Shared across getView calls and reassigned on every call, so it only refers to the row being
     * bound during the current call.
     */
    private ViewHolder holder;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<MyCommentCategoryListItem> list;
    private MyCommentCategoryListThreadInfo threadInfo;
    /**
     * Read once in the constructor, so a later change to the image setting shows only in a newly
     * built adapter.
     */
    private boolean noImageMode = false;

    public MyMessageThreadListAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Keeps the caller's list object itself, so later addList, clearList and removeItem calls
     * change that same list.
     */
    public void setList(List<MyCommentCategoryListItem> list) {
        this.list = list;
    }

    public void addList(List<MyCommentCategoryListItem> list) {
        this.list.addAll(list);
    }

    public void clearList(){
        this.list.clear();
    }

    public List<MyCommentCategoryListItem> getList(){
        return list;
    }

    /**
     * Does nothing on an empty list; otherwise position must be within range, because List.remove
     * throws for an out-of-range index.
     */
    public void removeItem(int position) {
        if (list.size() > 0) {
            list.remove(position);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null parent means the root layout_ attributes of the row layout are not applied at
            // inflation.
            convertView = layoutInflater.inflate(R.layout.user_my_comment_category_list_item, null);
            holder = new ViewHolder();
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.senderImage = (ImageView) convertView.findViewById(R.id.senderImage);
            holder.senderUsername = (TextView) convertView.findViewById(R.id.senderUsername);
            holder.senderDate = (TextView) convertView.findViewById(R.id.senderDate);
            holder.senderComments = (ViewGroup) convertView.findViewById(R.id.senderComments);
            holder.tv_senderComments = (TextView) convertView.findViewById(R.id.tv_senderComments);
            holder.catImage = (ImageView) convertView.findViewById(R.id.catImage);
            holder.catTitle = (TextView) convertView.findViewById(R.id.catTitle);
            holder.catDate = (TextView) convertView.findViewById(R.id.created_date);
            holder.parentView = convertView.findViewById(R.id.originalCat);
            holder.videoPlay = (ImageView)convertView.findViewById(R.id.video_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing its earlier content; only the background below
        // is reset.
        final MyCommentCategoryListItem item = list.get(position);
        if (item != null) {

            holder.senderUsername.setText(item.getAuthor());

            //设置回复的具体内容
            holder.tv_senderComments.setText(Html.fromHtml(item.getMessage()));

            //设置消息的接收时间
            holder.senderDate.setText(DateTimeUtil.getTimeLapse(item.getDateline()));
            // Image loading is wrapped so that an exception from either helper is printed and the
            // rest of the row is still bound.
            try {
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, holder.senderImage);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), holder.senderImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both the avatar and the name take the same author id, so either one starts the same
            // navigation.
            OtherUserUtils.gotoOtherUserDetail(holder.senderImage, item.getAuthorid());
            OtherUserUtils.gotoOtherUserDetail(holder.senderUsername, item.getAuthorid());

            // Each item is expected to carry thread info; the calls below dereference it without a
            // null check.
            threadInfo = item.getThreadInfo();

            // A thread type of 2 shows the play overlay, and any other type hides it.
            if (threadInfo.getTidType() == 2) {
                holder.videoPlay.setVisibility(View.VISIBLE);
            } else {
                holder.videoPlay.setVisibility(View.GONE);
            }
            // The picture shows only when its URL is non-empty. In no-image mode a placeholder is
            // set and the overlay is hidden again, overriding the type check above, so this block
            // must run after it.
            if (!TextUtils.isEmpty(threadInfo.getPic())) {
                holder.catImage.setVisibility(View.VISIBLE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(mContext, holder.catImage);
                    holder.videoPlay.setVisibility(View.GONE);
                } else {
                    ImageUtils.setImageViewWithUrl(mContext, threadInfo.getPic(), holder.catImage);
                }
            } else {
                holder.catImage.setVisibility(View.GONE);
            }
            holder.catTitle.setText(threadInfo.getSubject());
            holder.catDate.setText(DateTimeUtil.getTimeLapse(threadInfo.getPubdate()));

            // Both content areas forward clicks to the ListView as a normal item click, at the
            // list's position (after its header rows), because the clickable children would
            // otherwise swallow the row click.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ListView) parent).performItemClick(view, position + ((ListView) parent).getHeaderViewsCount(), 0);
                }
            });

            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ListView) parent).performItemClick(view, position + ((ListView) parent).getHeaderViewsCount(), 0);
                }
            });
        }
        // Sets alternating backgrounds outside the null check so that every recycled row gets the
        // right shade. For example, position 4 is white and position 5 is #fafafa.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fafafa"));
        }
        return convertView;
    }

    private class ViewHolder {
        LinearLayout ll_content;
        RelativeLayout rl_content;
        ImageView senderImage;
        TextView senderUsername;
        TextView senderDate;
        ViewGroup senderComments;
        TextView tv_senderComments;
        ImageView catImage;
        TextView catTitle;
        TextView catDate;
        View parentView;
        ImageView videoPlay;
    }
}
