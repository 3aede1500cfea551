/*
 * Shows a user's profile page. It reads the target uid from the launching intent and requests the
 * profile. On a successful reply it fills the header, tags, follow state and blacklist state, then
 * builds a two-tab pager of that user's lists. Whether the viewer is the logged-in owner
 * (isMyPage) decides which button rows and menu entries appear. Follow, unfollow, blacklist and
 * unblacklist each send a request whose callback updates the shared ifinblacklist field or the
 * follow button, and showViewByIfinblackList redraws the action rows from the stored fields. A
 * bottom menu serves both profile sharing and sharing a topic handed in by a tab fragment, with
 * shareType and mCurItem recording which one the next share uses.
 */
package com.evberen.yeeyiandroidapp.ui.otherUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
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

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.fragment.otherUser.CategoryXListFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.ScrollTabHolderFragment;
import com.evberen.yeeyiandroidapp.fragment.otherUser.TopicXListFragment;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ActivityScrollListener;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ScrollTabHolder;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.TaFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.UserSettingActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.LoadingDialog;
import com.evberen.yeeyiandroidapp.view.MoreDialogFragment;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabStrip;
import com.evberen.yeeyiandroidapp.view.flowlayout.FlowLayout;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagAdapter;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;
import com.evberen.yeeyiandroidapp.widget.ColorCircleImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the scroll listener handed to each tab fragment and as the page-change listener of
 * the tab strip, so tab switches trigger lazy list loading.
 */
