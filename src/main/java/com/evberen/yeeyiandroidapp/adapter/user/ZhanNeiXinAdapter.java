/*
 * Lists private message conversations. Each row shows the other user's avatar, name, last message
 * summary, date and an unread badge capped at 99. Tapping the row opens the conversation screen
 * for that user and hides the badge. Tapping the avatar or name opens the user's profile, or shows
 * a warning when the user id is 0. The image mode is read once at construction, and the list
 * methods do not notify the view.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinItem;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.user.ZhanNeiXinSubCommentsActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhanNeiXinAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<ZhanNeiXinItem> list;
    /**
     * Shared across getView calls and reassigned on every call, so it refers to the current row
     * only during that call.
     */
    private ViewHolder holder;
    private boolean noImageMode = false;

    public ZhanNeiXinAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<ZhanNeiXinItem>();
        noImageMode = SystemUtils.getImageMode();
    }

    public void setList(List<ZhanNeiXinItem> list) {
        this.list = list;
    }

    public void addList(List<ZhanNeiXinItem> list) {
        this.list.addAll(list);
    }

    public void clearList(){
        this.list.clear();
    }

    public List<ZhanNeiXinItem> getList(){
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_zhanneixin_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.comments = (TextView) convertView.findViewById(R.id.comments);
            holder.sender = (TextView) convertView.findViewById(R.id.sender);
            holder.unreadNum = (TextView) convertView.findViewById(R.id.tv_unread_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row's earlier text and click handlers in place; only the
        // background is reset below.
        final ZhanNeiXinItem item = list.get(position);
        if (item != null) {

            String senderStr = item.getFromName();
            gotoOtherUserDetail(holder.image, item.getFromUid());
            gotoOtherUserDetail(holder.sender, item.getFromUid());

            final int toUid = item.getFromUid();
            holder.sender.setText(senderStr);
            // Each item must carry a last message, since its summary is read without a null check.
            holder.comments.setText(item.getLastMessage().getLastsummary());
            holder.date.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(new Long(item.getLastdateline())));

            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, holder.image);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, item.getFromFace(), holder.image);
            }

            // The whole row opens the conversation. The badge view is passed in so the click
            // handler can hide it.
            gotoSubComments(convertView,holder.unreadNum, toUid);

            // A count above 99 is shown as 99, so 150 displays "99". A count of 0 or less hides
            // the badge and resets its text to "0".
            if (item.getCountnum() > 0) {
                holder.unreadNum.setVisibility(View.VISIBLE);
               int  countNum = item.getCountnum();
                if(countNum>99){
                    countNum = 99;
                }
                holder.unreadNum.setText(String.valueOf(countNum));
            } else {
                holder.unreadNum.setVisibility(View.GONE);
                holder.unreadNum.setText(String.valueOf(0));
            }
        }
        // Sets alternating backgrounds for every row, including recycled ones. Even positions are
        // white and odd ones are #fafafa.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fafafa"));
        }

        return convertView;
    }

    /**
     * The sender's id is sent under the extra key "toUid". The badge is hidden only in the view
     * and the item's count is not changed, so a rebind before new data arrives shows the old count
     * again.
     */
    private void gotoSubComments(View v, final TextView unreadView,final int fromUid) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vhList = new Intent(mContext, ZhanNeiXinSubCommentsActivity.class);
                vhList.putExtra("toUid", fromUid);
                mContext.startActivity(vhList);
                unreadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A uid of 0 does not open a profile; it shows the anonymous user warning as a short toast.
     */
    private void gotoOtherUserDetail(View v, final int uid) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != 0) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class ViewHolder {
        TextView date;
        TextView comments;
        TextView sender;
        ImageView image;
        TextView unreadNum;
    }
}
