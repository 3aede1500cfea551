/*
 * Plays a vertically swipeable feed of short videos with one cloud VOD player per created page.
 * Around the video on screen it offers comments, likes, favourites, follows, sharing, reporting,
 * deleting and downloading. The fragment fetches the video list, and the inner pager adapter
 * inflates each page and creates a TXVodPlayer for it. Page selection updates mCurrentPosition,
 * which most actions and callbacks use to pick the video, its PlayerInfo and its list entry. A
 * page's player starts loading when the page is created but stays paused because auto-play is off;
 * the page transformer resumes it once the page settles, and player events then drive the cover,
 * spinner, seek bar and tracking. Until the first list response replaces the list passed in,
 * isInitList blocks paging and most taps on a page.
 */
package com.evberen.yeeyiandroidapp.txvideo.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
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

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.LogReport;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicCommentsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoListBean;
import com.evberen.yeeyiandroidapp.network.model.TagListBean;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.txvideo.PlayerInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.txvideo.model.ShortVideoTrackingDataBean;
import com.evberen.yeeyiandroidapp.txvideo.utils.DownLoadVideoUtil;
import com.evberen.yeeyiandroidapp.txvideo.view.LikeView;
import com.evberen.yeeyiandroidapp.txvideo.view.TCPointSeekBar;
import com.evberen.yeeyiandroidapp.txvideo.view.EvberenCircleBarView;
import com.evberen.yeeyiandroidapp.txvideo.view.EvberenFlexLayout;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.EvberenVerticalViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the player for its pager and seek bars, as the phone-state listener, as the touch
 * filter for the host ShortVideoActivity, and as the listener for comment-list pull-to-refresh,
 * the comment action sheet and download progress. Most of the state below describes the video at
 * mCurrentPosition. Anything that keeps a position across an async call must compare it with
 * mCurrentPosition again before touching the UI.
 */
public class TCShortVideoFragment extends BaseFragment implements ITXVodPlayListener, TelephonyUtil.OnTelephoneListener, TCPointSeekBar.OnSeekBarChangeListener, ShortVideoActivity.ShortVideoTouchListener, NewsCommentReplyListener, CommentPopupListener, OnMoreActionListener, IXListViewRefreshListener, IXListViewLoadMore, ActionSheet.ActionSheetListener, DownLoadVideoUtil.onDownLoadVideoListener {
    private static final String TAG = "短视频-播放器";
    /**
     * Passed to TXPlayerAuthBuilder together with each video's file id whenever a page's player is
     * started, both in instantiateItem and in updatePlayer.
     */
    protected final int APP_ID = 1301943300;
    /**
     * Stays true until the first successful video-list response. While it is true, onTouchEvent
     * refuses vertical scrolling, most page listeners return early, and instantiateItem skips
     * filling author and description views. The first response then clears this flag and replaces
     * the whole list.
     */
    protected boolean isInitList = true;
    /**
     * Page number for the paged video-list request. It is only incremented in onPageSelected, and
     * only for list type 0, each time a further batch of `amount` videos is requested.
     */
    protected int page = 1;
    protected int amount = 5;
    protected Context mContext;

    /**
     * Vertical pager holding one page per entry of mShortVideoList. Its height is forced to the
     * root view's measured height in onCreateView.
     */
    private EvberenVerticalViewPager mVerticalViewPager;
    //上下切换
    private TXCloudVideoView mTXCloudVideoView;  //播放器view
    /**
     * Player of the page currently on screen. The page transformer sets it when a page settles at
     * offset 0, and pause, resume, mute and restart calls go through it. onPlayEvent compares
     * incoming players against it to decide which events change the visible page.
     */
    private TXVodPlayer mTXVodPlayer;            //点播的播放器

    /**
     * Shared with the pager adapter, whose getCount returns its size. The list is replaced on the
     * first response, appended to on later responses, and indexed by mCurrentPosition throughout,
     * so it must never shrink below the current position.
     */
    private List<ShortVideoInfo> mShortVideoList;
    /**
     * Page to show first. It comes from the constructor or the restored arguments and is applied
     * once in initPlayerSDK.
     */
    private int mInitTCLiveInfoPosition;
    /**
     * Index of the selected pager page, written only in onPageSelected. Callbacks copy it into a
     * final local before sending a request so that they can detect that the user has swiped away.
     */
    private int mCurrentPosition;

    private MyPagerAdapter mPagerAdapter;

    /**
     * Holds the most recently received page of comments, not the whole list shown. loadMore scans
     * it for the smallest pid to use as the next start.
     */
    private List<CategoryCommentsItem> mCommentsList = new ArrayList<>();
    private TopicCommentsListAdapter mCommentsAdapter;
    /**
     * Passed unchanged to CommentUtil.isAllowComment, the comments adapter and the comment list
     * activity. Nothing in this class changes it.
     */
    private int canReplyReturnValue = 3;

    /**
     * Like and favourite state of the current video. updateShortInfo reads both from the list
     * entry on each page change; onClickLike and onClickFavourite use them to choose which request
     * to send.
     */
    private boolean mIsLike = false;
    private boolean mIsCollect = false;

    public BadgeView commentBadgeView;
    public BadgeView likeBadgeView;
    private Animation animation;

    /**
     * Gates viewComments. It is reset to false on every page change and set to true only when a
     * non-empty comment page arrives or a comment is posted.
     */
    private boolean commentsNotNull = false;
    /**
     * Parent id sent with a new comment. It is 0 for a top-level comment opened from the comment
     * box, or the uid chosen in doCommentReply for a reply.
     */
    private int uppid = 0;
    /**
     * Start pid for the next comment page. It is 0 on refresh and the smallest pid of the last
     * fetched page on load-more.
     */
    private int mComments_start = 0;
    /**
     * Comment page number: 1 on refresh, incremented on each load-more.
     */
    private int mComments_page = 1;
    public int mComments_isAdmin = 0;
    /**
     * 3 when the pending comment request is a refresh and 4 when it is a load-more. The shared
     * response handling branches on this value to replace or append rows.
     */
    private int mComments_actionType = 3;
    /**
     * When true, a successful comment page scrolls the list back to row 0. Only refreshList sets
     * it to true.
     */
    private boolean mcomments_is_goto_top = false;

    /**
     * Tid and comment id saved by doCommentPopup so that onOtherButtonClick can act on the same
     * comment after the action sheet closes.
     */
    private String currentCommentPopupTid;
    private int currentCommentPopupId;

    /**
     * True while the user drags a seek bar. Progress changes update the time text only during a
     * drag.
     */
    private boolean isTrackingTouch = false;

    /**
     * Guards against sending a second video-list request while one is in flight. It is set in
     * onPageSelected and cleared in both branches of mCallbackShortVideoList.
     */
    private boolean isLoadVideoList = false;

    /**
     * Rotation animation built once and shared by the loading spinner of every page.
     */
    protected RotateAnimation mLoadanimation; //加载等待动画

    /**
     * Duration and progress of the current video in seconds, stored by updateVideoProgress and
     * read by the seek bar handlers to turn bar positions into times.
     */
    private float mDuration;
    private float mProgress; //当前播放进度

