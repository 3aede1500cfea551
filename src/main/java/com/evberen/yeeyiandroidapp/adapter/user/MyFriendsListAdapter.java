/*
 * Binds a list of friend entries to rows that show an avatar, a username, signature text and a
 * follow button, so the user can follow or unfollow from the row. getView reuses recycled rows
 * through a ViewHolder kept as the view's tag. It sends avatar and name clicks to the profile
 * screen. The button sends an add or a cancel request through RequestManager, chosen by the
 * button's current text. Each request callback writes the friend status returned by the server
 * into the same item object and calls notifyDataSetChanged. The list methods share the caller's
 * list and never redraw, so a caller must call notifyDataSetChanged itself after changing the
 * data.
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
import com.evberen.yeeyiandroidapp.entity.FriendBean;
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

public class MyFriendsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty ArrayList, but setList replaces it with the caller's own list object, so
     * later calls to addList, clearList and removeItem change that caller's list.
     */
    private List<FriendBean.FriendsBean> list;
    private LoginUser loginUser;
    /**
     * Read only once, in the constructor, so a change to the image mode shows only in adapters
     * built after the change.
     */
    private boolean noImageMode = false;

    public MyFriendsListAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<FriendBean.FriendsBean>();
        loginUser = UserUtils.getLoginUser();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Keeps the given reference instead of copying it, and does not redraw the rows.
     */
    public void setList(List<FriendBean.FriendsBean> list) {
        this.list = list;
    }

    public void addList(List<FriendBean.FriendsBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<FriendBean.FriendsBean> getList() {
        return this.list;
    }

    /**
     * On an empty list this does nothing; otherwise position must be in 0..size-1.
     */
    public void removeItem(int position) {
        if (list.size() > 0)
        {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Ids are positions, so an id names a row slot, not a friend; after removeItem, each later
     * row's id drops by one.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // No recycled row is available, so a row is inflated and its child views are cached in a
        // ViewHolder tag; later reuse then skips findViewById.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.user_my_friends_list_item , null);
            holder = new ViewHolder();
            holder.senderImage = (ImageView) view.findViewById(R.id.senderImage);
            holder.senderUsername = (TextView) view.findViewById(R.id.senderUsername);
            holder.senderComments = (TextView) view.findViewById(R.id.senderComments);
            holder.btn_sub = (Button) view.findViewById(R.id.btn_sub);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FriendBean.FriendsBean item = list.get(i);
        if (item != null) {
            // Listeners are set again on every bind because a recycled row still holds the
            // listeners of the item it showed before.
            gotoOtherUserDetail(holder.senderImage, item.getUid());
            gotoOtherUserDetail(holder.senderUsername, item.getUid());

            holder.senderUsername.setText(item.getUsername());
            holder.senderComments.setText(item.getSightml());
            
            // The button's look follows the item's friend status, but the click handler below
            // chooses its request by the button's current text, not by that status.
            ColorUiUtil.setBtnSub(holder.btn_sub, item.getFriendstatus());
            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Only the exact text "+关注" sends an add request; any other text sends a
                    // cancel request for the same uid.
                    if (((Button) v).getText().equals("+关注")) {
                        RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {

                            @Override
                            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                // A response that is not successful is dropped here: no toast is
                                // shown and the item keeps its old status.
                                if (response.isSuccessful()) {
                                    AddFriendBean bean = response.body();

                                    // Status 0 is success; the item takes the status the server
                                    // returns rather than a local toggle, and the rows are redrawn
                                    // from their items, wherever this one is shown now.
                                    if (bean.getStatus() == 0) {
                                        item.setFriendstatus(bean.getNewfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        // A non-zero status leaves the item unchanged and shows
                                        // the server's own message.
                                        Toast.makeText(mContext,bean.getMessage(),Toast.LENGTH_LONG).show();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                // Network failures go to RequestCallback's default handling, and
                                // the item and button stay as they were.
                                super.onFailure(call, t);
                            }
                        }, item.getUid());
                    } else {
                        RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {

                            @Override
                            public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                if (response.isSuccessful()) {
                                    CancelFriendBean bean = response.body();
                                    // Follows the same rule as the add branch, but here the new
                                    // status comes from getCanceledfriend.
                                    if (bean.getStatus() == 0) {
                                        item.setFriendstatus(bean.getCanceledfriend().getFriendstatus());
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext,bean.getMessage(),Toast.LENGTH_LONG).show();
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

            // Image errors are caught and printed, so one bad avatar still lets the row be
            // returned.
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
        return view;
    }

    /**
     * Replaces any earlier click listener on the view. A uid of 0 shows the anonymous-user toast
     * and opens nothing; any other uid is passed to the profile screen under the extra key "uid".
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

    /**
     * Child views of one inflated row, looked up once and stored as the row's tag.
     */
    private class ViewHolder {
        View parentView;
        ImageView senderImage;
        TextView senderUsername;
        TextView senderComments;

        Button btn_sub;
    }
}
