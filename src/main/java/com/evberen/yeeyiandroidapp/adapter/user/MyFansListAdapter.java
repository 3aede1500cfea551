/*
 * Binds the current user's fans into list rows that show a name, a signature and an avatar, plus a
 * button that follows or unfollows that fan. A tap on the button picks RequestManager's add-friend
 * or cancel-friend request from the button's current text. On a status-0 reply the fan's
 * friendstatus is updated in place and the list is redrawn, so ColorUiUtil.setBtnSub restyles the
 * button from the new status on the next bind. Taps on the avatar or name open the fan's profile
 * through gotoOtherUserDetail, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.MyFansBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyFansListAdapter extends BaseAdapter {

    private List<MyFansBean.FansBean> list;

    private Context mContext;


    /**
     * Read once in the constructor; when true, the avatar is a placeholder instead of a load from
     * its URL.
     */
    private boolean noImageMode = false;



    private LayoutInflater layoutInflater;

    private LoginUser loginUser;

    public MyFansListAdapter(Context context) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<MyFansBean.FansBean>();

        loginUser = UserUtils.getLoginUser();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Keeps the caller's list reference, so later addList, clearList and removeItem calls change
     * that same list, and none of them redraws the list.
     */
    public void setList(List<MyFansBean.FansBean> list) {
        this.list = list;
    }

    public void addList(List<MyFansBean.FansBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<MyFansBean.FansBean> getList() {
        return list;
    }

    /**
     * Guards only the empty list; a position outside 0..size-1 on a non-empty list still makes
     * List.remove throw IndexOutOfBoundsException.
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
        return (Object) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_my_friends_list_item, null);
            holder = new ViewHolder();

            holder.senderImage = (ImageView) convertView.findViewById(R.id.senderImage);
            holder.senderUsername = (TextView) convertView.findViewById(R.id.senderUsername);
            holder.senderComments = (TextView) convertView.findViewById(R.id.senderComments);

            holder.btn_sub=(Button)convertView.findViewById(R.id.btn_sub);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the request callbacks below update this fan object itself, even if the row has
        // been recycled for another fan before the reply arrives.
        final MyFansBean.FansBean item = list.get(position);

        if (item != null) {
            // Listeners are set again on every bind, replacing those from the row's previous item,
            // so a tap always opens the fan now shown.
            gotoOtherUserDetail(holder.senderImage, item.getUid());
            gotoOtherUserDetail(holder.senderUsername, item.getUid());
            holder.senderUsername.setText(item.getUsername());
            holder.senderComments.setText(item.getSightml());

            // Styles the button from the fan's current friendstatus on every bind, so a recycled
            // row shows this fan's state rather than the previous one's.
            ColorUiUtil.setBtnSub(holder.btn_sub,item.getFriendstatus());
            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The request is chosen by the button's text at the moment of the tap. An
                    // exact match with this string sends addFriendRequest, and any other text
                    // sends cancelFriendRequest, both with this fan's uid.
                    if (((Button)v).getText().equals("+\u5173\u6ce8")) {
                        RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                            @Override
                            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                // Only a successful HTTP response is examined. Then status 0
                                // updates the fan from the returned friendstatus, and any other
                                // status shows the server's message.
                                if (response.isSuccessful()) {
                                    AddFriendBean bean = response.body();
                                    if (bean.getStatus() == 0) {
                                        item.setFriendstatus(bean.getNewfriend().getFriendstatus());
                                        // The rows are redrawn from their items, so the fan's new
                                        // state shows on whichever row shows him now.
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                            @Override
                            public void onFailure(Call<AddFriendBean> call, Throwable e) {
                                // Failures go to RequestCallback's default handling, leaving the
                                // fan's status and the button as they were.
                                super.onFailure(call,e);
                            }

                        }, item.getUid());


                    } else {

                        RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                            @Override
                            public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                if (response.isSuccessful()) {
                                    CancelFriendBean bean = response.body();
                                    // Same contract as the follow path: status 0 updates the
                                    // fan from the canceled-friend status, and anything else
                                    // shows the server message.
                                    if (bean.getStatus() == 0) {
                                        item.setFriendstatus(bean.getCanceledfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                            @Override
                            public void onFailure(Call<CancelFriendBean> call, Throwable e) {
                                // As on the follow path, a failure leaves the fan unchanged and
                                // falls back to RequestCallback's default handling.
                                super.onFailure(call,e);
                            }

                        }, item.getUid());
                    }

                }
            });



            // Errors from loading the avatar are printed and swallowed, so the row is still
            // returned with its text and button bound.
            try {
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, holder.senderImage);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), holder.senderImage);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row.
     */
    private class ViewHolder {
        ImageView senderImage;
        TextView senderUsername, senderComments;
        View parentView;
        Button btn_sub;
    }

    /**
     * Attaches a profile-opening listener that puts the fan's uid in the "uid" extra. A uid of 0
     * shows the anonymous-user toast and opens nothing.
     */
    private void gotoOtherUserDetail(View view, final int uid) {
        view.setOnClickListener(new View.OnClickListener() {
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


}
