/*
 * Binds recommended users into a RecyclerView, showing avatar, name and group title, and stores
 * tracking records for taps. An avatar tap saves a click record with the 1-based row position and
 * the user's uid, then opens OtherUserActivity2 with that uid. A follow-button tap needs a
 * logged-in user and shows a login dialog otherwise. When logged in, it saves an attention record
 * (1 for follow, 3 for unfollow) and then sends the add or cancel friend request. A reply with
 * status 0 writes the server's friendstatus into the list item and refreshes every row, and any
 * other status is shown in a toast.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description : 推荐用户列表适配器
 */

public class InterestedPartyAdapter extends RecyclerView.Adapter<InterestedPartyAdapter.ViewHolder> {
    /**
     * Has to be an Activity when a logged-out user taps follow, because it is cast for the login
     * dialog; it also serves tracking storage, avatar loading, toasts and starting activities.
     */
    private Context context;
    /**
     * Kept by reference and changed in place on follow changes; null counts as zero items.
     */
    private List<CommFriendBean.RecommendfriendsBean> list;

    public InterestedPartyAdapter(Context context, List<CommFriendBean.RecommendfriendsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout root's layout
        // params and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is the one at bind time; because the listeners are recreated on every bind, it
        // matches what the holder shows until the holder is rebound.
        final CommFriendBean.RecommendfriendsBean item = list.get(position);
        holder.tv_name.setText(item.getUsername());
        ImageUtils.setImageViewWithUrl(context, item.getFace(), holder.iv_cover);
        // The click record is stored before the activity starts; for example, tapping the row at
        // position 2 saves divisionPoint "3".
        holder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存点击点数据
                saveTrackingData(constructClickData(item, position), null);
                Intent intent = new Intent(context, OtherUserActivity2.class);
                intent.putExtra("uid", item.getUid());
                context.startActivity(intent);
            }
        });
        holder.tv_desc.setText(item.getGrouptitle());
        // Each bind sets the button to this item's own follow status, so a recycled holder does not
        // show the previous user's state; a successful reply stores the server's friendstatus in it.
        ColorUiUtil.setBtnSubFromFocus(holder.tv_follow, item.getFriendstatus());
        holder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A logged-out user gets neither a tracking record nor a request, only the dialog.
                if (UserUtils.isUserlogin()) {
                    // Exact text match against the label set by ColorUiUtil.setBtnSubFromFocus,
                    // with a space after the plus; any other label takes the unfollow branch.
                    if (((TextView) v).getText().equals("+ 关注")) {
                        //1是关注，3是取消关注
                        //保存数据
                        saveTrackingData(constructClickCommonData(item, 1), null);
                        // The tracking record is saved before the request is sent, so it is kept
                        // whether or not the request succeeds.
                        RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                            @Override
                            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                // A non-successful HTTP response gets no toast and no change; only
                                // a body status of 0 counts as success.
                                if (response.isSuccessful()) {
                                    AddFriendBean friendBean = response.body();
                                    if (friendBean.getStatus() == 0) {
                                        // The new state comes from the server's friendstatus, not
                                        // a local toggle. The item keeps it and the rows are redrawn
                                        // from their items, wherever this one is shown now.
                                        item.setFriendstatus(friendBean.getNewfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, friendBean.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                // Failure handling is left to RequestCallback, so the item and
                                // button keep their state.
                                super.onFailure(call, t);

                            }
                        }, item.getUid());
                    } else {//取消关注
                        //1是关注，3是取消关注
                        //保存数据
                        saveTrackingData(constructClickCommonData(item, 3), null);
                        // Same flow as following, reading the new status from the canceled-friend
                        // part of the reply.
                        RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                            @Override
                            public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                if (response.isSuccessful()) {
                                    CancelFriendBean cancelFriendBean = response.body();
                                    if (cancelFriendBean.getStatus() == 0) {
                                        item.setFriendstatus(cancelFriendBean.getCanceledfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, cancelFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, item.getUid());
                    }
                } else {
                    CommonUtils.showLoginDialog((Activity) context);
                }
            }
        });
    }

    /**
     * @param bizAttentionStatus 1是关注，3是取消关注
     */
    private List<CommonData> constructClickCommonData(CommFriendBean.RecommendfriendsBean item, int bizAttentionStatus) {
        // Builds a one-record list for a follow-button tap: a click (pvUvType 2) on page type T
        // with the target uid and the attention code, for example bizAttentionStatus 1 for a
        // follow.
        List<CommonData> items = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;//PV/UV类型,2为点击
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";//页面分类
        commonData.pageType = "T";//页面类型
        commonData.pageTypeId = String.valueOf(0);
        // The stored city value must be an integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(context));
        commonData.dataPoint = String.valueOf(2);
        commonData.classify = "2";
        commonData.bizCoverUid = item.getUid();
        commonData.bizAttentionStatus = bizAttentionStatus;
        items.add(commonData);
        return items;
    }

    private List<CommonData> constructClickData(CommFriendBean.RecommendfriendsBean item, int position) {
        // Builds a one-record list for an avatar tap; unlike the follow record it carries a
        // 1-based divisionPoint (position 0 becomes "1") and zeroed business ids, and no attention
        // status.
        List<CommonData> items = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;//PV/UV类型,2为点击
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";//页面分类
        commonData.pageType = "T";//页面类型
        commonData.pageTypeId = String.valueOf(0);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(context));
        commonData.dataPoint = String.valueOf(2);
        commonData.divisionPoint = String.valueOf(position + 1);//板块位置
        commonData.bizId = 0;
        commonData.bizIdType = 0;
        commonData.bizAdType = 0;
        commonData.bizPlateId = 0;
        commonData.bizPlateTypeId = 0;
        commonData.bizCoverUid = item.getUid();
        items.add(commonData);
        return items;
    }

    /**
     * Either argument may be null and is then skipped; every call in this adapter passes a null
     * time record, so only common items are stored.
     */
    private void saveTrackingData(List<CommonData> commonDatas, TimeData timeData) {
        if (commonDatas != null) {
            TrackingUtils.getInstance().addCommonItems(context, commonDatas);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(context, timeData);
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Looks up the four views once per holder; tv_desc is the view that shows the group title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_cover;
        private TextView tv_name;
        private TextView tv_desc;
        private TextView tv_follow;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = (CircleImageView) itemView.findViewById(R.id.iv_cover);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_follow = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }
}
