/*
 * Shows a user's profile page inside ShortVideoActivity: a header with avatar, counts, signature
 * and badges, and below it a tabbed pager of that user's topics, categories, optional mandates,
 * articles and columns. The host calls onRootActivityPageChangedInitData with a uid, which sets
 * isInit and requests the profile. callbackUserInfo fills the header, applies the follow and
 * blacklist state, builds the pager and installs the scroll listener that pins the tabs.
 * unInitView clears all of it so the next uid starts blank, and every network callback checks
 * isInit first, so late replies for a cleared page are dropped. Follow, block, unblock, chat and
 * share actions go through RequestManager and record click events with saveTrackingData, and the
 * stay time is saved in onDestroy.
 */
package com.evberen.yeeyiandroidapp.txvideo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.SparseArrayCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ArticlesXListFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.CategoryXListFragment2;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ColumnXListFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ActivityScrollListener;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ScrollTabHolder;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.TaFansActivity;
import com.evberen.yeeyiandroidapp.ui.user.TaFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.UserSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.ScreenUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.JudgeNestedScrollView;
import com.evberen.yeeyiandroidapp.view.LoadingDialog;
import com.evberen.yeeyiandroidapp.view.MoreDialogFragment;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabWeight;
import com.evberen.yeeyiandroidapp.view.flowlayout.FlowLayout;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagAdapter;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;
import com.evberen.yeeyiandroidapp.widget.ColorCircleImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the pager's page-change listener so that switching tabs loads each list lazily. It is
 * also the host activity's touch listener, so back presses and touches reach this page while it is
 * registered.
 */
public class TCUserInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        ShortVideoActivity.ShortVideoTouchListener {
    static boolean isScroll = true;
    public String TAG = TCUserInfoFragment.class.getSimpleName();

