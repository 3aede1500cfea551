/*
 * Shows friends as an expandable list of group headers and user rows, using the quick adapter
 * library's multi-type support to pick a layout from each item's type. Tapping a group header
 * expands or collapses its children through the library. User rows show the name and the avatar,
 * or a placeholder in no-image mode, and tapping the avatar opens that user's profile. In call
 * mode the whole row reports the user to the ItemClickListener; otherwise only the message button
 * does.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.user.FriendGroup;
import com.evberen.yeeyiandroidapp.entity.user.FriendUser;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each item's getItemType must return one of these codes, and the constructor maps each code
     * to a layout.
     */
    public static final int TYPE_FRIEND_GROUP = 0;
    public static final int TYPE_FRIEND_USER = 1;
    private boolean noImageMode = false;
    private ItemClickListener itemClickListener;
    private boolean isCall = false;

    public FriendsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_FRIEND_GROUP, R.layout.friend_group_list_item);
        addItemType(TYPE_FRIEND_USER, R.layout.friend_user_list_item);

        // Read only once, here, so a change of image mode reaches only adapters built afterwards.
        noImageMode = SystemUtils.getImageMode();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Affects only rows bound after the call, since the listeners are attached in convert.
     */
    public void setIsCall(boolean isCall) {
        this.isCall = isCall;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_FRIEND_GROUP:
                final FriendGroup group = (FriendGroup) item;
                helper.setText(R.id.tv_group_name, group.groupName);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing
                        // earlier groups shifts the rows.
                        int pos = helper.getAdapterPosition();
                        if (group.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;

            case TYPE_FRIEND_USER:
                final FriendUser user = (FriendUser) item;

                CircleImageView faceView = helper.getView(R.id.iv_header);
                TextView msgTv = helper.getView(R.id.tv_msg);

                // An image loading error is printed, and the row still gets its name and
                // listeners.
                try {
                    if (noImageMode) {
                        ImageUtils.setUserfaceViewNull(mContext, faceView);
                    } else {
                        ImageUtils.setFaceViewWithUrl(mContext, user.getFace(), faceView);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                helper.setText(R.id.tv_user_name, user.getUsername());

                // Both branches hand the same FriendUser to the listener; only the view that
                // carries the click differs.
                if (isCall) {
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != itemClickListener) {
                                itemClickListener.onClickItem(user);
                            }
                        }
                    });
                    msgTv.setVisibility(View.GONE);
                } else {
                    msgTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != itemClickListener) {
                                itemClickListener.onClickItem(user);
                            }
                        }
                    });
                }
                // Set on every bind, so a recycled row always opens the profile of the user it now
                // shows.
                gotoOtherUserDetail(faceView, user.getUid());
                break;
        }
    }

    private void gotoOtherUserDetail(View faceImgView, final int uid) {
        //点击头像查看用户主页
        faceImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A uid of 0 is treated as anonymous, so no profile opens and a warning toast
                // appears; any other uid is sent under the "uid" extra.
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
