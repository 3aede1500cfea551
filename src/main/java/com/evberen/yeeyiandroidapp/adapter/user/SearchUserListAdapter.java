/*
 * Shows user search results. Each row has an avatar, a name, and either a message link or a follow
 * button, chosen from the user's friend status. The follow button sends an add or cancel friend
 * request through RequestManager. The reply updates the row's buttons and writes the new status
 * into the list item, then refreshes the list. Taps on the avatar or name, and on the whole row in
 * call mode, are reported to an optional ItemClickListener with a type code. The message link
 * clears the unread state of the private conversation in RongIMClient and opens the chat screen.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchUserListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<UserByNameBean.UsersBean> list;
    private String mKeyword;
    private LoginUser loginUser;
    /**
     * When true, rows hide both the message link and the follow button, and the whole row reports
     * clicks. It is read on every bind, so a change shows once the rows are redrawn.
     */
    private boolean isCall = false;
    private boolean noImageMode = false;
    /**
     * Optional. While null, taps on avatars, names and rows do nothing.
     */
    private ItemClickListener itemClickListener;

    public void setCall(boolean call) {
        isCall = call;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is kept by reference and must not be null, since getCount calls size on it
     * directly.
     */
    public SearchUserListAdapter(Context mContext, List<UserByNameBean.UsersBean> list) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        loginUser = UserUtils.getLoginUser();
        noImageMode = SystemUtils.getImageMode();
    }

    public void setList(List<UserByNameBean.UsersBean> list) {
        this.list = list;
    }

    public void addList(List<UserByNameBean.UsersBean> list) {
        this.list.addAll(list);
    }

    public void clearList(){
        this.list.clear();
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public List<UserByNameBean.UsersBean> getList(){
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
        // Declared final and local so that the request callbacks created below keep the holder of
        // the row as it was bound.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_search_list_item, null);
            holder = new ViewHolder();
            holder.senderImage = (ImageView) convertView.findViewById(R.id.senderImage);
            holder.senderUsername = (TextView) convertView.findViewById(R.id.senderUsername);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.btn_sub = (TextView) convertView.findViewById(R.id.btn_sub);
            holder.parentView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserByNameBean.UsersBean item = list.get(position);
        if (item != null) {

            //设置头像点击事件
            gotoOtherUserDetail(holder.senderImage, 1, item, position);
            //设置昵称的点击事件
            gotoOtherUserDetail(holder.senderUsername, 2, item, position);

            // In call mode the whole row also reports, with the same type as a name tap.
            if (isCall) {
                gotoOtherUserDetail(holder.parentView, 2, item, position);
            }

            holder.senderUsername.setText(item.getUsername());
            if (isCall) {
                holder.btn_sub.setVisibility(View.GONE);
                holder.tv_msg.setVisibility(View.GONE);
            } else {
                //设置消息按钮以及添加关注
                if (item.getFriendstatus() == 1 || item.getFriendstatus() == 2 || item.getUid() == UserUtils.getLoginUser().getUid()) {
                    holder.btn_sub.setVisibility(View.GONE);
                    holder.tv_msg.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_sub.setVisibility(View.VISIBLE);
                    holder.tv_msg.setVisibility(View.GONE);
                }
            }

            // Listeners are set again on every bind so that a recycled row acts on its current
            // item, not on the one it showed before.
            holder.tv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSendMsg(item.getUid());
                }
            });

            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's current text picks the request: only the exact text "+关注" sends
                    // an add request, and any other text sends a cancel request.
                    if (((TextView) v).getText().equals("+关注")) {
                        RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                            @Override
                            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                // A response that is not successful is ignored with no feedback. A
                                // body status of 0 applies the returned friend status whichever
                                // branch runs; any other status shows the server's message as a
                                // toast.
                                if (response.isSuccessful()) {
                                    AddFriendBean bean = response.body();
                                    if (bean.getStatus() == 0) {
                                        if (bean.getNewfriend().getFriendstatus() == 1 || bean.getNewfriend().getFriendstatus() == 2) {
                                            setStatus(holder, bean.getNewfriend().getFriendstatus(), list.indexOf(item));
                                        } else {
                                            setStatus(holder, bean.getNewfriend().getFriendstatus(), list.indexOf(item));
                                        }
                                    } else {
                                        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                // Failures fall through to the default handling in
                                // RequestCallback; the row is left unchanged.
                                super.onFailure(call, t);
                            }
                        }, item.getUid());
                    } else {
                        // The cancel path has the same shape as the add path, but reads the status
                        // from the canceled-friend part of the reply.
                        RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                            @Override
                            public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                if (response.isSuccessful()) {
                                    CancelFriendBean bean = response.body();
                                    if (bean.getStatus() == 0) {
                                        if (bean.getCanceledfriend().getFriendstatus() == 1 || bean.getCanceledfriend().getFriendstatus() == 2) {
                                            setStatus(holder, bean.getCanceledfriend().getFriendstatus(), list.indexOf(item));
                                        } else {
                                            setStatus(holder, bean.getCanceledfriend().getFriendstatus(), list.indexOf(item));
                                        }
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

            // Image loading is wrapped so that an exception from either helper is printed and does
            // not stop the bind.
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
     * 根据关注状态切换按钮，并同步到列表数据
     */
    private void setStatus(ViewHolder holder, int statu, int position) {
        // Uses the same visibility rule as getView, so a status applied here matches what a later
        // rebind of the same item shows.
        if (statu == 1 || statu == 2) {
            holder.btn_sub.setVisibility(View.GONE);
            holder.tv_msg.setVisibility(View.VISIBLE);
        } else {
            holder.btn_sub.setVisibility(View.VISIBLE);
            holder.tv_msg.setVisibility(View.GONE);
        }
        // Stores the new status in the list item so it survives view recycling. The position is
        // looked up from the item when the reply arrives; -1 means the item is no longer listed.
        if (position >= 0) {
            list.get(position).setFriendstatus(statu);
        }
        // Rebinds every visible row from the list data, so a holder that another item reused
        // before the reply arrived is redrawn from that item's own status.
        notifyDataSetChanged();
    }

    /**
     * Only forwards the tap to itemClickListener with the type, the item and the position captured
     * at bind time; it does no navigation itself.
     */
    private void gotoOtherUserDetail(View v, final int type, final UserByNameBean.UsersBean usersBean, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(type, usersBean, position);
                }
            }
        });
    }

    /**
     * The numeric uid is turned into a string and used as the conversation target id. Unread
     * status is cleared before the chat screen is opened.
     */
    private void gotoSendMsg(int uid) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "" + uid);
        OpenChatActivityUtil.openChatActivity(mContext, "" + uid);
    }

    private class ViewHolder {
        ImageView senderImage;
        TextView senderUsername;
        TextView tv_msg;
        TextView btn_sub;
        View parentView;
    }

    /**
     * Receives type 1 for an avatar tap and type 2 for a name tap, or for a row tap in call mode.
     */
    public interface ItemClickListener {
        void onClick(int type, UserByNameBean.UsersBean usersBean, int position);
    }
}
