/*
 * Shows recommended users in a list, each row with an avatar, a name, a summary and a follow
 * button. Tapping the avatar or the info area records a click-tracking entry and opens that user's
 * profile screen. Tapping the button sends a follow or an unfollow request, chosen by the button's
 * current text. On a successful response the returned friend status is written into the item, and
 * notifyDataSetChanged redraws every row. The keyword from setKeyword is copied into each click
 * record, and the image mode is read only once, in the constructor.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InterestedUserAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;


    private List<CommFriendBean.RecommendfriendsBean> list;
    private LoginUser loginUser;
    /**
     * Read once in the constructor, so a later change to the image setting does not reach an
     * adapter that already exists.
     */
    private boolean noImageMode = false;
    /**
     * Stays null until setKeyword is called, and each click record built afterwards carries the
     * value current at that moment.
     */
    private String mKeyword;

    public InterestedUserAdapter(Context mContext, List<CommFriendBean.RecommendfriendsBean> list) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
        // The adapter keeps the caller's list itself rather than a copy, so addList, clearList and
        // removeItem change the caller's list too.
        this.list = list;
        this.loginUser = UserUtils.getLoginUser();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the view redraws only when
     * it is next notified.
     */
    public void setList(List<CommFriendBean.RecommendfriendsBean> list) {
        this.list = list;
    }


    public void addList(List<CommFriendBean.RecommendfriendsBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public List<CommFriendBean.RecommendfriendsBean> getList() {
        return list;
    }

    /**
     * An empty list is left alone; otherwise index must lie from 0 to size-1, or List.remove
     * throws.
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
        // The id is the row's position, so it follows the row and not the user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.interested_user_list_item, null);
            holder = new ViewHolder();
            holder.senderImage = convertView.findViewById(R.id.senderImage);
            holder.senderUsername = convertView.findViewById(R.id.senderUsername);
            holder.btn_sub = convertView.findViewById(R.id.btn_sub);
            holder.btn_sub.setTag(0);
            holder.summary = convertView.findViewById(R.id.summary);
            holder.mUserInfoLy = convertView.findViewById(R.id.userinfoLy);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommFriendBean.RecommendfriendsBean item = list.get(position);
        // A null entry skips all binding and listener setup, and the row is returned unchanged.
        if (item != null) {
            // Click listeners are set again on every bind, because a recycled row would otherwise
            // keep the previous row's uid and position.
            gotoOtherUserDetail(holder.senderImage, item.getUid(), position);
            gotoOtherUserDetail(holder.mUserInfoLy, item.getUid(), position);
            holder.senderUsername.setText(item.getUsername());
            // The look of the button is drawn from the item's own follow status on every bind.
            ColorUiUtil.setBtnSubFroInterested(holder.btn_sub, item.getFriendstatus());
            holder.summary.setText(item.getSummary());

            // The listener captures the item from this bind, so the response updates that item no
            // matter where it now sits in the list.
            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request type comes from the displayed label: if it equals this exact
                    // literal a follow request is sent, and any other text sends an unfollow
                    // request.
                    if (((TextView) view).getText().equals(" + 关注")) {
                        RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                            @Override
                            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                if (response.isSuccessful()) {
                                    AddFriendBean bean = response.body();
                                    // Status 0 means success, and the returned friend status
                                    // becomes the item's status, from which every row is redrawn.
                                    // Any other status is handled as not logged in and opens the
                                    // login screen. body() is not null-checked.
                                    if (bean.getStatus() == 0) {
                                        item.setFriendstatus(bean.getNewfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        LoginActivity.startActivityForContext(mContext, -1);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, item.getUid());
                    } else {
                        RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                            @Override
                            public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                if (response.isSuccessful()) {
                                    CancelFriendBean bean = response.body();
                                    // On success the status in the response becomes the item's
                                    // status, and any other status shows the server's message as a
                                    // toast.
                                    if (bean.getStatus() == 0) {
                                        item.setFriendstatus(bean.getCanceledfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                super.onFailure(call, t);

                            }
                        }, item.getUid());
                    }
                }
            });

            // Any exception while setting the face image is printed and swallowed, so the row is
            // still returned with its text filled in.
            try {
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, holder.senderImage);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), holder.senderImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * A uid of 0 counts as an anonymous user: only a toast appears, and no tracking record is
     * saved and no screen opens. Any other uid saves one click record, then opens the profile
     * screen with the uid under the "uid" extra.
     */
    private void gotoOtherUserDetail(View view, int uid, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uid != 0) {
                    saveTrackingData(constructClickData(uid, position), null);
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发私信
     */
    private void gotoSendMsg(int userid) {
        // 和该用户的单聊
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "" + userid);
        OpenChatActivityUtil.openChatActivity(mContext, "" + userid);
    }

    /**
     * Either argument may be null, and a null one is simply not recorded.
     */
    private void saveTrackingData(List<CommonData> commonData, TimeData timeData) {
        if (commonData != null) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonData);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);

        }
    }

    /**
     * Builds a single-entry list describing a click on the row at position for the user uid,
     * tagged with the current city and keyword.
     */
    private List<CommonData> constructClickData(int uid, int position) {
        List<CommonData> data = new ArrayList<CommonData>();
        CommonData mClickData = new CommonData();
        mClickData.pvUvType = 2;
        mClickData.form = "S";
        mClickData.attr = "b";
        mClickData.classify = "" + 4;
        // The stored city value must parse as an int, or parseInt throws NumberFormatException and
        // the click never reaches the profile screen.
        mClickData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        mClickData.dataPoint = "3";
        // Stored 1-based: a tap on the first row (position 0) records "1".
        mClickData.divisionPoint = String.valueOf(position + 1);
        mClickData.bizKeyword = mKeyword;
        mClickData.bizCoverUid = uid;
        data.add(mClickData);
        return data;
    }

    private class ViewHolder {
        View parentView;
        TextView senderUsername;

        TextView summary;
        ImageView senderImage;
        TextView btn_sub;
        LinearLayout mUserInfoLy;

    }
}
