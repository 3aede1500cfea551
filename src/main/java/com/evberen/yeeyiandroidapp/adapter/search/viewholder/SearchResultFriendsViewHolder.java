/*
 * Shows one user row in search results: the username passed through setKeyText, an avatar, and a
 * follow button whose label reflects the user's friend status. initView binds a UsersBean and must
 * run before any click, since onClick reads mBean. onClick either sends a follow or unfollow
 * request for that user, or passes a row tap to the list listener. setStatus keeps the button and
 * the bean's stored status in step, and applyStatus applies server replies without repainting a
 * holder that now shows another user.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultFriendsViewHolder extends SearchBaseViewHolder implements View.OnClickListener{

    ImageView senderImage;
    TextView senderUsername;
    TextView btn_sub;
    View parentView;
    private boolean isCall = false;
    private UserByNameBean.UsersBean mBean;

    /**
     * Read once in the constructor from SystemUtils. When true, initView draws a placeholder
     * avatar instead of loading the face URL.
     */
    private boolean noImageMode = false;

    public SearchResultFriendsViewHolder(View view) {
        super(view);
        senderImage = view.findViewById(R.id.senderImage);
        senderUsername = view.findViewById(R.id.senderUsername);
        btn_sub = view.findViewById(R.id.btn_sub);
        parentView = view;
        noImageMode = SystemUtils.getImageMode();
        // The whole row and the follow button share one handler, and onClick tells them apart by
        // view id.
        view.setOnClickListener(this::onClick);
        btn_sub.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (UserByNameBean.UsersBean) bean;
        setKeyText(senderUsername, mBean.getUsername());
        setStatus(mBean.getFriendstatus());
        // The follow button is hidden only on the logged-in user's own row. When no one is logged
        // in, every row shows it.
        if (UserUtils.isUserlogin()){
            if (mBean.getUid() == UserUtils.getLoginUser().getUid()) {
                btn_sub.setVisibility(View.GONE);
            }else {
                btn_sub.setVisibility(View.VISIBLE);
            }
        }else {
            btn_sub.setVisibility(View.VISIBLE);
        }
        // Errors from image loading are caught and printed, so a bad avatar does not stop the row
        // from binding.
        try {
            if(noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, senderImage);
            }else {
                ImageUtils.setFaceViewWithUrl(mContext, mBean.getFace(), senderImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a friend status to the button. 1 is followed (已关注) and 2 is mutual follow (相互关注), both
     * shown grey. Any other value, such as 0, shows the blue follow (+ 关注) button. The status is
     * also written back into mBean, so the next click reads the new value.
     */
    private void setStatus(int status) {
        if (status == 1) {
            btn_sub.setText("已关注");
            btn_sub.setTextColor(Color.parseColor("#999999"));
            btn_sub.setBackgroundResource(R.drawable.bg_btn_grey_r16);
        } else if (status == 2) {
            btn_sub.setText("相互关注");
            btn_sub.setTextColor(Color.parseColor("#999999"));
            btn_sub.setBackgroundResource(R.drawable.bg_btn_grey_r16);
        } else {
            btn_sub.setText("+ 关注");
            btn_sub.setTextColor(Color.parseColor("#ffffff"));
            btn_sub.setBackgroundResource(R.drawable.bg_btn_all_blue_r16);
        }
        mBean.setFriendstatus(status);
    }

    /**
     * A reply can arrive after the holder has been rebound to another row. If the clicked bean is
     * still the one shown, the button is repainted. Otherwise only that bean's data is updated, so
     * it shows correctly when it is bound again.
     */
    private void applyStatus(UserByNameBean.UsersBean bean, int status) {
        if (bean == mBean) {
            setStatus(status);
        } else {
            bean.setFriendstatus(status);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sub) {
            // Status 0 sends a follow request. Any other status, including 2, sends an unfollow
            // request for the same uid.
            if (mBean.getFriendstatus() == 0) {
                // The bean is captured now so the reply is applied to the user that was tapped,
                // not to whatever mBean holds when the response returns.
                final UserByNameBean.UsersBean clickedBean = mBean;
                RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                    @Override
                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                        if (response.isSuccessful()) {
                            AddFriendBean addFriendBean = response.body();
                            // A body status of 0 means success, and the friend status returned by
                            // the server replaces the local one. Any other status shows the
                            // server's message as a long toast and leaves the button unchanged.
                            if (addFriendBean.getStatus() == 0) {
                                if (addFriendBean.getNewfriend().getFriendstatus() == 1 || addFriendBean.getNewfriend().getFriendstatus() == 2) {
                                    applyStatus(clickedBean, addFriendBean.getNewfriend().getFriendstatus());
                                }else {
                                    applyStatus(clickedBean, addFriendBean.getNewfriend().getFriendstatus());
                                }
                            } else {
                                Toast.makeText(mContext, addFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriendBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }, mBean.getUid());
            } else {
                final UserByNameBean.UsersBean clickedBean = mBean;
                RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                    @Override
                    public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                        if (response.isSuccessful()) {
                            CancelFriendBean bean = response.body();
                            // The unfollow reply is handled the same way: on status 0 the returned
                            // status is applied, otherwise its message is shown.
                            if (bean.getStatus() == 0) {
                                 if (bean.getCanceledfriend().getFriendstatus() == 1 || bean.getCanceledfriend().getFriendstatus() == 2) {
                                    applyStatus(clickedBean, bean.getCanceledfriend().getFriendstatus());
                                }else {
                                    applyStatus(clickedBean, bean.getCanceledfriend().getFriendstatus());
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
                }, mBean.getUid());
            }
        }else {
            // Taps elsewhere on the row report the fixed item code -4 together with the user bean.
            // Nothing happens when no listener is set.
            if (getOnListItemClickListener() != null){
                getOnListItemClickListener().onItemClick(-4, mBean);
            }
        }
    }
}