public class OtherUserActivity extends BaseActivity implements ActivityScrollListener, ViewPager.OnPageChangeListener {
    public String TAG = OtherUserActivity2.class.getSimpleName();
    @BindView(R.id.head_avatar)
    ColorCircleImageView userAvatar;
    @BindView(R.id.iv_v)
    ImageView ivV;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_group)
    TextView userGroupView;
    @BindView(R.id.tv_postings)
    TextView tvPostings;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.back)
    View backBtn;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.btn_edit)
    TextView btn_edit;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.iv_more_action)
    ImageView ivMoreAction;
    @BindView(R.id.rl_head_avatar)
    RelativeLayout rlHeadAvatar;
    @BindView(R.id.ll_chat_and_follow)
    LinearLayout ll_chat_and_follow;
    @BindView(R.id.ll_edit_and_share)
    LinearLayout ll_edit_and_share;
    @BindView(R.id.ll_add_black)
    LinearLayout ll_add_black;
    @BindView(R.id.tv_cancel_black)
    TextView id_tv_unbind_black;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_header)
    RelativeLayout mHeader;
    @BindView(R.id.fl_approved)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    /**
     * Header sizes in pixels, read in initData; mHeaderHeight is added to the offset computed in
     * getScrollY once the list has scrolled past its leading row or rows.
     */
    private int mMinHeaderHeight;
    private int mHeaderHeight;
    private int mMinHeaderTranslation;
    /**
     * Last profile received; share reads it, and it stays null until the first successful reply,
     * in which case a profile share does nothing.
     */
    private UserInfo userInfo;
    private ArrayList<String> approvedList;
    private PagerAdapter mPagerAdapter;
    /**
     * Target user's id from the intent extra "uid"; stays 0 if reading the extras throws.
     */
    private int uid;
    /**
     * True when uid matches the logged-in user's id; selects own-page controls in initView,
     * showViewByIfinblackList, the action sheets and the tab fragments.
     */
    private boolean isMyPage = false;
    /**
     * Created once by PagerAdapter.getItem and kept here, so an adapter built on a later refresh
     * hands back the same fragment instances.
     */
    private CategoryXListFragment mCategoryXListFragment;
    private TopicXListFragment mTopicXListFragment;
    /**
     * Handles the profile reply, which is requested from initView and again from onActivityResult;
     * each successful reply refreshes every header field and rebuilds the pager.
     */
    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(@NonNull Call<UserDetail> call, @NonNull Response<UserDetail> response) {
            super.onResponse(call, response);
            // The account check runs before the finishing check, so it still sees the body of a
            // reply that arrives while the activity is closing.
            checkAccountInfo(mContext, response.body());
            if (mContext == null || ((Activity) mContext).isFinishing()) return;
            // A missing body or any non-zero status leaves the page as it was; on the first load
            // that means the header stays hidden and no pager is built.
            if (null == response.body() || response.body().getStatus() != 0) return;
            userInfo = response.body().getUserInfo();
            // Any exception below is only printed, so a failure partway leaves the later steps
            // undone, including showing the header and building the pager.
            try {
                ImageUtils.setFaceViewWithUrl(mContext,userInfo.getFace(),userAvatar);
                String string = getString(R.string.user_detail);
                tvTitle.setText(String.format(string, userInfo.getUsername()));
                if (userInfo.getIsApproved() == 1) {
                    ivV.setVisibility(View.VISIBLE);
                    // 认证用户显示认证标识和商家签名
                    tvSignature.setText(getResources().getString(R.string.user_vendor_signature_label));
                } else {
                    ivV.setVisibility(View.GONE);
                    // 如果没有设置个人签名就显示默认
                    if (!TextUtils.isEmpty(userInfo.getSummary())) {
                        tvSignature.setText(getResources().getString(R.string.user_signature_label) + userInfo.getSummary());
                    } else {
                        tvSignature.setText(getResources().getString(R.string.user_signature_label) + getResources().getString(R.string.user_default_signature));
                    }
                }
                // 显示会员级别
                userGroupView.setText(getResources().getString(R.string.user_group_label) + userInfo.getUser_group());
                tvPostings.setText(String.valueOf(userInfo.getThreadCount()));
                tvFollow.setText(String.valueOf(userInfo.getNumfriends()));
                tvFans.setText(String.valueOf(userInfo.getNumfans()));
                tvRegisterTime.setText(getResources().getString(R.string.user_reg_time_label) + userInfo.getReg_time());
                // The follow button's look comes from the reported friend status;
                // showViewByIfinblackList applies it again when the user is not blacklisted.
                ColorUiUtil.setBtnSubFromOtherUser(btnFollow, userInfo.getFriendstatus());
                initFlowLayout(userInfo.getApproveList());
                // 0表示不在黑名单,1表示在黑名单
                ifinblacklist = userInfo.getIfinblacklist();
                // Both fields must be set before showViewByIfinblackList, which reads them rather
                // than the reply.
                friendstatus = userInfo.getFriendstatus();
                showViewByIfinblackList();
                showHeaderUI();
                // Runs on every successful reply, so a refresh replaces the adapter while getItem
                // reuses the fragments kept in the activity fields.
                initViewPager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(@NonNull Call<UserDetail> call, @NonNull Throwable t) {
            super.onFailure(call, t);
        }
    };
    /**
     * Blacklist flag kept as a string; showViewByIfinblackList treats only "0" as not blacklisted,
     * so null before the first reply also shows the blacklisted layout.
     */
    private String ifinblacklist;
    public void setIfinblacklist(String ifinblacklist) {
        this.ifinblacklist = ifinblacklist;
    }
    /**
     * Friend status from the last profile reply; follow and unfollow replies restyle only the
     * button and leave this field unchanged, so a later showViewByIfinblackList call reapplies
     * this stored value.
     */
    private int friendstatus;
    private LoadingDialog mLoadingDialog;
    /**
     * Kept in a field so the positive button's listener can dismiss it.
     */
    private AlertDialog showDialog;
    /**
     * Reply to the add-to-blacklist request sent from showLaheiTipsDialog; on status 0 it marks
     * the user blacklisted and swaps the chat and follow row for the unblock button.
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(@NonNull Call<BasicResult> call, @NonNull Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext == null || isFinishing()) return;
            // The loading dialog is closed only after the context checks pass; a missing body or
            // non-zero status still closes it before returning.
            dismissDialog();
            if (null == response.body() || response.body().getStatus() != 0) return;
            setIfinblacklist("1");
            response.body().getMessage();
            showViewByIfinblackList();
        }

        @Override
        public void onFailure(@NonNull Call<BasicResult> call, @NonNull Throwable t) {
            super.onFailure(call, t);
            dismissDialog();
        }
    };
    /**
     * Reply to the remove-from-blacklist request sent by the unblock button; on status 0 it
     * restores the chat and follow row, and a network failure shows a toast.
     */
    private RequestCallback<BasicResult> callbackJieChuLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(@NonNull Call<BasicResult> call, @NonNull Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext == null || isFinishing()) return;
            dismissDialog();
            if (null == response.body() || response.body().getStatus() != 0) return;
            setIfinblacklist("0");
            showViewByIfinblackList();
            response.body().getMessage();
        }

        @Override
        public void onFailure(@NonNull Call<BasicResult> call, @NonNull Throwable t) {
            super.onFailure(call, t);
            dismissDialog();
            Toast.makeText(mContext, R.string.string_jiechu_lahei_failed, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after the layout is set; findViewById binds again later.
        setContentView(R.layout.activity_user_detail_layout);
        ButterKnife.bind(this);
        // initData must run before initView, which reads uid and isMyPage and sends the profile
        // request.
        initData();
        findViewById();
        initView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Called by the tab fragments' lists; it computes an offset only when the reported first
     * visible item equals the pager's current page index, and passes the third argument to
     * getScrollY as its currentItem.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount) {
        if (viewPager.getCurrentItem() == firstVisibleItem) {
            getScrollY(view, visibleItemCount);
        }
    }

    /**
     * Estimates a list's vertical scroll in pixels as rows scrolled past times the first child's
     * height, minus that child's top, plus mHeaderHeight once the header row is off screen. When
     * currentItem is 1, one extra leading row is discounted and the header counts only past
     * position 1. Example with currentItem 0, first visible position 3, top -20 and child height
     * 100: 20 + 300 + mHeaderHeight. With currentItem 1 the same values give 20 + 200 +
     * mHeaderHeight. Every row is assumed to share the first child's height.
     */
    public int getScrollY(AbsListView view, int currentItem) {

        View c = view.getChildAt(0);
        // No child yet, from an empty or not yet laid out list, counts as no scroll.
        if (c == null) {
            Log.d(TAG, "getScrollY child at 0 is null");
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        if (currentItem == 1) {
            if (firstVisiblePosition > 1) {
                headerHeight = mHeaderHeight;
            }
        } else {
            if (firstVisiblePosition >= 1) {
                headerHeight = mHeaderHeight;
            }
        }
        return -top + (currentItem == 1 ? (firstVisiblePosition - 1) : firstVisiblePosition) * (c.getHeight())
                + headerHeight;
    }

    /**
     * While a drag is under way, picks the page being moved toward: the left neighbour when
     * position is below the current page, otherwise position + 1. Example: dragging left from page
     * 0 reports position 0, so page 1 is chosen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (positionOffsetPixels > 0) {
            int currentItem;

            if (position < viewPager.getCurrentItem()) {
                currentItem = position;
            } else {
                currentItem = position + 1;
            }
            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            // valueAt looks up by index in the sparse array, which equals the page position only
            // while entries for both pages are stored.
            currentHolder = scrollTabHolders.valueAt(currentItem);

        }
    }

    /**
     * Loads a tab's list on its first selection only, and isLoadData stops a reload when the tab
     * is selected again. Page 0 is the topic list and page 1 the category list, matching
     * PagerAdapter.getItem.
     */
    @Override
    public void onPageSelected(int position) {
        ScrollTabHolder currentHolder = mPagerAdapter.getScrollTabHolders().valueAt(position);
        if (position == 1) {
            if (mCategoryXListFragment != null) {
                if (!mCategoryXListFragment.isLoadData()) {
                    mCategoryXListFragment.initList();
                }
            }
        } else if (position == 0) {
            if (mTopicXListFragment != null) {
                if (!mTopicXListFragment.isLoadData()) {
                    mTopicXListFragment.initList();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Any exception is swallowed. A missing extras bundle leaves uid at 0 and isMyPage false,
     * while the dimensions read before it keep their values.
     */
    private void initData() {
        try {
            mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.other_user_min_header_height);
            mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.other_user_header_height);
            mMinHeaderTranslation = -mMinHeaderHeight;
            uid = getIntent().getExtras().getInt("uid");
            if (UserUtils.getLoginUser().getUid() == uid) {
                isMyPage = true;
            }
        } catch (Exception e) {

        }
    }

    //Find views
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    //Init views and set up events
    protected void initView() {

        // Initial button rows; showViewByIfinblackList overrides them once the profile arrives.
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
        // The follow count opens the followed-users list; the fans handler below adds type 1 to
        // open the fans list, while this one sends no type.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查选择的是关注
                if (isMyPage) {
                    //如果是登陆用户页面，进自己的关注页面
                    Intent intent = new Intent(OtherUserActivity.this, MyFriendsActivity.class);
                    startActivity(intent);
                } else {
                    //如果是别人的页面，进别人的关注页面
                    Intent intent = new Intent(OtherUserActivity.this, TaFriendsActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }

            }
        });
        tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查是否查看的风格是粉丝
                if (isMyPage) {
                    //如果登陆用户页面
                    Intent intent = new Intent(OtherUserActivity.this, MyFriendsActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    //进别人的粉丝页面
                    Intent intent = new Intent(OtherUserActivity.this, TaFriendsActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }

            }
        });

        // The unblock button sends its request at once, without a confirmation dialog, and shows
        // the loading dialog until callbackJieChuLaHei closes it.
        id_tv_unbind_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                RequestManager.getInstance().deleteBlackRequest(callbackJieChuLaHei, uid);
            }
        });
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理添加或取消关注
                clickFollowOrCancelFollow((TextView) v);
            }
        });

        // The profile request is the last step; the header and pager appear only when
        // callbackUserInfo gets a good reply.
        RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);

    }

    /**
     * The listener must be given to the adapter before setAdapter, since getItem attaches it to
     * each fragment it creates. The page-change listener is registered on the tab strip rather
     * than directly on the pager.
     */
    private void initViewPager() {
        viewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setTabHolderScrollingContent(this);
        viewPager.setAdapter(mPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(viewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
    }

    private void showHeaderUI() {
        mHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Approval tags replace the member group line: with one or more tags the group text is hidden,
     * and with none or null the tag row is hidden and no adapter is bound.
     */
    private void initFlowLayout(List<UserInfo.ApprovedBean> approveList) {
        if (approveList != null && approveList.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            userGroupView.setVisibility(View.GONE);
        } else {
            mFlowLayout.setVisibility(View.GONE);
            userGroupView.setVisibility(View.VISIBLE);
            return;
        }
        mFlowLayout.setAdapter(new TagAdapter<UserInfo.ApprovedBean>(approveList) {
            @Override
            public View getView(FlowLayout parent, int position, UserInfo.ApprovedBean s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_approved_tag, mFlowLayout, false);
                tv.setText(s.getName());
                // The server's colour string sets text, stroke and fill. Color.parseColor accepts
                // forms such as "#RRGGBB" and throws IllegalArgumentException on others. The fill
                // is that colour at 20% alpha, so "#FF5722" gives 0x33FF5722.
                int strokeColor = Color.parseColor(s.getColor());
                int fillColor = Color.parseColor(s.getColor());
                GradientDrawable gdDefault = new GradientDrawable();
                gdDefault.setColor(getColorWithAlpha(0.2f, fillColor));
                // Corner radius, stroke width and padding are raw pixels, not dp.
                gdDefault.setCornerRadius(30);
                gdDefault.setStroke(1, strokeColor);
                tv.setBackgroundDrawable(gdDefault);
                tv.setTextColor(Color.parseColor(s.getColor()));
                tv.setPadding(25, 5, 25, 5);
                return tv;
            }
        });
    }


    //用给定的透明度(0~1)替换颜色原有的alpha通道
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is scaled to 0..255, truncated, clamped and moved to the top byte; for example 0.2
        // gives 51 (0x33) and 1.5 clamps to 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // Adding works like OR because the alpha and RGB bits never overlap; 255 << 24 is negative
        // as an int, which is still the intended ARGB value.
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, request code 273 (the edit button's launch of UserSettingActivity) and the
        // login code both re-fetch the profile, whose callback rebuilds header and pager.
        if (resultCode == RESULT_OK) {
            //更新了用户资料，刷新界面
            if (requestCode == 273) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            } else if (requestCode == CommonUtils.LOGIN_ACTION_CODE) {
                //更新了背景图，再次请求,重新创建viewpager
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            }

        }
    }


    /**
     * Follow reply handler kept as a field: an HTTP-successful reply with status 0 restyles
     * btnFollow from the returned friend status, and any other status shows the server's message.
     */
    private RequestCallback<AddFriendBean> callbackAddFriend = new RequestCallback<AddFriendBean>() {


        @Override
        public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
            if (response.isSuccessful()) {
                AddFriendBean addFriendBean = response.body();
                if (addFriendBean.getStatus() == 0) {
                    //加关注成功
                    ColorUiUtil.setBtnSubFromOtherUser(btnFollow, addFriendBean.getNewfriend().getFriendstatus());
                } else {
                    //加关注失败
                    showToast(addFriendBean.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<AddFriendBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };
    /**
     * Unfollow counterpart of callbackAddFriend, reading the status from the cancelled-friend
     * entry.
     */
    private RequestCallback<CancelFriendBean> callbackCancelFriend = new RequestCallback<CancelFriendBean>() {

        @Override
        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
            if (response.isSuccessful()) {
                CancelFriendBean addFriendBean = response.body();
                if (addFriendBean.getStatus() == 0) {
                    //取消关注成功
                    ColorUiUtil.setBtnSubFromOtherUser(btnFollow, addFriendBean.getCanceledfriend().getFriendstatus());
                } else {
                    //取消关注失败
                    showToast(addFriendBean.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<CancelFriendBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };


    /**
     * 处理添加或取消关注
     *
     * @param v
     */
    private void clickFollowOrCancelFollow(final TextView v) {
        // A viewer who is not logged in gets the login prompt instead of a request.
        if (UserUtils.isUserlogin()) {
            // The current state is read from the button's label: only the exact text "+关注" sends a
            // follow request, and any other label sends an unfollow, so the not-followed label set
            // by ColorUiUtil must match this text exactly.
            if (v.getText().equals("+关注")) {
                //添加关注
                RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {


                    @Override
                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                        if (response.isSuccessful()) {
                            AddFriendBean addFriendBean = response.body();
                            // On status 0 the tapped button is restyled from the server's new
                            // status; the friendstatus field is left unchanged.
                            if (addFriendBean.getStatus() == 0) {
                                //加关注成功
                                ColorUiUtil.setBtnSubFromOtherUser(v, addFriendBean.getNewfriend().getFriendstatus());
                            } else {
                                //加关注失败
                                Toast.makeText(mContext, addFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddFriendBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }, uid);
            } else {
                //取消关注
                RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {

                    @Override
                    public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                        if (response.isSuccessful()) {
                            CancelFriendBean addFriendBean = response.body();
                            if (addFriendBean.getStatus() == 0) {
                                //取消关注成功
                                ColorUiUtil.setBtnSubFromOtherUser(v, addFriendBean.getCanceledfriend().getFriendstatus());
                            } else {
                                //取消关注失败
                                Toast.makeText(mContext, addFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                            }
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
     * Opens the more-actions dialog for a logged-in viewer, passing uid and the current blacklist
     * flag; the flag it reports back is used as the user id for the blacklist confirmation.
     */
    public void showPopup(View view) {

        if (UserUtils.isUserlogin()) {
            MoreDialogFragment moreDialogFragment = MoreDialogFragment.getInstance(uid, ifinblacklist);
            moreDialogFragment.show(getSupportFragmentManager(), MoreDialogFragment.class.getName());
            moreDialogFragment.setOnClickListener(new MoreDialogFragment.OnClickListener() {

                @Override
                public void onClickListener(int flag) {
                    moreDialogFragment.dismiss();
                    showLaheiTipsDialog(flag);
                }
            });
        } else {
            needLogin();
        }
    }

    /**
     * Asks for confirmation before blacklisting. Confirming sends the request for fuid, and
     * callbackLaHei then closes the loading dialog and switches to the blacklisted layout. Cancel
     * does nothing further, since the dialog closes itself.
     */
    private void showLaheiTipsDialog(final int fuid) {
        showDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        showLoadingDialog();
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, fuid);
                    }
                })
                .setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        showDialog.show();
    }

    /**
     * One loading dialog is created lazily and reused by every blacklist request.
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
     * Redraws the action controls from isMyPage and ifinblacklist. On one's own page the chat and
     * follow row becomes INVISIBLE and keeps its space, unlike the GONE set in initView. For
     * others, "0" shows chat, follow and the blacklist entry and restyles the follow button from
     * friendstatus; any other value, including null, shows only the unblock button.
     */
    public void showViewByIfinblackList() {
        if (isMyPage) {
            ll_chat_and_follow.setVisibility(View.INVISIBLE);
            id_tv_unbind_black.setVisibility(View.GONE);
        } else {
            if ("0".equals(ifinblacklist)) {
                ll_chat_and_follow.setVisibility(View.VISIBLE);
                id_tv_unbind_black.setVisibility(View.GONE);
                ll_add_black.setVisibility(View.VISIBLE);
                ColorUiUtil.setBtnSubFromOtherUser(btnFollow, friendstatus);
            } else {
                id_tv_unbind_black.setVisibility(View.VISIBLE);
                ll_chat_and_follow.setVisibility(View.GONE);
                ll_add_black.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls the base back handling directly, so this class's onBackPressed is skipped and an open
     * share menu is not closed first.
     */
    @Override
    public void ReturnPreviousPage(View emptyView) {
        super.onBackPressed();
    }

    /**
     * Values for shareType; ACTION_TOPIC_SHARE is also passed to the share manager as the topic
     * share type.
     */
    public final int ACTION_USER_INFO_SHARE = 1;
    public final int ACTION_TOPIC_SHARE = 2;

    /**
     * Starts as profile sharing; each showActionSheet overload resets it.
     */
    private int shareType = ACTION_USER_INFO_SHARE;


    /**
     * These resource ids must stay in step with the R.id cases in the switch
     * below. An id listed here but missing from the switch is ignored, and a case whose id is not
     * listed here never fires.
     */
    @OnClick({R.id.btn_edit, R.id.btn_share, R.id.iv_more_action, R.id.rl_chat, R.id.ll_private_chat,
            R.id.ll_add_black, R.id.tv_menu_cancel, R.id.v_blank2, R.id.llyt_share_Wechat,
            R.id.llyt_share_WechatMoments, R.id.llyt_share_WechatFavorite, R.id.llyt_share_QQ,
            R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Request code 273 ties this launch to the refresh in onActivityResult.
            case R.id.btn_edit:
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                startActivityForResult(intent, 273);
                break;
            // Both the share button and the more icon open the menu in profile-share mode, so a
            // topic chosen earlier is no longer shared.
            case R.id.btn_share:
                showActionSheet();
                break;
            case R.id.iv_more_action:
                showActionSheet();
                break;
            // rl_chat opens the chat directly, while ll_private_chat below goes through
            // gotoSendMsg, which also clears the unread status first.
            case R.id.rl_chat:
                if (UserUtils.isUserlogin()) {
                    OpenChatActivityUtil.openChatActivity(this, uid + "");
                } else {
                    needLogin();
                }
                break;
            case R.id.ll_private_chat:
                hideMenuLayout();
                gotoSendMsg(uid);
                break;
            // Blacklisting from the menu targets the page's uid, unlike showPopup, which uses the
            // id the dialog reports.
            case R.id.ll_add_black:
                hideMenuLayout();
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(uid);
                } else {
                    needLogin();
                }
                break;
            case R.id.tv_menu_cancel:
            case R.id.v_blank2:
                hideMenuLayout();
                break;
            // Each share entry closes the menu first and passes its platform's NAME constant; the
            // copy-paste entry passes the literal "Copy".
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
        }
    }

    /**
     * Marks the private conversation with uid as read in the IM client before opening the chat;
     * the conversation id is the uid as a decimal string.
     */
    private void gotoSendMsg(int uid) {
        if (UserUtils.isUserlogin()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, uid + "");
            OpenChatActivityUtil.openChatActivity(mContext, uid + "");
        } else {
            needLogin();
        }
    }

    /**
     * Profile sharing sends the user's share data with type 5 and the page uid. Topic sharing
     * sends the topic's share data with ACTION_TOPIC_SHARE and the topic id converted by
     * StringUtils.string2Int. If the chosen source or its share data is null, nothing is shared
     * and no message is shown.
     */
    private void share(String name) {
        if (shareType == ACTION_USER_INFO_SHARE) {
            if (userInfo != null && userInfo.getShare() != null) {
                OneKeyShareManager.showShare(mContext, name, userInfo.getShare(), 5, uid);
            }
        } else {
            if (mCurItem != null && mCurItem.getShare() != null) {
                OneKeyShareManager.showShare(mContext, name, mCurItem.getShare(), ACTION_TOPIC_SHARE, StringUtils.string2Int(mCurItem.getTid()));
            }
        }
    }

    /**
     * Opens or closes the menu for profile sharing, hiding the function row on one's own page;
     * calling it while the menu is visible closes it.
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
     * Topic picked by a tab fragment for sharing; read only when shareType is ACTION_TOPIC_SHARE.
     */
    private TopicItem mCurItem;

    /**
     * Same toggle as the profile overload, but switches sharing to the given topic.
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
     * As above, but the function row is also hidden when the caller reports the topic belongs to
     * the viewer, even on someone else's page.
     */
    public void showActionSheet(TopicItem item, boolean isMyPageFromTopic) {
        mCurItem = item;
        shareType = ACTION_TOPIC_SHARE;
        boolean isShowFunc = isMyPage || isMyPageFromTopic;
        if (isShowFunc) {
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
     * Back closes an open menu first; only a second back press leaves the page.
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
     * Shows the log-in toast and then the login dialog; used by every action that needs a
     * logged-in viewer.
     */
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(this);
    }

    /**
     * Masks before shifting, so the alpha byte and sign bit never reach the result; for example
     * 0xFF3366CC gives {51, 102, 204}.
     */
    public static int[] getRGB(int color) {
        int[] rgb = {0, 0, 0};
        rgb[0] = (color & 0x00ff0000) >> 16; // 或 int red = Color.red(color);
        rgb[1] = (color & 0x0000ff00) >> 8; // 或 int green = Color.green(color);
        rgb[2] = (color & 0x000000ff); // 或 int blue = Color.blue(color);
        return rgb;
    }

    /**
     * Two-tab adapter: position 0 holds the topic list and position 1 the category list, with
     * titles in the same order.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are read when the adapter is constructed, which happens in initViewPager after
         * onCreate, so resources are available.
         */
        private final String[] TITLES = {getString(R.string.forum), getString(R.string.category_info)};

        private ActivityScrollListener mListener;

        /**
         * Fragments keyed by page position, filled as getItem runs; the activity's page callbacks
         * read it by index.
         */
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
        }

        public void setTabHolderScrollingContent(ActivityScrollListener listener) {
            mListener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
         * that position yet. getCount limits position to 0 or 1, so f is always set. Each new
         * fragment is given its position, the uid and isMyPage when created.
         */
        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment f = null;
            switch (position) {
                case 0:
                    if (null == mTopicXListFragment) {
                        mTopicXListFragment = new TopicXListFragment();
                        mTopicXListFragment.setInfo(position, uid, isMyPage);
                    }
                    f = mTopicXListFragment;
                    break;
                case 1:
                    if (null == mCategoryXListFragment) {
                        mCategoryXListFragment = new CategoryXListFragment();
                        mCategoryXListFragment.setInfo(position, uid, isMyPage);
                    }
                    f = mCategoryXListFragment;
                    break;
            }

            // This registration is what lets onPageSelected and onPageScrolled find the fragment.
            mScrollTabHolders.put(position, f);

            // Attaches the activity as scroll listener when one was set before setAdapter.
            if (mListener != null) {
                f.setScrollTabHolder(mListener);
            }
            return f;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

    }
}
