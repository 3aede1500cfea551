/*
 * Shows a user's profile page: it reads the uid from the launching intent, decides whether the
 * page belongs to the logged-in user, then requests that user's details and, once they arrive,
 * fills the header, approval tags and follow or block controls and builds a two-tab ViewPager of
 * list fragments. Follow, unfollow, block and unblock each go through RequestManager with
 * callbacks that restyle the follow button or change the blacklist flag, after which
 * showViewByIfinblackList works out again which controls are visible. One bottom menu is opened by
 * the share, edit-area and more buttons through the showActionSheet overloads, and shareType
 * together with mCurItem decides whether share() sends the profile or a topic. Most actions check
 * login first and fall back to needLogin, and the profile is requested again when the settings or
 * login screen returns RESULT_OK.
 */
package com.evberen.yeeyiandroidapp.ui.otherUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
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
 * 他人主页
 */
public class OtherUserActivity3 extends BaseActivity implements ActivityScrollListener, ViewPager.OnPageChangeListener {

    /**
     * Static and created in onCreate; its handleMessage reads msg.what as a percentage and swaps
     * which of the two title bars (backre or toolsre) is visible.
     */
    public   static  Handler mHandler;

    @BindView(R.id.backre)
    RelativeLayout backre;

   @BindView(R.id.toolsre)
    RelativeLayout  toolsre;

    public String TAG = OtherUserActivity3.class.getSimpleName();
    /**
     * True only when the uid from the intent equals the logged-in user's uid; it switches the
     * header between edit/share and chat/follow controls and is passed to both tab fragments.
     */
    private boolean isMyPage = false;

    private ArrayList<String> approvedList;

    @BindView(R.id.back)
    View backBtn;
    @BindView(R.id.btn_edit)
    TextView btn_edit;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;

