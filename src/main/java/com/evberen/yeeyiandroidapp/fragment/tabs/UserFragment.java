/*
 * Runs the logged-in user's profile tab: it switches between a logged-out and a logged-in layout,
 * fills the logged-in layout with profile data, and routes each row tap to another screen, many of
 * them only after a login check. On creation it first paints the copy of the profile saved in
 * SharedPreferences, then asks the server for fresh data; callbackUserInfo repaints the view and
 * saves the new copy, and on network failure it falls back to CacheUtils. The static
 * isfetchingUserInfo flag is set before each profile request and cleared in both callback paths,
 * so calls made while a request is pending are dropped. A logout broadcast calls the server
 * logout, and its response runs clearLoginState. Each hide of the tab sends tracking data built
 * from the enter and leave times recorded in onVisibilityChanged.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.AppShareBean;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.BusinessCollaboration;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity2;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.user.BrowserHistoryActivity;
import com.evberen.yeeyiandroidapp.ui.user.MobileRegisterActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyCollectActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyCommentActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFansActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFollowActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.user.SystemSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.UserSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.BroadcastManager;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.ui.user.chat.PrivateLetterActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.BadgeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * "我的"模块Fragment
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Help-centre row; onClick logs the "helpcenter" event and opens FeedbackActivity2.
     */
    @BindView(R.id.feedback)
    RelativeLayout feedbackView;

    //站内信
    @BindView(R.id.rl_chat)
    RelativeLayout zhanneixinView;

    //站内信未读消息红点
    @BindView(R.id.tv_zhanneixin_unread_count)
    TextView zhanneixinIndicator;

    //我的收藏
    @BindView(R.id.rl_my_collect)
    RelativeLayout myCollectView;

    //我的消息
    @BindView(R.id.rl_msg)
    RelativeLayout myMessageView;

    //我的启事
    @BindView(R.id.rl_biography)
    RelativeLayout mBiographyRl;

    //全网快讯分享
    @BindView(R.id.system_share)
    RelativeLayout system_share;

    //我的评论
    @BindView(R.id.rl_my_comment)
    RelativeLayout myCommentView;

    //浏览历史
    @BindView(R.id.rl_browser_history)
    RelativeLayout browserHistoryView;

    //系统设置
    @BindView(R.id.system_setting)
    RelativeLayout systemSettingView;

    /**
     * Tapping this row only shows a "coming soon" toast.
     */
    @BindView(R.id.my_auth)
    RelativeLayout my_auth;
    //我的页面 用户未登录
    @BindView(R.id.rl_unlogin)
    RelativeLayout rl_unlogin;
    //我的页面 用户登录后
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    //我的名称
    @BindView(R.id.tv_user_name)
    TextView userNameView;
    //我的关注
    @BindView(R.id.rl_follow)
    RelativeLayout rl_follow;
    //用户等级
    @BindView(R.id.tv_group)
    TextView userGroupView;
    /**
     * Shows the signature label followed by the user's summary, or by the default signature string
     * when the summary is empty.
     */
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    /**
     * Loaded by Glide in updateUserInfo with a stored signature key, and reset by
     * ImageUtils.setUserfaceViewNull in clearLoginState.
     */
    @BindView(R.id.head_avatar)
    ImageView userAvatar;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;//个人资料
    /**
     * Hidden when a profile or share request returns or fails, and when fetchUserInfo finds no
     * logged-in user.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_fans)
    RelativeLayout rl_fans;//我的粉丝
    @BindView(R.id.tv_follow)
    TextView tv_follow;//关注人数
    @BindView(R.id.tv_postings)
    TextView tv_postings;//发帖数量
    @BindView(R.id.tv_fans)
    TextView tvFans;//粉丝数量
    @BindView(R.id.rl_posting)
    RelativeLayout rl_posting;//我的发帖
    /**
     * Anchor view for badgeView; the badge is drawn at its top-right corner.
     */
    @BindView(R.id.iv_msg_icon)
    ImageView iv_msg;//消息
    @BindView(R.id.tv_share_label)
    TextView tv_share_label;
    /**
     * Badge over the avatar, shown only when getApproveHeadImgUrl is non-empty.
     */
    @BindView(R.id.iv_v)
    ImageView iv_v;//认证 头像右上角
    /**
     * Container for up to five approval rows; it is visible only when the approval list has
     * entries, and showLoginView hides it.
     */
    @BindView(R.id.myauth_list)
    LinearLayout myauth_list;
    @BindView(R.id.rl_authentication_center)
    RelativeLayout rl_authentication_center; //认证中心
    /**
     * Name of approval entry 0; auth_tx2 to auth_tx5 take entries 1 to 4 in order.
     */
    @BindView(R.id.auth_tx1)
    TextView auth_tx1;
    @BindView(R.id.auth_tx2)
    TextView auth_tx2;
    @BindView(R.id.auth_tx3)
    TextView auth_tx3;
    @BindView(R.id.auth_tx4)
    TextView auth_tx4;
    @BindView(R.id.auth_tx5)
    TextView auth_tx5;
    /**
     * Icon of approval entry 0; iv_icon2 to iv_icon5 take entries 1 to 4.
     */
    @BindView(R.id.iv_icon1)
    ImageView iv_icon1;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    @BindView(R.id.iv_icon3)
    ImageView iv_icon3;
    @BindView(R.id.iv_icon4)
    ImageView iv_icon4;
    @BindView(R.id.iv_icon5)
    ImageView iv_icon5;
    /**
     * Slot for approval entry 0. updateUserInfo sets the visibility of rl_1 to rl_5 from the list
     * size, then fills a slot only if it is visible.
     */
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.rl_5)
    RelativeLayout rl_5;

    /**
     * Holds the profile last parsed by getShareUserInfo. It keeps its old value when the
     * preferences are empty, and startSystemSettingActivity reads its approval list.
     */
    UserInfo userInfo;
    private Context mContext;
    /**
     * Copy of the unread-notice count from the latest profile. onCreateView runs initBadgeView
     * before any updateUserInfo, so the badge starts at 0.
     */
    private int count=0;
    private BadgeView badgeView;//消息角标
    private String authUrl="";
    /**
     * Taken from GlobalInfo in initView; it stays an empty string when GlobalInfo has no
     * collaboration data, and that empty value is what the business row passes to WebviewActivity.
     */
    private String businessCollaborationUrl = "";
    /**
     * Set to true at the end of a successful updateUserInfo and reset by clearLoginState;
     * onVisibilityChanged checks it before honouring the global refresh flag.
     */
    private boolean haveLoadUserInfo = false;
    /**
     * True only when the profile's allow_repwd equals "1"; it is passed to the settings screen as
     * the "info" extra and keeps its old value when that field is null.
     */
    private boolean bAllowPwd = false;
    /**
     * Static, so every instance of this fragment shares it; while it is true, fetchUserInfo
     * returns without sending a request.
     */
    private static boolean isfetchingUserInfo = false;
    private int snsLoginType = 2;
    private String snsLoginName = "";//默认传入空字符串
    /**
     * updateUserInfo appends one ImageBean holding the avatar path each time it runs; the avatar
     * click sends the whole list to ImageBrowserActivity.
     */
    private List<ImageBean> selectedImages = new ArrayList<>();
    @BindView(R.id.rl_business_cooperation)
    RelativeLayout rl_business_cooperation;
    /**
     * Read once in initView; it supplies the business-cooperation URL and the optional share data.
     */
    private BusinessCollaboration mBusinessCollaboration;
    private ShareBean mShareBean;
    /**
     * Seconds since the epoch, from milliseconds divided by 1000. The visible branch of
     * onVisibilityChanged sets it and the hidden branch sets bizLeaveTimeStamp; constructTimeData
     * copies both.
     */
    public long bizEnterTimeStamp = 0;//进入页面时间
    public long bizLeaveTimeStamp = 0;//退出页面时间

    /**
     * The order matters: mContext must be set before the receivers and preferences use it, and
     * initBadgeView must run before initView, which hands badgeView to GlobalInfo. The saved
     * profile is painted before the network fetch so the screen is not blank while the fetch runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_layout);
        setBarColor(getResources().getColor(R.color.white));
        mContext = getActivity();
        findViewById();
        initBadgeView();
        initView();
        initClickListener();
        // getShareUserInfo also stores what it parses in the userInfo field, so the field passed
        // on the next line is the same object just checked for null.
        if (getShareUserInfo() != null) {
            Log.d("dev", "onCreateView()的 getShareUserInfo 判断 ========================================");
            updateUserInfo(userInfo);
        }
        fetchUserInfo();
        registerBR();
        registerLogoutBR();
        return mRootView;
    }

    /**
     * Registered on mContext and unregistered in onDestroy; the action string must match both the
     * sender and the check in logoutReceiver.
     */
    private void registerLogoutBR() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evberen.yeeyiandroidapp.action.logout");
        mContext.registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * 初始化消息角标
     */
    private void initBadgeView() {
        // Attached to iv_msg at the top-right; count is still 0 when onCreateView gets here.
        badgeView = new BadgeView(mActivity);
        badgeView.setTargetView(iv_msg);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        Log.e("log", "count=========================================="  + count);
        badgeView.setBadgeCount(count);
    }

    /**
     * Unregisters both receivers registered in onCreateView, using the same context and the same
     * "update_current_session" key as registration.
     */
    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(logoutReceiver);
        BroadcastManager.getInstance(mContext).unregister("update_current_session");
        super.onDestroy();
    }

    /**
     * A null profile zeroes both counters; clearLoginState relies on this. The last block calls
     * refreshCountView again with the chat unread total, so that total is what the count view
     * keeps. For example, countnum 3 with 5 unread chats ends at 5, and with 0 unread chats it
     * ends at 0.
     */
    private void refreshRedDotForAll(UserInfo userInfo) {
        if (userInfo != null) {
            GlobalInfo.getInstance().refreshProfileCountView(userInfo.getMailnum(), userInfo.getMyinfonum());
            GlobalInfo.getInstance().refreshCountView(userInfo.getCountnum());
        } else {
            GlobalInfo.getInstance().refreshProfileCountView(0, 0);
            GlobalInfo.getInstance().refreshCountView(0);
        }
        ///// 更新站内信角标
        if (RongIMClient.getInstance().getTotalUnreadCount() <= 0) {
            zhanneixinIndicator.setVisibility(View.GONE);
            LogUtil.d("隐藏了");

        } else {
            LogUtil.d("显示了");
            zhanneixinIndicator.setText(RongIMClient.getInstance().getTotalUnreadCount() + "");
            zhanneixinIndicator.setVisibility(View.VISIBLE);
        }
        if (RongIMClient.getInstance().getTotalUnreadCount() <= 0) {
            LogUtil.d("RongIMClient.getInstance().getTotalUnreadCount()000" + RongIMClient.getInstance().getTotalUnreadCount());
            GlobalInfo.getInstance().refreshCountView(0);
        } else {
            LogUtil.d("RongIMClient.getInstance().getTotalUnreadCount()" + RongIMClient.getInstance().getTotalUnreadCount());
            GlobalInfo.getInstance().refreshCountView(RongIMClient.getInstance().getTotalUnreadCount());
        }
    }

    public void findViewById() {

    }

    /**
     * Gives the chat indicator and badge to GlobalInfo so other code can refresh them. If
     * GlobalInfo has no collaboration data, the URL stays empty and mShareBean stays null.
     */
    public void initView() {
        GlobalInfo.getInstance().setCountViewInProfile(zhanneixinIndicator, badgeView);
        mBusinessCollaboration = GlobalInfo.getInstance().getBusinessCollaboration();
        if (mBusinessCollaboration != null) {
            businessCollaborationUrl = mBusinessCollaboration.getUrl();
            mShareBean = mBusinessCollaboration.getShare();
        }
    }

    /**
     * Every listed row reports to onClick, which tells them apart by view id.
     */
    private void initClickListener() {
        rl_unlogin.setOnClickListener(this);
        rl_user_info.setOnClickListener(this);
        rl_follow.setOnClickListener(this);
        rl_fans.setOnClickListener(this);
        rl_posting.setOnClickListener(this);
        myCollectView.setOnClickListener(this);
        myCommentView.setOnClickListener(this);
        browserHistoryView.setOnClickListener(this);
        myMessageView.setOnClickListener(this);
        mBiographyRl.setOnClickListener(this);
        zhanneixinView.setOnClickListener(this);
        systemSettingView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        system_share.setOnClickListener(this);
        my_auth.setOnClickListener(this);
        rl_business_cooperation.setOnClickListener(this);
    }

    /**
     * Most cases record a click event before navigating, so the event is logged even when the
     * target then redirects to login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the avatar browser with the accumulated selectedImages; "isdel" false is
            // passed to ImageBrowserActivity.
            case R.id.head_avatar:
                Intent i = new Intent(getActivity(), ImageBrowserActivity.class);
                i.putExtra("images", (Serializable) selectedImages);
                i.putExtra("isdel", false);
                startActivity(i);
                break;
            case R.id.rl_user_info:  //个人资料
                saveTrackingData(constructClickCommonData("profile"), null);
                startUserSettingActivity();
                break;
            case R.id.rl_fans: //我的粉丝
                saveTrackingData(constructClickCommonData("follower"), null);
                Intent intentFans = new Intent(mContext, MyFansActivity.class);
                startActivity(intentFans);
                break;
            case R.id.rl_follow: //我的关注
                saveTrackingData(constructClickCommonData("following"), null);
                Intent intentFollow = new Intent(mContext, MyFriendsActivity.class);
                startActivity(intentFollow);
                break;
            case R.id.feedback:  //帮助中心
                saveTrackingData(constructClickCommonData("helpcenter"), null);
                startFeedbackActivity();
                break;
            case R.id.rl_chat: //站内信
                saveTrackingData(constructClickCommonData("message"), null);
                startZhanneiActivity();
                break;
            // Opens login directly, without recording a tracking event.
            case R.id.rl_unlogin: //登录注册
                startLoginActivity();
                break;
            case R.id.rl_posting: //我的发帖
                saveTrackingData(constructClickCommonData("post"), null);
                startMyThreadActivity();
                break;
            case R.id.rl_my_collect: //我的收藏
                saveTrackingData(constructClickCommonData("favorite"), null);
                startMyCollectActivity();
                break;
            case R.id.rl_msg: //我的消息
                saveTrackingData(constructClickCommonData("notification"), null);
                startMyMessageActivity();
                break;
            case R.id.rl_my_comment: //我的评论
                saveTrackingData(constructClickCommonData("comment"), null);
                startMyCommentAcitivity();
                break;
            case R.id.rl_browser_history: //浏览历史
                saveTrackingData(constructClickCommonData("history"), null);
                startBrowerHistoryActivity();
                break;
            case R.id.system_setting: //系统设置
                saveTrackingData(constructClickCommonData("setting"), null);
                startSystemSettingActivity();
                break;
            // Only starts the request; the share screen opens from callbackAppShareInfo once a
            // body arrives.
            case R.id.system_share: //全网分享
                getAppShareInfo();
                break;
            case R.id.rl_biography: //我的启事
                startBiographyActivity();
                break;
            case R.id.my_auth: //我要认证
                showToast("敬请期待");
                break;
            // Uses the URL and share data captured in initView, not values fetched at click time.
            case R.id.rl_business_cooperation:   //商务合作
                startBusinessCollaborationActivity(businessCollaborationUrl, mShareBean);
                break;
        }
    }

    //显示登录布局 未登录
    private void showLoginView() {
        rl_login.setVisibility(View.GONE);
        rl_unlogin.setVisibility(View.VISIBLE);
        myauth_list.setVisibility(View.GONE);
    }

    //隐藏未登录布局 显示已登录布局
    private void hideLoginView() {
        rl_login.setVisibility(View.VISIBLE);
        rl_unlogin.setVisibility(View.GONE);
    }

    /**
     * Copies the share block of the response into extras for NewsQuickShareActivity, with both
     * "titleUrl" and "url" carrying getUrl(). The activity is started through mContext, so no
     * result comes back to this fragment.
     */
    private void share(AppShareBean appShareBean) {

        Intent intent = new Intent(mContext, NewsQuickShareActivity.class);
        intent.putExtra("title", appShareBean.getShare().getTitle());
        intent.putExtra("titleUrl", appShareBean.getShare().getUrl());
        intent.putExtra("summary", appShareBean.getShare().getSummary());
        intent.putExtra("url", appShareBean.getShare().getUrl());
        intent.putExtra("imageUrl", appShareBean.getShare().getSharedThumbnail());
        intent.putExtra("tracking", 3);
        intent.putExtra("isDeal", false);
        intent.putExtra("type", 11);
        intent.putExtra("bizId", 0);
        mContext.startActivity(intent);
    }

    private void getAppShareInfo() {
        // The response is handled by callbackAppShareInfo.
        RequestManager.getInstance().getAppShareInfo(callbackAppShareInfo);
    }

    private void startLoginActivity() {
        // Request code 273 is matched in onActivityResult, which refetches the profile.
        LoginActivity.startActivityForFragment(UserFragment.this, getActivity(), 273);
    }


    private void startFeedbackActivity() {
        Intent intent = new Intent(mContext, FeedbackActivity2.class);
        startActivity(intent);
    }

    /**
     * Shows no dialog; it goes straight to the login screen.
     */
    private void alertNeedLogin() {
        startLoginActivity();
    }

    private void startSystemSettingActivity() {
        Intent intent = new Intent(mContext, SystemSettingActivity.class);
        // bAllowPwd is sent as "info". The "userInfo" extra is added, with value 1, only when the
        // cached profile has at least one approval. The result, under code 1638, may clear the
        // login or trigger a refetch.
        intent.putExtra("info", bAllowPwd);
        if (this.userInfo != null && this.userInfo.getApproveList().size() > 0) {
            intent.putExtra("userInfo", 1);
        }
        startActivityForResult(intent, 1638);
    }

    /**
     * Uses the takeaway URL from GlobalInfo when it is non-empty, and otherwise a fixed address.
     */
    private void startSendDealActivity() {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        String url = GlobalInfo.getInstance().getTakeawayUrl();
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("url", "https://food.example/takeaway/mobile.html");
        }
        startActivity(intent);
    }

    /**
     * 认证中心
     */
    private void startAuthActivity(String url) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 商务合作
     */
    private void startBusinessCollaborationActivity(String url, ShareBean shareBean) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("url", url);
        if (shareBean != null) {
            intent.putExtra("share", shareBean);
        }
        startActivity(intent);
    }

    /**
     * Like the other gated launchers below, it opens the target only for a logged-in user and
     * otherwise sends the user to login.
     */
    private void startBiographyActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyBiographyActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    private void startZhanneiActivity() {
        if (UserUtils.isUserlogin()) {
            // Passes the chat list class to OpenChatActivityUtil.checkUpdateTip rather than
            // starting it directly.
            OpenChatActivityUtil.checkUpdateTip(mContext, PrivateLetterActivity.class);
        } else {
            alertNeedLogin();
        }
    }

    private void startMyMessageActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyMessageActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    /**
     * Not gated; browsing history opens with or without a login.
     */
    private void startBrowerHistoryActivity() {
        Intent intent = new Intent(mContext, BrowserHistoryActivity.class);
        startActivity(intent);
    }

    private void startMyCommentAcitivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyCommentActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    private void startMyThreadActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyPostingActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    private void startMyFollowActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyFollowActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    private void startMyCollectActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, MyCollectActivity.class);
            startActivity(intent);
        } else {
            alertNeedLogin();
        }
    }

    private void startUserSettingActivity() {
        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, UserSettingActivity.class);
            // Request code 1092 is handled in onActivityResult by the same result-code rules as
            // the settings screen.
            startActivityForResult(intent, 1092);
        } else {
            alertNeedLogin();
        }
    }

    private void startRegistryActivity() {
        Intent intent = new Intent(mContext, MobileRegisterActivity.class);
        // Request code 1365 triggers a profile refetch on RESULT_OK.
        startActivityForResult(intent, 1365);
    }


    /**
     * The logged-in branch switches to the logged-in layout before the request returns and sends
     * the user's uid. The logged-out branch clears the flag at once, since no callback will clear
     * it.
     */
    private void fetchUserInfo() {
        if (!isfetchingUserInfo) {
            isfetchingUserInfo = true;
            LoginUser user = UserUtils.getLoginUser();
            if (UserUtils.isUserlogin()) {
                hideLoginView();
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, user.getUid());
            } else {
                progressBar.setVisibility(View.GONE);
                isfetchingUserInfo = false;
                showLoginView();
            }
        }
    }

    /**
     * When the tab is shown, a logged-in user gets the saved profile painted, a fetch and a chat
     * indicator refresh, while a logged-out user gets clearLoginState. When the tab is hidden, the
     * tracking data for the visit is sent.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            settingBarColor();
            if (UserUtils.isUserlogin()) {
                if (getShareUserInfo() != null) {
                    updateUserInfo(getShareUserInfo());
                }
                fetchUserInfo();
                // The global refresh flag is acted on only after a profile has loaded once, and it
                // is reset here once it has been read.
                if (haveLoadUserInfo && Constants.USER_INFO_NEED_REFRESH) {
                    fetchUserInfo();
                    Constants.USER_INFO_NEED_REFRESH = false;
                }
                ///// 更新站内信角标
                if (RongIMClient.getInstance().getTotalUnreadCount() <= 0) {
                    zhanneixinIndicator.setVisibility(View.GONE);
                    LogUtil.d("隐藏了");

                } else {
                    LogUtil.d("显示了");
                    zhanneixinIndicator.setText(RongIMClient.getInstance().getTotalUnreadCount() + "");
                    zhanneixinIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                clearLoginState();
            }
            // The enter time is stamped after the login-dependent work, in seconds to match the
            // leave time.
            bizEnterTimeStamp = System.currentTimeMillis() / 1000;//进入页面时间
        } else {
            bizLeaveTimeStamp = System.currentTimeMillis() / 1000;//离开页面时间
            // Sends the exposure list together with the stay-time record built from the latest
            // enter and leave stamps.
            saveTrackingData(constructCommonData(), constructTimeData());
        }
        super.onFragmentVisibilityChanged(visible);
    }

    /**
     * Acts only on RESULT_OK. For codes 1092 and 1638, an "extra_simple_info" of 1 clears the
     * login and 2 refetches; a missing extra reads as -1 and does nothing. Codes 273 and 1365
     * always refetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Activity activity = (Activity) mContext;

        if (resultCode == activity.RESULT_OK) {
            if (requestCode == 1092) {
                if (data != null && data.getIntExtra("extra_simple_info", -1) == 1) {
                    clearLoginState();
                } else if (data != null && data.getIntExtra("extra_simple_info", -1) == 2) {
                    fetchUserInfo();
                }
            } else if (requestCode == 1638) {
                if (data != null && data.getIntExtra("extra_simple_info", -1) == 1) {
                    clearLoginState();
                } else if (data != null && data.getIntExtra("extra_simple_info", -1) == 2) {
                    fetchUserInfo();
                }
            } else if (requestCode == 273) {
                fetchUserInfo();
            } else if (requestCode == 1365) {
                fetchUserInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


//---------------------------------我的页面的数据----------------------------------------------------
    /**
     * 清除登录态
     * 1.断开融云的连接
     * 2.设置头像为空
     * 3.更新消息角标
     * 4.显示 用户未登录界面
     */
    private void clearLoginState() {
        haveLoadUserInfo = false;
        RongIM.getInstance().logout();
        ImageUtils.setUserfaceViewNull(mContext, userAvatar);
        refreshRedDotForAll(null);
        showLoginView();
        // Marks both topic lists for reload so they stop showing data for the old user. The
        // SharedPreferences copy of the profile is not touched here.
        Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
        Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
    }

    /**
     * 更新用户信息界面UI
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null)return;
        try {
            String avatarSignature = SharedUtils.getAvatarSignature(mContext);
            // The first run stores the current time as the avatar signature. Glide uses it as the
            // cache key, so the same face URL reuses the cached image until the stored signature
            // changes.
            if (avatarSignature == null || avatarSignature.isEmpty()) {
                avatarSignature = String.valueOf(System.currentTimeMillis());
                SharedUtils.setAvatarSignature(mContext, avatarSignature);
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_avatar)
                    .error(R.mipmap.icon_default_avatar)
                    .signature(new ObjectKey(avatarSignature))
                    .dontAnimate();
            Glide.with(mContext)
                    .load(userInfo.getFace())
                    .apply(options)
                    .into(userAvatar);
            //头像大图浏览数据
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(userInfo.getFace());
            selectedImages.add(imageBean);
            hideLoginView();
            userNameView.setText(userInfo.getUsername());
            // The group label resource is prefixed to the group value from the server.
            userGroupView.setText(getResources().getString(R.string.user_group_label1) + userInfo.getUser_group());//用户等级
            tv_follow.setText(String.valueOf(userInfo.getNumfriends()));//关注人数
            tvFans.setText(String.valueOf(userInfo.getNumfans()));//粉丝数量
            tv_postings.setText(String.valueOf(userInfo.getThreadCount()));//发帖数量
            if (!TextUtils.isEmpty(userInfo.getSummary())) {//个人签名
                tv_signature.setText(getResources().getString(R.string.user_info_signature_label) + userInfo.getSummary());
            } else {
                tv_signature.setText(getResources().getString(R.string.user_info_signature_label) + getResources().getString(R.string.user_default_signature));
            }
            //更新消息数量
            count=userInfo.getMyinfonum();
            // The badge and the count field take the same unread-notice number.
            badgeView.setBadgeCount(userInfo.getMyinfonum());
            haveLoadUserInfo = true;
            if (userInfo.getAllow_repwd() != null) {
                bAllowPwd = userInfo.getAllow_repwd().equals("1");
            }
            if (userInfo.getApproveUrl() != null && userInfo.getApproveUrl().equals("")) {//认证
                authUrl = userInfo.getApproveUrl();
            }
            // Runs after the profile fields are set, so the red dots use this profile's counts and
            // then the chat unread total.
            refreshRedDotForAll(userInfo);
            rl_login.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.getApproveHeadImgUrl())) {
                Glide.with(mContext).load(userInfo.getApproveHeadImgUrl())
                        .centerCrop().into(iv_v);
                iv_v.setVisibility(View.VISIBLE);
            } else {
                iv_v.setVisibility(View.GONE);
            }

            List<UserInfo.ApprovedBean> beanList = userInfo.getApproveList();
            // The loop body depends only on the list size, so every pass sets the same
            // visibilities. A list longer than five matches no branch and the rows keep their
            // previous visibility. For a list of size 3, rl_1 to rl_3 are shown and rl_4 and rl_5
            // are hidden.
            if (beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.size() == 5) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.VISIBLE);
                        rl_5.setVisibility(View.VISIBLE);
                    } else if (beanList.size() == 4) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.VISIBLE);
                        rl_5.setVisibility(View.GONE);
                    } else if (beanList.size() == 3) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    } else if (beanList.size() == 2) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    } else if (beanList.size() == 1) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    }
                }

                // Visibility is used as the sign that an index exists. With size 3, the rl_5 and
                // rl_4 blocks are skipped, and entries 2, 1 and 0 fill slots 3, 2 and 1. Slot 5
                // loads without centerCrop and dontAnimate.
                if (rl_5.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext)
                            .load(beanList.get(4).getImageUrl())
                            .into(iv_icon5);
                    auth_tx5.setText(beanList.get(4).getName());
                }
                if (rl_4.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext)
                            .load(beanList.get(3).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(iv_icon4);
                    auth_tx4.setText(beanList.get(3).getName());
                }
                if (rl_3.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext)
                            .load(beanList.get(2).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(iv_icon3);
                    auth_tx3.setText(beanList.get(2).getName());
                }
                if (rl_2.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext)
                            .load(beanList.get(1).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(iv_icon2);
                    auth_tx2.setText(beanList.get(1).getName());
                }
                if (rl_1.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext)
                            .load(beanList.get(0).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(iv_icon1);
                    auth_tx1.setText(beanList.get(0).getName());
                }
                // The list is shown only after every visible slot has been filled.
                myauth_list.setVisibility(View.VISIBLE);
            } else {
                myauth_list.setVisibility(View.GONE);
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 存储用户信息 refresh the data of share userinfo
     *
     * @param userInfo UserInfo
     */
    private void inputShareUserInfo(UserInfo userInfo) {
        List<UserInfo> info = new ArrayList<UserInfo>();
        info.add(userInfo);
        SharedPreferences mSharedPerferences = mContext.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String string = new Gson().toJson(info);
        SharedPreferences.Editor editor = mSharedPerferences.edit();
        editor.putString("userInfo", string);
        editor.commit();
    }

    /**
     * 获取用户信息
     *
     * @return userInfo
     */
    private UserInfo getShareUserInfo() {
        List<UserInfo> info = new ArrayList<UserInfo>();
        SharedPreferences mSharedPerferences = mContext.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String string = mSharedPerferences.getString("userInfo", "");
        if (string != "") {
            Gson gson = new Gson();
            // Element 0 is the only one that inputShareUserInfo writes.
            info = gson.fromJson(string, new TypeToken<List<UserInfo>>() {
            }.getType());
            userInfo = info.get(0);
        }
        return userInfo;
    }

    /**
     * 警示禁用用户
     */
    private void forbiddenUserAlert() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.forbidden_user)
                .setTitle(R.string.forbidden_user_title)
                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, FeedbackActivity.class);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Registered under the "update_current_session" key, which onDestroy uses to unregister. A
     * broadcast without a "result" message is ignored; otherwise the indicator shows the chat
     * client's total unread count at that moment.
     */
    private void registerBR() { //注册监听广播，收到聊天消息时更新站内信角标
        BroadcastManager.getInstance(mContext).register("update_current_session", new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Message message = intent.getParcelableExtra("result");
                if (message != null) {
                    LogUtil.d("接收到聊天消息" + message.getContent());
                    if (RongIMClient.getInstance().getTotalUnreadCount() <= 0) {
                        zhanneixinIndicator.setVisibility(View.GONE);
                    } else {
                        zhanneixinIndicator.setVisibility(View.VISIBLE);
                        zhanneixinIndicator.setText(RongIMClient.getInstance().getTotalUnreadCount() + "");
                    }

                }

            }

        });
    }

    /**
     * Any server response, whatever its status, clears the login state and opens login with code
     * -1. A failure leaves the screen as it is.
     */
    private RequestCallback<BasicResult> mCallbackLogout = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            clearLoginState();
            LoginActivity.startActivityForContext(mContext, -1);
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };


    //收到退出登录广播时，调用退出接口
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.evberen.yeeyiandroidapp.action.logout")) {
                gotoLogout();
            }
        }
    };

    private void gotoLogout() {
        RequestManager.getInstance().userLogout(mCallbackLogout);
    }

    /**
     * Views are touched only while the host activity is alive. The share screen opens only when a
     * body exists; on failure only the progress bar is hidden.
     */
    private RequestCallback<AppShareBean> callbackAppShareInfo = new RequestCallback<AppShareBean>() {
        @Override
        public void onResponse(Call<AppShareBean> call, Response<AppShareBean> response) {
            super.onResponse(call, response);
            if (getActivity() != null && !getActivity().isFinishing()) {
                checkAccountInfo(mContext, response.body());
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    share(response.body());
                }
            }
        }

        @Override
        public void onFailure(Call<AppShareBean> call, Throwable t) {
            super.onFailure(call, t);
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The fetch flag is cleared before the activity check, so a closed screen cannot leave later
     * fetches blocked. Status 0 repaints and saves the profile. Any other status logs out both the
     * stored user and the view. A null body only hides the progress bar.
     */
    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
            super.onResponse(call, response);
            isfetchingUserInfo = false;
            if (getActivity() != null && !getActivity().isFinishing()) {
                checkAccountInfo(mContext, response.body());
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        UserInfo userInfo = response.body().getUserInfo();
                        updateUserInfo(userInfo);
                        inputShareUserInfo(userInfo);
                    } else {
                        UserUtils.logout();
                        clearLoginState();
                    }
                }
            }
        }

        // Falls back to the CacheUtils copy, not the SharedPreferences one, and draws nothing when
        // that copy is null.
        @Override
        public void onFailure(Call<UserDetail> call, Throwable t) {
            super.onFailure(call, t);
            isfetchingUserInfo = false;
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressBar.setVisibility(View.GONE);
                UserInfo userInfo = CacheUtils.getUserInfoFromCache();
                if (userInfo != null) {
                    updateUserInfo(userInfo);
                }
            }
        }
    };


    /**
     * Builds the exposure list sent when the tab is hidden: 12 entries for a logged-in user and 8
     * otherwise, since the profile, post, following and follower entries are added only after
     * login. Every entry uses category "4", code 1 and the current city; a city value that is not
     * an integer string makes parseInt throw NumberFormatException.
     */
    private List<CommonData> constructCommonData() {
        List<CommonData> data = new ArrayList<>();
        if (UserUtils.isUserlogin()) {
            CommonData cd_1 = TrackingDataUtils.getCommonData("U", "profile", 1);
            cd_1.classify = "4";
            cd_1.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            data.add(cd_1);

            CommonData cd_2 = TrackingDataUtils.getCommonData("U", "post", 1);
            cd_2.classify = "4";
            cd_2.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            data.add(cd_2);

            CommonData cd_3 = TrackingDataUtils.getCommonData("U", "following", 1);
            cd_3.classify = "4";
            cd_3.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            data.add(cd_3);

            CommonData cd_4 = TrackingDataUtils.getCommonData("U", "follower", 1);
            cd_4.classify = "4";
            cd_4.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
            data.add(cd_4);

        }
        CommonData cd_5 = TrackingDataUtils.getCommonData("U", "notification", 1);
        cd_5.classify = "4";
        cd_5.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_5);

        CommonData cd_6 = TrackingDataUtils.getCommonData("U", "comment", 1);
        cd_6.classify = "4";
        cd_6.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_6);

        CommonData cd_7 = TrackingDataUtils.getCommonData("U", "favorite", 1);
        cd_7.classify = "4";
        cd_7.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_7);

        CommonData cd_8 = TrackingDataUtils.getCommonData("U", "history", 1);
        cd_8.classify = "4";
        cd_8.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_8);

        CommonData cd_9 = TrackingDataUtils.getCommonData("U", "message", 1);
        cd_9.classify = "4";
        cd_9.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_9);

        CommonData cd_10 = TrackingDataUtils.getCommonData("U", "share", 1);
        cd_10.classify = "4";
        cd_10.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_10);

        CommonData cd_11 = TrackingDataUtils.getCommonData("U", "helpcenter", 1);
        cd_11.classify = "4";
        cd_11.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_11);

        CommonData cd_12 = TrackingDataUtils.getCommonData("U", "setting", 1);
        cd_12.classify = "4";
        cd_12.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(cd_12);

        return data;
    }

    /**
     * Fills the shared time record with the city, stay type 2, page type "userCenter" and the two
     * visit stamps from onVisibilityChanged.
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        timeData.stayType = 2;
        timeData.pageType = "userCenter";
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * 构造用户在我的页面中的点击行为事件
     *
     * @param eventType 点击行为的标识
     */
    private List<CommonData> constructClickCommonData(String eventType) {
        List<CommonData> data = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("U", eventType, 2);
        commonData.classify = "4";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mActivity));
        data.add(commonData);
        return data;
    }

}
