package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lqr.emoji.MoonUtils;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.other.rongyun.BiographyMessage;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TimeUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renders one conversation row: time, unread badge, pinned background, last message preview or
 * draft, and the other user's avatar and name fetched per bind.
 */
public class RecentMsgAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    private Context mContext;

    public RecentMsgAdapter(List<Conversation> data, Context context) {
        super(R.layout.item_recent_message, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Conversation item) {

        final ImageView ivHeader = ((ImageView) helper.getView(R.id.ivHeader));

        helper.setText(R.id.tvTime, "" + TimeUtils.getMsgFormatTime(item.getReceivedTime()));

        helper.setVisible(R.id.ngiv, false);

        helper.setVisible(R.id.ivHeader, true);

        LogUtil.d("userInfo的信息");

        // Built from the logged-in user and only logged; it does not affect the row.
        UserInfo userInfo = new UserInfo(UserUtils.getLoginUser().getUid()+"", UserUtils.getLoginUser().getUsername(), Uri.parse(UserUtils.getLoginUser().getFace()));
        LogUtil.d("userInfo的信息" + userInfo.getName() + "--" + userInfo.getUserId() + "--" + userInfo.getPortraitUri());

        // Pinned conversations get the gray8 background, others whitecolor.
        helper.setBackgroundColor(R.id.flRoot, item.isTop() ? mContext.getResources()
                .getColor(R.color.gray8) : mContext.getResources().getColor(R.color.whitecolor));
        helper.setText(R.id.tvCount, item.getUnreadMessageCount() + "");
        // Badge text is always set but shown only for a count above zero.
        if (item.getUnreadMessageCount() > 0 ) {
            helper.setVisible(R.id.tvCount, true);
        } else {
            helper.setVisible(R.id.tvCount, false);
        }
        final TextView tvConntent = (TextView) helper.getView(R.id.tvContent);
        final TextView tvDraft = (TextView) helper.getView(R.id.tvDraft);
        if (!TextUtils.isEmpty(item.getDraft())) {
            MoonUtils.identifyFaceExpression(mContext, tvConntent, item.getDraft(), 0);
            helper.setVisible(R.id.tvDraft, true );
            // A non-empty draft returns early, so the name and avatar request below is skipped for
            // that row.
            return;
        } else {
            tvDraft.setVisibility(View.GONE);
            // Message types not listed here leave tvContent with whatever a recycled row last
            // showed.
            if (item.getLatestMessage() instanceof TextMessage) {
                MoonUtils.identifyFaceExpression(mContext, tvConntent, ((TextMessage) item.getLatestMessage()).getContent(), 0);
            } else if(item.getLatestMessage() instanceof ImageMessage){
                tvConntent.setText("[图片]");
            }else if(item.getLatestMessage() instanceof VoiceMessage){
                tvConntent.setText("[声音]");
            }else if(item.getLatestMessage() instanceof BiographyMessage){
                // The sender's id is compared as a string with the logged-in uid to choose the
                // wording.
                if(((BiographyMessage) item.getLatestMessage()).getUserId().equals(SystemUtils.intToStr(UserUtils.getLoginUser().getUid()))){
                    tvConntent.setText("发送了一份简历。");
                }else{
                    tvConntent.setText("给您发送了一份简历。");
                }
            }
        }

        //获取会话对象的用户信息
        RequestManager.getInstance().getUserInfoRequest(new Callback<UserDetail>() {
            @Override
            public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                if (response.body() == null) {
                    return;
                }
                LogUtil.d("获取用户的信息成功" + new Gson().toJson(response.body().getUserInfo()));
                com.evberen.yeeyiandroidapp.network.model.UserInfo userInfo = response.body().getUserInfo();

                // The context is cast to Activity, so the adapter must be built with an Activity;
                // a finishing activity skips the update.
                if (userInfo != null && mContext != null && !((Activity) mContext).isFinishing()) {
                    // The views were captured at bind time; a recycled holder may receive another
                    // row's result.
                    ImageUtils.setFaceViewWithUrl(mContext, userInfo.getFace() + "", ivHeader);
                    helper.setText(R.id.tvDisplayName, userInfo.getUsername());
                }
            }

            @Override
            public void onFailure(Call<UserDetail> call, Throwable t) {
                LogUtil.d("获取用户的信息失败" + t.getMessage());
            }
        }, item.getTargetId());
    }

}
