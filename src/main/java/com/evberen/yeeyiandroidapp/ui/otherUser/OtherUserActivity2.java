/*
 * Shows one user's profile page. initData reads the target uid from the intent extras and flags
 * the page as the viewer's own when that uid matches the logged-in user; initView then wires the
 * buttons and asks RequestManager for the user's details. callbackUserInfo fills the header,
 * caches blacklist and friend status, rebuilds the tab pager and installs the scroll listener that
 * pins the tab strip. getPageType turns a tab position into one of five list fragments, and the
 * adapter, the page-change handler and pull-to-refresh all rely on it. Follow, block, unblock,
 * chat and share actions send requests or open other screens, and each records tracking data
 * through saveTrackingData.
 */
package com.evberen.yeeyiandroidapp.ui.otherUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.evberen.yeeyiandroidapp.fragment.otherUser.ArticlesXListFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.CategoryXListFragment2;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ColumnXListFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.TopicXListFragment2;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ActivityScrollListener;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ScrollTabHolder;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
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
 * Implements ViewPager.OnPageChangeListener so that onPageSelected can load a tab's list the first
 * time the tab is shown. initViewPager registers this activity as the page listener on both tab
 * strips.
 */
public class OtherUserActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener {

    static boolean isScroll = true;
    public String TAG = OtherUserActivity2.class.getSimpleName();
    /**
     * Screen y used as the pinning threshold for the tab strip. dealWithViewPager sets it after
     * contentHeader is laid out, so it is 0 until then. The scroll listener compares it with the
     * in-content strip's on-screen top.
     */
    int toolBarPositionY = 0;
    @BindView(R.id.contentHeader)
    RelativeLayout contentHeader;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabWeight mPagerSlidingTabStrip;
    /**
     * Second tab strip, shown pinned at the top once the in-content strip scrolls past the
     * threshold. Both strips are attached to the same viewPager, so either one reflects and
     * changes the current page.
     */
    @BindView(R.id.tabsTitle)
    PagerSlidingTabWeight mPagerSlidingTabStripTitle;
    @BindView(R.id.tabsTitle_line)
    View tabsTitle_line;
    @BindView(R.id.rl_head_avatar)
    RelativeLayout rlHeadAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Outer scroll view whose setNeedScroll flag is set here. initView turns it off until user
     * info arrives, the info and failure callbacks turn it on, and the scroll listener turns it
     * off again while the pinned strip is visible.
     */
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.ll_chat_and_follow)
    LinearLayout ll_chat_and_follow;
    @BindView(R.id.ll_edit_and_share)
    LinearLayout ll_edit_and_share;
    @BindView(R.id.btn_edit)
    TextView btn_edit;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.head_avatar)
    ColorCircleImageView userAvatar;
    @BindView(R.id.iv_header)
    TextView ivHeader;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_more_action)
    ImageView ivMoreAction;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.tv_group)
    TextView userGroupView;
    @BindView(R.id.tv_postings)
    TextView tvPostings;

    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.back)
    View backBtn;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_approved)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.rl_info1)
    LinearLayout rlinfo1;
    @BindView(R.id.ll_add_black)
    LinearLayout ll_add_black;
    /**
     * Unblock entry. It is visible only while ifinblacklist is something other than "0" on another
     * user's page; clicking it sends deleteBlackRequest for uid.
     */
    @BindView(R.id.tv_cancel_black)
    TextView id_tv_unbind_black;
    @BindView(R.id.iv_v)
    ImageView ivV;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.myauth_list)
    LinearLayout myauth_list;
    /**
     * uid is the viewed user's id, taken from the "uid" extra. It stays 0 when reading the extras
     * throws, because initData swallows the exception. isMyPage becomes true only when uid equals
     * the logged-in user's uid, and it swaps the follow and chat row for edit and share.
     */
    private int mMinHeaderHeight;
    private int uid;
    private boolean isMyPage = false;
    private PagerAdapter mPagerAdapter;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * 自定义背景布局
     */
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    /**
     * rl_1 to rl_5 are the badge rows in myauth_list. The user-info callback shows the first N of
     * them, where N is the size of the approve list, and fills row k from list index k-1.
     */
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.rl_5)
    RelativeLayout rl_5;

    /**
     * Fragments are cached here by PagerAdapter.getItem, which creates each one only when its
     * field is null. A rebuilt adapter therefore reuses the same instances. onPageSelected and the
     * refresh listener reach them through getPageType.
     */
    private TopicXListFragment2 mTopicXListFragment;
    private CategoryXListFragment2 mCategoryXListFragment;
    private CategoryXListFragment2 mMandateXListFragment;
    private ArticlesXListFragment mArticlesXlistFragment;
    private ColumnXListFragment mColumnXListFragment;
    /**
     * Topic item stored by the showActionSheet(TopicItem...) overloads. share uses its share data
     * while shareType is 2.
     */
    private TopicItem mCurItem;
    //接口返回的数据的存储位置
    private UserInfo userInfo;
    /**
     * Holds a single image: the big avatar, or the normal face URL when the big one is empty. The
     * avatar click passes this list to ImageBrowserActivity as a Serializable extra.
     */
    private List<ImageBean> selectedImages = new ArrayList<>();

    /**
     * These are page types, not tab positions, because the mandate tab may be absent. getPageType
     * converts a position to one of them. For example, with mandate hidden, position 2 maps to
     * PAGE_ARTICLES (3).
     */
    private final int PAGE_TOPIC = 0;
    private final int PAGE_CATEGORY = 1;
    private final int PAGE_MANDATE = 2;

    private final int PAGE_ARTICLES = 3;
    private final int PAGE_COLUMN = 4;

    /**
     * Kept in a field so that the positive button's listener can dismiss the dialog it belongs to.
     */
    private AlertDialog showDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * "0" means the viewed user is not blacklisted; any other value, including null before the
     * first load, shows the unblock view. friendstatus styles btnFollow through ColorUiUtil.
     * isForbidden becomes true when the user-info request fails and makes gotoSendMsg return
     * without doing anything.
     */
    private String ifinblacklist;
    private int friendstatus;
    private boolean isForbidden = false;

    /**
     * Shared callback for every profile load: the first request in initView, reloads from
     * onActivityResult and the follow and unfollow responses. Each successful load refreshes the
     * header, rebuilds the pager and replaces the scroll listener.
     */
    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
            super.onResponse(call, response);
            // The progress bar is hidden before any status check, so it also disappears when the
            // response carries an error status or no body.
            progressBar.setVisibility(View.GONE);
            checkAccountInfo(mContext, response.body());
            // Skips all view work when the activity has started finishing while the request was in
            // flight.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                // Only a body with status 0 updates the page. With any other status the header is
                // left as it was and the pager is not built by this callback.
                if (response.body() != null && response.body().getStatus() == 0) {
                    isForbidden = false;
                    rlinfo1.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(true);
                    userInfo = response.body().getUserInfo();
                    // The whole header fill runs inside this try. If any step throws, the catch
                    // still builds the pager, so the tabs appear even when header data is
                    // incomplete.
                    try {
                        LogUtil.d("他人主页加载头像的地址" + userInfo.getFace());
                        ImageUtils.setFaceViewWithUrl(mContext, userInfo.getFace(), userAvatar);

                        ImageBean mImage = new ImageBean();
                        // The full-screen browser gets the big avatar when one exists and falls
                        // back to the regular face URL when getBigFace is empty or null.
                        if (TextUtils.isEmpty(userInfo.getBigFace())) {

                            mImage.setPath(userInfo.getFace());
                        } else {
                            mImage.setPath(userInfo.getBigFace());
                        }
                        // Clearing before the add keeps exactly one image in the list across
                        // repeated loads.
                        selectedImages.clear();
                        selectedImages.add(mImage);
                        // user_detail is a format string, and the username is substituted into it
                        // to form the title.
                        String show = (getString(R.string.user_detail));
                        tvTitle.setText(String.format(show, userInfo.getUsername()));

                        // Approved users (getIsApproved() == 1) get the fixed vendor label instead
                        // of their own summary.
                        if (userInfo.getIsApproved() == 1) {
                            tvSignature.setText(getResources().getString(R.string.user_vendor_signature_label));
                        } else {
                            // An empty or null summary shows the default signature after the
                            // label. A summary that starts with "[" goes through Html.fromHtml;
                            // any other summary is shown as plain text.
                            if (!TextUtils.isEmpty(userInfo.getSummary())) {
                                // 如果是HTML数据
                                if (userInfo.getSummary().startsWith("[")) {
                                    tvSignature.setText(Html.fromHtml(getResources().getString(R.string.user_signature_label) + userInfo.getSummary()));
                                } else {
                                    tvSignature.setText(getResources().getString(R.string.user_signature_label) + userInfo.getSummary());
                                }
                            } else {
                                tvSignature.setText(getResources().getString(R.string.user_signature_label) + getResources().getString(R.string.user_default_signature));
                            }
                        }

                        userGroupView.setText(getResources().getString(R.string.user_group_label) + userInfo.getUser_group());

                        tvPostings.setText(String.valueOf(userInfo.getThreadCount()));
                        tvFollow.setText(String.valueOf(userInfo.getNumfriends()));
                        tvFans.setText(String.valueOf(userInfo.getNumfans()));
                        tvRegisterTime.setText(getResources().getString(R.string.user_reg_time_label) + userInfo.getReg_time());

                        // The follow button is styled from friendstatus here, and again in
                        // showViewByIfinblackList when the user is not blacklisted.
                        ColorUiUtil.setBtnSubFromOtherUser(btnFollow, userInfo.getFriendstatus());

                        // The verification badge ivV is loaded and shown only when
                        // approveHeadImgUrl is non-empty; otherwise it is removed from the layout.
                        if (!TextUtils.isEmpty(userInfo.getApproveHeadImgUrl())) {
                            Glide.with(mContext)
                                    .load(userInfo.getApproveHeadImgUrl())
                                    .centerCrop()
                                    .into(ivV);
                            ivV.setVisibility(View.VISIBLE);
                        } else {
                            ivV.setVisibility(View.GONE);
                        }

                        // The badge block is shown only for a non-empty approve list. The icon and
                        // text views are looked up on every load rather than being bound.
                        List<UserInfo.ApprovedBean> mList = userInfo.getApproveList();
                        if (mList != null && mList.size() > 0) {
                            ImageView iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
                            ImageView iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
                            ImageView iv_icon3 = (ImageView) findViewById(R.id.iv_icon3);
                            ImageView iv_icon4 = (ImageView) findViewById(R.id.iv_icon4);
                            ImageView iv_icon5 = (ImageView) findViewById(R.id.iv_icon5);
                            TextView auth_tx1 = (TextView) findViewById(R.id.auth_tx1);
                            TextView auth_tx2 = (TextView) findViewById(R.id.auth_tx2);
                            TextView auth_tx3 = (TextView) findViewById(R.id.auth_tx3);
                            TextView auth_tx4 = (TextView) findViewById(R.id.auth_tx4);
                            TextView auth_tx5 = (TextView) findViewById(R.id.auth_tx5);
                            // The branch taken depends only on the list size, not on i. For size
                            // 3, rl_1 to rl_3 become visible and rl_4 and rl_5 are set to gone. A
                            // size above five matches no branch and leaves the rows as they were.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.size() == 5) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.VISIBLE);
                                    rl_4.setVisibility(View.VISIBLE);
                                    rl_5.setVisibility(View.VISIBLE);

                                } else if (mList.size() == 4) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.VISIBLE);
                                    rl_4.setVisibility(View.VISIBLE);
                                    rl_5.setVisibility(View.GONE);
                                } else if (mList.size() == 3) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.VISIBLE);
                                    rl_4.setVisibility(View.GONE);
                                    rl_5.setVisibility(View.GONE);
                                } else if (mList.size() == 2) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.VISIBLE);
                                    rl_3.setVisibility(View.GONE);
                                    rl_4.setVisibility(View.GONE);
                                    rl_5.setVisibility(View.GONE);
                                } else if (mList.size() == 1) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    rl_2.setVisibility(View.GONE);
                                    rl_3.setVisibility(View.GONE);
                                    rl_4.setVisibility(View.GONE);
                                    rl_5.setVisibility(View.GONE);
                                }
                            }
                            // Rows are filled from the highest down, and each is checked by its
                            // visibility. Because visibility came from the size chain, a row is
                            // filled only when its list index exists, for example index 4 only for
                            // a size of 5.
                            if (rl_5.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).
                                        load(mList.get(4).getImageUrl()).
                                        into(iv_icon5);
                                auth_tx5.setText(mList.get(4).getName());
                            }
                            if (rl_4.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).
                                        load(mList.get(3).getImageUrl()).
                                        centerCrop().
                                        dontAnimate().
                                        into(iv_icon4);
                                auth_tx4.setText(mList.get(3).getName());
                            }
                            if (rl_3.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).
                                        load(mList.get(2).getImageUrl()).
                                        centerCrop().
                                        dontAnimate().
                                        into(iv_icon3);
                                auth_tx3.setText(mList.get(2).getName());
                            }
                            if (rl_2.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).
                                        load(mList.get(1).getImageUrl()).
                                        centerCrop().
                                        dontAnimate().
                                        into(iv_icon2);

                                auth_tx2.setText(mList.get(1).getName());
                            }
                            if (rl_1.getVisibility() == View.VISIBLE) {
                                Glide.with(mContext).
                                        load(mList.get(0).getImageUrl()).
                                        centerCrop().
                                        dontAnimate().
                                        into(iv_icon1);
                                auth_tx1.setText(mList.get(0).getName());
                            }
                            myauth_list.setVisibility(View.VISIBLE);
                        } else {
                            myauth_list.setVisibility(View.GONE);
                        }


                        // Both statuses are cached before showViewByIfinblackList reads them. The
                        // block and unblock callbacks later change ifinblacklist without
                        // reloading.
                        ifinblacklist = userInfo.getIfinblacklist();
                        friendstatus = userInfo.getFriendstatus();
                        showViewByIfinblackList();
                        // The pager is rebuilt on every successful load, including the reloads
                        // that follow a follow change, a settings edit or a login.
                        initViewPager();
                        // A new listener replaces the previous one on each load, so its
                        // lastScrollY and h start over.
                        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                            // These initializers run once, when the listener is created just after
                            // rlinfo1 is made visible. For example, with rlHeight 100, diff is 70
                            // and h is dp2px(70).
                            int rlHeight = rlinfo1.getHeight();
                            int diff = 170 - rlHeight;
                            int h = DensityUtil.dp2px(diff);
                            int lastScrollY = 0;

                            @Override
                            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // Reads the in-content tab strip's on-screen position on every
                                // scroll event. location[1] is its top edge.
                                final int[] location = new int[2];
                                Log.e("lyy0", "location=================" + location);
                                mPagerSlidingTabStrip.getLocationOnScreen(location);
                                int yPosition = location[1];
                                Log.e("lyy0", "yPosition=================" + yPosition);
                                Log.e("lyy0", "toolBarPositionY================" + toolBarPositionY);

                                if (mPagerSlidingTabStripTitle != null) {
                                    // Pins the tabs when the strip's top rises above
                                    // toolBarPositionY + 29. For example, with toolBarPositionY
                                    // 200, a top at 220 is below 229, so the title strip appears,
                                    // takes the viewPager and turns off the outer scroll.
                                    // Otherwise the in-content strip takes the pager back and the
                                    // title strip and its line are hidden.
                                    if (yPosition < (toolBarPositionY + 29)) {
                                        mPagerSlidingTabStripTitle.setVisibility(View.VISIBLE);
                                        mPagerSlidingTabStripTitle.setViewPager(viewPager);
                                        scrollView.setNeedScroll(false);
                                        tabsTitle_line.setVisibility(View.VISIBLE);
                                    } else {
                                        mPagerSlidingTabStrip.setViewPager(viewPager);
                                        mPagerSlidingTabStripTitle.setVisibility(View.GONE);
                                        tabsTitle_line.setVisibility(View.GONE);
                                        scrollView.setNeedScroll(true);
                                    }

                                    // Moves ivHeader by the scroll, capped at h. While the
                                    // previous event was below h, scrollY is clamped to h and the
                                    // header moves to mOffset minus it. With mOffset 0, h 200 and
                                    // scrollY 250, the translation is -200. Updates stop once
                                    // lastScrollY reaches h and resume after an event below h.
                                    if (lastScrollY < h) {
                                        scrollY = Math.min(h, scrollY);
                                        mScrollY = scrollY > h ? h : scrollY;
                                        ivHeader.setTranslationY(mOffset - mScrollY);
                                    }
                                    lastScrollY = scrollY;
                                }
                            }

                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        initViewPager();
                    }

                }
            }

        }

        // On a network failure the header row is hidden, but the pager is still built so the tabs
        // stay usable. isForbidden is set so that private chat does nothing until a later
        // successful load clears it.
        @Override
        public void onFailure(Call<UserDetail> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            rlinfo1.setVisibility(View.GONE);
            initViewPager();
            scrollView.setNeedScroll(true);
            isForbidden = true;
        }
    };
    /**
     * Stay-time bounds in seconds since the epoch. onResume overwrites the enter time on every
     * resume, and onDestroy sets the leave time before sending both.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    /**
     * Changes only the cached value. Callers must then call showViewByIfinblackList for the views
     * to follow.
     */
    public void setIfinblacklist(String ifinblacklists) {
        ifinblacklist = ifinblacklists;
    }


    /**
     * Order matters here. initData must set uid and isMyPage before initView uses them to pick the
     * button row and start the user-info request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_layout2);
        ButterKnife.bind(this);
        progressBar.setVisibility(View.VISIBLE);
        initData();
        findViewById();
        initView();
    }

    /**
     * Supplies white as the bar color that BaseActivity asks for.
     */
    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void onResume() {
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        // Sends only the time record; the click list is null.
        saveTrackingData(null, constructTimeData());
        super.onDestroy();
    }

    /**
     * Builds the stay record for this page with target uid and the two timestamps. getCityValue
     * must return a numeric string, because Integer.parseInt throws NumberFormatException
     * otherwise, and here that would happen inside onDestroy.
     */
    private TimeData constructTimeData() {
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "userPage";
        timeData.bizTargetUid = uid;
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * Returns a one-element list. buttonType selects which status field receives status: "follow"
     * sets the attention status, "message" the message status and the empty string the block
     * status. Callers use follow 1 after an add response, 2 on add failure and 3 after a cancel;
     * message 1 when logged in and 2 when not; block 1 on confirm, 2 on cancel or no login and 3
     * on unblock.
     */
    private List<CommonData> constructClickCommonData(String buttonType, int status) {
        List<CommonData> list = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("O", buttonType, 2);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        commonData.classify = "4";
        commonData.bizCoverUid = uid;
        if (buttonType.equals("follow")) {
            commonData.bizAttentionStatus = status;
        } else if (buttonType.equals("message")) {
            commonData.bizMsgStatus = status;
        } else if (buttonType.equals("")) {
            commonData.bizBlockStatus = status;
        }
        list.add(commonData);
        return list;
    }

    /**
     * Share variant of the click record. It carries the share status and maps the platform name to
     * a short bizShareFrom code. "Copy" is the literal that onViewClicked passes for copy-paste,
     * and an unmapped platform leaves bizShareFrom unset. Unlike the other overload it does not
     * set classify.
     */
    private List<CommonData> constructClickCommonData(String buttonType, String platform, int status) {
        List<CommonData> list = new ArrayList<>();
        CommonData commonData = TrackingDataUtils.getCommonData("O", buttonType, 2);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        commonData.bizCoverUid = uid;
        commonData.bizShareStatus = status;
        if (platform.equals(Wechat.NAME)) {
            commonData.bizShareFrom = "wxfriend";
        } else if (platform.equals(WechatMoments.NAME)) {
            commonData.bizShareFrom = "wxfriendcircle";
        } else if (platform.equals(WechatFavorite.NAME)) {
            commonData.bizShareFrom = "wxcollect";
        } else if (platform.equals(SinaWeibo.NAME)) {
            commonData.bizShareFrom = "xlwb";
        } else if (platform.equals(Email.NAME)) {
            commonData.bizShareFrom = "email";
        } else if (platform.equals("Copy")) {
            commonData.bizShareFrom = "copy";
        } else if (platform.equals(QQ.NAME)) {
            commonData.bizShareFrom = "qq";
        } else if (platform.equals(QZone.NAME)) {
            commonData.bizShareFrom = "qqspace";
        }
        list.add(commonData);
        return list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { // 监听页面滚动
        if (positionOffsetPixels > 0) {
            int currentItem = viewPager.getCurrentItem();
        }
    }

    /**
     * Stores the position for the refresh listener. It then loads the selected tab's list only
     * when its fragment reports isLoadData false. initViewPager resets those flags, so after a
     * rebuild each tab reloads when it is next selected.
     */
    @Override
    public void onPageSelected(int position) {
        this.position = position;
        //fragment 分类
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
        if (pageType == PAGE_ARTICLES) {
            if (mArticlesXlistFragment != null && !mArticlesXlistFragment.isLoadData()) {
                mArticlesXlistFragment.initList();
            }
        }
        if (pageType == PAGE_COLUMN) {
            if (mColumnXListFragment != null && !mColumnXListFragment.isLoadData()) {
                mColumnXListFragment.initList();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Any exception, such as missing extras, is swallowed. uid then stays 0 and isMyPage stays
     * false.
     */
    private void initData() {

        try {
            Bundle mBundle = getIntent().getExtras();
            uid = mBundle.getInt("uid");

            if (UserUtils.getLoginUser().getUid() == uid) {
                isMyPage = true;
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Binds the views again with ButterKnife. onCreate has already bound them, so the second bind
     * refreshes the same fields.
     */
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    /**
     * Picks the button row by isMyPage, wires the listeners and starts the first user-info
     * request. It also defers dealWithViewPager until contentHeader is laid out and makes
     * pull-to-refresh reload the current tab.
     */
    protected void initView() {
        if (isMyPage) {
            ll_chat_and_follow.setVisibility(View.GONE);
            ll_edit_and_share.setVisibility(View.VISIBLE);
        } else {
            ll_chat_and_follow.setVisibility(View.VISIBLE);
            ll_edit_and_share.setVisibility(View.GONE);

        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On the viewer's own page the following count opens MyFriendsActivity with no type extra,
        // while the fans count below passes type 1. For another user, both require login and pass
        // uid to the Ta screens.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyPage) {
                    Intent intent = new Intent(OtherUserActivity2.this, MyFriendsActivity.class);
                    startActivity(intent);
                } else {
                    if (UserUtils.isUserlogin()) {
                        Intent intent = new Intent(OtherUserActivity2.this, TaFriendsActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } else {
                        needLogin();
                    }
                }
            }
        });
        tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyPage) {
                    Intent intent = new Intent(OtherUserActivity2.this, MyFriendsActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);

                } else {
                    if (UserUtils.isUserlogin()) {
                        Intent intent = new Intent(OtherUserActivity2.this, TaFansActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } else {
                        needLogin();
                    }
                }
            }
        });

        // The loading dialog is dismissed by callbackJieChuLaHei. The block-status 3 tracking
        // record is sent at click time, before the response arrives.
        id_tv_unbind_black.setOnClickListener(v -> {
            showLoadingDialog();
            RequestManager.getInstance().deleteBlackRequest(callbackJieChuLaHei, uid);
            saveTrackingData(constructClickCommonData("", 3), null);
        });

        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clickFollowOrCancelFollow((TextView) v);
            }
        });

        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherUserActivity2.this, ImageBrowserActivity.class);
                intent.putExtra("images", (Serializable) selectedImages);
                intent.putExtra("isdel", false);
                startActivity(intent);
            }
        });
        // Outer scrolling stays off until callbackUserInfo succeeds or fails; both paths turn it
        // back on.
        scrollView.setNeedScroll(false);
        RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);

        // post runs dealWithViewPager after contentHeader has been measured, so its getHeight is
        // no longer 0.
        contentHeader.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses the position stored by onPageSelected, which is 0, the topic tab, until the
                // user changes tabs. Nothing is reloaded when the fragment for that type has not
                // been created.
                int i = getPageType(position);
                if (i == PAGE_TOPIC && mTopicXListFragment != null) {
                    mTopicXListFragment.initList();
                } else if (i == PAGE_CATEGORY && mCategoryXListFragment != null) {
                    mCategoryXListFragment.initList();
                } else if (i == PAGE_MANDATE && mMandateXListFragment != null) {
                    mMandateXListFragment.initList();
                } else if (i == PAGE_ARTICLES && mArticlesXlistFragment != null) {
                    mArticlesXlistFragment.initList();
                } else if (i == PAGE_COLUMN && mColumnXListFragment != null) {
                    mColumnXListFragment.initList();
                }
            }
        });
    }

    /**
     * Stops the pull-to-refresh animation only when one is running, so calling it after a load
     * that pull-to-refresh did not start does nothing.
     */
    public void refreshSuccess() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Sets the pin threshold to the header height plus 45. It also makes the pager as tall as the
     * screen minus the tab strip plus 1; for example, a screen of 1920 px and a strip of 120 px
     * give 1801 px.
     */
    private void dealWithViewPager() {
        toolBarPositionY = contentHeader.getHeight() + 45;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeightPx(getApplicationContext()) - mPagerSlidingTabStrip.getHeight() + 1;
        viewPager.setLayoutParams(layoutParams);
    }


    /**
     * Clears each existing fragment's loaded flag, then attaches a new adapter that reuses the
     * cached fragments. An offscreen limit of 10 exceeds the five possible tabs, so every page is
     * kept. Only the in-content strip gets the pager here; the title strip gets it in the scroll
     * listener.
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
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(viewPager);

        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mPagerSlidingTabStripTitle.setOnPageChangeListener(this);
    }

    /**
     * Shows one colored tag per approved item and hides the group text, or does the reverse for a
     * null or empty list. getColor must be a string that Color.parseColor accepts, since it throws
     * IllegalArgumentException otherwise. The tag fill is that color at 20% alpha and the border
     * is that color at full alpha.
     */
    private void initFlowLayout(List<UserInfo.ApprovedBean> approved) {
        if (approved != null && approved.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            userGroupView.setVisibility(View.GONE);
            mFlowLayout.setAdapter(new TagAdapter<UserInfo.ApprovedBean>(approved) {
                @Override
                public View getView(FlowLayout parent, int position, UserInfo.ApprovedBean bean) {
                    TextView txtView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_approved_tag, mFlowLayout, false);
                    txtView.setText(bean.getName());

                    int color = Color.parseColor(bean.getColor());
                    int fillColor = Color.parseColor(bean.getColor());
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(getColorWithAlpha(0.2f, fillColor));
                    drawable.setCornerRadius(30);
                    drawable.setStroke(1, color);
                    txtView.setBackgroundDrawable(drawable);
                    txtView.setTextColor(Color.parseColor(bean.getColor()));
                    txtView.setPadding(25, 5, 25, 5);
                    return txtView;
                }
            });
        } else {
            mFlowLayout.setVisibility(View.GONE);
            userGroupView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the clamped alpha into the top byte and keeps the base RGB. For example, alpha 0.2
     * gives (int) 51.0, which is 0x33000000, and base 0xFF3366CC gives 0x333366CC. The masked RGB
     * never overlaps the alpha byte, so the addition acts like OR.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Tab titles are added in the order forum, category, mandate when configured, articles and
     * column. getCount is therefore 4 or 5, and each position lines up with getPageType.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Records the fragment that getItem returned for each position; getScrollTabHolders
         * exposes the map.
         */
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
        private ActivityScrollListener mListener;
        private List<String> mTitleList = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<>();
            mTitleList.add(getString(R.string.forum));
            mTitleList.add(getString(R.string.category_info));
            // getPageType checks isMandateShow as well. Both checks must agree, or the titles and
            // fragments would be offset by one.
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
            return mTitleList.size();
        }

        /**
         * Creates each fragment at most once per activity and passes it uid and isMyPage. The
         * category and mandate tabs both use CategoryXListFragment2, and the mandate one also gets
         * setTYpe(4). The scroll listener is applied only after setTabHolderScrollingContent has
         * supplied one.
         */
        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = null;
            int pageType = getPageType(position);
            if (pageType == PAGE_TOPIC) {
                if (mTopicXListFragment == null) {
                    mTopicXListFragment = new TopicXListFragment2();
                    mTopicXListFragment.setInfo(position, uid, isMyPage);
                    mTopicXListFragment.setScrollView(scrollView);
                }
                fragment = mTopicXListFragment;
            } else if (pageType == PAGE_CATEGORY) {
                if (mCategoryXListFragment == null) {
                    mCategoryXListFragment = new CategoryXListFragment2();
                    mCategoryXListFragment.setInfo(position, uid, isMyPage, 0);
                }
                fragment = mCategoryXListFragment;
            } else if (pageType == PAGE_MANDATE) {
                if (mMandateXListFragment == null) {
                    mMandateXListFragment = new CategoryXListFragment2();
                    mMandateXListFragment.setInfo(position, uid, isMyPage, 0);
                    mMandateXListFragment.setTYpe(4);
                }
                fragment = mMandateXListFragment;
            } else if (pageType == PAGE_ARTICLES) {
                if (mArticlesXlistFragment == null) {
                    mArticlesXlistFragment = ArticlesXListFragment.newInstance(uid, 0);
                }
                fragment = mArticlesXlistFragment;
            } else if (pageType == PAGE_COLUMN) {
                if (mColumnXListFragment == null) {
                    mColumnXListFragment = ColumnXListFragment.newInstance(uid, 0);
                }
                fragment = mColumnXListFragment;
            }
            mScrollTabHolders.put(position, fragment);
            if (mListener != null) {
                fragment.setScrollTabHolder(mListener);
            }
            return fragment;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }


    }

    /**
     * Reloads the profile after RESULT_OK from the settings screen (request code 273, started by
     * btn_edit) or from login (CommonUtils.LOGIN_ACTION_CODE). Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 273) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            } else if (requestCode == CommonUtils.LOGIN_ACTION_CODE) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            }
        }
    }

    /**
     * The button's current text decides the action. Only the exact add-follow literal sends
     * addFriendRequest, and any other text cancels. On an HTTP-successful reply, status 0 restyles
     * the button from the returned friend status, any other status shows the message in a toast,
     * and both reload the profile. A non-successful HTTP reply changes nothing.
     */
    private void clickFollowOrCancelFollow(TextView v) {
        if (UserUtils.isUserlogin()) {

            if (v.getText().equals("+关注")) {
                RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                    @Override
                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                        if (response.isSuccessful()) {
                            AddFriendBean result = response.body();
                            if (result.getStatus() == 0) {
                                ColorUiUtil.setBtnSubFromOtherUser(v, result.getNewfriend().getFriendstatus());
                            } else {
                                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
                            saveTrackingData(constructClickCommonData("follow", 1), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriendBean> call, Throwable t) {
                        super.onFailure(call, t);
                        // An add failure is tracked with status 2. The cancel failure path sends
                        // no tracking record.
                        saveTrackingData(constructClickCommonData("follow", 2), null);
                    }
                }, uid);
            } else {
                RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                    @Override
                    public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                        if (response.isSuccessful()) {
                            CancelFriendBean result = response.body();
                            if (result.getStatus() == 0) {

                                ColorUiUtil.setBtnSubFromOtherUser(v, result.getCanceledfriend().getFriendstatus());

                            } else {
                                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
                            saveTrackingData(constructClickCommonData("follow", 3), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }, uid);
            }

        } else {
            needLogin();
        }
    }

    /**
     * Block result. Status 0 caches "1" and switches to the unblock view. Both outcomes dismiss
     * the loading dialog, but on a response only while the activity is not finishing.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext != null && !OtherUserActivity2.this.isFinishing()) {
                dismissDialog();
                if (response.body() != null && response.body().getStatus() == 0) {
                    setIfinblacklist("1");
                    String message = response.body().getMessage();
                    showViewByIfinblackList();

                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            dismissDialog();

        }
    };

    /**
     * Unblock result. Status 0 caches "0" and restores the chat and follow row. A failure shows a
     * toast as well as dismissing the dialog.
     */
    private RequestCallback<BasicResult> callbackJieChuLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());

            if (mContext != null && !OtherUserActivity2.this.isFinishing()) {
                dismissDialog();
                if (response.body() != null && response.body().getStatus() == 0) {
                    setIfinblacklist("0");
                    showViewByIfinblackList();
                    String message = response.body().getMessage();

                }
            }

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            dismissDialog();
            Toast.makeText(mContext, R.string.string_jiechu_lahei_failed, Toast.LENGTH_SHORT).show();

        }
    };

    int yy = 0;

    /**
     * Requires login. It passes uid and the cached blacklist value to MoreDialogFragment and
     * forwards the type that dialog picks to showLaheiTipsDialog.
     */
    public void showPopup(View v) {
        if (UserUtils.isUserlogin()) {
            final MoreDialogFragment moreDialogFragment = MoreDialogFragment.getInstance(uid, ifinblacklist);
            moreDialogFragment.show(getSupportFragmentManager(), MoreDialogFragment.class.getName());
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
     * The int is passed unchanged to addBlackRequest; the block entry in onViewClicked passes uid.
     * Confirm dismisses this dialog, shows the loading dialog, sends the request and tracks block
     * status 1. Cancel only tracks status 2.
     */
    private void showLaheiTipsDialog(int type) {
        showDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_tips)//标题
                .setMessage(R.string.string_msg)//内容
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {//添加按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件
                        showDialog.dismiss();
                        showLoadingDialog();
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, type);
                        saveTrackingData(constructClickCommonData("", 1), null);
                    }
                }).setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveTrackingData(constructClickCommonData("", 2), null);
                    }
                }).create();
        showDialog.show();
    }


    /**
     * Creates the loading dialog lazily on first use and reuses it afterwards. dismissDialog does
     * nothing if it was never created.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    private void dismissDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Three view states. On the viewer's own page the chat and follow row becomes INVISIBLE, which
     * keeps its space, and the unblock entry is hidden. With "0" the row and block entry show and
     * the follow button is restyled. Any other value, including null before the first load, shows
     * only the unblock entry.
     */
    public void showViewByIfinblackList() {

        if (isMyPage) {
            //把另外view控件给设置不可见
            ll_chat_and_follow.setVisibility(View.INVISIBLE);
            id_tv_unbind_black.setVisibility(View.GONE);
        } else if ("0".equals(ifinblacklist)) {
            //如果不在黑名单中 ，两个子布局设置可见
            ll_chat_and_follow.setVisibility(View.VISIBLE);
            //id_tv_unbind_black ：一个覆盖于整个控件上的文本框 设置不可见
            id_tv_unbind_black.setVisibility(View.GONE);
            ll_add_black.setVisibility(View.VISIBLE);
            //处理关注的按钮状态
            ColorUiUtil.setBtnSubFromOtherUser(btnFollow, friendstatus);
        } else {
            //id_tv_unbind_black ：一个覆盖于整个控件上的文本框 设置可见,ll_chat_and_follow 全部解除拉黑和聊天关注视图不可见
            id_tv_unbind_black.setVisibility(View.VISIBLE);
            ll_chat_and_follow.setVisibility(View.GONE);
            ll_add_black.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the base back handling directly, so an open share menu does not intercept it the way
     * onBackPressed does.
     */
    @Override
    public void ReturnPreviousPage(View v) {
        super.onBackPressed();
    }

    /**
     * ButterKnife routes the listed ids here. Share entries hide the menu before sharing. Both the
     * more-action icon and the share button open the sheet in profile-share mode.
     */
    @OnClick({R.id.iv_more_action, R.id.btn_share, R.id.rl_chat, R.id.ll_add_black,
            R.id.v_blank2, R.id.ll_private_chat, R.id.tv_menu_cancel, R.id.llyt_share_Wechat,
            R.id.llyt_share_WechatFavorite, R.id.llyt_share_WechatMoments, R.id.llyt_share_QQ,
            R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email,
            R.id.llyt_share_CopyPaste, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
            case R.id.iv_more_action:
                showActionSheet();
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                startActivityForResult(intent, 273);
                break;
            case R.id.btn_share:
                showActionSheet();
                break;
            case R.id.ll_private_chat:
                hideMenuLayout();
                gotoSendMsg(uid);
                break;
            // Opens the chat directly, unlike the private-chat entry, which goes through
            // gotoSendMsg and its isForbidden check and unread clearing.
            case R.id.rl_chat:
                if (UserUtils.isUserlogin()) {
                    saveTrackingData(constructClickCommonData("message", 1), null);
                    OpenChatActivityUtil.openChatActivity(this, "" + uid);
                } else {
                    saveTrackingData(constructClickCommonData("message", 2), null);
                    needLogin();
                }
                break;
            case R.id.ll_add_black:
                hideMenuLayout();
                if (UserUtils.isUserlogin()) {
                    // Passes uid as the value that addBlackRequest receives.
                    showLaheiTipsDialog(uid);
                } else {
                    saveTrackingData(constructClickCommonData("", 2), null);
                    needLogin();
                }
                break;
            case R.id.v_blank2:
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
        }
    }

    /**
     * Requires login. It returns silently when the last user-info load failed. Otherwise it clears
     * the unread status of the private conversation with uid before opening the chat, and tracks
     * message status 1.
     */
    private void gotoSendMsg(int uid) {

        if (UserUtils.isUserlogin()) {
            if (isForbidden) {
                return;
            }
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, uid + "");
            saveTrackingData(constructClickCommonData("message", 1), null);
            OpenChatActivityUtil.openChatActivity(mContext, uid + "");
        } else {
            saveTrackingData(constructClickCommonData("message", 2), null);
            OtherUserActivity2.this.needLogin();
        }
    }

    /**
     * shareType 1 shares the profile's share data with arguments 5 and uid. Any other value shares
     * mCurItem's data with 2 and its tid converted by StringUtils.string2Int. When the needed
     * share data is missing, only a status-2 record is sent and no share UI opens.
     */
    private void share(String platform) {
        if (shareType == 1) {
            if (this.userInfo != null && this.userInfo.getShare() != null) {
                saveTrackingData(constructClickCommonData("share", platform, 1), null);
                OneKeyShareManager.showShare(mContext, platform, userInfo.getShare(), false, 5, uid);
            } else {
                saveTrackingData(constructClickCommonData("share", platform, 2), null);
            }
        } else {
            if (this.mCurItem != null && this.mCurItem.getShare() != null) {
                saveTrackingData(constructClickCommonData("share", platform, 1), null);
                OneKeyShareManager.showShare(mContext, platform, mCurItem.getShare(), false, 2, StringUtils.string2Int(mCurItem.getTid()));
            } else {
                saveTrackingData(constructClickCommonData("share", platform, 2), null);
            }
        }
    }

    /**
     * shareType holds 1 or 2, the same values as these constants. The showActionSheet overloads
     * set it and share reads it.
     */
    public final int ACTION_USER_INFO_SHARE = 1;
    public final int ACTION_TOPIC_SHARE = 2;
    private int shareType = 1;

    // 显示分享弹窗
    public void showActionSheet() {
        shareType = 1;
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
     * Switches to topic sharing for the given item. It hides the function row only on the viewer's
     * own page, then toggles the menu.
     */
    public void showActionSheet(TopicItem item) {
        mCurItem = item;
        shareType = 2;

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
     * Same as the one-argument overload, except that a reply item also hides the function row.
     */
    public void showActionSheet(TopicItem item, boolean isReply) {
        mCurItem = item;
        shareType = 2;

        if (isMyPage || isReply) {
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

    /**
     * A first back press only closes an open share menu; the next one leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
            return;
        }
        super.onBackPressed();
    }

    /**
     * mOffset stays 0 throughout this class, so the header translation is simply minus the clamped
     * scroll. mScrollY keeps the last clamped value. position is the last selected tab, which
     * starts at 0.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    private int position = 0;

    /**
     * @param position position
     * @return 对应的类型
     */
    private int getPageType(int position) {
        switch (position) {
            case 0:
                return PAGE_TOPIC;
            case 1:
                return PAGE_CATEGORY;
            case 2:
                if (ConfigData.getInstance().isMandateShow()) {
                    return PAGE_MANDATE;
                } else {
                    return PAGE_ARTICLES;
                }
            case 3:
                if (ConfigData.getInstance().isMandateShow()) {
                    return PAGE_ARTICLES;
                } else {
                    return PAGE_COLUMN;
                }
            case 4:
                return PAGE_COLUMN;
            default:
                return 0;
        }
    }

    /**
     * Shows the login-first toast and then opens the login dialog. A successful login returns
     * through onActivityResult with LOGIN_ACTION_CODE.
     */
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(this);

    }

    /**
     * Splits a color into its red, green and blue channels and drops the alpha. For example,
     * 0xFF3366CC gives {51, 102, 204}.
     */
    public static int[] getRGB(int color) {
        int[] rgb = {(color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff)};
        return rgb;
    }
}
