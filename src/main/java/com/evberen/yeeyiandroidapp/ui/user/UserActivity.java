/*
 * Shows the user tab with either a logged-in header or login options, followed by rows that open
 * other screens. onCreate binds the views and sends taps on a fixed set of views to onClick.
 * onClick maps each view id to a target screen and decides whether that screen needs login. Each
 * onResume re-checks login and, when logged in, fetches the user's details. The callback then
 * fills in the name, group, money, registration time, friend and fan counts, avatar and unread
 * badges.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.news.BaoliaoActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 旧版首页（MainActivity）的“用户”页：登录头部、用户资料和各个入口
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.user_detail_login)
    View loginHeaderLayout;
    @BindView(R.id.head_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userNameView;
    @BindView(R.id.user_group)
    TextView userGroupView;
    @BindView(R.id.user_gender)
    TextView userGenderView;
    @BindView(R.id.user_money)
    TextView userMoneyView;
    @BindView(R.id.user_registry_time)
    TextView userRegTimeView;
    @BindView(R.id.user_detail_unlogin)
    View unloginHeaderLayout;
    @BindView(R.id.avatar_login)
    TextView loginTextView;
    @BindView(R.id.wechat_login)
    TextView wecharLoginView;
    @BindView(R.id.qq_login)
    TextView qqLoginView;
    @BindView(R.id.weibo_login)
    TextView weiboLoginView;
    @BindView(R.id.my_collect)
    TextView myCollectView;
    @BindView(R.id.my_thread)
    TextView myThreadView;
    @BindView(R.id.my_comment)
    TextView myCommentView;
    @BindView(R.id.browser_history)
    TextView browserHistoryView;
    @BindView(R.id.my_message)
    RelativeLayout myMessageView;
    @BindView(R.id.my_follow)
    RelativeLayout myFollowView;
    @BindView(R.id.zhanneixin)
    RelativeLayout zhanneixinView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_my_message_unread_count)
    TextView myMessageIndicator;
    @BindView(R.id.tv_zhanneixin_unread_count)
    TextView zhanneixinIndicator;
    @BindView(R.id.system_setting)
    RelativeLayout systemSettingView;
    @BindView(R.id.user_registry)
    View registryView;
    @BindView(R.id.iv_login)
    View loginAvatarView;
    @BindView(R.id.feedback)
    RelativeLayout feedbackView;
    @BindView(R.id.baoliao)
    RelativeLayout baoliaoView;
    @BindView(R.id.system_share)
    RelativeLayout system_share;
    @BindView(R.id.ll_sub)
    LinearLayout llSub;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.v_divider)
    View v_divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        // Only these views get the click listener; each one must have a case in onClick, or
        // tapping it does nothing.
        View[] entries = {loginTextView, loginAvatarView, registryView, myCollectView, myThreadView,
                myCommentView, browserHistoryView, myMessageView, myFollowView, zhanneixinView,
                systemSettingView, feedbackView, baoliaoView, tvSub, tvFans};
        for (View entry : entries) {
            entry.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the header updates after a login or logout made on another
        // screen, including the login opened from this one.
        if (UserUtils.isUserlogin()) {
            loginHeaderLayout.setVisibility(View.VISIBLE);
            unloginHeaderLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Uses the uid of the stored login user and shows progress until the callback hides
            // it.
            RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, UserUtils.getLoginUser().getUid());
        } else {
            loginHeaderLayout.setVisibility(View.GONE);
            unloginHeaderLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // When logged out no counts are fetched, so both badges are hidden instead of showing
            // stale numbers.
            myMessageIndicator.setVisibility(View.GONE);
            zhanneixinIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // target stays null for ids without a case. needLogin defaults to true, so only cases that
        // set it to false open without login.
        Class<?> target = null;
        boolean needLogin = true;
        switch (v.getId()) {
            // Both login entries open login directly and return. The result is not handled here,
            // because onResume redraws the header when the user comes back.
            case R.id.avatar_login:
            case R.id.iv_login:
                LoginActivity.startActivityForActivity(this, 273);
                return;
            case R.id.user_registry:
                target = MobileRegisterActivity.class;
                needLogin = false;
                break;
            case R.id.my_collect:
                target = MyCollectActivity.class;
                break;
            case R.id.my_thread:
                target = MyPostingActivity.class;
                break;
            case R.id.my_comment:
                target = MyCommentActivity.class;
                break;
            case R.id.browser_history:
                target = BrowserHistoryActivity.class;
                needLogin = false;
                break;
            case R.id.my_message:
                target = MyMessageActivity.class;
                break;
            // The follow row and the subscription count both open the friends list.
            case R.id.my_follow:
            case R.id.tv_sub:
                target = MyFriendsActivity.class;
                break;
            case R.id.tv_fans:
                target = MyFansActivity.class;
                break;
            case R.id.zhanneixin:
                target = ZhanNeiXinActivity.class;
                break;
            case R.id.system_setting:
                target = SystemSettingActivity.class;
                needLogin = false;
                break;
            case R.id.feedback:
                target = FeedbackActivity.class;
                needLogin = false;
                break;
            case R.id.baoliao:
                target = BaoliaoActivity.class;
                needLogin = false;
                break;
        }
        // Ids with no matching case end here without any action.
        if (target == null) {
            return;
        }
        // A protected target opens login instead. The target is not remembered, so the user taps
        // the row again after logging in.
        if (needLogin && !UserUtils.isUserlogin()) {
            LoginActivity.startActivityForActivity(this, 273);
        } else {
            startActivity(new Intent(this, target));
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        userNameView.setText(userInfo.getUsername());
        // The label text and the server value are joined directly, for example a label followed by
        // the group name.
        userGroupView.setText(getResources().getString(R.string.user_group_label) + userInfo.getUser_group());
        userGenderView.setText(userInfo.getGender());
        userMoneyView.setText(userInfo.getMoney());
        userRegTimeView.setText(getResources().getString(R.string.user_reg_time_label) + userInfo.getReg_time());
        // The counts are turned into strings, because setText with an int would treat the number
        // as a resource id.
        tvSub.setText(String.valueOf(userInfo.getNumfriends()));
        tvFans.setText(String.valueOf(userInfo.getNumfans()));
        ImageUtils.setFaceViewWithUrl(this, userInfo.getFace(), userAvatar);
        showCount(myMessageIndicator, userInfo.getMyinfonum());
        showCount(zhanneixinIndicator, userInfo.getMailnum());
    }

    /**
     * A count of zero or less hides the badge; a count of 3 shows "3".
     */
    private void showCount(TextView countView, int count) {
        if (count > 0) {
            countView.setText(String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the user-details reply started in onResume.
     */
    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
            super.onResponse(call, response);
            // The account check runs before the finishing check and receives the body even when it
            // is null.
            checkAccountInfo(mContext, response.body());
            if (isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // Only a status 0 reply with user info updates the views; otherwise the values already
            // shown stay as they are.
            if (response.body() != null && response.body().getStatus() == 0 && response.body().getUserInfo() != null) {
                showUserInfo(response.body().getUserInfo());
            }
        }

        @Override
        public void onFailure(Call<UserDetail> call, Throwable t) {
            super.onFailure(call, t);
            // A failure only hides the progress bar, leaving any earlier user info on screen.
            progressBar.setVisibility(View.GONE);
        }
    };
}