    @BindView(R.id.rl_head_avatar)
    RelativeLayout rlHeadAvatar;
    @BindView(R.id.head_avatar)
    ColorCircleImageView userAvatar;
    @BindView(R.id.iv_header)
    TextView ivHeader;
    @BindView(R.id.contentHeader)
    RelativeLayout contentHeader;
    @BindView(R.id.back)
    View backBtn;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_group)
    TextView userGroupView;
    @BindView(R.id.iv_v)
    ImageView ivV;
    @BindView(R.id.rl_info1)
    LinearLayout rlinfo1;
    @BindView(R.id.ll_chat_and_follow)
    LinearLayout ll_chat_and_follow; // 私聊和关注按钮布局
    @BindView(R.id.btn_follow)
    TextView btnFollow; // 关注
    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @BindView(R.id.tv_postings)
    TextView tvPostings; // 帖子数

    @BindView(R.id.tv_follow)
    TextView tvFollow; // 他人关注者

    @BindView(R.id.tv_fans)
    TextView tvFans; // 他人的粉丝

    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime; // 注册时间

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Pull-to-refresh reloads only the list of the current tab, chosen through
     * getPageType(position).
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_more_action)
    ImageView ivMoreAction;
    /**
     * Share and action menu container. showActionSheet toggles it, and hideMenuLayout and onBack
     * close it.
     */
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    /**
     * Unblock button. showViewByIfinblackList shows it when the viewed user is not on this page's
     * own profile and ifinblacklist is anything other than "0".
     */
    @BindView(R.id.tv_cancel_black)
    TextView id_tv_unbind_black;
    /**
     * Screen-y threshold for pinning the tabs. dealWithViewPager sets it to the header height plus
     * 45 px, and the scroll listener compares the tab strip's on-screen y against it plus a 29 px
     * margin.
     */
    int toolBarPositionY = 0;
    /**
     * True when the loaded uid equals the logged-in user's uid. It swaps chat and follow for edit
     * and share, picks the own-friends screens, and is passed to the tab fragments.
     */
    private boolean isMyPage = false;
    /**
     * Images handed to ImageBrowserActivity when the avatar is tapped. Each successful profile
     * load appends the big face, or the plain face when no big one exists, and unInitView empties
     * the list.
     */
    private List<ImageBean> selectedImages = new ArrayList<>();
    @BindView(R.id.tabs)
    PagerSlidingTabWeight mPagerSlidingTabStrip;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Null after unInitView. initViewPager builds a new one on every profile response or failure.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * These are page kinds, not pager positions. getPageType maps a position to one of them,
     * because the mandate tab exists only when ConfigData enables it, and it shifts the articles
     * and column tabs by one.
     */
    private final int PAGE_TOPIC = 0;
    private final int PAGE_CATEGORY = 1;
    private final int PAGE_MANDATE = 2;
    private final int PAGE_ARTICLES = 3;
    private final int PAGE_COLUMN = 4;
    /**
     * Follow status from the last profile load. showViewByIfinblackList reapplies it to the follow
     * button, and unInitView resets it to 0.
     */
    private int friendstatus;//关注标示
    /**
     * "0" means the viewed user is not blocked. Any other value, including the empty string set by
     * unInitView and null, makes showViewByIfinblackList show the unblock button.
     */
    private String ifinblacklist; //是否在黑名单
    // 分类
    private CategoryXListFragment2 mCategoryXListFragment;

    // 话题
    private TCTopicXListFragment2 mTopicXListFragment;

    // 任务
    private CategoryXListFragment2 mMandateXListFragment;

    // 文章
    private ArticlesXListFragment mArticlesXlistFragment;

    // 专栏
    private ColumnXListFragment mColumnXListFragment;
    /**
     * Gate shared by every network callback. It is set when a uid is loaded and cleared by
     * unInitView, so replies arriving after the page was cleared return early instead of filling a
     * blank page with the old user.
     */
    protected boolean isInit = false;
    private int uid;
    protected Context mContext;
    /**
     * Set when the profile request fails and cleared on a status-0 profile response. gotoSendMsg
     * returns without opening chat while it is set.
     */
    private boolean isForbidden = false;
    private LoadingDialog mLoadingDialog;
    private AlertDialog showDialog;
    private UserInfo userInfo;
    /**
     * The first load, follow or unfollow replies and onResult all reuse this callback. Every
     * refetch therefore reruns the full fill below, including a new pager adapter and a new scroll
     * listener.
     */
    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
            super.onResponse(call, response);
            // The cast requires the context to be an Activity. The finishing check leaves the
            // views of a closing screen untouched.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (!isInit) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                checkAccountInfo(mContext, response.body());
                // Only status 0 fills the page. Any other status just hides the progress bar set
                // visible by onRootActivityPageChangedInitData.
                if (response.body() != null && response.body().getStatus() == 0) {
                    isForbidden = false;
                    rlinfo1.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(true);
                    userInfo = response.body().getUserInfo();
                    // Any exception thrown while filling, for example from a null field, is
                    // printed and the rest of this block is skipped. The pager and scroll listener
                    // are then not set up for that load.
                    try {
                        LogUtil.d("他人主页加载头像的地址" + userInfo.getFace());
                        ImageUtils.setFaceViewWithUrl(mContext, userInfo.getFace(),
                                userAvatar);


                        ImageBean imageBean = new ImageBean();
                        // 没有大图时使用普通头像
                        if (TextUtils.isEmpty(userInfo.getBigFace())) {
                            imageBean.setPath(userInfo.getFace());
                        } else {
                            imageBean.setPath(userInfo.getBigFace());
                        }
                        selectedImages.add(imageBean);
                        String json = getString(R.string.user_detail);
                        tvTitle.setText(String.format(json, userInfo.getUsername()));
                        // Approved accounts (value 1) show a fixed vendor label instead of their
                        // summary. Others show their summary, parsed as HTML only when it starts
                        // with "[", or a default text when the summary is empty.
                        if (userInfo.getIsApproved() == 1) {
                            tvSignature.setText(getResources().getString(R.string.user_vendor_signature_label));
                        } else {
                            if (!TextUtils.isEmpty(userInfo.getSummary())) {
                                if (userInfo.getSummary().startsWith("[")) {
                                    tvSignature.setText(Html.fromHtml(getResources().getString(R.string.user_signature_label) + userInfo.getSummary()));
                                } else {
                                    tvSignature.setText(getResources().getString(R.string.user_signature_label) + userInfo.getSummary());
                                }
                            } else {
                                tvSignature.setText(getResources().getString(R.string.user_signature_label) + getResources().getString(R.string.user_default_signature) );
                            }
                        }

                        // The group label, counts and registration time are written as plain text.
                        // Integers go through String.valueOf, so a count of 0 shows "0" rather
                        // than an empty field.
                        userGroupView.setText(getResources().getString(R.string.user_group_label) + userInfo.getUser_group());
                        tvPostings.setText(String.valueOf(userInfo.getThreadCount()));
                        tvFollow.setText(String.valueOf(userInfo.getNumfriends()));
                        tvFans.setText(String.valueOf(userInfo.getNumfans()));
                        tvRegisterTime.setText(getResources().getString(R.string.user_reg_time_label) + userInfo.getReg_time());
                        // Styles the follow button from the status in this profile.
                        // showViewByIfinblackList applies the same value again right below when
                        // the user is not blocked.
                        ColorUiUtil.setBtnSubFromOtherUser(btnFollow, userInfo.getFriendstatus());

                        // The approval header icon is shown only when the profile carries a
                        // non-empty image URL; otherwise the icon is hidden so an old user's icon
                        // does not linger.
                        if (!TextUtils.isEmpty(userInfo.getApproveHeadImgUrl())) {
                            Glide.with(mContext).load(userInfo.getApproveHeadImgUrl()).centerCrop().into(ivV);
                            ivV.setVisibility(View.VISIBLE);
                        } else {
                            ivV.setVisibility(View.GONE);
                        }


                        // The badge list must be non-null here. A null list throws into the catch
                        // below, and the badge area keeps whatever visibility it had before.
                        List<UserInfo.ApprovedBean> auth_list = userInfo.getApproveList();//认证徽章列表
                        if (auth_list.size() > 0) {
                            ImageView icon1 = (ImageView) mRootView.findViewById(R.id.iv_icon1);
                            ImageView icon2 = (ImageView) mRootView.findViewById(R.id.iv_icon2);
                            ImageView icon3 = (ImageView) mRootView.findViewById(R.id.iv_icon3);
                            ImageView icon4 = (ImageView) mRootView.findViewById(R.id.iv_icon4);
                            ImageView icon5 = (ImageView) mRootView.findViewById(R.id.iv_icon5);
                            TextView auth_tx1 = (TextView) mRootView.findViewById(R.id.auth_tx1);
                            TextView auth_tx2 = (TextView) mRootView.findViewById(R.id.auth_tx2);
                            TextView auth_tx3 = (TextView) mRootView.findViewById(R.id.auth_tx3);
                            TextView auth_tx4 = (TextView) mRootView.findViewById(R.id.auth_tx4);
                            TextView auth_tx5 = (TextView) mRootView.findViewById(R.id.auth_tx5);
                            // For 1 to 5 badges, this shows the first that-many rows and hides the
                            // rest; every pass of the loop sets the same result. For example, 3
                            // badges show rl_1 to rl_3 and hide rl_4 and rl_5.
                            for (int i = 0; i < auth_list.size(); i++) {
                                if (auth_list.size() == 5) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.VISIBLE);
                                    rl_4.setVisibility(View.VISIBLE);
                                    rl_5.setVisibility(View.VISIBLE);
                                } else if (auth_list.size() == 4) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.VISIBLE);
                                    rl_4.setVisibility(View.VISIBLE);
                                    rl_5.setVisibility(View.GONE);
                                } else if (auth_list.size() == 3) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.VISIBLE);
                                    rl_4.setVisibility(View.GONE);
                                    rl_5.setVisibility(View.GONE);
                                } else if (auth_list.size() == 2) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.GONE);
                                    rl_4.setVisibility(View.GONE);
                                    rl_5.setVisibility(View.GONE);
                                } else if (auth_list.size() == 1) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.GONE);
                                    rl_3.setVisibility(View.GONE);
                                    rl_4.setVisibility(View.GONE);
                                    rl_5.setVisibility(View.GONE);
                                }
                            }
                            // Each visible row reads the badge at its own index, so row n uses
                            // entry n − 1. With 3 badges, only entries 0 to 2 are read, which
                            // keeps get() within the list.
                            if (rl_5.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).load(auth_list.get(4).getImageUrl()).into(icon5);
                                auth_tx5.setText(auth_list.get(4).getName());
                            }
                            if (rl_4.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).load(auth_list.get(3).getImageUrl()).centerCrop().dontAnimate().into(icon4);
                                auth_tx4.setText(auth_list.get(3).getName());
                            }
                            if (rl_3.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).load(auth_list.get(2).getImageUrl()).centerCrop().dontAnimate().into(icon3);
                                auth_tx3.setText(auth_list.get(2).getName());
                            }
                            if (rl_2.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).load(auth_list.get(1).getImageUrl()).centerCrop().dontAnimate().into(icon2);
                                auth_tx2.setText(auth_list.get(1).getName());
                            }
                            if (rl_1.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).load(auth_list.get(0).getImageUrl()).centerCrop().dontAnimate().into(icon1);
                                auth_tx1.setText(auth_list.get(0).getName());
                            }
                            myauth_list.setVisibility(View.VISIBLE);
                        } else {
                            myauth_list.setVisibility(View.GONE);
                        }
                        //显示解除拉黑按钮
                        ifinblacklist = userInfo.getIfinblacklist();
                        friendstatus = userInfo.getFriendstatus();
                        // Both fields must be set before this call, because
                        // showViewByIfinblackList reads them to choose between the chat/follow row
                        // and the unblock button.
                        showViewByIfinblackList();
                        // Built only now, because the tab fragments are created with uid and
                        // isMyPage, which onRootActivityPageChangedInitData has set by this point.
                        initViewPager();
                        //滑动监听
                        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                            // These values are captured once, when the listener is built.
                            // infoHeight is the info block's height at that moment, and maxScroll
                            // is (170 − infoHeight) converted from dp to px. For example, a height
                            // of 40 gives 130 dp of header travel.
                            int infoHeight = rlinfo1.getHeight();
                            int offsetHeight = 170 - infoHeight;
                            private int lastScrollY = 0;//上次滚动的距离
                            int maxScroll = DensityUtil.dp2px(offsetHeight);

                            @Override
                            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // The tab strip's screen y decides pinning. Below toolBarPositionY
                                // + 29, the title copy of the tabs appears, takes over the pager
                                // and stops the outer view from scrolling. Above it, the inline
                                // strip takes the pager back and outer scrolling resumes.
                                int[] location = new int[2];
                                Log.e("lyy0", "location=================" + location);
                                mPagerSlidingTabStrip.getLocationOnScreen(location);
                                int yPosition = location[1]; // y-position of tabstrip
                                Log.e("lyy0", "yPosition=================" + yPosition);
                                Log.e("lyy0", "toolBarPositionY================" + toolBarPositionY);
                                if (mPagerSlidingTabStripTitle != null) {
                                    if (yPosition < (toolBarPositionY + 29)) {
                                        mPagerSlidingTabStripTitle.setVisibility(View.VISIBLE);
                                        mPagerSlidingTabStripTitle.setViewPager(viewPager);
                                        TCUserInfoFragment.this.scrollView.setNeedScroll(false);
                                        tabsTitle_line.setVisibility(View.VISIBLE);
                                    } else {
                                        mPagerSlidingTabStrip.setViewPager(viewPager);
                                        mPagerSlidingTabStripTitle.setVisibility(View.GONE);
                                        tabsTitle_line.setVisibility(View.GONE);
                                        TCUserInfoFragment.this.scrollView.setNeedScroll(true);
                                    }

                                    // The header moves only while the last recorded position is
                                    // under maxScroll, and scrollY is clamped first. With
                                    // maxScroll 300, a scroll to 500 moves the header by 0 − 300 =
                                    // −300 and records 300. Later events skip the move until a
                                    // recorded value drops back under 300.
                                    if (lastScrollY < maxScroll) {
                                        scrollY = Math.min(maxScroll, scrollY);
                                        mScrollY = scrollY > maxScroll ? maxScroll : scrollY;
                                        ivHeader.setTranslationY(mOffset - mScrollY);
                                    }
                                    lastScrollY = scrollY;
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // On failure the info block is hidden, but the pager is still built so the tab lists can
        // load. Outer scrolling is enabled, and isForbidden then makes private chat do nothing.
        @Override
        public void onFailure(Call<UserDetail> call, Throwable e) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (!isInit) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                rlinfo1.setVisibility(View.GONE);
                initViewPager();
                scrollView.setNeedScroll(true);
                isForbidden = true;
            }
        }
    };
    /**
     * Builds one click record for the viewed uid. "follow" fills bizAttentionStatus, "message"
     * fills bizMsgStatus, and the empty string fills bizBlockStatus. Codes used in this class:
     * follow 1 added, 2 add failed, 3 cancelled; message 1 opened, 2 needs login; block 1
     * confirmed, 2 declined or needs login, 3 unblock.
     */
    private List<CommonData> constructClickCommonData(String btn, int status) {
        List<CommonData> list = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("O", btn, 2);
        // parseInt throws NumberFormatException if the stored city value is not an integer.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.classify = "4";
        commonData.bizCoverUid = uid;
        if (btn.equals("follow")) {
            commonData.bizAttentionStatus = status;
        } else if (btn.equals("message")) {
            commonData.bizMsgStatus = status;
        } else if (btn.equals("")) {
            commonData.bizBlockStatus = status;
        }
        list.add(commonData);
        return list;
    }
    /**
     * Maps the share platform name to the tracked channel key; a platform not listed leaves
     * bizShareFrom unset. shareStatus is 1 when share() found content to send and 2 when it had
     * none.
     */
    private List<CommonData> constructClickCommonData(String btn, String channel, int shareStatus) {
        List<CommonData> list = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("O", btn, 2);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.bizCoverUid = uid;
        commonData.bizShareStatus = shareStatus;
        if (channel.equals(Wechat.NAME)) {
            commonData.bizShareFrom = "wxfriend";
        } else if (channel.equals(WechatMoments.NAME)) {
            commonData.bizShareFrom = "wxfriendcircle";
        } else if (channel.equals(WechatFavorite.NAME)) {
            commonData.bizShareFrom = "wxcollect";
        } else if (channel.equals(SinaWeibo.NAME)) {
            commonData.bizShareFrom = "xlwb";
        } else if (channel.equals(Email.NAME)) {
            commonData.bizShareFrom = "email";
        } else if (channel.equals("Copy")) {
            commonData.bizShareFrom = "copy";
        } else if (channel.equals(QQ.NAME)) {
            commonData.bizShareFrom = "qq";
        } else if (channel.equals(QZone.NAME)) {
            commonData.bizShareFrom = "qqspace";
        }
        list.add(commonData);
        return list;
    }
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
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
    @BindView(R.id.myauth_list)
    LinearLayout myauth_list;//我的认证徽章区域
    @BindView(R.id.fl_approved)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.tabsTitle)
    PagerSlidingTabWeight mPagerSlidingTabStripTitle;
    @BindView(R.id.tabsTitle_line)
    View tabsTitle_line;
    @BindView(R.id.ll_edit_and_share)
    LinearLayout ll_edit_and_share;
    @BindView(R.id.btn_edit)
    TextView btn_edit;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.ll_add_black)
    LinearLayout ll_add_black;
    /**
     * On status 0 the user is now blocked. The flag becomes "1" and the controls switch to the
     * unblock button. A failure only closes the loading dialog opened by showLaheiTipsDialog.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (!isInit) {
                    return;
                }
                // super.onResponse runs only after the guards pass, unlike callbackUserInfo, so a
                // reply for a cleared page skips the base handling too.
                super.onResponse(call, response);
                checkAccountInfo(mContext, response.body());
                if (mContext != null && !getActivity().isFinishing()) {
                    dismissDialog();
                    if (response.body() != null && response.body().getStatus() == 0) {
                        setIfinblacklist("1");
                        String str = response.body().getMessage();
                        showViewByIfinblackList();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (!isInit) {
                    return;
                }
                super.onFailure(call, e);
                dismissDialog();
            }
        }
    };
    /**
     * Seconds since the epoch. onResume sets the enter time and onDestroy sets the leave time, and
     * both go into the TimeData saved on destroy.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;
    /**
     * Mirror of callbackLaHei for unblocking, started by the unblock button. Status 0 sets the
     * flag to "0" and brings back follow and chat. A failure also shows a toast.
     */
    private RequestCallback<BasicResult> callbackJieChuLaHei = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (!isInit) {
                    return;
                }
                super.onResponse(call, response);
                checkAccountInfo(mContext, response.body());
                if (mContext != null && !getActivity().isFinishing()) {
                    dismissDialog();
                    if (response.body() != null && response.body().getStatus() == 0) {
                        setIfinblacklist("0");
                        showViewByIfinblackList();
                        String str = response.body().getMessage();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (!isInit) {
                    return;
                }
                super.onFailure(call, e);
                dismissDialog();
                Toast.makeText(mContext, R.string.string_jiechu_lahei_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Base translation for the header image. It stays 0 in this class, so the header moves by
     * −mScrollY.
     */
    private int mOffset = 0;

    public void setIfinblacklist(String ifinblacklist) {
        this.ifinblacklist = ifinblacklist;
    }

    private int mScrollY = 0;
    private int mMinHeaderHeight;
    /**
     * Current pager position. onPageSelected updates it, and pull-to-refresh reads it to reload
     * the visible list.
     */
    private int position = 0;
    int yy = 0;

    /**
     * ButterKnife must bind the views before initView uses them, and mContext must be set first
     * because click handlers and callbacks read it. The host must be ShortVideoActivity, or the
     * cast throws ClassCastException. The touch listener registered here is removed in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_layout2);
        setBarColor(getResources().getColor(R.color.white));
        ButterKnife.bind(this, mRootView);
        ((ShortVideoActivity)getActivity()).registerMyTouchListener(this);

        mContext = getContext();
        initView();

        return  mRootView;
    }

    /**
     * The host calls this when the page is shown for a uid. Only the first call after creation or
     * after unInitView has any effect; a call with another uid is ignored until unInitView clears
     * isInit. It decides isMyPage by comparing with the logged-in uid, then starts the profile
     * request.
     */
    public void onRootActivityPageChangedInitData(int pUid) {
        if (!isInit) {
            isInit = true;
            progressBar.setVisibility(View.VISIBLE);
            uid = pUid;
            if (UserUtils.getLoginUser().getUid() == uid) {
                isMyPage = true;
            } else {
                isMyPage = false;
            }
            RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
        }
    }
    //开始计时
    @Override
    public void onResume() {
        // Overwritten on every resume, so the recorded stay starts at the last resume rather than
        // the first.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Leave time and the saved TimeData are taken here rather than in onPause, so one record
        // covers the whole life of the fragment.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        saveTrackingData(null, constructTimeData());
        ((ShortVideoActivity)getActivity()).unRegisterMyTouchListener(this);
        super.onDestroy();
    }
    /**
     * stayType 2 and pageType "userPage" label the record as a stay on a user page, and
     * bizTargetUid is the viewed uid. The uid is 0 if no uid was ever loaded.
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        timeData.stayType = 2;
        timeData.pageType = "userPage";
        timeData.bizTargetUid = uid;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels > 0) {
            viewPager.getCurrentItem();
        }
    }
    /**
     * Loads a tab's list the first time it is selected; isLoadData keeps later visits from
     * reloading it. For example, with the mandate tab hidden, position 2 maps to PAGE_ARTICLES and
     * the articles list is initialised.
     */
    @Override
    public void onPageSelected(int position) {
        this.position = position;
        int pageType = getPageType(position);
        if (pageType == PAGE_TOPIC) {
            if (mTopicXListFragment != null && !mTopicXListFragment.isLoadData()) {
                mTopicXListFragment.initList();
            }
        }
        if (pageType == PAGE_CATEGORY) {
            if (mCategoryXListFragment != null && !mCategoryXListFragment.isLoadData()) {
                mCategoryXListFragment.initList();
            }
        }
        if (pageType == PAGE_MANDATE) {
            if (mMandateXListFragment != null && !mMandateXListFragment.isLoadData()) {
                mMandateXListFragment.initList();
            }
        }

        if(pageType == PAGE_ARTICLES){
            if(mArticlesXlistFragment != null && !mArticlesXlistFragment.isLoadData()){
                mArticlesXlistFragment.initList();
            }
        }

        if(pageType == PAGE_COLUMN){
            if(mColumnXListFragment != null && !mColumnXListFragment.isLoadData()){
                mColumnXListFragment.initList();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * With the mandate tab, the order is 0 topic, 1 category, 2 mandate, 3 articles, 4 column.
     * Without it, the titles list has four entries, so 2 is articles, 3 is column, and position 4
     * never occurs. Unknown positions fall back to topic.
     */
    private int getPageType(int position) {
        int pageType = PAGE_TOPIC;
        switch (position) {
            case 0:
                pageType =  PAGE_TOPIC;
                break;
            case 1:
                pageType = PAGE_CATEGORY;
                break;
            case 2:
                if (ConfigData.getInstance().isMandateShow()) {
                    pageType =  PAGE_MANDATE;
                } else {
                    pageType =  PAGE_ARTICLES;
                }
                break;
            case 3:
                if (ConfigData.getInstance().isMandateShow()) {
                    pageType =  PAGE_ARTICLES;
                } else {
                    pageType =  PAGE_COLUMN;
                }
                break;
            case 4:
                pageType =  PAGE_COLUMN;
                break;
            default:
                pageType =  PAGE_TOPIC;
                break;
        }
        return pageType;
    }



    /**
     * 清除UI2，用来防止点击切换看到2个人的主页
     */
    public void unInitView() {
        // isInit is cleared first so any profile or action reply still in flight returns early.
        // The adapter's fragments are removed and the adapter set to null so the next uid gets new
        // tab fragments. The scroll listener is removed so it no longer moves the header of the
        // blank page.
        if (isInit) {
            isInit = false;
            ll_chat_and_follow.setVisibility(View.VISIBLE);
            ll_edit_and_share.setVisibility(View.GONE);
            scrollView.setNeedScroll(false);
            ImageUtils.setFaceViewWithUrl(mContext,
                    "",userAvatar);
            selectedImages.clear();
            tvTitle.setText("");
            tvSignature.setText("");
            userGroupView.setText("");
            tvPostings.setText("");
            tvFollow.setText("");
            tvFans.setText("");
            tvRegisterTime.setText("");
            ColorUiUtil.setBtnSubFromOtherUser(btnFollow, 0);
            ivV.setVisibility(View.GONE);
            myauth_list.setVisibility(View.GONE);
            friendstatus = 0;
            ifinblacklist = "";
            ll_add_black.setVisibility(View.VISIBLE);
            if (mPagerAdapter != null) {
                mPagerAdapter.clearFragment();
                mPagerAdapter.notifyDataSetChanged();
                mPagerAdapter = null;
            }
            viewPager.setAdapter(mPagerAdapter);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)null);
            userInfo = null;
        }
    }

    /**
     * 初始化页面各个控件的监听
     */
    protected void initView() {
        // Runs from onCreateView. On the first creation no uid is loaded yet, so isMyPage is still
        // false and chat/follow show until the profile load adjusts them.
        if (isMyPage) {
            ll_chat_and_follow.setVisibility(View.GONE);
            ll_edit_and_share.setVisibility(View.VISIBLE);
        } else {
            ll_chat_and_follow.setVisibility(View.VISIBLE);
            ll_edit_and_share.setVisibility(View.GONE);
        }
        // Back does not finish anything; it asks the host activity to switch to its page 0.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShortVideoActivity) getActivity()).setCurrentItem(0);
            }
        });
        // On the user's own page this opens their own friends list. For another user it opens that
        // user's friends, passing uid, and requires login first.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyPage) {
                    Intent intent = new Intent(getActivity(), MyFriendsActivity.class);
                    startActivity(intent);
                } else {
                    if (UserUtils.isUserlogin()) {
                        Intent intent = new Intent(getActivity(), TaFriendsActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } else {
                        needLogin();
                    }
                }
            }

        });
        // Same split as the follow count. The own list gets type 1 to show fans, and another
        // user's fans need login.
        tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyPage) {
                    Intent intent = new Intent(getActivity(), MyFriendsActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    if (UserUtils.isUserlogin()) {
                        Intent intent = new Intent(getActivity(), TaFansActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } else {
                        needLogin();
                    }
                }
            }

        });
        // The unblock request and the block-status 3 event are sent at once, before any reply.
        // callbackJieChuLaHei closes the loading dialog.
        id_tv_unbind_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                RequestManager.getInstance().deleteBlackRequest(callbackJieChuLaHei, uid);
                saveTrackingData(constructClickCommonData("", 3), null);
            }
        });
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFollowOrCancelFollow((TextView) view);
            }
        });
        // Opens the browser with whatever selectedImages holds at tap time. Before any profile
        // load, that list is empty.
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                intent.putExtra("images", (Serializable) selectedImages);
                intent.putExtra("isdel", false);
                startActivity(intent);
            }
        });

        // Outer scrolling stays off until a profile response or failure turns it on.
        scrollView.setNeedScroll(false);
        // Deferred until after layout, so contentHeader and the tab strip report measured heights
        // instead of 0.
        contentHeader.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                int pageType = getPageType(position);
                if (pageType == PAGE_TOPIC) {
                    if (mTopicXListFragment != null) {
                        mTopicXListFragment.initList();
                    }
                } else if (pageType == PAGE_CATEGORY) {
                    if (mCategoryXListFragment != null) {
                        mCategoryXListFragment.initList();
                    }
                } else if (pageType == PAGE_MANDATE) {
                    if (mMandateXListFragment != null) {
                        mMandateXListFragment.initList();
                    }
                } else if (pageType == PAGE_ARTICLES) {
                    if (mArticlesXlistFragment != null) {
                        mArticlesXlistFragment.initList();
                    }
                } else if (pageType == PAGE_COLUMN) {
                    if (mColumnXListFragment != null) {
                        mColumnXListFragment.initList();
                    }
            }
            }
        });


    }

    /**
     * Stops the pull-to-refresh animation; it does nothing when no refresh is running.
     */
    public void refreshSuccess() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * toolBarPositionY becomes the header height plus 45 px. The pager's height is the screen
     * height minus the tab strip plus 1 px; for example, 1920 − 120 + 1 = 1801 px.
     */
    private void dealWithViewPager() {
        toolBarPositionY = contentHeader.getHeight() + 45;
        ViewGroup.LayoutParams param = viewPager.getLayoutParams();
        param.height = ScreenUtil.getScreenHeightPx(getActivity().getApplicationContext()) - mPagerSlidingTabStrip.getHeight() + 1;
        viewPager.setLayoutParams(param);
    }

    /**
     * Resets isLoadData on fragments kept from an earlier adapter so onPageSelected loads them
     * again. The offscreen limit of 10 keeps all tabs alive, since there are at most 5. Both
     * strips use this fragment as page listener, so a switch from either one reaches
     * onPageSelected.
     */
    private void initViewPager() {
        if (mTopicXListFragment != null) {
            mTopicXListFragment.setIsLoadData(false);
        }
        if (mCategoryXListFragment != null) {
            mCategoryXListFragment.setIsLoadData(false);
        }
        if (mMandateXListFragment != null) {
            mMandateXListFragment.setIsLoadData(false);
        }
        if (mArticlesXlistFragment != null) {
            mArticlesXlistFragment.setIsLoadData(false);
        }
        if (mColumnXListFragment != null) {
            mColumnXListFragment.setIsLoadData(false);
        }
        viewPager.setOffscreenPageLimit(10);
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(viewPager);

        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mPagerSlidingTabStripTitle.setOnPageChangeListener(this);
    }

    /**
     * The tab fragments are cached in the outer fragment's fields, not in the adapter. A new
     * adapter therefore reuses existing fragments until clearFragment nulls them.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Set by clearFragment so getCount reports 0, and notifyDataSetChanged then empties the
         * pager.
         */
        protected boolean isClear = false;
        private List<String> mTitleList;
        private ActivityScrollListener mListener;
        protected FragmentManager fragmentManager;
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

        /**
         * The titles decide the page count: 5 with the mandate tab, otherwise 4. Their order must
         * match getPageType, which maps the same positions to page kinds.
         */
        public PagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
            mScrollTabHolders = new SparseArrayCompat<>();

            mTitleList = new ArrayList<String>();
            mTitleList.add(getString(R.string.forum));
            mTitleList.add(getString(R.string.category_info));
            if (ConfigData.getInstance().isMandateShow()) {
                mTitleList.add("任务");
            }
            mTitleList.add("文章");
            mTitleList.add("专栏");
        }

        public void setTabHolderScrollingContent(ActivityScrollListener listener) {
            mListener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            int count = mTitleList.size();
            if (isClear) count = 0;
            return count;
        }

        /**
         * Creates each kind of fragment once, with this uid and isMyPage; the mandate tab reuses
         * CategoryXListFragment2 with setTYpe(4). Only the topic fragment receives the outer
         * scroll view. The fragment is recorded by position and gets the scroll listener only when
         * one was set.
         */
        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = null;
            int pageType = getPageType(position);
            switch (pageType) {
                case PAGE_TOPIC:
                    if (mTopicXListFragment == null) {
                        mTopicXListFragment = new TCTopicXListFragment2();
                        mTopicXListFragment.setInfo(position, uid, isMyPage);
                        mTopicXListFragment.setScrollView(scrollView);
                    }
                    fragment = mTopicXListFragment;
                    break;
                case PAGE_CATEGORY:
                    if (mCategoryXListFragment == null) {
                        mCategoryXListFragment = new CategoryXListFragment2();
                        mCategoryXListFragment.setInfo(position, uid, isMyPage, 1);
                    }
                    fragment = mCategoryXListFragment;
                    break;
                case PAGE_MANDATE:
                    if (mMandateXListFragment == null) {
                        mMandateXListFragment = new CategoryXListFragment2();
                        mMandateXListFragment.setInfo(position, uid, isMyPage, 1);
                        mMandateXListFragment.setTYpe(4);
                    }
                    fragment = mMandateXListFragment;
                    break;
                case PAGE_ARTICLES:
                    if (mArticlesXlistFragment == null) {
                        mArticlesXlistFragment = ArticlesXListFragment.newInstance(uid, 1);
                    }
                    fragment = mArticlesXlistFragment;
                    break;
                case PAGE_COLUMN:
                    if (mColumnXListFragment == null) {
                        mColumnXListFragment = ColumnXListFragment.newInstance(uid, 1);
                    }
                    fragment = mColumnXListFragment;
                    break;
                default:
                    break;
            }

            mScrollTabHolders.put(position, fragment);
            if (mListener != null) {
                fragment.setScrollTabHolder(mListener);
            }

            return fragment;
        }
        /**
         * Removes the topic, category and mandate fragments in one transaction and nulls their
         * fields, so the next getItem builds fresh ones for a new uid. The articles and column
         * fragments are removed and nulled the same way. After this, mScrollTabHolders is null, so
         * getScrollTabHolders() returns null.
         */
        public void clearFragment() {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (mCategoryXListFragment != null) {
                ft.remove(mCategoryXListFragment);
                mCategoryXListFragment = null;
            }
            if (mTopicXListFragment != null) {
                ft.remove(mTopicXListFragment);
                mTopicXListFragment = null;
            }
            if (mMandateXListFragment != null) {
                ft.remove(mMandateXListFragment);
                mMandateXListFragment = null;
            }
            if (mArticlesXlistFragment != null) {
                ft.remove(mArticlesXlistFragment);
                mArticlesXlistFragment = null;
            }
            if (mColumnXListFragment != null) {
                ft.remove(mColumnXListFragment);
                mColumnXListFragment = null;
            }
            // commit() is asynchronous, so the fragments leave the manager when the transaction
            // runs, although their fields are already null.
            ft.commit();
            mScrollTabHolders.clear();
            mScrollTabHolders = null;
            isClear = true;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }
    }

    private void initFlowLayout(final List<UserInfo.ApprovedBean> list) {
        if (list != null && list.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            userGroupView.setVisibility(View.GONE);
            mFlowLayout.setAdapter(new TagAdapter<UserInfo.ApprovedBean>(list) {
                @Override
                public View getView(FlowLayout parent, int position, UserInfo.ApprovedBean s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_approved_tag,
                            mFlowLayout, false);
                    tv.setText(s.getName());
                    int color_str = Color.parseColor(s.getColor());
                    int color_int = getColorWithAlpha(0.2f, Color.parseColor(s.getColor()));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(color_int);
                    gd.setCornerRadius(30);
                    gd.setStroke(1, color_str);
                    tv.setBackgroundDrawable(gd);
                    tv.setTextColor(Color.parseColor(s.getColor()));
                    tv.setPadding(25, 5, 25, 5);
                    return tv;
                }
            });
        } else {
            mFlowLayout.setVisibility(View.GONE);
            userGroupView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Replaces the alpha byte. alpha is scaled to 0–255 and clamped, shifted into the top byte,
     * and added to the low 24 bits of baseColor. For example, 0.2 and 0xFF3366CC give 51 << 24
     * plus 0x3366CC, which is 0x333366CC.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * The path is chosen by the button's current text: exactly "+关注" adds a friend, and any other
     * text cancels. On an HTTP success, status 0 restyles the button from the returned friend
     * status, and other statuses show the server message. Either way, the profile is refetched and
     * the click is tracked (1 added, 3 cancelled). A failed add tracks 2.
     */
    private void clickFollowOrCancelFollow(final TextView v) {
        if (UserUtils.isUserlogin()) {
            if (v.getText().equals("+关注")) {
                RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                    @Override
                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            if (!isInit) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                AddFriendBean addFriendBean = response.body();
                                if (addFriendBean.getStatus() == 0) {
                                    ColorUiUtil.setBtnSubFromOtherUser(v, addFriendBean.getNewfriend().getFriendstatus());
                                } else {
                                    Toast.makeText(mContext, addFriendBean.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                                // Refetching reruns callbackUserInfo, which rebuilds the counts
                                // and the pager for the same uid.
                                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
                                saveTrackingData(constructClickCommonData("follow", 1), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriendBean> call, Throwable e) {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            if (!isInit) {
                                return;
                            }
                            super.onFailure(call, e);
                            saveTrackingData(constructClickCommonData("follow", 2), null);
                        }
                    }
                }, uid);
            } else {
                RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                    @Override
                    public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            if (!isInit) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                CancelFriendBean cancelFriendBean = response.body();
                                if (cancelFriendBean.getStatus() == 0) {
                                    ColorUiUtil.setBtnSubFromOtherUser(v, cancelFriendBean.getCanceledfriend().getFriendstatus());
                                } else {
                                    Toast.makeText(mContext, cancelFriendBean.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
                                saveTrackingData(constructClickCommonData("follow", 3), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CancelFriendBean> call, Throwable e) {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            if (!isInit) {
                                return;
                            }
                            super.onFailure(call, e);
                        }
                    }
                }, uid);
            }
        } else {
            needLogin();
        }
    }


    /*
    * Show popup Dialog window
    * */
    public void showPopup(View parent) {

        // Requires login. The dialog is created with the viewed uid and the current blacklist
        // flag, and its choice closes it before the confirmation dialog opens.
        if (UserUtils.isUserlogin()) {
            final MoreDialogFragment moreDialogFragment = MoreDialogFragment.getInstance(uid, ifinblacklist);

            moreDialogFragment.show(getChildFragmentManager(),
                    MoreDialogFragment.class.getName());
            moreDialogFragment.setOnClickListener(new MoreDialogFragment.OnClickListener() {
                @Override
                public void onClickListener(int type) {
                    moreDialogFragment.dismiss();
                    showLaheiTipsDialog(type);
                }
            });
        } else {
            needLogin();
        }
    }

    /**
     * Confirming closes this dialog, opens the loading dialog, sends the block request for the
     * given id, and tracks block status 1. Cancelling tracks 2. The reply goes to callbackLaHei,
     * which closes the loading dialog.
     */
    private void showLaheiTipsDialog(final int uid) {
        showDialog = new AlertDialog.Builder(mContext).setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        showLoadingDialog();
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
                        saveTrackingData(constructClickCommonData("", 1), null);
                    }
                })
                .setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveTrackingData(constructClickCommonData("", 2), null);
                    }
                })
                .create();
        showDialog.show();
    }

    /**
     * Created lazily and then reused, so repeated block or unblock actions share one dialog
     * instance.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    private void dismissDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * On the user's own page, chat/follow is made INVISIBLE (keeping its space) and unblock is
     * hidden. For others, "0" shows chat/follow and the block entry and restyles follow. Any other
     * value hides both and shows unblock. "0".equals also handles a null flag without throwing.
     */
    public void showViewByIfinblackList() {
        if (isMyPage) {
            ll_chat_and_follow.setVisibility(View.INVISIBLE);
            id_tv_unbind_black.setVisibility(View.GONE);
        } else {
            if ("0".equals(ifinblacklist)) {
                //没在黑名单里面
                ll_chat_and_follow.setVisibility(View.VISIBLE);
                id_tv_unbind_black.setVisibility(View.GONE);
                ll_add_black.setVisibility(View.VISIBLE);

                //是否关注
                ColorUiUtil.setBtnSubFromOtherUser(btnFollow, friendstatus);
            } else {
                //在黑名单里面
                id_tv_unbind_black.setVisibility(View.VISIBLE);
                ll_chat_and_follow.setVisibility(View.GONE);
                ll_add_black.setVisibility(View.GONE);
            }
        }


    }
    /**
     * Splits a color into its red, green and blue bytes and ignores alpha. For example, 0xFF3366CC
     * gives {51, 102, 204}.
     */
    public static int[] getRGB(int color) {
        int[] rgb = new int[3];
        rgb[0] = (color & 0xff0000) >> 16;
        rgb[1] = (color & 0xff00) >> 8;
        rgb[2] = (color & 0xff);
        return rgb;
    }

    public void ReturnPreviousPage(View backBtn) {
        super.onBackPressed();
    }

    @OnClick({2131297209, 2131298206, 2131298171, 2131298169, 2131296560, 2131296583, 2131296559, 2131298935,
            2131298761, 2131297459, 2131297461, 2131297460, 2131297455, 2131297456, 2131297458, 2131297454, 2131297453,
            2131297359, 2131297391, 2131298160})
    public void onViewClicked(View view) {
        // One handler for all the bound clicks. The chat and block entries require login, and each
        // share entry closes the menu before sharing to its platform.
        switch (view.getId()) {
            case R.id.ll_private_chat:
                hideMenuLayout();
                gotoSendMsg(uid);
                break;
            case R.id.rl_chat:
                // Unlike gotoSendMsg, this chat entry does not check isForbidden and does not
                // clear unread status before opening the chat.
                if (!UserUtils.isUserlogin()) {
                    saveTrackingData(constructClickCommonData("message", 2), null);
                    needLogin();
                    return;
                } else {
                    saveTrackingData(constructClickCommonData("message", 1), null);
                    OpenChatActivityUtil.openChatActivity(mContext, "" + uid);
                }
                break;
            case R.id.ll_add_black:
                hideMenuLayout();
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(uid);
                } else {
                    saveTrackingData(constructClickCommonData("", 2), null);
                    needLogin();
                }
                break;
            case R.id.iv_more_action:
                showActionSheet();
                break;
            case R.id.btn_share:
                showActionSheet();
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                // Request code 0x111 is matched in onResult, which refetches the profile after a
                // successful edit.
                startActivityForResult(intent, 0x111);
                break;
//============================================================================================
            // 分享菜单按钮
            case R.id.v_blank2:
            // Tapping the blank area or cancel only closes the menu and records nothing.
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
//============================================================================================
            default:
                break;
        }
    }

    private void gotoSendMsg(int uid) {
        // Login is checked before isForbidden, so a logged-out user gets the login prompt even
        // when the profile failed to load. Unread messages of the private conversation are cleared
        // before the chat opens.
        if (UserUtils.isUserlogin()) {
            if (isForbidden) {
                return;
            }
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE,
                    "" + uid);
            saveTrackingData(constructClickCommonData("message", 1), null);
            OpenChatActivityUtil.openChatActivity(mContext, "" + uid);
        } else {
            saveTrackingData(constructClickCommonData("message", 2), null);
            needLogin();
        }
    }

    /**
     * Topic chosen through a list item's share action. share() reads it only when shareType is
     * ACTION_TOPIC_SHARE.
     */
    private TopicItem mCurItem;
    /**
     * Selects what share() sends: ACTION_USER_INFO_SHARE (1) for the profile, ACTION_TOPIC_SHARE
     * (2) for mCurItem. The showActionSheet overloads set it.
     */
    private int shareType = 1;
    public final int ACTION_USER_INFO_SHARE = 1;
    public final int ACTION_TOPIC_SHARE = 2;


    private void share(String platform) {
        // When the chosen content has no share data, nothing is shared and only a status-2 event
        // is tracked. Topic shares pass type 2 and the topic id converted by
        // StringUtils.string2Int.
        if (shareType == ACTION_USER_INFO_SHARE && userInfo != null && userInfo.getShare() != null) {
            saveTrackingData(constructClickCommonData("share", platform, 1), null);
            // 5表示用户分享类型
            OneKeyShareManager.showShare(mContext, platform, userInfo.getShare(), 5, uid);
        } else if (shareType == ACTION_TOPIC_SHARE && mCurItem != null && mCurItem.getShare() != null) {
            saveTrackingData(constructClickCommonData("share", platform, 1), null);
            OneKeyShareManager.showShare(mContext, platform, mCurItem.getShare(), 2,
                    StringUtils.string2Int(mCurItem.getTid()));
        } else {
            saveTrackingData(constructClickCommonData("share", platform, 2), null);
        }
    }

    /**
     * Switches to profile sharing and toggles the menu: a shown menu is hidden, a hidden one is
     * shown. ll_function is hidden on the user's own page.
     */
    public void showActionSheet() {
        shareType = ACTION_USER_INFO_SHARE;
        if (isMyPage) {
            ll_function.setVisibility(View.GONE);
        } else {
            ll_function.setVisibility(View.VISIBLE);
        }
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle, but the menu now shares this topic item.
     */
    public void showActionSheet(TopicItem item) {
        mCurItem = item;
        shareType = ACTION_TOPIC_SHARE;
        if (isMyPage) {
            ll_function.setVisibility(View.GONE);
        } else {
            ll_function.setVisibility(View.VISIBLE);
        }
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the topic overload, and ll_function is also hidden when the item is a column.
     */
    public void showActionSheet(TopicItem item, boolean isColumn) {
        mCurItem = item;
        shareType = ACTION_TOPIC_SHARE;
        if (isMyPage || isColumn) {
            ll_function.setVisibility(View.GONE);
        } else {
            ll_function.setVisibility(View.VISIBLE);
        }
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    /**
     * Never blocks touches, so the host handles every event.
     */
    @Override
    public boolean onIsTouchBlock(MotionEvent event) {
        return false;
    }

    /**
     * Returns a new response with snake set to false for every event.
     */
    @Override
    public ShortVideoActivity.ShortVideoTouchListener.TouchRespone onTouchEvent(MotionEvent event) {
        ShortVideoActivity.ShortVideoTouchListener.TouchRespone respone = new ShortVideoActivity.ShortVideoTouchListener.TouchRespone();
        respone.setSnake(false);
        return respone;
    }

    @Override
    public boolean onBack() {
        // Always returns true, so the host treats back as handled. An open menu is closed first;
        // otherwise the host switches to its page 0.
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
        } else {
            ((ShortVideoActivity) getActivity()).setCurrentItem(0);
        }
        return true;
    }


    /**
     * Request code 0x111 matches the edit-profile launch in onViewClicked. Both 0x111 and LOGIN_ACTION_CODE
     * refetch the profile when the result is RESULT_OK.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, or any request code besides the two below, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x111) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            } else if (requestCode == CommonUtils.LOGIN_ACTION_CODE) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            }
        }
    }
}