    /**
     * The views bound below belong to the fragment layout, not to pager pages: the bottom comment
     * sheet, the comment input, the share menu and the download overlay.
     */
    @BindView(R.id.short_video_bottom_comment_rootrl)
    RelativeLayout mBottomCommentRl;
    @BindView(R.id.topicCommentsListView)
    XListView hotCommentsListView;
    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;
    @BindView(R.id.iv_bottom_thumbUp)
    ImageView iv_bottom_thumbUp;
    @BindView(R.id.iv_addComment)
    ImageView iv_addComment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.noCommentsView)
    View sofaAlert;
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.ll_other_complain)
    LinearLayout mShareComplainLy;
    @BindView(R.id.ll_my_delete)
    LinearLayout mShareDeleteLy;
    @BindView(R.id.download_rl)
    RelativeLayout mDownLoadRl;
    @BindView(R.id.download_cancel)
    ImageView mDownLoadCancel;
    @BindView(R.id.download_progress)
    EvberenCircleBarView mDownLoadProgressView;

    /**
     * Created in onCreateView with this fragment as listener, so onDownLoadProgress and
     * onDownLoadComplete report back here.
     */
    private DownLoadVideoUtil downLoadVideoUtil;

    /**
     * Request code used when asking for storage permissions before a download.
     */
    private final int PERMISSIONS_STORAGE_REQUESTCODE = 0x100;


    public TCShortVideoFragment() {
    }

    /**
     * Stores the list and start position both in fields and in the arguments Bundle. The Bundle
     * lets onCreateView recover them after the system recreates the fragment through the
     * no-argument constructor. The list must be Serializable at run time for the cast to succeed.
     */
    public TCShortVideoFragment(List<ShortVideoInfo> shortVideoList, int initPosition) {
        mShortVideoList = shortVideoList;
        mInitTCLiveInfoPosition = initPosition;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) shortVideoList);
        args.putInt("position", initPosition);
        setArguments(args);
    }

    /**
     * Handles both the first load and every later batch of videos. Responses arriving after the
     * activity is finishing are ignored entirely, so isLoadVideoList is not reset in that case.
     * Any exception while applying a batch is swallowed, and the flag is still cleared afterwards.
     */
    protected RequestCallback<ShortVideoListBean> mCallbackShortVideoList = new RequestCallback<ShortVideoListBean>() {
        @Override
        public void onFailure(Call<ShortVideoListBean> call, Throwable t) {
            // Failure always clears the in-flight flag, so the next swipe near the end of the list
            // can retry.
            isLoadVideoList = false;
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                super.onFailure(call, t);
            }
        }

        @Override
        public void onResponse(Call<ShortVideoListBean> call, Response<ShortVideoListBean> response) {
            // Before the first batch is applied, updateShortVideoList marks videos liked from the
            // local cache when nobody is logged in.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                super.onResponse(call, response);
                try {
                    ShortVideoListBean shortVideoListBean = response.body();
                    if (shortVideoListBean != null && shortVideoListBean.getList() != null) {

                        updateShortVideoList(shortVideoListBean);

                        // On the first response the passed-in list is discarded and the server
                        // list takes its place. Page 0's player is then restarted with the new
                        // video id, and the bottom bar is refreshed for index 0. This happens
                        // before isInitList becomes false for the touch and click guards, because
                        // it is cleared here first.
                        if (isInitList) {
                            isInitList = false;
                            //初始化改为加载接口的数据
                            mShortVideoList.clear();
                            mShortVideoList.addAll(shortVideoListBean.getList());
                            mPagerAdapter.notifyDataSetChanged();
                            // updatePlayer only acts when a PlayerInfo exists for index 0, that
                            // is, when page 0 is currently instantiated.
                            mPagerAdapter.updatePlayer(0);
                            updateShortVideoUI(0);

                            // For list type 1 the activity asks to open a specific video. The loop
                            // scrolls to the first entry whose tid matches and leaves the pager at
                            // 0 if none does.
                            ShortVideoActivity shortVideoActivity = (ShortVideoActivity) getActivity();
                            if (shortVideoActivity.getType() == 1) {
                                //跳转至我的短视频时,滚动至对应tid
                                String mTid = shortVideoActivity.getTid();
                                for (int i = 0; i < mShortVideoList.size(); i++) {
                                    if (mShortVideoList.get(i).getTid().equals(mTid)) {
                                        //滚动
                                        mVerticalViewPager.setCurrentItem(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Later batches are appended to the end. The pager learns about the
                            // new count through notifyDataSetChanged; existing pages and their
                            // players are left alone.
                            mShortVideoList.addAll(shortVideoListBean.getList());
                            mPagerAdapter.notifyDataSetChanged();
                        }
                        LogUtil.debug_i(TAG, "新增短视频:" + shortVideoListBean.getList().size());
                    }
                } catch (Exception e) {

                }
                // Cleared only on this path. A response that arrives while the activity is
                // finishing leaves the flag set.
                isLoadVideoList = false;
            }
        }
    };

    /**
     * When no user is logged in, sets likeStatus to "1" on every video whose tid is recorded as
     * liked in CacheUtils. Logged-in users keep the status the server sent. The bean is changed in
     * place before its list is copied into mShortVideoList.
     */
    private void updateShortVideoList(ShortVideoListBean shortVideoListBean) {
        if (!UserUtils.isUserlogin()) {
            for (int i = 0; i < shortVideoListBean.getList().size(); i++) {
                boolean isLike = CacheUtils.getTopicLike(getContext(), shortVideoListBean.getList().get(i).getTid());
                if (isLike) {
                    shortVideoListBean.getList().get(i).setLikeStatus("1");
                }
            }
        }
    }

    /**
     * Builds the whole screen in one pass: restore arguments, inflate, bind views, request the
     * first video list, register for touch forwarding, set up views and the pager, select the
     * initial page, create badges, then start phone-state listening. initViews must run before
     * initPlayerSDK because it creates the pager and its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统重建时只调用无参构造，列表和初始位置从参数中取回
        if (mShortVideoList == null) {
            mShortVideoList = (List<ShortVideoInfo>) getArguments().getSerializable("list");
            mInitTCLiveInfoPosition = getArguments().getInt("position");
        }

        // setContentView and setBarColor come from BaseFragment. mRootView, used next by
        // ButterKnife, is expected to be set by that call.
        setContentView(R.layout.activity_player);
        setBarColor(Color.parseColor("#0d0d0d"));

        ButterKnife.bind(this, mRootView);

        mContext = getContext();

        // Runs after the root has been laid out, when getHeight returns its real size, and gives
        // the vertical pager exactly that height.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                int rootHeight = mRootView.getHeight();
                mVerticalViewPager.getLayoutParams().height = rootHeight;
            }
        });

        // Type 0 fetches a paged feed anchored at the activity's tid, `amount` videos at a time.
        // Any other type fetches a single user's videos by uid and tid, with no paging, so
        // onPageSelected never asks for more for it.
        String tid = ((ShortVideoActivity) getActivity()).getTid();
        ShortVideoActivity shortVideoActivity = (ShortVideoActivity) getActivity();
        if (shortVideoActivity.getType() == 0) {
            RequestManager.getInstance().shortVideoList(mCallbackShortVideoList, tid, page, amount);
        } else {
            RequestManager.getInstance().userShortVideoList(mCallbackShortVideoList, shortVideoActivity.getUid(), shortVideoActivity.getTid());
        }

        ((ShortVideoActivity) getActivity()).registerMyTouchListener(this);

        initViews();

        initPlayerSDK();//定位到初始视频

        initBadgeView();

        // Registers for ringing, off-hook and idle changes, which mute and unmute the current
        // player further down.
        TelephonyUtil.getInstance().setOnTelephoneListener(this);
        TelephonyUtil.getInstance().initPhoneListener();

        downLoadVideoUtil = new DownLoadVideoUtil(getContext(), this);

        // The download progress view takes values from 0 to 100, matching the progress reported by
        // onDownLoadProgress.
        mDownLoadProgressView.setMaxNum(100);


        // Blocks the calling thread for 500 ms before returning the root view.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return mRootView;
    }

    /**
     * Creates the two count badges on the bottom bar: comment count on the add-comment icon, like
     * count on the thumb-up icon. updateShortInfo sets their numbers on every page change.
     */
    private void initBadgeView() {
        commentBadgeView = new BadgeView(getContext());
        commentBadgeView.setTargetView(iv_addComment);
        commentBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        commentBadgeView.setTextSize(8);

        likeBadgeView = new BadgeView(getContext());
        likeBadgeView.setTargetView(iv_bottom_thumbUp);
        likeBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        likeBadgeView.setBadgeMargin(0, 0, 8, 0);
        likeBadgeView.setTextSize(8);
    }

    /**
     * Opens the comment input for a top-level comment. It clears the hint and resets uppid to 0 so
     * that a reply target left over from doCommentReply is not reused. When comments are not
     * allowed it does nothing visible; when logged out it prompts login.
     */
    public void checkCommentAuthority(View view) {
        if (UserUtils.isUserlogin()) {
            if (CommentUtil.isAllowComment(canReplyReturnValue)) {
                mCommentLayout.setCommentHint("");
                uppid = 0;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            }
        } else {
            needLogin();
        }
    }

    /**
     * Reloads page 1 of comments for the current video and forces the list to scroll back to the
     * top, which refresh does not. It does nothing while the list view is not bound. It always
     * passes 0 as the start argument instead of reading mComments_start.
     */
    public void refreshList() {
        if (hotCommentsListView != null) {
            hotCommentsListView.NotRefreshAtBegin();
            mComments_actionType = 3;
            mcomments_is_goto_top = true;
            mComments_page = 1;
            // Responses and failures for a video the user has swiped away from return without
            // touching the list, because mCurrentPosition no longer equals this captured index.
            final int position = mCurrentPosition;
            RequestManager.getInstance().topicCommentListRequest(new RequestCallback<CategoryCommentList>() {
                @Override
                public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        if (position != mCurrentPosition) {
                            return;
                        }
                        super.onResponse(call, response);
                        checkAccountInfo(mContext, response.body());

                        LogUtil.debug_v(TAG, "请求:" + call.request().tag());

                        if (response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                mCommentsAdapter.isAdmin = response.body().getIsAdmin();
                                mComments_isAdmin = mCommentsAdapter.isAdmin;
                                // An empty page on a refresh shows the empty-comments view, clears
                                // the adapter and disables loading more. An empty page on a
                                // load-more just shows the end-of-list footer.
                                if (response.body().getReplyList() == null || response.body().getReplyList().isEmpty()) {
                                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                    hotCommentsListView.stopLoadMore();
                                    if (mComments_actionType == 3) {
                                        sofaAlert.setVisibility(View.VISIBLE);
                                        mCommentsAdapter.clearList();
                                        hotCommentsListView.disablePullLoad();
                                    } else {
                                        sofaAlert.setVisibility(View.GONE);
                                        hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                    }
                                } else {
                                    setCommentsNumNotNull(true);
                                    sofaAlert.setVisibility(View.GONE);
                                    mCommentsList = response.body().getReplyList();
                                    if (mComments_actionType == 3) {
                                        hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                        // A page of fewer than 10 rows, the same 10 passed as the
                                        // request's first argument, is treated as the last one.
                                        // For example, 7 rows disables further loading and shows
                                        // the no-more-data footer, while exactly 10 keeps
                                        // load-more enabled.
                                        if (mCommentsList.size() < 10) {
                                            hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                        } else {
                                            hotCommentsListView.setPullLoadEnable(TCShortVideoFragment.this);
                                        }

                                        mCommentsAdapter.setList(mCommentsList);
                                        mCommentsAdapter.notifyDataSetChanged();
                                    } else if (mComments_actionType == 4) {
                                        hotCommentsListView.stopLoadMore();
                                        if (mCommentsList.size() < 10) {
                                            hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                        }

                                        mCommentsAdapter.addList(mCommentsList);
                                        mCommentsAdapter.notifyDataSetChanged();
                                    }
                                    // Only refreshList sets this flag, so pull-to-refresh and
                                    // load-more keep the current scroll position.
                                    if (mcomments_is_goto_top) {
                                        hotCommentsListView.setSelection(0);
                                    }
                                }
                            } else {
                                if (mComments_actionType == 3) {
                                    sofaAlert.setVisibility(View.VISIBLE);
                                    mCommentsAdapter.clearList();
                                } else {
                                    sofaAlert.setVisibility(View.GONE);
                                }
                                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                hotCommentsListView.stopLoadMore();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoryCommentList> call, Throwable t) {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        if (position != mCurrentPosition) {
                            return;
                        }
                        super.onFailure(call, t);
                        hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                        hotCommentsListView.stopLoadMore();
                    }
                }
            }, 10, getTid(),
                    "all",
                    0,
                    UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0,
                    mComments_page);
        }
    }

    /**
     * Tid of the video on screen. It throws IndexOutOfBoundsException if mCurrentPosition is past
     * the end of the list, and returns "" only when the list is null.
     */
    protected String getTid() {
        return getTid(mCurrentPosition);
    }

    protected String getTid(int position) {
        if (mShortVideoList != null) {
            return mShortVideoList.get(position).getTid();
        }
        return "";
    }

    /**
     * Parses the current video's author id as an int. It returns 0 when the list is null or the id
     * is not a number, because the exception is swallowed.
     */
    public int getUid() {
        int uid = 0;
        try {
            if (mShortVideoList != null) {
                uid = Integer.parseInt(mShortVideoList.get(mCurrentPosition).getAuthorId());
            }
        } catch (Exception e) {

        }
        return uid;
    }

    public void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(getActivity());
    }

    /**
     * Sends the text in mCommentLayout as a comment. Empty text or text containing emoji shows a
     * toast and returns, leaving the input open for editing. Every other path, including comments
     * not allowed, hides and clears the input.
     */
    public void comment(View view) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String content = mCommentLayout.getComment();
            if (content.equals("")) {
                showToast(R.string.content_is_empty);
                return;
            } else if (SystemUtils.hasEmoji(content)) {
                showToast(R.string.emoji_not_supprt);
                return;
            }
            comment(content);
        }
        // Hiding happens right after the request is queued, not after it succeeds, so a failed
        // post loses the typed text.
        mCommentLayout.setVisibility(View.GONE);
        mCommentLayout.cleanOldComment();
    }

    /**
     * Posts content to the current video with uppid as parent. If the author id is not numeric,
     * parseInt throws before the request is built, and the exception is swallowed, so nothing is
     * sent and nothing is shown.
     */
    private void comment(String content) {
        try {
            // The author id is sent as the last request argument.
            int uid = Integer.parseInt(mShortVideoList.get(mCurrentPosition).getAuthorId());
            final int position = mCurrentPosition;
            RequestManager.getInstance().topicReplyRequest(new RequestCallback<PublishResultBean>() {
                        @Override
                        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                if (position != mCurrentPosition) {
                                    return;
                                }
                                super.onResponse(call, response);
                                checkAccountInfo(mContext, response.body());
                                if (response.body() != null) {
                                    if (response.body().getStatus() == 0) {
                                        // On success it flags user info for refresh elsewhere,
                                        // reloads the comment list from the top, and opens the
                                        // full comment list. The flag is set just before
                                        // viewComments so that its check passes. A status of 5100
                                        // only logs the user out.
                                        Constants.USER_INFO_NEED_REFRESH = true;
                                        refreshList();

                                        setCommentsNumNotNull(true);
                                        viewComments(null);
                                    } else if (response.body().getStatus() == 5100) {
                                        UserUtils.logout();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PublishResultBean> call, Throwable t) {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                if (position != mCurrentPosition) {
                                    return;
                                }
                                super.onFailure(call, t);

                            }
                        }
                    }, getTid(),
                    uppid,
                    uppid,
                    content, 0, SystemUtils.geolocation, uid);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the full comment list for the current video. If no comment page has arrived for this
     * video and nothing has been posted on it yet, it shows a toast instead, even when the badge
     * shows a nonzero count.
     */
    public void viewComments(View view) {
        if (getCommentsNumNotNull()) {
            Intent intent = new Intent(getContext(), TopicCommentListActivity.class);
            intent.putExtra("canReplyReturnValue", canReplyReturnValue);
            intent.putExtra("authorId", mShortVideoList.get(mCurrentPosition).getAuthorId());
            intent.putExtra("cid", getTid());
            intent.putExtra("checkPhoneBindTip", true);
            startActivity(intent);
        } else {
            showToast(R.string.no_comment_temporary);
        }
    }

    /**
     * Accessors for commentsNotNull, which updateShortVideoUI resets per video.
     */
    private boolean getCommentsNumNotNull() {
        return commentsNotNull;
    }

    private void setCommentsNumNotNull(Boolean b) {
        commentsNotNull = b;
    }

    /**
     * Sets up the bottom bar, comment sheet and pager. The order matters: the pager's page-change
     * listener and transformer are installed before the adapter is attached, and the adapter field
     * is assigned before initPlayerSDK selects the first page.
     */
    private void initViews() {

        animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);

        mCommentLayout.init(getActivity(), mSendCommentListener);

        try {
            int screenHeight = ScreenUtils.getScreenHeight(mContext);
            // Gives the spacer above the bottom comment sheet a third of the screen height, so the
            // sheet fills the lower two thirds. For example, 1920 px gives a 640 px spacer. A
            // failure leaves the layout height as inflated.
            mRootView.findViewById(R.id.short_video_bottom_comment_tmp).getLayoutParams().height = screenHeight / 3;
        } catch (Exception e) {

        }

        // The bottom edit text cannot take focus. Tapping it goes through onViewClicked to
        // checkCommentAuthority, which opens the real input in mCommentLayout.
        et_comment.setFocusable(false);
        et_comment.setFocusableInTouchMode(false);

        // The adapter starts with the activity's tid. updateShortVideoUI sets it to the selected
        // video's tid on every page change.
        mCommentsAdapter = new TopicCommentsListAdapter(getContext(), ((ShortVideoActivity) getActivity()).getTid(), mCommentsList);
        mCommentsAdapter.setReplyReturnValue(canReplyReturnValue);
        mCommentsAdapter.setCommentReplyListener(this);
        mCommentsAdapter.setCommentPopupListener(this);
        mCommentsAdapter.setOnMoreActionListener(this);
        hotCommentsListView.setAdapter(mCommentsAdapter);

        // Both pull-to-refresh and load-more report to this fragment, through onRefresh and
        // onLoadMore.
        hotCommentsListView.setPullRefreshEnable(this);
        hotCommentsListView.setPullLoadEnable(this);
        hotCommentsListView.setDivider(null);
        hotCommentsListView.NotRefreshAtBegin();

        mTXCloudVideoView = (TXCloudVideoView) mRootView.findViewById(R.id.player_cloud_view);

        mVerticalViewPager = (EvberenVerticalViewPager) mRootView.findViewById(R.id.vertical_view_pager);
        // Keeps up to two pages on each side of the current one alive. Each kept page has its own
        // player preloading its video, so neighbours can start quickly.
        mVerticalViewPager.setOffscreenPageLimit(2);
        // Selection starts the switch between videos, and the transformer finishes it. Selection
        // stops the old player and updates shared UI; the new player is resumed only when
        // transformPage sees the new page at offset 0.
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int containerPosition, float positionOffset, int positionOffsetPixels) {
                TXLog.d(TAG, "mVerticalViewPager, onPageScrolled position = " + containerPosition);
            }

            @Override
            public void onPageSelected(final int position) {
                TXLog.d(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                // mCurrentPosition must be updated first, because everything below, and the
                // transformer that runs afterwards, looks up the player and video by it.
                mCurrentPosition = position;
                //先暂停之前的播放，新的播放由 transformPage 开始
                TXLog.d(TAG, "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);

                // The old video is rewound to 0 and paused rather than stopped, so it starts from
                // the beginning if the user swipes back.
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }

                //上下滑动
                ((ShortVideoActivity) getActivity()).onShortVideoFragmentChanged();

                updateShortVideoUI(mCurrentPosition);

                mPagerAdapter.onPageChange();

                //预加载视频
                //剩余视频不足3个时，准备拉取其他的视频
                int remain = mShortVideoList.size() - position;
                // Asks for the next batch when fewer than 3 videos remain from the selected one,
                // and only for list type 0. For example, with 10 videos, selecting index 8 gives
                // 10 - 8 = 2 remaining, so page is incremented and a request for `amount` more is
                // sent. isLoadVideoList stops a second request until the first completes.
                if (remain < 3 && !isLoadVideoList) {
                    ShortVideoActivity shortVideoActivity = (ShortVideoActivity) getActivity();
                    if (shortVideoActivity.getType() == 0) {
                        isLoadVideoList = true;
                        page++;
                        LogUtil.debug_i(TAG, "预加载视频:" + page);
                        RequestManager.getInstance().shortVideoList(mCallbackShortVideoList, shortVideoActivity.getTid(), page, amount);
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Called for every page during and after scrolling. Only the call where a page sits at
        // exactly offset 0 is used, to make that page's player the current one.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float pisition) {
                TXLog.d(TAG, "mVerticalViewPager, transformPage pisition = " + pisition + " mCurrentPosition" + mCurrentPosition);
                // The lookup is by mCurrentPosition, not by the view passed in. When the two
                // disagree, it is the selected page's player that is resumed.
                if (pisition == 0) {
                    ViewGroup rootView = (ViewGroup) view;
                    mTXCloudVideoView = (TXCloudVideoView) rootView.findViewById(R.id.player_cloud_view);

                    // A null result, when no PlayerInfo exists for the selected index, leaves
                    // mTXVodPlayer pointing at the previous player.
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    if (playerInfo != null) {
                        playerInfo.vodPlayer.resume();
                        mPagerAdapter.pauseIvManage(false);
                        mTXVodPlayer = playerInfo.vodPlayer;
                    }
                }


            }
        });
        // Created last, so that every listener above is already in place when the pager
        // instantiates its first pages.
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Toggles the share and more menu: hides it if shown, shows it otherwise.
     */
    protected void showShare() {
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the bottom comment sheet. Opening it always reloads page 1 of comments for the
     * current video first.
     */
    protected void showBottomComment() {
        if (mBottomCommentRl.isShown()) {
            mBottomCommentRl.setVisibility(View.GONE);
        } else {
            refresh();
            mBottomCommentRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the user drags, it converts the bar position into a time and shows it as current time
     * over duration. Changes made by updateVideoProgress during playback arrive while
     * isTrackingTouch is false and are ignored.
     */
    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        if (isTrackingTouch) {
            if (progress < 0 || progress > seekBar.getMax()) {
                return;
            } else {
                //更新前端进度信息
                //seekBar是可拖动的进度条，需要根据拖动进度来更新当前时间
                int currentTime = (int) (mDuration * ((float) progress / (float) seekBar.getMax()));

                // formattedTime 是textView中显示的内容
                String durationTxt = String.format("%d:%d", (int) (mDuration / 60), (int) (mDuration % 60));
                // Minutes and seconds are formatted without zero padding. For example, mDuration
                // 75 s with progress 40 of max 100 gives currentTime 30, shown as "0:30 / 1:15",
                // and 65 s shows as "1:5".
                String formattedTime = String.format("%d:%d", (currentTime / 60), (currentTime % 60));
                formattedTime += " / " + durationTxt;

                mPagerAdapter.updateProgressTextUI(formattedTime);
            }
        }
    }

    /**
     * Starting a drag hides the author info and its button on the current page and shows the time
     * text.
     */
    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        isTrackingTouch = true;
        mPagerAdapter.updateProgressTextUI(true);
    }

    /**
     * Ending a drag restores the info views and seeks the player that owns this seek bar. The
     * bar's tag holds its page position, set in instantiateItem, and is used to find the player.
     * The seek target is mDuration times the bar fraction, in seconds.
     */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        isTrackingTouch = false;
        mPagerAdapter.updateProgressTextUI(false);
        //更新前端进度信息
        //seekBar是可拖动的进度条，需要根据拖动进度来更新当前时间
        int progress = seekBar.getProgress();
        if (progress < 0 || progress > seekBar.getMax()) {
            return;
        } else {
            // For example, mDuration 120 s with progress 25 of max 100 gives 30 s. Playback then
            // resumes, and the pause icon is hidden even if the video was paused before the drag.
            int currentTime = (int) (mDuration * ((float) progress / (float) seekBar.getMax()));
            //更新播放器进度信息
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo((Integer) seekBar.getTag());
            if (playerInfo != null) {
                playerInfo.vodPlayer.seek(currentTime);
                playerInfo.vodPlayer.resume();
                mPagerAdapter.pauseIvManage(false);
            }
        }
    }

    /**
     * Tests a raw screen point against a view's screen rectangle, with all four edges inclusive.
     * For example, a view at left 100 and top 200 measuring 50 by 40 accepts x from 100 to 150 and
     * y from 200 to 240. A null view returns false.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] leftTop = {0, 0};
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getMeasuredHeight();
        int right = left + view.getMeasuredWidth();

        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Lets the host activity drop touches while the download overlay is shown. It returns true,
     * meaning block, for every touch except one inside the cancel button.
     */
    @Override
    public boolean onIsTouchBlock(MotionEvent ev) {
        if (mDownLoadRl.isShown()) {
            //下载中只允许点击取消按钮
            int downX = (int) ev.getRawX();
            int downY = (int) ev.getRawY();
            if (isTouchPointInView(mDownLoadCancel, downX, downY)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Tells the host activity what to allow for each touch. Vertical paging is refused while any
     * overlay or the expanded description is open, while the first list has not arrived, and for
     * touches starting at or below the seek bar area. Every ACTION_DOWN first turns pager
     * scrolling back on.
     */
    @Override
    public ShortVideoActivity.ShortVideoTouchListener.TouchRespone onTouchEvent(MotionEvent event) {
        TouchRespone tRespone = new TouchRespone();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mVerticalViewPager.setScroll(true);
            // A press more than 20 dp from the left edge sets snake to false in the response.
            if (event.getX() > SystemUtils.dip2px(20)) {
                tRespone.setSnake(false);
            }
        }
        // The overlays are checked in a fixed order: comment input, share menu, bottom comments,
        // expanded description. Only the first one shown takes effect.
        if (mCommentLayout.isShown()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getActivity().getCurrentFocus();
                if (DataUtil.isShouldHideInput(v, event)) {
                    SystemUtils.hideKeyboard(getContext(), v);
                }
            }
            // While the comment input is open, a press outside the focused view hides the
            // keyboard, and paging stays off.
            tRespone.setScroll(false);
        } else if (mMenuParentLayout.isShown()) {
            //分享的布局
            tRespone.setScroll(false);
        } else if (mBottomCommentRl.isShown()) {
            //底部评论的布局
            tRespone.setScroll(false);
        } else if (mPagerAdapter.allInfoIsShow()) {
            //看至介绍布局
            tRespone.setScroll(false);

            // With the expanded description open, the pager itself is also locked on press, not
            // only the response flag.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mVerticalViewPager.setScroll(false);
            }
        } else if (mPagerAdapter != null) {
            // This lookup assumes a PlayerInfo exists for the current page. The result is used
            // below without a null check.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
            //进度条及以下区域不能上下滑动
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The raw touch Y is shifted by the DensityUtil.getZhuangtai amount before being
                // compared with the top of the page's seek bar row. Presses at or below that line
                // keep paging off, so the bar can be dragged.
                if ((event.getY() - DensityUtil.getZhuangtai(getContext())) >= playerInfo.seekBarRy.getTop()) {
                    tRespone.setScroll(false);
                }
            }
        }


        // Checked last, so it overrides every other outcome until the first video list has been
        // applied.
        if (isInitList) {
            tRespone.setScroll(false);
        }
        return tRespone;
    }

    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    /**
     * Shares the current video to the given platform name using the share data sent with it. The
     * numeric tid is passed along with type 2. If the video has no share data nothing happens, and
     * any exception is swallowed.
     */
    private void share(String platform) {
        try {
            ShareBean shareBean = mShortVideoList.get(mCurrentPosition).getShare();
            if (shareBean != null) {
                OneKeyShareManager.showShare(getContext(), platform, shareBean, 2, StringUtils.string2Int(getTid()));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Single click handler for the fragment-level views bound by ButterKnife. These taps are not
     * gated by isInitList, unlike the page listeners in MyPagerAdapter.
     */
    @OnClick({R.id.et_comment, R.id.iv_addComment, R.id.v_blank2, R.id.comment_black,
            R.id.llyt_share_WechatFavorite, R.id.llyt_share_WechatMoments, R.id.llyt_share_Wechat, R.id.llyt_share_SinaWeibo, R.id.llyt_share_QQZone, R.id.llyt_share_QQ, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste,
            R.id.ll_other_download, R.id.ll_other_complain, R.id.iv_share, R.id.rl_bottom_thumbUp, R.id.download_cancel,
            R.id.ll_my_delete,
            R.id.tv_menu_cancel, R.id.card_share
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_share:
                //卡片分享
                cardShare();
                break;
            case R.id.v_blank2:
                //隐藏分享菜单
                hideMenuLayout();
                break;
            case R.id.et_comment:
                //评论
                checkCommentAuthority(view);
                break;
            case R.id.iv_addComment:
                //查看评论
                viewComments(view);
                break;
            case R.id.iv_share:
                //分享
                showShare();
                break;
            case R.id.comment_black:
                //隐藏评论列表
                mBottomCommentRl.setVisibility(View.GONE);
                break;
            case R.id.rl_bottom_thumbUp:
                //点赞
                onClickLike(true);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
            case R.id.ll_other_download:
                //下载
                hideMenuLayout();
                downLoadVideo();
                break;
            case R.id.ll_other_complain:
                //举报，只有自己发布的帖子才可以删除；其余可以举报
                hideMenuLayout();
                gotoJubaoActivity();
                break;
            case R.id.ll_my_delete:
                //删除
                //只有自己发布的帖子才可以删除；其余可以举报
                if (UserUtils.isUserlogin()) {
                    // Only a logged-in user can send the delete request. Whether the delete button
                    // is visible at all is decided in updateShareUI.
                    String tid = mShortVideoList.get(mCurrentPosition).getTid();
                    RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
                }
                break;
            case R.id.tv_menu_cancel:
                //隐藏分享菜单
                hideMenuLayout();
                break;
            // Cancelling goes through the download util only. The overlay is hidden when the util
            // later reports back.
            case R.id.download_cancel:
                downLoadVideoUtil.cancelDownLoad();
                LogUtil.debug_i("下载视频", "取消下载视频");
                break;
        }
    }

    /**
     * Opens the card-share screen with the current video's share thumbnail, title and url and an
     * empty header, footer and region. Any exception, including one from a missing list entry,
     * shows a short failure toast.
     */
    protected void cardShare() {
        try {
            ShareBean shareBean = mShortVideoList.get(mCurrentPosition).getShare();
            if (shareBean != null) {
                Intent intent = new Intent(getContext(), CardShareActivity.class);
                intent.putExtra("thumbnail", shareBean.getThumbnail());
                intent.putExtra("title", shareBean.getTitle());
                intent.putExtra("cardHeader", "");
                intent.putExtra("cardFooter", "");
                intent.putExtra("cardRegion", "");
                intent.putExtra("url", shareBean.getUrl());
                intent.putExtra("source", "topic");
                intent.putExtra("type", 2);
                intent.putExtra("bizId", StringUtils.string2Int(getTid()));
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the current video when both storage permissions are granted. It shows the progress
     * overlay at 0 first, so onIsTouchBlock starts blocking touches at once. Otherwise, on Android
     * 6.0 and later, it asks for both permissions and does not start the download, so the user
     * must tap again after granting.
     */
    protected void downLoadVideo() {
        if (mShortVideoList.size() > mCurrentPosition) {
            if (SystemUtils.checkPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) && SystemUtils.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mDownLoadRl.setVisibility(View.VISIBLE);
                mDownLoadProgressView.setProgressNum(0);
                ShortVideoInfo shortVideoInfo = mShortVideoList.get(mCurrentPosition);
                downLoadVideoUtil.downLoadVideo(shortVideoInfo);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_STORAGE_REQUESTCODE);
                }
            }
        }
    }

    /**
     * May be called off the main thread, so hiding the overlay is posted to the UI thread.
     */
    @Override
    public void onDownLoadComplete(int downLoadComplete) {
        LogUtil.debug_i("下载视频", "下载完成:" + downLoadComplete);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownLoadRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the progress view directly, without switching threads.
     */
    @Override
    public void onDownLoadProgress(float progress) {
        mDownLoadProgressView.setProgressNum(progress);
        LogUtil.debug_i("下载视频", "进度:" + progress);
    }

    /**
     * Opens the report screen for the current tid, or prompts login when logged out.
     */
    protected void gotoJubaoActivity() {

        if (UserUtils.isUserlogin()) {
            Intent intent = new Intent(mContext, ComplainActivity.class);
            intent.putExtra("tid", getTid());
            intent.putExtra("type", 1);
            intent.putExtra("from", "topicDetail");
            startActivity(intent);
        } else {
            needLogin();
        }
    }

    /**
     * On a successful delete it marks the topic lists, topic discovery and user info for refresh,
     * then closes the whole activity, since the deleted video cannot stay in the feed. Failures
     * only go to the base callback.
     */
    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            // The account check above runs even when the activity is already finishing. Only the
            // success handling is skipped then.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    //标记相关页面需要刷新
                    Constants.TOPIC_LIST_NEED_REFRESH = true;
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    Constants.USER_INFO_NEED_REFRESH = true;
                    getActivity().finish();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Adds or removes a favourite depending on mIsCollect, then flips the state and adjusts the
     * count on the video that was current when the request was sent. Logged-out users are sent to
     * login instead.
     */
    protected void onClickFavourite() {
        if (UserUtils.isUserlogin()) {
            // The callback uses this captured index for the list entry and redraws the page only
            // if the user is still on it.
            final int position = mCurrentPosition;
            RequestCallback<BasicResult> callback = new RequestCallback<BasicResult>() {
                @Override
                public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        super.onResponse(call, response);
                        checkAccountInfo(mContext, response.body());
                        if (response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                ShortVideoInfo shortVideoInfo = mShortVideoList.get(position);
                                if (mIsCollect) {
                                    mIsCollect = false;
                                    shortVideoInfo.setCollectStatus("0");
                                    try {
                                        // The count is kept as a string. For example, "12" becomes
                                        // "11" when removing and "13" when adding. A count that is
                                        // not a number is left as it was.
                                        shortVideoInfo.setCollectNum(String.valueOf(Integer.parseInt(shortVideoInfo.getCollectNum()) - 1));
                                    } catch (Exception e) {

                                    }
                                } else {
                                    mIsCollect = true;
                                    shortVideoInfo.setCollectStatus("1");
                                    try {
                                        shortVideoInfo.setCollectNum(String.valueOf(Integer.parseInt(shortVideoInfo.getCollectNum()) + 1));
                                    } catch (Exception e) {

                                    }
                                }
                                if (position == mCurrentPosition) {
                                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                                    if (playerInfo != null) {
                                        mPagerAdapter.updateAuthorInfo(playerInfo.rootView, shortVideoInfo);
                                    }
                                }
                            } else if (response.body().getStatus() == 5100) {
                                // A status of 5100 logs out and then prompts login again.
                                UserUtils.logout();
                                needLogin();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BasicResult> call, Throwable t) {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        if (position != mCurrentPosition) {
                            return;
                        }
                        super.onFailure(call, t);

                    }
                }
            };
            if (!mIsCollect) {
                //添加收藏
                RequestManager.getInstance().topicAddFavoriteRequest(callback, getTid());
            } else {
                RequestManager.getInstance().topicRemoveFavoriteRequest(callback, getTid());
            }
        } else {
            needLogin();
        }
    }

    /**
     * Only ever adds a like; an already liked video just shows a toast when shouldHint is true.
     * Button taps pass true, and the double-tap on LikeView passes false, so repeated double-taps
     * stay silent. The thumb animation plays before the request is sent.
     */
    protected synchronized void onClickLike(boolean shouldHint) {
        if (!mIsLike) {
            iv_bottom_thumbUp.startAnimation(animation);
            final int position = mCurrentPosition;
            RequestManager.getInstance().topicLikeRequest(new RequestCallback<TopicLike>() {
                @Override
                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        super.onResponse(call, response);
                        checkAccountInfo(mContext, response.body());
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            // The new count is taken from the server response rather than adding
                            // one locally. The like is also saved in the local cache, which
                            // updateShortVideoList reads for logged-out users.
                            if (response.body() != null && response.body().getStatus() == 0) {
                                ShortVideoInfo shortVideoInfo = mShortVideoList.get(position);
                                shortVideoInfo.setLikeNum(String.valueOf(response.body().getLikeNum()));
                                shortVideoInfo.setLikeStatus("1");
                                // The cache key is read from getTid() at response time, not from
                                // the captured position.
                                CacheUtils.saveTopicLike(getContext(), getTid());
                                if (position == mCurrentPosition) {
                                    //保证播放的是这个布局
                                    updateShortInfo(mCurrentPosition);

                                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                                    if (playerInfo != null) {
                                        mPagerAdapter.updateAuthorInfo(playerInfo.rootView, shortVideoInfo);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TopicLike> call, Throwable t) {
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        if (position != mCurrentPosition) {
                            return;
                        }
                        super.onFailure(call, t);

                    }
                }
            }, UserUtils.getLoginUser().getUid(), getTid(), "tid");
        } else {
            // mContext is used here without a null check.
            if (shouldHint) {
                showToast(mContext.getString(R.string.ding_already));
            }
        }
    }

    /**
     * Closes the topmost open panel, checked in the order comment input, share menu, bottom
     * comments, download. It returns true when one was handled, so the host does not go back. The
     * download case cancels the download and leaves hiding the overlay to the download callback.
     */
    @Override
    public boolean onBack() {
        if (mCommentLayout.isShown()) {
            //评论的布局
            mCommentLayout.setVisibility(View.GONE);
            return true;
        } else if (mMenuParentLayout.isShown()) {
            //分享的布局
            mMenuParentLayout.setVisibility(View.GONE);
            return true;
        } else if (mBottomCommentRl.isShown()) {
            //底部评论的布局
            mBottomCommentRl.setVisibility(View.GONE);
            return true;
        } else if (mDownLoadRl.isShown()) {
            //下载的布局
            downLoadVideoUtil.cancelDownLoad();
            return true;
        }
        return false;
    }

    protected void back() {
        getActivity().onBackPressed();
    }

    /**
     * Both accepted request codes hand a list of chosen images to the comment input. They differ
     * only in the extra's key, and each requires RESULT_OK and non-null data.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x123 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List list = (List) data.getSerializableExtra("images");
                mCommentLayout.setImageList(list);
            }
        } else if (requestCode == 1110) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List internal = (List) data.getSerializableExtra("M_LIST");
                    mCommentLayout.setImageList(internal);
                }
            }
        }
    }

    /**
     * Stores which comment the action sheet is for, then opens it. onOtherButtonClick relies on
     * these two fields, so the sheet must always be opened through this method.
     */
    @Override
    public void doCommentPopup(String cid, int commentId, int floor, int position, ShareBean share) {
        this.currentCommentPopupTid = cid;
        this.currentCommentPopupId = commentId;
        // 点击了菜单里的回复
        CommentUtil.showActionSheet(mContext, getChildFragmentManager(), this, floor, position);
    }

    /**
     * Passes the button index with type 1 and the stored tid and comment id to CommentUtil.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid, currentCommentPopupId);
    }

    /**
     * Opens the comment input as a reply. The hint names the user, and uid becomes the parent id.
     * When replies are not allowed, a toast explains why, anchored on the bottom edit text.
     */
    @Override
    public void doCommentReply(int uid, String user, int floor, int position) {
        // 点击了回复
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            mCommentLayout.setCommentHint(getString(R.string.reply2) + user + ":");
            uppid = uid;
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.showKeyboard();
        } else {
            DataUtil.canNotReplyToast(mContext, et_comment, canReplyReturnValue);
        }
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Fetches the next page of comments after the smallest pid in the last fetched page. For
     * example, pids 30, 25 and 40 scanned from the end give start 40, then 25, then stay at 25. An
     * empty last page leaves start at 0. The page number is incremented before the request.
     */
    private void loadMore() {
        mComments_actionType = 4;
        mcomments_is_goto_top = false;
        mComments_start = 0;
        // The mComments_start == 0 check seeds the minimum with the first pid visited. A pid of 0
        // in the list would also reset it.
        if (mCommentsList.size() > 0) {
            for (int i = mCommentsList.size() - 1; i >= 0; i--) {
                if (mCommentsList.get(i).getPid() < mComments_start || mComments_start == 0) {
                    mComments_start = mCommentsList.get(i).getPid();
                }
            }
        }
        mComments_page++;
        // As in refresh, a response for a video the user has left is dropped. The failure handler
        // here has no such check and always stops the list animations.
        final int position = mCurrentPosition;
        RequestManager.getInstance().topicCommentListRequest(new RequestCallback<CategoryCommentList>() {
            @Override
            public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    if (position != mCurrentPosition) {
                        return;
                    }
                    super.onResponse(call, response);
                    checkAccountInfo(mContext, response.body());
                    if (response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            mCommentsAdapter.isAdmin = response.body().getIsAdmin();
                            mComments_isAdmin = mCommentsAdapter.isAdmin;
                            if (response.body().getReplyList() == null || response.body().getReplyList().isEmpty()) {
                                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                hotCommentsListView.stopLoadMore();
                                if (mComments_actionType == 3) {
                                    sofaAlert.setVisibility(View.VISIBLE);
                                    hotCommentsListView.disablePullLoad();
                                } else {
                                    sofaAlert.setVisibility(View.GONE);
                                    hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                }
                            } else {
                                setCommentsNumNotNull(true);
                                sofaAlert.setVisibility(View.GONE);
                                mCommentsList = response.body().getReplyList();
                                if (mComments_actionType == 3) {
                                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                    if (mCommentsList.size() < 10) {
                                        hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                    } else {
                                        hotCommentsListView.setPullLoadEnable(TCShortVideoFragment.this);
                                    }

                                    mCommentsAdapter.setList(mCommentsList);
                                    mCommentsAdapter.notifyDataSetChanged();
                                } else if (mComments_actionType == 4) {
                                    hotCommentsListView.stopLoadMore();
                                    if (mCommentsList.size() < 10) {
                                        hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                    }
                                    mCommentsAdapter.addList(mCommentsList);
                                    mCommentsAdapter.notifyDataSetChanged();
                                }
                                if (mcomments_is_goto_top) {
                                    hotCommentsListView.setSelection(0);
                                }
                            }
                        } else {
                            if (mComments_actionType == 3) {
                                sofaAlert.setVisibility(View.VISIBLE);
                            } else {
                                sofaAlert.setVisibility(View.GONE);
                            }
                            hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                            hotCommentsListView.stopLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryCommentList> call, Throwable t) {
                super.onFailure(call, t);
                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                hotCommentsListView.stopLoadMore();
            }
        }, 10, getTid(),
                "all",
                mComments_start,
                UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0,
                mComments_page);
    }

    /**
     * Reloads page 1 of comments from start 0 without scrolling to the top. It is used for
     * pull-to-refresh and when the bottom comment sheet is opened.
     */
    private void refresh() {
        mComments_actionType = 3;
        mcomments_is_goto_top = false;
        mComments_start = 0;
        mComments_page = 1;
        final int position = mCurrentPosition;
        RequestManager.getInstance().topicCommentListRequest(new RequestCallback<CategoryCommentList>() {
            @Override
            public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    if (position != mCurrentPosition) {
                        return;
                    }
                    super.onResponse(call, response);
                    checkAccountInfo(mContext, response.body());

                    LogUtil.debug_v(TAG, "请求:" + call.request().tag());

                    if (response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            mCommentsAdapter.isAdmin = response.body().getIsAdmin();
                            mComments_isAdmin = mCommentsAdapter.isAdmin;
                            if (response.body().getReplyList() == null || response.body().getReplyList().isEmpty()) {
                                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                hotCommentsListView.stopLoadMore();
                                if (mComments_actionType == 3) {
                                    sofaAlert.setVisibility(View.VISIBLE);
                                    mCommentsAdapter.clearList();
                                    hotCommentsListView.disablePullLoad();
                                } else {
                                    sofaAlert.setVisibility(View.GONE);
                                    hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                }
                            } else {
                                setCommentsNumNotNull(true);
                                sofaAlert.setVisibility(View.GONE);
                                mCommentsList = response.body().getReplyList();
                                if (mComments_actionType == 3) {
                                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                                    if (mCommentsList.size() < 10) {
                                        hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                    } else {
                                        hotCommentsListView.setPullLoadEnable(TCShortVideoFragment.this);
                                    }

                                    mCommentsAdapter.setList(mCommentsList);
                                    mCommentsAdapter.notifyDataSetChanged();
                                } else if (mComments_actionType == 4) {
                                    hotCommentsListView.stopLoadMore();
                                    if (mCommentsList.size() < 10) {
                                        hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                                    }

                                    mCommentsAdapter.addList(mCommentsList);
                                    mCommentsAdapter.notifyDataSetChanged();
                                }
                                if (mcomments_is_goto_top) {
                                    hotCommentsListView.setSelection(0);
                                }
                            }
                        } else {
                            if (mComments_actionType == 3) {
                                sofaAlert.setVisibility(View.VISIBLE);
                                mCommentsAdapter.clearList();
                            } else {
                                sofaAlert.setVisibility(View.GONE);
                            }
                            hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                            hotCommentsListView.stopLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryCommentList> call, Throwable t) {
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    if (position != mCurrentPosition) {
                        return;
                    }
                    super.onFailure(call, t);
                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                    hotCommentsListView.stopLoadMore();
                }
            }
        }, 10, getTid(),
                "all",
                mComments_start,
                UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0,
                mComments_page);
    }

    /**
     * Send button of the comment input; it goes through the same checks as a direct call to
     * comment(View).
     */
    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };



    /**
     * Selecting the initial page lets the pager create that page and its neighbours with their
     * players. The transformer then makes the selected one current. When the index is 0, no
     * selection change is reported, so onPageSelected does not run for it.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);     //开始进行初始化
    }

    /**
     * Resumes the current player and hides its pause icon. Play-end events use it to loop the
     * video.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
            mPagerAdapter.pauseIvManage(false);
        }
    }

    /**
     * Restarts the video surface and player only when the fragment is visible, then starts an
     * upload check of queued tracking data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isFragmentVisible comes from BaseFragment.
        if (isFragmentVisible()) {
            LogUtil.debug_i(TAG, "恢复播放");
            if (mTXCloudVideoView != null){
                mTXCloudVideoView.onResume();
            }
            if (mTXVodPlayer != null){
                mTXVodPlayer.resume();
                mPagerAdapter.pauseIvManage(false);
            }
            checkAndUpload();
        }
    }

    /**
     * Resumes the surface and current player unconditionally, without the visibility check and
     * tracking upload done in onResume.
     */
    public void onPageChange() {
        LogUtil.debug_i(TAG, "切换Fragment:恢复播放");
        if (mTXCloudVideoView != null){
            mTXCloudVideoView.onResume();
        }
        if (mTXVodPlayer != null){
            mTXVodPlayer.resume();
            mPagerAdapter.pauseIvManage(false);
        }
    }


    //更新UI
    protected void updateShortVideoUI(int position) {
        //底部评论和点赞
        updateShortInfo(position);
        //分享UI
        updateShareUI(position);

        // The comment state for the previous video is wiped: the flag is reset, rows are cleared,
        // the adapter is pointed at the new tid, and the empty view is shown until a page arrives.
        // The badge and like icon are set from the list entry, and the share menu shows delete or
        // report.
        setCommentsNumNotNull(false);
        if (mCommentsList != null) {
            mCommentsList.clear();
        }
        if (mCommentsAdapter != null) {
            mCommentsAdapter.clearList();
            mCommentsAdapter.setTid(getTid(position));
        }

        sofaAlert.setVisibility(View.VISIBLE);

        // Re-arms tracking so that the first 3 seconds of playback on this page record one view.
        PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(position);
        if (playerInfo != null) {
            playerInfo.isTrackingData = true;
        }
    }

    /**
     * Shows delete instead of report when the logged-in user wrote the video. Author ids are
     * compared as strings, for example "1024" with the uid 1024 converted to text. Logged-out
     * users always get report.
     */
    protected void updateShareUI(int position) {
        if (UserUtils.isUserlogin()) {
            if (mShortVideoList.get(position).getAuthorId().equals(String.valueOf(UserUtils.getLoginUser().getUid()))) {
                mShareDeleteLy.setVisibility(View.VISIBLE);
                mShareComplainLy.setVisibility(View.GONE);
            } else {
                mShareDeleteLy.setVisibility(View.GONE);
                mShareComplainLy.setVisibility(View.VISIBLE);
            }
        } else {
            mShareDeleteLy.setVisibility(View.GONE);
            mShareComplainLy.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the comment and like badges and the like icon from the list entry. Both counts must be
     * numeric strings, because these parseInt calls are outside the try. A missing like or collect
     * status makes both flags false.
     */
    protected void updateShortInfo(int position) {
        commentBadgeView.setBadgeCount(Integer.parseInt(mShortVideoList.get(position).getCommentNum()));
        likeBadgeView.setBadgeCount(Integer.parseInt(mShortVideoList.get(position).getLikeNum()));

        try {
            // Status strings count as set only when equal to "1".
            mIsLike = mShortVideoList.get(position).getLikeStatus().equals("1");
            mIsCollect = mShortVideoList.get(position).getCollectStatus().equals("1");
        } catch (Exception e) {
            mIsLike = false;
            mIsCollect = false;
        }

        if (mIsLike) {
            iv_bottom_thumbUp.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_like_selected));
        } else {
            iv_bottom_thumbUp.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_like_normal));
        }
    }

    /**
     * Pauses the surface and the current player. Preloaded neighbour players are not touched; they
     * stay paused because auto-play is off.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug_i(TAG, "暂停播放");
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    /**
     * Releases the surface, stops every page player through the adapter, stops the current one,
     * and detaches the phone-state and touch listeners. It assumes the adapter was created, since
     * mPagerAdapter is used without a null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug_i(TAG, "退出播放");
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        mPagerAdapter.onDestroy();
        stopPlay(true);
        mTXVodPlayer = null;
        TelephonyUtil.getInstance().uninitPhoneListener();
        ((ShortVideoActivity) getActivity()).unRegisterMyTouchListener(this);
    }

    /**
     * clearLastState is passed straight to TXVodPlayer.stopPlay.
     */
    protected void stopPlay(boolean clearLastState) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastState);
        }
    }

    /**
     * Receives events from every page player, because each one is created with this fragment as
     * its listener. Events that change shared UI check that the sender is mTXVodPlayer; others
     * find the sender's own PlayerInfo.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == 2009) {
            //分辨率变化
            int width = param.getInt("EVT_PARAM1");
            int height = param.getInt("EVT_PARAM2");
        } else if (event == 2006) {
            //播放结束
            LogUtil.debug_v(TAG, "onPlayEvent, event PLAY END, player = " + player);
            // Reaching the end re-arms tracking for that page and restarts the current player, so
            // videos loop and each loop can count again. The restart uses mTXVodPlayer whichever
            // player ended.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null) {
                playerInfo.isTrackingData = true;
            }

            restartPlay();
        } else if (event == 2003) {
            //获取到首个I帧，隐藏加载中动画
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            // isBegin records that a frame has been decoded, so the start-playing event below may
            // remove the cover. The cover and spinner are hidden here only for the current player,
            // which assumes its PlayerInfo was found.
            if (playerInfo != null) {
                playerInfo.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                LogUtil.debug_v(TAG, "onPlayEvent, event I FRAME, player = " + player);
                playerInfo.rootView.findViewById(R.id.player_iv_cover).setVisibility(View.GONE);
                mPagerAdapter.goneLoading((ImageView) playerInfo.rootView.findViewById(R.id.short_video_loading));
                LogReport.getInstance().reportVodPlaySucc(event);
            }
        } else if (event == 2013) {
            //准备完成
            if (mTXVodPlayer == player) {
                // Because auto-play is off, a prepared player waits. Only the current page's
                // player is resumed here; neighbours wait for the transformer.
                LogUtil.debug_v(TAG, "onPlayEvent, event prepared, player = " + player);
                mTXVodPlayer.resume();
                mPagerAdapter.pauseIvManage(false);
            }
        } else if (event == 2004) {
            //开始播放
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            // Hides the cover on start only after the first frame event. This covers a player
            // resumed by the transformer after that event was already handled.
            if (playerInfo != null && playerInfo.isBegin) {
                playerInfo.rootView.findViewById(R.id.player_iv_cover).setVisibility(View.GONE);
                //隐藏加载中动画
                mPagerAdapter.goneLoading((ImageView) playerInfo.rootView.findViewById(R.id.short_video_loading));
                LogUtil.debug_v(TAG, "onPlayEvent, event begin, cover remove");
            }
        } else if (event == 2005) {
            //播放进度

            if (mPagerAdapter == null || player == null) {
                return;
            }

            // Progress is applied only when the sender is the selected page's player, so
            // preloading neighbours do not move the shared seek state.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
            if (playerInfo == null || playerInfo.vodPlayer == null) {
                return;
            }

            if (player == playerInfo.vodPlayer) {

                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");//单位ms
                int duration = param.getInt("EVT_PLAY_DURATION_MS");//单位ms

                // The event values are milliseconds and are turned into seconds. For example, 4500
                // ms gives 4.5 s, which passes the 3-second mark, so one tracking record is saved
                // and the flag is cleared until it is re-armed.
                float progressFloat = (progress) / 1000.0f;
                float durationFloat = (duration) / 1000.0f;
                //上传数据
                if (progressFloat >= 3 && playerInfo.isTrackingData) {
                    playerInfo.isTrackingData = false;
                    saveTrackingData();
                }

                updateVideoProgress(progressFloat, durationFloat, playerInfo);
            }
        } else if (event < 0) {
            // Negative events are errors. A failure is reported only for the current player, but
            // the toast with the event code shows for any player.
            if (mTXVodPlayer == player) {
                LogUtil.debug_w(TAG, "onPlayEvent, event prepared, player = " + player);
                LogReport.getInstance().reportVodPlayFail(event);
            }
            ToastUtil.toastShortMessage("event:" + event);
        }
    }

    //上传轨迹数据
    protected void saveTrackingData() {
        // Builds one tracking record for the current video from the activity's tracking context,
        // the city setting and the video's tid and fid, and queues it. Any failure, such as a
        // non-numeric city, tid or fid, is logged and drops the record.
        try {
            LogUtil.debug_i(TAG, "短视频埋点");
            //保存轨迹数据
            ShortVideoInfo shortVideoInfo = mShortVideoList.get(mCurrentPosition);

            // Classify, page type and page type id come from the host activity, so the same video
            // can be recorded under different pages.
            ShortVideoTrackingDataBean trackingDataBean = ((ShortVideoActivity) getActivity()).getTrackingData();
            List<CommonData> items = new ArrayList<>();

            CommonData commonData = new CommonData();
            commonData.form = "V";
            commonData.attr = "b";
            commonData.classify = trackingDataBean.getClassify();
            commonData.pageType = trackingDataBean.getPageType();
            commonData.pageTypeId = trackingDataBean.getPageTypeId();
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(getContext()));
            commonData.dataPoint = "D";
            commonData.pvUvType = 1;
            commonData.bizId = Integer.parseInt(shortVideoInfo.getTid());
            commonData.bizPlateId = Integer.parseInt(shortVideoInfo.getFid());
            items.add(commonData);
            saveTrackingData(items);
        } catch (Exception e) {
            LogUtil.debug_e(TAG, "埋点失败:" + e.getMessage());
        }

    }

    /**
     * Queues the records with TrackingUtils; a null or empty list queues nothing. Uploading
     * happens separately through checkAndUpload.
     */
    protected void saveTrackingData(List<CommonData> items) {
        if (items != null && items.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(getContext(), items);
        }
    }

    /**
     * Triggers the tracking upload check; called from onResume.
     */
    @Override
    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(getContext());
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Stores the progress and duration in seconds, clamped at 0, and moves the seek bar to the
     * same fraction of its max. For example, 4.5 s of 18 s with max 100 gives round(0.25 × 100) =
     * 25. A zero duration leaves the rate at 1, which moves the bar to its max.
     */
    protected void updateVideoProgress(float progress, float duration, PlayerInfo playerInfo) {
        if (playerInfo != null && playerInfo.tcPointSeekBar != null) {
            mProgress = progress < 0.0f ? 0.0f : progress;
            mDuration = duration < 0.0f ? 0.0f : duration;

            float progressRate = 1.0f;
            if (mDuration > 0) {
                progressRate = mProgress / mDuration;
            }
            if (progressRate < 0 || progressRate > 1.0f) {
                return;
            } else {
                // A rate above 1, when progress exceeds duration, returns early and leaves the bar
                // where it was.
                int progressInt = Math.round(progressRate * playerInfo.tcPointSeekBar.getMax());
                playerInfo.tcPointSeekBar.setProgress(progressInt);
            }
        }
    }

    /**
     * Mutes the current player while the phone rings or a call is active. onIdle unmutes it.
     * Players of other pages are not changed.
     */
    @Override
    public void onRinging() {
        if (mTXVodPlayer != null){
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        if (mTXVodPlayer != null){
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        if (mTXVodPlayer != null){
            mTXVodPlayer.setMute(false);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onMoreClick(View anchor, int type, String data) {

    }

    @Override
    public void onShareClick(TopicItem item) {

    }

    /**
     * Inflates one page per video and keeps a PlayerInfo for each live page in playerInfoList.
     * PlayerInfo links the position, player, surface, seek bar and page root. Most helpers work on
     * the page at mCurrentPosition, looked up by a linear scan of that list.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * One entry is added on each instantiateItem and removed by destroyItem. Lookups return
         * the first match, so duplicate positions would hide later entries.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Kept in fields so that a new show or hide request can be ignored while the previous
         * animation is still running.
         */
        protected ValueAnimator infoRlAnimator;
        protected ValueAnimator allInfoRlAnimator;

        /**
         * Each page listener below, apart from back and play/pause, returns early while isInitList
         * is true, so nothing acts on the placeholder list.
         */
        protected View.OnClickListener onCommentsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                if (isInitList) {
                    return;
                }
                LogUtil.debug_v(TAG, "点击:评论");
                checkCommentAuthority(v);
            }
        };

        protected View.OnClickListener onTagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标签
                if (isInitList) {
                    return;
                }
                try {
                    TagListBean tagListBean = (TagListBean) v.getTag();
                    LogUtil.debug_v(TAG, "点击:tag:" + tagListBean.getTag_name() + "   id:" + tagListBean.getTag_id());
                    Intent intent = new Intent(getContext(), TagListActivity.class);
                    intent.putExtra("tagId", tagListBean.getTag_id());
                    intent.putExtra("tag", tagListBean.getTag_name());
                    getContext().startActivity(intent);
                } catch (Exception e) {

                }
            }
        };

        protected View.OnClickListener onLikeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞数量
                if (isInitList) {
                    return;
                }
                LogUtil.debug_v(TAG, "点击:点赞数量");
                onClickLike(true);
            }
        };

        protected View.OnClickListener onCollectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏数量
                if (isInitList) {
                    return;
                }
                LogUtil.debug_v(TAG, "点击:收藏数量");
                onClickFavourite();
            }
        };

        protected View.OnClickListener onCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论数量
                if (isInitList) {
                    return;
                }
                LogUtil.debug_v(TAG, "点击:评论数量");
                showBottomComment();
            }
        };

        /**
         * Forwards touches on the wide layout around the seek bar to the current page's bar, so
         * the user need not hit the thin bar itself. It always returns true, so the touch never
         * reaches views beneath. While the first list is loading, touches are consumed and
         * dropped.
         */
        protected View.OnTouchListener onSeekBarTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isInitList) {
                    return true;
                }
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    //把触摸事件转给进度条
                    playerInfo.tcPointSeekBar.onTouchEvent(event);
                }
                return true;
            }
        };

        protected View.OnClickListener onShareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                if (isInitList) {
                    return;
                }
                LogUtil.debug_v(TAG, "点击:分享");
                showShare();
            }
        };
        /**
         * Back works even before the first list arrives.
         */
        protected View.OnClickListener onBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回按钮
                LogUtil.debug_v(TAG, "点击:返回");
                back();
            }
        };
        protected View.OnClickListener onFaceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //作者头像
                if (isInitList) {
                    return;
                }
                LogUtil.debug_v(TAG, "点击:头像");
                ((ShortVideoActivity) getActivity()).setCurrentItem(1);
            }
        };
        protected View.OnClickListener onInfoShowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //作者信息展示
                if (isInitList) {
                    return;
                }
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    RelativeLayout rl = (RelativeLayout) playerInfo.rootView.findViewById(R.id.short_video_info_rl);
                    //动画控制更新
                    updateShortInfoAnimator(!rl.isShown());
                }
            }
        };
        protected View.OnClickListener onMessageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //视频简介展示
                if (isInitList) {
                    return;
                }
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    if (!playerInfo.rootView.findViewById(R.id.short_video_bg).isShown()) {
                        allInfoMangerManage(true);
                    }
                }
            }
        };
        protected View.OnClickListener onAllInfoBgClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //视频简介背景关闭
                if (isInitList) {
                    return;
                }
                allInfoMangerManage(false);
            }
        };

        /**
         * Toggles the current page's player and shows the pause icon while paused. It is not gated
         * by isInitList.
         */
        protected LikeView.OnPlayPauseListener onPlayPauseListener = new LikeView.OnPlayPauseListener() {
            @Override
            public void onPlayOrPause() {

                //播放暂停控件
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    if (playerInfo.vodPlayer.isPlaying()) {
                        pauseIvManage(true);
                        playerInfo.vodPlayer.pause();
                    } else {
                        pauseIvManage(false);
                        playerInfo.vodPlayer.resume();
                    }
                }
            }
        };

        protected LikeView.OnLikeListener onLikeListener = new LikeView.OnLikeListener() {
            @Override
            public void onLikeListener() {
                //布局点赞功能
                if (isInitList) {
                    return;
                }
                onClickLike(false);
            }
        };

        /**
         * Follows or unfollows the current video's author, depending on whether focusStatus is
         * "0". A success flips the stored status and redraws the button; a non-zero status shows
         * the server message. A non-numeric author id or a missing focus status throws and is
         * swallowed, so nothing is sent.
         */
        protected View.OnClickListener onFocusClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关注
                if (isInitList) {
                    return;
                }
                if (UserUtils.isUserlogin()) {
                    try {
                        final TextView tv = (TextView) view;
                        final ShortVideoInfo videoInfo = mShortVideoList.get(mCurrentPosition);
                        // Despite its name, this variable holds the author id parsed as an int,
                        // which both requests take.
                        int position = Integer.parseInt(videoInfo.getAuthorId());

                        // Any status other than "0", including "1", leads to the unfollow request.
                        if (videoInfo.getFocusStatus().equals("0")) {
                            RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                                @Override
                                public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                    if (response.isSuccessful()) {
                                        AddFriendBean addFriendBean = response.body();
                                        if (addFriendBean.getStatus() == 0) {
                                            videoInfo.setFocusStatus("1");
                                            updateFocus(); //修改UI

                                        } else {
                                            Toast.makeText(mContext, addFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            }, position);
                        } else {
                            RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                                @Override
                                public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                    if (response.isSuccessful()) {
                                        CancelFriendBean cancelFriendBean = response.body();
                                        if (cancelFriendBean.getStatus() == 0) {
                                            videoInfo.setFocusStatus("0");
                                            updateFocus(); //修改UI
                                        } else {
                                            Toast.makeText(mContext, cancelFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            }, position);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    needLogin();
                }
            }
        };

        public MyPagerAdapter() {
        }

        /**
         * Creates a player for one page and registers it in playerInfoList. The player renders
         * with rotation 0 and mode 1 and reports events to the fragment. Auto-play is off, so
         * loading a neighbour page does not start its audio.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            TXCLog.d(TAG, "instantiatePlayerInfo " + pos);
            PlayerInfo playerInfo = new PlayerInfo();
            TXVodPlayer vodPlayer = new TXVodPlayer(getContext());
            vodPlayer.setRenderRotation(0);
            vodPlayer.setRenderMode(1);
            vodPlayer.setVodListener(TCShortVideoFragment.this);
            // Without this, every preloaded page would start playing on its own as soon as it was
            // ready.
            vodPlayer.setAutoPlay(false);

            playerInfo.videoId = mShortVideoList.get(pos).getVideoId();

            playerInfo.vodPlayer = vodPlayer;
            playerInfo.pos = pos;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * Resets page chrome on the newly selected page: author info shown at once, description
         * collapsed, follow button redrawn.
         */
        protected void onPageChange() {
            //更新
            updateShortInfo(true);
            allInfoMangerManage(false);
            updateFocus();
        }

        /**
         * True while the description background of the current page is shown. onTouchEvent uses
         * this to keep the pager from scrolling while the description is open.
         */
        public boolean allInfoIsShow() {
            PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
            if (playerInfo != null) {
                View bgView = playerInfo.rootView.findViewById(R.id.short_video_bg);
                if (bgView.isShown()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Fades the author info block in or out over 200 ms. Showing makes it visible before the
         * fade starts; hiding sets INVISIBLE after the fade ends. The toggle icon switches when
         * the fade ends. A call made while a fade is running is ignored, and any exception is
         * swallowed.
         */
        protected void updateShortInfoAnimator(boolean show) {
            try {
                if (infoRlAnimator != null && infoRlAnimator.isRunning()) {
                    return;
                }
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    final ImageView iv = (ImageView) playerInfo.rootView.findViewById(R.id.author_info_bt);
                    final RelativeLayout rl = (RelativeLayout) playerInfo.rootView.findViewById(R.id.short_video_info_rl);
                    // The animated value, though named height, is used as alpha from 0 to 1.
                    if (show) {
                        //显示
                        infoRlAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
                        infoRlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float height = (float) animation.getAnimatedValue();
                                rl.setAlpha(height);
                                rl.requestLayout();
                            }
                        });
                        infoRlAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Clearing the listeners on end keeps them from piling up on the
                                // shared field. A later call always assigns a new animator anyway.
                                infoRlAnimator.removeAllListeners();
                                infoRlAnimator.removeAllUpdateListeners();
                                iv.setImageDrawable(getResources().getDrawable(R.drawable.short_video_info_open));
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                rl.setVisibility(View.VISIBLE);
                            }
                        });
                        infoRlAnimator.start();
                    } else {
                        //隐藏
                        infoRlAnimator = ValueAnimator.ofFloat(1, 0).setDuration(200);
                        infoRlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float height = (float) animation.getAnimatedValue();
                                rl.setAlpha(height);
                                rl.requestLayout();
                            }
                        });
                        infoRlAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                infoRlAnimator.removeAllListeners();
                                infoRlAnimator.removeAllUpdateListeners();
                                iv.setImageDrawable(getResources().getDrawable(R.drawable.short_video_info_close));
                                rl.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }
                        });
                        infoRlAnimator.start();
                    }
                }
            } catch (Exception e) {

            }

        }

        /**
         * Shows or hides the author info block at once with no fade, so a freshly selected or
         * created page starts with it open.
         */
        protected void updateShortInfo(boolean show) {
            try {
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    ImageView iv = (ImageView) playerInfo.rootView.findViewById(R.id.author_info_bt);
                    RelativeLayout rl = (RelativeLayout) playerInfo.rootView.findViewById(R.id.short_video_info_rl);
                    if (show) {
                        //显示
                        rl.setVisibility(View.VISIBLE);
                        rl.setAlpha(1);
                        rl.requestLayout();
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.short_video_info_open));
                    } else {
                        //隐藏
                        rl.setVisibility(View.INVISIBLE);
                        rl.setAlpha(0);
                        rl.requestLayout();
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.short_video_info_close));
                    }
                }
            } catch (Exception e) {

            }
        }

        /**
         * 拖动时隐藏底部信息，显示进度时间
         *
         * @param show
         */
        public void updateProgressTextUI(boolean show) {
            // Acts on the current page. When info is shown during a drag, GONE is used rather than
            // INVISIBLE, so that the end of the drag can tell which state to restore.
            PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
            if (playerInfo != null) {
                ImageView iv = (ImageView) playerInfo.rootView.findViewById(R.id.author_info_bt);
                RelativeLayout rl = (RelativeLayout) playerInfo.rootView.findViewById(R.id.short_video_info_rl);
                TextView textView = (TextView) playerInfo.rootView.findViewById(R.id.short_video_progress_tv);
                View bgView = playerInfo.rootView.findViewById(R.id.short_video_bg);
                if (show) {
                    iv.setVisibility(View.GONE);
                    //显示
                    if (rl.getVisibility() == View.VISIBLE) {
                        // Only a visible block is hidden. A block already collapsed to INVISIBLE
                        // by the fade stays that way and is not reopened when the drag ends.
                        rl.setVisibility(View.GONE);
                    }
                    textView.setVisibility(View.VISIBLE);
                } else {
                    if (rl.getVisibility() == View.GONE) {
                        rl.setVisibility(View.VISIBLE);
                    }
                    // The info button comes back only when the expanded description is not open,
                    // because opening it hides the button.
                    if (!bgView.isShown()) {
                        iv.setVisibility(View.VISIBLE);
                    }
                    //隐藏
                    textView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sets the drag time text only while it is shown, so stray calls after a drag ends change
         * nothing.
         */
        public void updateProgressTextUI(String str) {
            PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
            if (playerInfo != null) {
                TextView textView = (TextView) playerInfo.rootView.findViewById(R.id.short_video_progress_tv);

                if (textView.isShown()) {
                    textView.setText(str);
                }
            }
        }

        /**
         * Restarts an existing page with the current list entry: it refreshes the stored video id,
         * starts playing that file, and redraws author info, description and follow state. It does
         * nothing if the page is not instantiated, and any exception is swallowed.
         */
        protected void updatePlayer(int position) {
            try {
                PlayerInfo playerInfo = findPlayerInfo(position);
                if (playerInfo != null) {
                    ShortVideoInfo shortVideoInfo = mShortVideoList.get(position);
                    // Re-read because the entry at this position may have been replaced, as on the
                    // first list response.
                    playerInfo.videoId = shortVideoInfo.getVideoId();

                    TXPlayerAuthBuilder txPlayerAuthBuilder = new TXPlayerAuthBuilder();
                    txPlayerAuthBuilder.setAppId(APP_ID);
                    txPlayerAuthBuilder.setFileId(playerInfo.videoId);
                    LogUtil.debug_v(TAG, "更新 当前视频ID:" + playerInfo.videoId);
                    playerInfo.vodPlayer.startPlay(txPlayerAuthBuilder);
                    updateAuthorInfo(playerInfo.rootView, shortVideoInfo);

                    updateShortVideoAllInfo(playerInfo.rootView, shortVideoInfo);

                    updateFocus();
                }
            } catch (Exception e) {

            }

        }

        /**
         * Stops and removes every PlayerInfo registered for the position, looping until none is
         * left, so duplicate entries are cleared as well.
         */
        protected void destroyPlayerInfo(int pos) {
            while (true) {
                PlayerInfo playerInfo = findPlayerInfo(pos);
                if (playerInfo == null)
                    break;
                playerInfo.vodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                TXCLog.d(TAG, "destroyPlayerInfo " + pos);
            }
        }

        /**
         * Finds a page's PlayerInfo by pager position. It returns null when the page is not
         * currently instantiated.
         */
        public PlayerInfo findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.pos == position)
                    return playerInfo;
            }
            return null;
        }

        /**
         * Finds the PlayerInfo owning a player by identity. onPlayEvent uses it to map an event
         * back to its page.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.vodPlayer == player) {
                    return playerInfo;
                }
            }
            return null;
        }

        /**
         * Stops all page players and empties the list. Called from the fragment's onDestroy.
         */
        public void onDestroy() {
            for (PlayerInfo info : playerInfoList) {
                info.vodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            return mShortVideoList.size();
        }

        /**
         * Shows or hides the centre pause icon of the current page only.
         */
        public void pauseIvManage(boolean show) {
            PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
            if (playerInfo != null) {
                ImageView iv = (ImageView) playerInfo.rootView.findViewById(R.id.short_video_center_iv);
                if (show) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Expands or collapses the full description by animating its layout height over 200 ms.
         * The target is the natural height saved in the view's tag by updateShortVideoAllInfo.
         * Calls made during a running animation are ignored. Expanding hides the short message and
         * info button and shows the dim background at the start; collapsing reverses this at the
         * end.
         */
        protected void allInfoMangerManage(boolean show) {
            final PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
            if (playerInfo != null) {
                // Checked after finding the page, so calls for a page that is not instantiated do
                // nothing.
                if (allInfoRlAnimator != null && allInfoRlAnimator.isRunning()) {
                    return;
                }
                final CollapsedTextView shortVideoMessage = (CollapsedTextView) playerInfo.rootView.findViewById(R.id.short_video_message);
                final LinearLayout shortVideoAllInfoRl = (LinearLayout) playerInfo.rootView.findViewById(R.id.short_video_all_info_rl);
                final View bgView = playerInfo.rootView.findViewById(R.id.short_video_bg);
                final ImageView ivBt = (ImageView) playerInfo.rootView.findViewById(R.id.author_info_bt);
                final TextView shortVideoAllMessage = (TextView) playerInfo.rootView.findViewById(R.id.short_video_all_message);

                int height = 0;
                // If the tag is missing or not an Integer, the cast throws and the current height
                // is used. On a collapsed view that height is 0, which makes the animation a
                // no-op.
                try {
                    height = (int) shortVideoAllInfoRl.getTag();
                } catch (Exception e) {
                    height = shortVideoAllInfoRl.getHeight();
                }

                // For example, a saved height of 240 px collapses through values from 240 down to
                // 0, each applied as the layout height.
                if (!show) {
                    //收起简介
                    allInfoRlAnimator = ValueAnimator.ofFloat(height, 0).setDuration(200);
                    allInfoRlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float height = (float) animation.getAnimatedValue();
                            LogUtil.debug_i("动画高度:" + height);
                            shortVideoAllInfoRl.getLayoutParams().height = (int) height;
                            shortVideoAllInfoRl.requestLayout();
                        }
                    });
                    allInfoRlAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            allInfoRlAnimator.removeAllUpdateListeners();
                            allInfoRlAnimator.removeAllListeners();
                            shortVideoMessage.setVisibility(View.VISIBLE);
                            bgView.setVisibility(View.GONE);
                            ivBt.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }
                    });
                    allInfoRlAnimator.start();

                } else {
                    // Expanding scrolls the full message back to its top at the start, so a
                    // previously scrolled text does not open midway.
                    allInfoRlAnimator = ValueAnimator.ofFloat(0, height).setDuration(200);
                    allInfoRlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float height = (float) animation.getAnimatedValue();
                            LogUtil.debug_i("动画高度:" + height);
                            shortVideoAllInfoRl.getLayoutParams().height = (int) height;
                            shortVideoAllInfoRl.requestLayout();
                        }
                    });
                    allInfoRlAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            allInfoRlAnimator.removeAllUpdateListeners();
                            allInfoRlAnimator.removeAllListeners();

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            shortVideoMessage.setVisibility(View.INVISIBLE);
                            bgView.setVisibility(View.VISIBLE);
                            ivBt.setVisibility(View.GONE);
                            shortVideoAllMessage.scrollTo(0, 0);
                        }
                    });
                    allInfoRlAnimator.start();
                }
            }
        }

        /**
         * Builds one page. It inflates the layout, creates its player and wires every control to
         * the shared listeners. The videoId is read from the list entry before the first list
         * response too, so pages made from the passed-in list start preloading at once. The view
         * itself is returned as the page key, which isViewFromObject relies on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TXCLog.i(TAG, "MyPagerAdapter instantiateItem, position = " + position);

            //获取当前视频
            ShortVideoInfo shortVideoInfo = mShortVideoList.get(position);

            //引入布局
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);

            //播放布局ID修改
            itemView.setId(position);
            TextView txVideoReviewStatus = (TextView) itemView.findViewById(R.id.tx_video_review_status);
            txVideoReviewStatus.setVisibility(View.GONE);

            //点播布局
            TXCloudVideoView mTXCloudVideoView = (TXCloudVideoView) itemView.findViewById(R.id.player_cloud_view);
            //Player管理器
            PlayerInfo playerInfo = instantiatePlayerInfo(position);
            // The player draws into this page's own video view, not into the fragment-level
            // mTXCloudVideoView.
            playerInfo.playerView = mTXCloudVideoView;
            playerInfo.vodPlayer.setPlayerView(mTXCloudVideoView);

            TCPointSeekBar seekBar = (TCPointSeekBar) itemView.findViewById(R.id.superplayer_seekbar_progress);
            // The tag lets onStopTrackingTouch find which page's player to seek.
            seekBar.setTag(position);
            playerInfo.tcPointSeekBar = seekBar;
            playerInfo.tcPointSeekBar.setOnSeekBarChangeListener(TCShortVideoFragment.this);
            playerInfo.seekBarRy = (RelativeLayout) itemView.findViewById(R.id.superplayer_ll_bottom);
            LinearLayout shortVideoSeekBarLy = (LinearLayout) itemView.findViewById(R.id.short_video_seekbar_ly);
            // Touches on this wider layout are routed to the seek bar by onSeekBarTouchListener.
            shortVideoSeekBarLy.setOnTouchListener(onSeekBarTouchListener);

            DrawableTextView tvComment = (DrawableTextView) itemView.findViewById(R.id.short_video_comments);
            DrawableTextView tvLike = (DrawableTextView) itemView.findViewById(R.id.short_video_like);
            DrawableTextView tvCollect = (DrawableTextView) itemView.findViewById(R.id.short_video_collect);
            DrawableTextView tvCommentEdit = (DrawableTextView) itemView.findViewById(R.id.short_video_comment);
            tvComment.setOnClickListener(onCommentsClickListener);
            tvLike.setOnClickListener(onLikeClickListener);
            tvCollect.setOnClickListener(onCollectClickListener);
            tvCommentEdit.setOnClickListener(onCommentClickListener);

            ((ImageView) itemView.findViewById(R.id.short_video_share)).setOnClickListener(onShareClickListener);
            ((ImageView) itemView.findViewById(R.id.short_video_back)).setOnClickListener(onBackClickListener);

            ((CircleImageView) itemView.findViewById(R.id.author_face)).setOnClickListener(onFaceClickListener);
            ((TextView) itemView.findViewById(R.id.short_video_author_name)).setOnClickListener(onFaceClickListener);
            ((ImageView) itemView.findViewById(R.id.author_info_bt)).setOnClickListener(onInfoShowClickListener);
            ((CollapsedTextView) itemView.findViewById(R.id.short_video_message)).setOnClickListener(onMessageClickListener);
            ((TextView) itemView.findViewById(R.id.short_video_all_message)).setMovementMethod(ScrollingMovementMethod.getInstance());
            itemView.findViewById(R.id.short_video_bg).setOnClickListener(onAllInfoBgClickListener);


            LikeView likeView = (LikeView) itemView.findViewById(R.id.short_video_like_view);
            likeView.setOnLikeListener(onLikeListener);
            likeView.setOnPlayPauseListener(onPlayPauseListener);

            ((TextView) itemView.findViewById(R.id.short_video_focus)).setOnClickListener(onFocusClickListener);

            EvberenFlexLayout evberenFlexLayout = (EvberenFlexLayout) itemView.findViewById(R.id.short_video_tag_ly);
            evberenFlexLayout.setMaxLine(3);

            showLoading((ImageView) itemView.findViewById(R.id.short_video_loading));

            // While the first list is pending, author and description views stay empty.
            // updatePlayer fills page 0 once the real list arrives.
            if (!isInitList) {
                updateAuthorInfo(itemView, shortVideoInfo);

                updateShortVideoAllInfo(itemView, shortVideoInfo);
            }

            // rootView must be set before the two calls below. Those calls, however, act on the
            // page at mCurrentPosition, which may be a different page from the one being built.
            playerInfo.rootView = itemView;
            updateShortInfo(true);

            updateFocus();

            TXPlayerAuthBuilder txPlayerAuthBuilder = new TXPlayerAuthBuilder();
            txPlayerAuthBuilder.setAppId(APP_ID);
            txPlayerAuthBuilder.setFileId(playerInfo.videoId);
            LogUtil.debug_v(TAG, "当前视频ID:" + playerInfo.videoId);
            // Pages whose entry has no video id are shown without starting a player.
            if (playerInfo.videoId != null && !playerInfo.videoId.isEmpty()) {
                playerInfo.vodPlayer.startPlay(txPlayerAuthBuilder);
            }

            container.addView(itemView);

            return itemView;
        }

        /**
         * Starts the shared infinite rotation on a page's spinner: 0 to 360 degrees about the
         * centre every 3 s, linear. Clearing first avoids stacking a second animation on the same
         * view.
         */
        public void showLoading(ImageView loadingIV) {
            if (mLoadanimation == null) {
                mLoadanimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                mLoadanimation.setDuration(3000);
                mLoadanimation.setFillAfter(true);
                mLoadanimation.setInterpolator(new LinearInterpolator());
                mLoadanimation.setRepeatMode(Animation.RESTART);
                mLoadanimation.setRepeatCount(Animation.INFINITE);
            }
            loadingIV.clearAnimation();
            loadingIV.setAnimation(mLoadanimation);
        }

        /**
         * Stops the spinner and removes it from layout; it does not come back for that page.
         */
        public void goneLoading(ImageView loadingIV) {
            loadingIV.clearAnimation();
            loadingIV.setVisibility(View.GONE);
        }

        /**
         * Fills the parts of a page that do not change with likes or follows: blurred cover, full
         * message, order date, tags, and the collapsed description height.
         */
        protected void updateShortVideoAllInfo(View itemView, ShortVideoInfo shortVideoInfo) {
            //封面
            ImageView coverIv = (ImageView) itemView.findViewById(R.id.player_iv_cover);
            BitmapUtils.evberenBlurBgPic(getContext(), coverIv, shortVideoInfo.getCoverUrl());
            final LinearLayout shortVideoAllInfoRl = (LinearLayout) itemView.findViewById(R.id.short_video_all_info_rl);

            //简介
            TextView shortVideoAllMessage = (TextView) itemView.findViewById(R.id.short_video_all_message);
            shortVideoAllMessage.setText(shortVideoInfo.getMessage());

            TextView shortVideoOrderTimeTv = (TextView) itemView.findViewById(R.id.short_video_ordertime_tv);

            // The order time is parsed as seconds and multiplied by 1000 for SimpleDateFormat. For
            // example, "86400" becomes 86,400,000 ms before formatting as month-day. A missing or
            // non-numeric value shows an empty date.
            try {
                long millisecond = Long.parseLong(shortVideoInfo.getOrderTime());
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                String newMillisecond = format.format(millisecond * 1000);
                shortVideoOrderTimeTv.setText(newMillisecond);
            } catch (Exception e) {
                shortVideoOrderTimeTv.setText("");
            }

            //TAG
            EvberenFlexLayout shortVideoTagLy = (EvberenFlexLayout) itemView.findViewById(R.id.short_video_tag_ly);
            // Old tag views are removed first, because the same page can be refilled by
            // updatePlayer.
            shortVideoTagLy.removeAllViews();

            List<TagListBean> tags = shortVideoInfo.getTagList();
            if (tags != null) {
                for (TagListBean info : tags) {
                    DrawableTextView drawableTextView = new DrawableTextView(TCShortVideoFragment.this.getContext());
                    drawableTextView.setGravity(Gravity.CENTER_VERTICAL);
                    drawableTextView.setMaxLines(1);  //设置最大输出的行号
                    drawableTextView.setSingleLine(true);  //设置单行显示
                    drawableTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    //END:省略号加在尾部     START:头部       middle：中间
                    drawableTextView.setPadding(SystemUtils.dip2px(7), SystemUtils.dip2px(3), SystemUtils.dip2px(7), SystemUtils.dip2px(3));
                    drawableTextView.setTextColor(getResources().getColor(R.color.white));
                    drawableTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    drawableTextView.setText(info.getTag_name());
                    drawableTextView.setDrawableSize(SystemUtils.dip2px(14), SystemUtils.dip2px(14), SystemUtils.dip2px(4));
                    drawableTextView.setCompoundDrawables(getResources().getDrawable(R.mipmap.tag_icon_blue), null, null, null);
                    Drawable evberen_round_black = getResources().getDrawable(R.drawable.bg_round_black);
                    drawableTextView.setBackground(evberen_round_black);
                    shortVideoTagLy.addView(drawableTextView);
                    // The tag bean is attached to each tag view so that onTagClickListener can
                    // open the tag list with its id and name.
                    drawableTextView.setTag(info);
                    drawableTextView.setOnClickListener(onTagClickListener);
                }
            }

            //布局完成后记下简介高度，再收起简介
            shortVideoAllInfoRl.post(new Runnable() {
                // The height is read after layout, while the content is at its natural size. It is
                // saved as the target for later expand and collapse animations, and the block is
                // then shrunk to 0.
                @Override
                public void run() {
                    shortVideoAllInfoRl.setTag(shortVideoAllInfoRl.getHeight());
                    shortVideoAllInfoRl.getLayoutParams().height = 0;
                    shortVideoAllInfoRl.requestLayout();
                }
            });
        }

        /**
         * Sets like, favourite and comment counts, the author's face and name, the short message,
         * and the filled or outline icons for like and favourite. Both status strings must be
         * non-null, because equals is called on them directly.
         */
        protected void updateAuthorInfo(View itemView, ShortVideoInfo shortVideoInfo) {
            DrawableTextView tvLike = (DrawableTextView) itemView.findViewById(R.id.short_video_like);
            DrawableTextView tvCollect = (DrawableTextView) itemView.findViewById(R.id.short_video_collect);
            DrawableTextView tvComment = (DrawableTextView) itemView.findViewById(R.id.short_video_comment);

            tvLike.setText(shortVideoInfo.getLikeNum());
            tvCollect.setText(shortVideoInfo.getCollectNum());
            tvComment.setText(shortVideoInfo.getCommentNum());

            CircleImageView authorFaceCiv = (CircleImageView) itemView.findViewById(R.id.author_face);
            ImageUtils.setFaceViewWithUrl(mContext, shortVideoInfo.getAuthorFace(), authorFaceCiv);

            ((TextView) itemView.findViewById(R.id.short_video_author_name)).setText(shortVideoInfo.getAuthorName());
            ((CollapsedTextView) itemView.findViewById(R.id.short_video_message)).setText(shortVideoInfo.getMessage());
            Drawable collect = getResources().getDrawable(R.drawable.short_video_collect);
            Drawable collectYes = getResources().getDrawable(R.drawable.short_video_collect_yellow);
            Drawable like = getResources().getDrawable(R.drawable.short_video_praise);
            Drawable likeYes = getResources().getDrawable(R.drawable.short_video_like_blue);

            Drawable likeDrawable = like;
            Drawable collectDrawable = collect;

            // Only "1" counts as favourited or liked; any other value keeps the outline icon.
            if (shortVideoInfo.getCollectStatus().equals("1")) {
                collectDrawable = collectYes;
            }

            if (shortVideoInfo.getLikeStatus().equals("1")) {
                likeDrawable = likeYes;
            }

            tvCollect.setCompoundDrawables(collectDrawable, null, null, null);
            tvLike.setCompoundDrawables(likeDrawable, null, null, null);
        }

        /**
         * Hides the follow button on the user's own videos. On other videos it shows the followed
         * or follow label from focusStatus: transparent background when followed, blue otherwise.
         * It acts on the current page, and any exception leaves the button as it was.
         */
        protected void updateFocus() {
            try {
                PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    TextView shortVideoFocus = (TextView) playerInfo.rootView.findViewById(R.id.short_video_focus);
                    ShortVideoInfo shortVideoInfo = mShortVideoList.get(mCurrentPosition);
                    // Like updateShareUI, it matches the author by comparing the author id string
                    // with the logged-in uid as text.
                    if (UserUtils.isUserlogin() && shortVideoInfo.getAuthorId().equals(String.valueOf(UserUtils.getLoginUser().getUid()))) {
                        shortVideoFocus.setVisibility(View.GONE);
                    } else {
                        shortVideoFocus.setVisibility(View.VISIBLE);
                        if (shortVideoInfo.getFocusStatus().equals("1")) {
                            shortVideoFocus.setText("已关注");
                            shortVideoFocus.setBackground(getResources().getDrawable(R.drawable.bg_round_transparent));
                        } else {
                            shortVideoFocus.setText("关注");
                            shortVideoFocus.setBackground(getResources().getDrawable(R.drawable.bg_round_blue));
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        /**
         * Stops and removes the page's players before removing its view. The whole list is stopped
         * only later, in onDestroy.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = " + position);
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }

        /**
         * Each page is its own key object, since instantiateItem returns the view itself.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
