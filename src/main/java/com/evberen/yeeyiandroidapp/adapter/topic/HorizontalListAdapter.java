/*
 * Fills a ListView-style list with recommended users. Each row shows an avatar and a name, opens
 * OtherUserActivity2 with the user's uid when the avatar is tapped, and has a follow button.
 * getView reuses rows through a ViewHolder kept in the row's tag, and the button's current label
 * decides whether a tap sends the add-friend or the cancel-friend request. A reply with status 0
 * writes the server's friendstatus into the shared list item and calls notifyDataSetChanged, so
 * the next getView pass redraws the button from that item.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description : 推荐用户列表适配器
 */

public class HorizontalListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load avatars, show toasts and start the profile activity.
     */
    private Context context;
    /**
     * Kept by reference, not copied, and changed in place when a follow status changes; a null
     * list counts as zero rows.
     */
    private List<CommFriendBean.RecommendfriendsBean> list;

    public HorizontalListAdapter(Context context, List<CommFriendBean.RecommendfriendsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index rather than the bean; getView reads beans straight from list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On a row's first use, it is inflated with no parent, so the layout root's layout_*
        // attributes are not applied, and its four views are looked up once and stored in the tag;
        // a recycled row reads them back instead of calling findViewById again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_topic_recommend, null);
            viewHolder.iv_cover = (CircleImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position stays below getCount, the range the list asks for; item is final so the click
        // listeners below keep the bean of this bind.
        final CommFriendBean.RecommendfriendsBean item = list.get(position);
        viewHolder.tv_name.setText(item.getUsername());
        ImageUtils.setImageViewWithUrl(context, item.getFace(), viewHolder.iv_cover);
        // Listeners are replaced on every bind, so a recycled row's taps always refer to the user
        // it currently shows.
        viewHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherUserActivity2.class);
                intent.putExtra("uid", item.getUid());
                context.startActivity(intent);
            }
        });
        // Every bind sets the follow button from this user's own follow status, so a recycled row
        // never keeps a previous user's follow state.
        ColorUiUtil.setBtnSub(viewHolder.tv_follow, item.getFriendstatus());
        viewHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The branch depends on the exact label text set by ColorUiUtil.setBtnSub: only
                // "+关注" sends a follow request, and any other label sends an unfollow request.
                if (((TextView) v).getText().equals("+关注")){//执行关注
                    RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                        @Override
                        public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                            // A non-successful HTTP response changes nothing and shows nothing; in
                            // the body, status 0 counts as success and any other status shows the
                            // server's message.
                            if (response.isSuccessful()) {
                                AddFriendBean friendBean = response.body();
                                if (friendBean.getStatus()==0){
                                    // The button state comes from the friendstatus the server
                                    // returns, not from a local toggle, so a second tap reads
                                    // whatever label that status produced. The item keeps it and
                                    // the rows are redrawn from their items, wherever it is shown now.
                                    item.setFriendstatus(friendBean.getNewfriend().getFriendstatus());
                                    notifyDataSetChanged();
                                }else{
                                    Toast.makeText(context,friendBean.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AddFriendBean> call, Throwable t) {
                            // Failure handling is left to RequestCallback, so the item and button
                            // keep their state.
                            super.onFailure(call, t);

                        }
                    },item.getUid());
                }else{//取消关注
                    // Works like the follow path, reading the new status from the canceled-friend
                    // part of the reply.
                    RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                        @Override
                        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                            if (response.isSuccessful()) {
                                CancelFriendBean cancelFriendBean = response.body();
                                if (cancelFriendBean.getStatus()==0){
                                    item.setFriendstatus(cancelFriendBean.getCanceledfriend().getFriendstatus());
                                    notifyDataSetChanged();
                                }else{
                                    Toast.makeText(context,cancelFriendBean.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    },item.getUid());
                }
            }
        });

        return convertView;
    }

    /**
     * Cached view lookups for one row, kept in the row's tag.
     */
    private static class ViewHolder {
        private CircleImageView iv_cover;
        private TextView tv_name;
        private TextView tv_desc;
        private TextView tv_follow;
    }
}