    @BindView(R.id.iv_more_action)
    ImageView ivMoreAction;
    @BindView(R.id.head_avatar)
    ColorCircleImageView userAvatar;
    @BindView(R.id.rl_head_avatar)
    RelativeLayout rlHeadAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_v)
    ImageView ivV;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_group)
    TextView userGroupView;
    @BindView(R.id.fl_approved)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_postings)
    TextView tvPostings;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.ll_chat_and_follow)
    LinearLayout ll_chat_and_follow;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    /**
     * Shown only while the viewed user is on the blacklist, in place of the chat/follow row;
     * clicking it sends the unblock request.
     */
    @BindView(R.id.tv_cancel_black)
    TextView id_tv_unbind_black;  // 解除拉黑
    @BindView(R.id.ll_add_black)
    LinearLayout ll_add_black;

    @BindView(R.id.ll_edit_and_share)
    LinearLayout ll_edit_and_share;

    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.tabs2)
    PagerSlidingTabStrip mPagerSlidingTabStrip2;

    @BindView(R.id.pager)
    ViewPager viewPager;

    public void setIfinblacklist(String ifinblacklist) {
        this.ifinblacklist = ifinblacklist;
    }

    /**
     * Rebuilt by initViewPager after every successful profile load; onPageScrolled and
     * onPageSelected read its holder array, so they assume a load has already finished.
     */
    private PagerAdapter mPagerAdapter;



    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;

    private UserInfo userInfo;
    private TopicItem mCurItem;
    /**
     * Server string flag; showViewByIfinblackList treats "0" as not blocked and any other value,
     * null included, as blocked. The block and unblock callbacks set it to "1" and "0".
     */
    private String ifinblacklist;
    /**
     * Copied from the profile response so showViewByIfinblackList can restyle the follow button
     * again after an unblock without a new profile request.
     */
    private int friendstatus;

    /**
     * Both tab fragments are cached here so that PagerAdapter.getItem hands back the same instance
     * and onPageSelected can start their lazy loading.
     */
    private CategoryXListFragment mCategoryXListFragment;
    private TopicXListFragment mTopicXListFragment;
    /**
     * Full header height in pixels from the dimension resource; getScrollY adds it once the list
     * has scrolled past its first rows.
     */
    private int mHeaderHeight;
    private int mMinHeaderHeight;
    /**
     * Negative of the minimum header height, set in initData.
     */
    private int mMinHeaderTranslation;



    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * 加载进度框
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Id of the profile being viewed, taken from the "uid" intent extra; it stays 0 if reading the
     * extra throws.
     */
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads isMyPage and sends the profile
        // request with uid.
        setContentView(R.layout.activity_user_detail_layout3);
        ButterKnife.bind(this);
        initData();
        findViewById();
        initView();

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example: msg.what 50 gives alpha 0.5; only the log uses it, while visibility
                // depends on whether what is 0.
                float alpha = msg.what / 100.0f;

                Log.e("alpha",msg.what+":"+alpha);


                // Zero hides the back bar and shows the tools bar; every other value does the
                // reverse.
                if (msg.what==0){
                    backre.setVisibility(View.INVISIBLE);
                    toolsre.setVisibility(View.VISIBLE);
                }else {
                    backre.setVisibility(View.VISIBLE);
                       toolsre.setVisibility(View.INVISIBLE);
                }
            }
        };

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
           // positionOffsetPixels is above 0 only while a swipe is in progress between two pages.
           if (positionOffsetPixels > 0) {
            int currentItem = viewPager.getCurrentItem();

            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            ScrollTabHolder currentHolder;
            // A position below the current item means the user is dragging back toward that page,
            // so its holder is taken; otherwise the page to the right, position + 1, is taken.
            if (position < currentItem) {
                currentHolder = scrollTabHolders.valueAt(position);
            } else {
                currentHolder = scrollTabHolders.valueAt(position + 1);
            }

        }
    }

    @Override
    public void onPageSelected(int position) {

        // Tab fragments load their lists lazily: the newly selected tab calls initList only if
        // isLoadData reports it has not loaded yet, so coming back to a tab does not fetch it
        // again.
        ScrollTabHolder currentHolder = mPagerAdapter.getScrollTabHolders().valueAt(position);
        if (position ==1){
            if (mCategoryXListFragment!=null) {
                if (!mCategoryXListFragment.isLoadData()) {
                    mCategoryXListFragment.initList();
                }
            }
        }else if (position ==0){
            if (mTopicXListFragment!=null) {
                if (!mTopicXListFragment.isLoadData()) {
                    mTopicXListFragment.initList();
                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount) {
       // The vertical offset is measured only when the pager's current index matches the list's
       // first visible item.
       if (viewPager.getCurrentItem() == firstVisibleItem) {
            int scrollY = getScrollY(view, visibleItemCount);
        }
    }

    /**
     * Estimates how far a list has scrolled from the first child's top offset and height, assuming
     * every row is as tall as that child. currentIndex is the visible item count passed in by
     * onScroll. Example with mHeaderHeight 600, child height 100 and top -40: at
     * firstVisiblePosition 3 and currentIndex 2, add is 600 and the result is 40 + 300 + 600 =
     * 940; at firstVisiblePosition 1 and currentIndex 1, add stays 0 and the result is 40.
     */
    public   int getScrollY(AbsListView view, int currentIndex) {
        View c = view.getChildAt(0);
        // An empty list has no child at index 0, so the offset is reported as 0.
        if (c == null) {
            Log.d(TAG, "getScrollY child at 0 is null");
            return 0;
        }

       int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int height = mHeaderHeight;
        int add = 0;

       // With currentIndex 1 the first row counts as part of the header, so both the header height
       // and the row count start one row later.
       if(currentIndex ==1) {
            if (firstVisiblePosition > 1) {
                add = height;
            }
        } else {
            if (firstVisiblePosition >= 1) {
                add = height;
            }
        }
        int scrollY=0;
       if(currentIndex ==1) {
            scrollY = -top + (firstVisiblePosition - 1) * c.getHeight() + add;
        } else {
            scrollY = -top + firstVisiblePosition * c.getHeight() + add;
        }

        return scrollY;
    }

    /**
     * Any exception, for example from an intent without extras, is swallowed, which leaves uid at
     * 0 and isMyPage false.
     */
    private void initData() {
       try {
            mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.other_user_min_header_height);
            mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.other_user_header_height);
            mMinHeaderTranslation = -mMinHeaderHeight;

            uid = this.getIntent().getExtras().getInt("uid");
                      // The page counts as the user's own only when the logged-in uid equals the
                      // requested uid.
                      if (UserUtils.getLoginUser().getUid() == uid) {
                isMyPage = true;
            }
        }catch (Exception e){

        }
    }

    /**
     * Binds views a second time; onCreate has already called ButterKnife.bind.
     */
    protected  void findViewById() {
     ButterKnife.bind(this);
    }

    protected  void initView(){
       // Chooses the starting header controls; showViewByIfinblackList changes them again once the
       // profile and its blacklist flag arrive.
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

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The following count opens the user's own friend list when the page is theirs,
                // and otherwise the viewed user's list for that uid.
                if (isMyPage) {
                    Intent i = new Intent(OtherUserActivity3.this, MyFriendsActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(OtherUserActivity3.this, TaFriendsActivity.class);
                    i.putExtra("uid", uid);
                    startActivity(i);
                }
            }
        });

        tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same targets as the following count, but with "type" 1 added to the intent.
                if (isMyPage) {
                    Intent intent = new Intent(OtherUserActivity3.this, MyFriendsActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OtherUserActivity3.this, TaFriendsActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            }
        });


        // Shows the loading dialog first; callbackJieChuLaHei dismisses it and, on status 0, marks
        // the user as not blocked.
        id_tv_unbind_black.setOnClickListener(new View.OnClickListener() { // 解除拉黑
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                RequestManager.getInstance().deleteBlackRequest(callbackJieChuLaHei, uid);
            }
        });

        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes in the button itself, so the callbacks restyle the exact view
                // that was tapped.
                clickFollowOrCancelFollow((TextView) v);
            }
        });
        /**
         * 请求用户信息
         */
        RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);

    }

    private void initViewPager() {
        // With two tabs, an offscreen limit of 1 keeps both fragments alive while either is shown.
        viewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setTabHolderScrollingContent(this);
        viewPager.setAdapter(mPagerAdapter);

        // Gives the back bar a bottom padding of the height returned by DensityUtil.getZhuangtai.
        backre.setPadding(0,0,0, DensityUtil.getZhuangtai(this));
        // Both tab strips drive the same ViewPager and forward page changes to this activity, so
        // the two strips stay on the same tab.
        mPagerSlidingTabStrip.setViewPager(viewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mPagerSlidingTabStrip2.setViewPager(viewPager);
        mPagerSlidingTabStrip2.setOnPageChangeListener(this);

    }

    private void initFlowLayout(List<UserInfo.ApprovedBean> approvedList) {
        // A non-empty approval list swaps the plain user-group label for coloured tags; a null or
        // empty list does the opposite.
        if ((null != approvedList) && (approvedList.size() > 0)) {
            mFlowLayout.setVisibility(View.VISIBLE);
            userGroupView.setVisibility(View.GONE);
            mFlowLayout.setAdapter(new TagAdapter<UserInfo.ApprovedBean>(approvedList) {
                @Override
                public View getView(FlowLayout parent, int position, UserInfo.ApprovedBean bean) {
                    TextView tv = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.item_approved_tag, mFlowLayout, false);
                    tv.setText(bean.getName());

                    // Each tag takes its colour from the bean: a full-colour 1px border and text
                    // on a fill of the same colour at 20% alpha, with rounded corners.
                    int color = Color.parseColor(bean.getColor());
                    int trans = Color.parseColor(bean.getColor());
                    GradientDrawable drawable = new GradientDrawable();// 创建drawable
                    drawable.setColor(getColorWithAlpha(0.2f, trans));
                    //圆角
                    drawable.setCornerRadius(30);
                    drawable.setStroke(1, color);

                    tv.setBackgroundDrawable(drawable);
                    tv.setTextColor(Color.parseColor(bean.getColor()));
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
     * Keeps the RGB bits of baseColor and replaces its alpha with alpha * 255, clamped to 0..255.
     * Example: alpha 0.2 gives (int) 51.0 = 51, shifted to 0x33000000; base 0xFFFF0000 keeps
     * 0x00FF0000, so the result is 0x33FF0000. The addition acts as a bitwise OR because the two
     * parts never share bits.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 273 is the request code used when btn_edit opens UserSettingActivity; after editing,
            // or after a successful login, the profile is requested again so the header shows
            // fresh data.
            if (requestCode == 273) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            } else if (requestCode == CommonUtils.LOGIN_ACTION_CODE) {
                RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, uid);
            }
        }
    }

    private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {
        @Override
        public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
            super.onResponse(call, response);
            // checkAccountInfo sees the body before the finishing check, so it runs even if the
            // activity is closing.
            checkAccountInfo(mContext,response.body());
            // UI work is skipped once the activity is finishing, because the response can arrive
            // after the screen has closed.
            if(mContext != null && !((Activity) mContext).isFinishing()) {
                // Status 0 marks success; other statuses and a null body leave the header as it
                // was.
                if ((null != response.body()) && (response.body().getStatus() == 0)) {
                    userInfo = response.body().getUserInfo();
                    // Any exception while filling the header is caught and printed, so fields set
                    // before it stay on screen and the pager is not built on that pass.
                    try {
                        ImageUtils.setFaceViewWithUrl(mContext, userInfo.getFace(), userAvatar);

                        String s = getString(R.string.user_detail);
                        tvTitle.setText(String.format(s, userInfo.getUsername()));
                        //大V
                        if (userInfo.getIsApproved() == 1) {
                            ivV.setVisibility(View.VISIBLE);
                            tvSignature.setText(getResources().getString(R.string.user_vendor_signature_label));
                        } else {
                            ivV.setVisibility(View.GONE);
                            //个人签名
                            if (!TextUtils.isEmpty(userInfo.getSummary())) {
                                tvSignature.setText(getResources().getString(R.string.user_signature_label) + userInfo.getSummary());
                            } else {
                                tvSignature.setText(getResources().getString(R.string.user_signature_label) + getResources().getString(R.string.user_default_signature));
                            }
                        }
                        // 用户组
                        userGroupView.setText(getResources().getString(R.string.user_group_label) + userInfo.getUser_group());

                        // 帖子数
                        tvPostings.setText(String.valueOf(userInfo.getThreadCount()));
                        // 关注
                        tvFollow.setText(String.valueOf(userInfo.getNumfriends()));
                        // 粉丝
                        tvFans.setText(String.valueOf(userInfo.getNumfans()));
                        // 注册
                        tvRegisterTime.setText(getResources().getString(R.string.user_reg_time_label) + userInfo.getReg_time());
                        // 按钮 关注/取消关注
                       ColorUiUtil.setBtnSubFromOtherUser(btnFollow, userInfo.getFriendstatus());
                       initFlowLayout(userInfo.getApproveList());
                        // The blacklist flag and friend status are stored before
                        // showViewByIfinblackList, which reads both fields.
                        ifinblacklist = userInfo.getIfinblacklist();
                        friendstatus = userInfo.getFriendstatus();
                        showViewByIfinblackList();



                        showHeaderUI();
                        // Called on every successful load, so a reload builds a new adapter while
                        // the cached tab fragments are reused.
                        initViewPager();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<UserDetail> call, Throwable t) {
            super.onFailure(call, t);

        }
    };

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext,response.body());
            // The loading dialog is dismissed whatever the status, and only status 0 marks the
            // user as blocked and hides the chat/follow controls.
            if(mContext!=null&&!isFinishing()) {
                dismissDialog();
                if ((null != response.body()) && (response.body().getStatus() == 0)) {
                    setIfinblacklist("1");
                    String message = response.body().getMessage();
                    showViewByIfinblackList();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
// A failed block request only closes the loading dialog; the visible state does not change.
dismissDialog();
        }
    };

    private RequestCallback<BasicResult> callbackJieChuLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext,response.body());
            if(mContext!=null&&!isFinishing()) {
                dismissDialog();
                if ((null != response.body()) && (response.body().getStatus() == 0)) {
                    // Status 0 marks the user as unblocked; showViewByIfinblackList then brings
                    // back the chat/follow row and restyles the follow button from the stored
                    // friendstatus.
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
            // Unlike a failed block request, a failed unblock request also shows a toast.
            Toast.makeText(mContext, R.string.string_jiechu_lahei_failed, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Values for shareType: share() sends the profile's share data for the first and mCurItem's
     * for the second.
     */
    public final int ACTION_USER_INFO_SHARE = 1;
    public final int ACTION_TOPIC_SHARE = 2;
    private int shareType = ACTION_USER_INFO_SHARE;

    private RequestCallback<AddFriendBean> callbackAddFriend = new RequestCallback<AddFriendBean>() {
        @Override
        public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
            // Only HTTP-successful responses are handled; status 0 restyles the follow button from
            // the returned friend status, and any other status shows the server's message.
            if (response.isSuccessful()) {
                AddFriendBean addFriendBean = response.body();
                if (addFriendBean.getStatus() == 0) {
                    ColorUiUtil.setBtnSubFromOtherUser(btnFollow, addFriendBean.getNewfriend().getFriendstatus());
                } else {
                    showToast(addFriendBean.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<AddFriendBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private RequestCallback<CancelFriendBean> callbackCancelFriend = new RequestCallback<CancelFriendBean>() {
        @Override
        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
            // Same handling as the add-friend callback, using the friend status returned for the
            // cancelled friendship.
            if (response.isSuccessful()) {
                CancelFriendBean cancelFriendBean = response.body();
                if (cancelFriendBean.getStatus() == 0) {
                    ColorUiUtil.setBtnSubFromOtherUser(btnFollow, cancelFriendBean.getCanceledfriend().getFriendstatus());
                } else {
                    showToast(cancelFriendBean.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<CancelFriendBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };


    private void showHeaderUI() {
    }

    /**
     * Picks the action from the button's current text: the follow label literal sends an
     * add-friend request and any other text sends a cancel request. A logged-out user is sent to
     * login instead.
     */
    private void clickFollowOrCancelFollow(final TextView v) {
        if (UserUtils.isUserlogin()) {
            if (v.getText().equals("+关注")) {
                /**
                 * 添加好友
                 */
                RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                    @Override
                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                        // On status 0 the tapped button is restyled from the server's new friend
                        // status, so the next tap takes the other branch.
                        if (response.isSuccessful()) {
                            AddFriendBean addFriendBean = response.body();
                            if (addFriendBean.getStatus() == 0) {
                               ColorUiUtil.setBtnSubFromOtherUser(v, addFriendBean.getNewfriend().getFriendstatus());
                            } else {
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
                /**
                 * 取消 添加好友
                 */
                RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                    @Override
                    public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                        if (response.isSuccessful()) {
                            CancelFriendBean cancelFriendBean = response.body();
                            // On success the returned status restyles the button back, which
                            // switches the next tap to the add branch.
                            if (cancelFriendBean.getStatus() == 0) {
                                ColorUiUtil.setBtnSubFromOtherUser(v, cancelFriendBean.getCanceledfriend().getFriendstatus());
                            } else {
                                Toast.makeText(mContext, cancelFriendBean.getMessage(), Toast.LENGTH_LONG).show();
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
     * Opens the more-actions dialog with the current uid and blacklist flag; choosing an entry
     * closes it and opens the block confirmation.
     */
    public void showPopup(View parent) {
        if (UserUtils.isUserlogin()) {
            final MoreDialogFragment dialogFragment = MoreDialogFragment.getInstance(uid, ifinblacklist);
            dialogFragment.show(getSupportFragmentManager(), MoreDialogFragment.class.getName());
            dialogFragment.setOnClickListener(new MoreDialogFragment.OnClickListener() {
                @Override
                public void onClickListener(int pos) {
                    dialogFragment.dismiss();
                    showLaheiTipsDialog(pos);
                }
            });
        } else {
            needLogin();
        }
    }

    /**
     * The block request is sent only when the positive button is pressed, with the loading dialog
     * shown until callbackLaHei finishes. The built dialog is kept in showDialog so the positive
     * listener can close it.
     */
    private void showLaheiTipsDialog(final int uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        showDialog = builder.setTitle(R.string.string_tips).setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        showLoadingDialog();
                        /**
                         * 添加黑名单
                         */
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
                    }
                }).setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        showDialog.show();
    }

    /**
     * A single LoadingDialog is created the first time and reused for every later request.
     */
    private void showLoadingDialog() {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog has been created yet.
     */
    private void dismissDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    private android.app.AlertDialog showDialog;

    /**
     * Shows a login prompt; a successful login comes back through onActivityResult with
     * LOGIN_ACTION_CODE and reloads the profile.
     */
    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(this);
    }

    /**
     * Serves the two tabs: position 0 is the topic list and position 1 the category list, both
     * kept in activity fields so that repeated getItem calls return the same instances.
     */
    public   class PagerAdapter extends FragmentPagerAdapter {

        /**
         * An inner class, so it can call getString on the activity while building the tab titles;
         * the array length sets getCount to 2.
         */
        private final String[] TITLES = { getString(R.string.forum), getString(R.string.category_info) };
        private ActivityScrollListener mListener;

        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
        }

        /**
         * Each fragment later gets this listener as its scroll holder in getItem.
         */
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

        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = null;
            switch (position) {
                case 0:
                    // setInfo runs only when the fragment is first created, with the tab position,
                    // uid and own-page flag.
                    if (mTopicXListFragment == null) {
                        mTopicXListFragment = new TopicXListFragment();
                        mTopicXListFragment.setInfo(position, uid,isMyPage);
                    }
                    fragment = mTopicXListFragment;
                    break;
                case 1:
                    if (mCategoryXListFragment == null) {
                        mCategoryXListFragment = new CategoryXListFragment();
                        mCategoryXListFragment.setInfo(position, uid,isMyPage);
                    }
                    fragment = mCategoryXListFragment;
                    break;
                default:
                    break;
            }
            // Records the fragment under its position so onPageScrolled and onPageSelected can
            // look it up; getCount keeps positions to 0 and 1, the two cases that set a fragment.
            mScrollTabHolders.put(position, fragment);
            if (null != mListener) {
                fragment.setScrollTabHolder(mListener);
            }
            return fragment;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

    }



    /**
     * Decides which controls show from isMyPage and the blacklist flag. On one's own page the
     * chat/follow row is INVISIBLE, so it keeps its space. Otherwise "0" shows chat/follow and the
     * block entry, and any other value shows only the unblock button.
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
                // The follow button is restyled here because an unblock brings back a row whose
                // button style may be out of date.
                ColorUiUtil.setBtnSubFromOtherUser(btnFollow, friendstatus);
            } else {
                id_tv_unbind_black.setVisibility(View.VISIBLE);

                ll_chat_and_follow.setVisibility(View.GONE);
                ll_add_black.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void ReturnPreviousPage(View view) {
        // Calls the parent's onBackPressed directly, so an open bottom menu does not stop the
        // screen from closing, unlike the override below.
        super.onBackPressed();
    }

    @OnClick({R.id.ll_function,R.id.iv_more_action,R.id.btn_edit, R.id.btn_share,R.id.ll_add_black,R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_QQ, R.id.llyt_share_Email, R.id.llyt_share_QQZone, R.id.llyt_share_CopyPaste, R.id.llyt_share_SinaWeibo, R.id.llyt_share_WechatFavorite, R.id.tv_menu_cancel,R.id.v_blank2,R.id.rl_chat,R.id.ll_private_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each share row closes the bottom menu first, then shares to the platform named by
            // the constant, or "Copy".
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
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            case R.id.v_blank2:
                hideMenuLayout();
                break;
            case R.id.btn_edit:
               Intent intent = new Intent(mContext, UserSettingActivity.class);

                // The request code 273 here is the one onActivityResult matches to reload the
                // profile.
                startActivityForResult(intent, 273);
                break;
            case R.id.btn_share:
                // The share button and the more icon both open the menu in profile-share mode.
                showActionSheet();
                break;
            case R.id.iv_more_action:
                showActionSheet();
                break;
            case R.id.ll_add_black:
                hideMenuLayout();
                // Blocking needs a login; the confirmation dialog sends the request with the
                // viewed uid.
                if (UserUtils.isUserlogin()) {
                    /**
                     * 添加黑名单
                     */
                    showLaheiTipsDialog(uid);
                } else {
                    needLogin();
                }

                break;

            case R.id.rl_chat:
                if (UserUtils.isUserlogin()) {
                    // Opens the chat straight away; the private-chat entry below also clears
                    // unread messages first.
                    OpenChatActivityUtil.openChatActivity(OtherUserActivity3.this, uid+"");
                } else {
                    needLogin();
                }

                break;
            case R.id.ll_private_chat:
                hideMenuLayout();
                if (UserUtils.isUserlogin()) {
                    gotoSendMsg(uid);
                } else {
                    needLogin();
                }

                break;
        }
    }

    /**
     * 通过用户ID 跳 到聊天界面
     */
    private void gotoSendMsg(int uid) {
        // Checks login again because it can be called on its own, apart from onViewClicked.
        if (UserUtils.isUserlogin()) {
            // Marks the private conversation with this uid as read before the chat opens.
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, uid + "");
            OpenChatActivityUtil.openChatActivity(mContext, uid + "");
        } else {
            needLogin();
        }
    }

    /**
     * Sends nothing when the chosen source or its share data is null, for example before the
     * profile has loaded. The profile is shared with the literal 5 and the uid; a topic is shared
     * with 2 and its tid converted by StringUtils.string2Int.
     */
    private void share(String name) {
        if (shareType == ACTION_USER_INFO_SHARE) {
            if ((null != userInfo) && (null != userInfo.getShare())) {
                OneKeyShareManager.showShare(mContext, name, userInfo.getShare(), 5, uid);
            }
        } else {
            if ((null != mCurItem) && (null != mCurItem.getShare())) {
                OneKeyShareManager.showShare(mContext, name, mCurItem.getShare(), 2, StringUtils.string2Int(mCurItem.getTid()));
            }
        }
    }

    /**
     * Resets sharing to the profile, so a topic chosen earlier is not shared by mistake. The
     * function row is hidden on one's own page, and the menu toggles: open closes it, closed opens
     * it.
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
     * Stores the topic and switches to topic sharing before toggling the menu, so a share row
     * tapped next sends this topic.
     */
    public void showActionSheet(TopicItem topicItem) {
        mCurItem = topicItem;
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
     * Same as the single-argument overload, except that displayFunction true also hides the
     * function row, just as on one's own page.
     */
    public void showActionSheet(TopicItem topicItem, boolean displayFunction) {
        mCurItem = topicItem;
        shareType = ACTION_TOPIC_SHARE;
        if (isMyPage || displayFunction) {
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
     * Called by every share row and by the cancel and blank areas, so a click outside the sheet
     * closes it.
     */
    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom menu and leaves the screen only when the menu is
        // already hidden.
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Splits a packed colour into red, green and blue, dropping alpha. Example: 0xFF336699 gives
     * 0x33 = 51, 0x66 = 102 and 0x99 = 153.
     */
    public static   int[] getRGB(int color) {
        int[] rgb = new int[] { 0, 0, 0 };

        rgb[0] = (color & 0xff0000) >> 16;
        rgb[1] = (color & 0xff00) >> 8;
        rgb[2] = (color & 0xff);

        return rgb;
    }

}
