/*
 * Shows the topics filed under one tag, read from the intent extra "tagId", as a paged
 * pull-to-refresh list with a header describing the tag. Requests go through
 * RequestManager.tagListRequest. Each response rebuilds the header from the tag info and refreshes
 * the share info, then fills mDataList, the list the adapter shows. The header also holds a follow
 * toggle. A bottom share sheet is used for both the tag and single topics. The app bar's collapse
 * offset fades the title in and decides whether pull-to-refresh is allowed. Tracking records are
 * saved on item clicks and when the activity is destroyed.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TagListAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.TagInfoBean;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicTagListBean;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.base.BaseAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.XListViewForCoordinatorLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The XListView calls back through onRefresh and onLoadMore. The adapter reports share and login
 * needs through the OnMoreActionListener methods.
 */
public class TagListActivity extends BaseAppCompatActivity implements IXListViewRefreshListener, IXListViewLoadMore, OnMoreActionListener, View.OnClickListener {

    /**
     * Tells the list callback whether a response answers a refresh or a load-more. That decides
     * whether it calls stopRefresh or stopLoadMore and whether it may show the empty view.
     */
    private boolean mIsRefresh = false;
    /**
     * mPageId is the page last requested, starting at 1. The callback sets mPageNum one past
     * mPageId when a page returns items and equal to it otherwise, so mPageId < mPageNum means
     * another page may follow.
     */
    private int mPageId = 1;
    private int mPageNum = 0;

    protected TagListAdapter mAdapter;
    /**
     * Created in initData and handed to the adapter in initView. Code cleared or appended to it in
     * place, then calls notifyDataSetChanged.
     */
    private ArrayList<TopicItem> mDataList;

    protected String tagId = "";
    protected String tag = "";
    /**
     * Forum id sent to the topic detail screen when an item's own fid is 0; nothing in this class
     * changes it from 0.
     */
    protected int fid = 0;
    protected TextView mTagNameTv, mParticipateTv, mReadTv, mTagSubTv, mTagSummaryTv;
    protected ImageView mTagIcon;
    protected LinearLayout mTagSubLy, mTagSummaryLy;
    protected RelativeLayout mTagLy;
    protected View mTagHeadView, mLineView, mSummaryLine;
    /**
     * Set by initTagHead according to whether the tag has an image. initSubState uses it to choose
     * the follow button background.
     */
    protected Boolean isTagImg = false;
    /**
     * mRefreshEnable is true only while the app bar is fully expanded. The list's touch listener
     * applies it when the finger lifts.
     */
    protected boolean mRefreshEnable = false, isBarRun = false;
    protected float lastX = 0, lastY = 0;

    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.listview)
    XListViewForCoordinatorLayout mListView;
    @BindView(R.id.no_data_bg)
    LinearLayout mEmptyDataView;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tagImg)
    ImageView mTagImg;
    @BindView(R.id.llyt_image_quick_pub)
    View mFloatQuickImageLayout;
    @BindView(R.id.llyt_text_quick_pub)
    View mFloatQuickTextLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tag_title)
    TextView mTagTitle;
    @BindView(R.id.title_view)
    View mTagTitleView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * mShareBean is the tag-level share info from the latest list response. mShareInfo is whatever
     * share() will actually send, either that or a single topic's share info.
     */
    protected ShareBean mShareBean, mShareInfo;

    @Override
    protected void findViewById() {

    }

    @Override
    public void onShareClick(TopicItem topic) {
        // Per-topic share from the adapter: share type 2 with the topic's tid as the business id.
        mShareInfo = topic.getShare();
        showBottomActionSheet(2, StringUtils.string2Int(topic.getTid()));
    }

    @Override
    public void onMoreClick(View view, int position, String bizId) {
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    private void needLogin() {
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(this);
    }

    @Override
    public void onClick(View view) {
    }

    private void displayProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    // 刷新
    private void refresh() {
        // Resetting to page 1 and emptying the list before the request makes refreshDiscover send
        // a 0 cursor.
        mIsRefresh = true;
        mPageId = 1;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        refreshDiscover();
    }

    // 加载更多
    private void loadMore() {
        mIsRefresh = false;
        // Advances only while below mPageNum; otherwise the current page number is requested
        // again. For example, page 1 returning items sets mPageNum to 2, so the next loadMore asks
        // for page 2.
        if (mPageId < mPageNum) {
            mPageId++;
        }
        refreshDiscover();
    }

    private void refreshDiscover() {
        // The cursor is 0 when nothing is loaded. Otherwise it is the getLastpost value of the
        // last loaded item. Both requests ask for 20 items.
        if (mDataList != null) {
            if (mDataList.size() == 0) {
                RequestManager.getInstance().tagListRequest(mCallbackTopicTagList, tagId, mPageId, 0L, 20);
            } else if (mDataList.size() > 0) {
                RequestManager.getInstance().tagListRequest(mCallbackTopicTagList, tagId, mPageId, mDataList.get(mDataList.size() - 1).getLastpost(),
                        20);
            }
        }

    }

    /*****
     * 分享
     **********/

    protected int shareType = 0;
    /**
     * Stored by showBottomActionSheet so that share() sends the type and id of whichever item
     * opened the sheet.
     */
    protected int bizId = 0;

    public void showBottomActionSheet(int shareType, int bizId) {
        this.shareType = shareType;
        this.bizId = bizId;
        // One call both opens and closes the sheet, depending on whether it is currently shown.
        if (mMenuParentLayout.isShown()) {
            // 影藏菜单
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            // 显示菜单
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_share, R.id.tv_menu_cancel, R.id.llyt_menu_layout, R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_WechatFavorite,
            R.id.llyt_share_QQ, R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing the tag itself uses share type 7 with the tag id.
                mShareInfo = mShareBean;
                showBottomActionSheet(7, StringUtils.string2Int(tagId));
                break;
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            // Tapping the sheet's backdrop layout closes it, like the cancel button.
            case R.id.llyt_menu_layout:
                hideMenuLayout();
                break;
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
                // "Copy" is passed to OneKeyShareManager in the platform-name slot.
                share("Copy");
                break;
        }
    }

    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
    }

    private void share(String sharePlatform) {
        // If no share info has arrived yet, for example the tag share before the first list
        // response, nothing is shared; the menu has already been hidden.
        if (mShareInfo != null) {
            OneKeyShareManager.showShare(this, sharePlatform, mShareInfo, shareType, bizId);
        }
    }

    /* Tag 订阅 */
    protected RequestCallback<BasicResult> mCallbackTagSub = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            // Responses arriving after finish() are ignored so that views are not touched.
            if (isFinishing()) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                int state = 1;
                // The tag on mTagSubTv holds the state last written by initSubState. A successful
                // request flips it: 0 becomes 1, anything else becomes 0.
                if (((Integer) mTagSubTv.getTag()) == 0) {
                    state = 1;
                } else {
                    state = 0;
                }
                initSubState(state);
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /* Tag 话题列表 */
    private RequestCallback<TopicTagListBean> mCallbackTopicTagList = new RequestCallback<TopicTagListBean>() {
        @Override
        public void onResponse(Call<TopicTagListBean> call, Response<TopicTagListBean> response) {
            super.onResponse(call, response);
            // The spinner is hidden before the finishing check, so it goes away even if the rest
            // is skipped.
            hideProgressBar();
            if (isFinishing()) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                TopicTagListBean topicDiscoverBean = response.body();
                // The header and share info are rebuilt from every response, load-more pages
                // included.
                mShareBean = topicDiscoverBean.getTagInfo().getShare();
                initTagHead(topicDiscoverBean.getTagInfo());
                ArrayList<TopicItem> list = topicDiscoverBean.getListAry();
                // A page with at least one item assumes another may follow: page 3 with items
                // gives mPageNum 4. An empty or missing list gives mPageNum 3, which ends paging.
                if (list != null && list.size() >= 1) {
                    mPageNum = mPageId + 1;
                } else {
                    mPageNum = mPageId;
                }
                if (mPageNum > mPageId) {
                    // Re-enables load-more whenever a page had items, undoing an earlier
                    // end-of-list footer.
                    mListView.setPullLoadEnable(TagListActivity.this);
                }
                if (mIsRefresh) {
                    // For a refresh, the list is reduced to just this response's items. The empty
                    // view appears only when a refresh returns nothing.
                    mDataList.clear();
                    if (list == null || list.isEmpty()) {
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }
                    mListView.stopRefresh(DateTimeUtil.getDate());
                } else {
                    mListView.stopLoadMore();
                    if (mPageNum <= mPageId) {
                        // When a load-more page comes back empty, the footer is replaced with the
                        // load-finished text.
                        mListView.disablePullLoadShowEnd(getString(R.string.load_finished));
                    }
                }
                if (list != null && !list.isEmpty()) {
                    mDataList.addAll(list);
                }
                // The adapter shares mDataList, so this notify is all it needs to redraw.
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Call<TopicTagListBean> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            if (isFinishing()) {
                return;
            }
            // Tapping the error view retries the request.
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 0 means not followed; any other value means followed. With a tag image, the two states get
     * different backgrounds; without one, both use style3. The state is stored as the view's tag,
     * where the click handler and mCallbackTagSub read it back.
     */
    protected void initSubState(int is_sub) {
        if (is_sub == 0) {
            mTagSubTv.setText("+ 关注");
            if (isTagImg) {
                mTagSubTv.setBackground(getResources().getDrawable(R.drawable.bg_tag_sub_style1));
            } else {
                mTagSubTv.setBackground(getResources().getDrawable(R.drawable.bg_tag_sub_style3));
            }
        } else {
            mTagSubTv.setText("已关注");
            if (isTagImg) {
                mTagSubTv.setBackground(getResources().getDrawable(R.drawable.bg_tag_sub_style2));
            } else {
                mTagSubTv.setBackground(getResources().getDrawable(R.drawable.bg_tag_sub_style3));
            }
        }
        mTagSubTv.setTag(is_sub);
    }

    protected void initTagHead(TagInfoBean mTagBean) {
        // The header is removed first so that repeated responses never add it twice.
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mTagHeadView);
        }
        if (mTagBean != null) {
            try {
                String simg = mTagBean.getTagImg();
                int nameColor = getResources().getColor(R.color.white);
                // Tag with an image: white card with black text. The title and title bar start
                // hidden, because the image fills the expanded app bar.
                if (simg != null && !simg.isEmpty()) {
                    isTagImg = true;
                    nameColor = getResources().getColor(R.color.black);
                    mTagLy.setBackgroundColor(getResources().getColor(R.color.white));
                    mTagImg.setVisibility(View.VISIBLE);
                    mTagTitle.setAlpha(0f);
                    mTagTitleView.setAlpha(0f);
                    ImageUtils.setImageViewWithUrlNoCrop(this, simg, mTagImg);
                    mTagIcon.setImageResource(R.mipmap.tag_icon_blue);
                    mSummaryLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    // Tag without an image: drawable background with white text and a fully opaque
                    // title.
                    nameColor = getResources().getColor(R.color.white);
                    isTagImg = false;
                    mTagLy.setBackground(getResources().getDrawable(R.drawable.tag_list_head_bk));
                    mTagImg.setVisibility(View.GONE);
                    mTagTitle.setAlpha(1f);
                    mTagTitleView.setAlpha(1f);
                    mTagIcon.setImageResource(R.mipmap.tag_icon_white);
                    mSummaryLine.setBackgroundColor(nameColor);
                }
                // The toolbar stays hidden from initToolbar until tag info arrives.
                mToolbar.setVisibility(View.VISIBLE);
                initSubState(mTagBean.getIsCollect());
                mTagNameTv.setTextColor(nameColor);
                mParticipateTv.setTextColor(nameColor);
                mLineView.setBackgroundColor(nameColor);
                mReadTv.setTextColor(nameColor);
                mTagSummaryTv.setTextColor(nameColor);
                mTagNameTv.setText(mTagBean.getTagName());
                mTagTitle.setText(mTagBean.getTagName());
                mParticipateTv.setText(String.format("%d人参与", mTagBean.getTagTidNum()));
                mReadTv.setText(String.format("%d次阅读", mTagBean.getTagViewNum()));
                String mTagSummary = mTagBean.getTagSummary();
                // The summary row shows only for a non-empty summary.
                if (mTagSummary != null && !mTagSummary.isEmpty()) {
                    mTagSummaryLy.setVisibility(View.VISIBLE);
                    mTagSummaryTv.setText(mTagSummary);
                } else {
                    mTagSummaryLy.setVisibility(View.GONE);
                }
                // The header is re-added last. If any step above throws, the catch makes sure the
                // header is left out instead of half-filled.
                mListView.addHeaderView(mTagHeadView);
            } catch (Exception e) {
                if (mListView.getHeaderViewsCount() > 0) {
                    mListView.removeHeaderView(mTagHeadView);
                }
            }
        }
    }

    public void refreshList() {
        // Used on first load: clears the header, shows the spinner and runs a page-1 refresh.
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mTagHeadView);
        }
        displayProgressBar();
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because the adapter is given mDataList there.
        // refreshList runs last, once the views and listeners exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taglist);
        ButterKnife.bind(this);
        initToolbar();
        initData();
        initView();
        refreshList();
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.requestLayout();
        // Hidden until initTagHead shows it with the first tag info.
        mToolbar.setVisibility(View.GONE);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded, an offset whose size is at least the total scroll
                // range means collapsed, and anything between is partial. Refresh is only allowed
                // when fully expanded.
                if (verticalOffset == 0) {
                    // 展开状态
                    LogUtil.debug_d("标题栏", "张开");
                    isBarRun = false;
                    // Title alpha is reset to 0 only on the change into the expanded state, not on
                    // every callback.
                    if (!mRefreshEnable) {
                        mRefreshEnable = true;
                        mTagTitle.setAlpha(0f);
                        mTagTitleView.setAlpha(0f);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 折叠状态
                    LogUtil.debug_d("标题栏", "收缩");
                    isBarRun = false;
                    if (mRefreshEnable) {
                        mRefreshEnable = false;
                        mListView.disablePullRefreash();
                        mTagTitle.setAlpha(1f);
                        mTagTitleView.setAlpha(1f);
                    }
                } else {
                    // 中间状态
                    float scrollSize = Math.abs(verticalOffset);
                    float scrollRange = appBarLayout.getTotalScrollRange();
                    // The title fades in as the bar collapses: offset -150 with a range of 300
                    // gives alpha 0.5.
                    float endAlpha = scrollSize / scrollRange;
                    mTagTitle.setAlpha(endAlpha);
                    mTagTitleView.setAlpha(endAlpha);
                    LogUtil.debug_d("标题栏", "进行");
                    isBarRun =  true;
                    if (mRefreshEnable) {
                        mRefreshEnable = false;
                        mListView.disablePullRefreash();
                    }
                }
            }
        });
    }

    protected void initData() {
        // tagId feeds every list and follow request, and is parsed as an integer for tracking.
        mDataList = new ArrayList<TopicItem>();
        Intent intent = getIntent();
        tagId = intent.getStringExtra("tagId");
        tag = intent.getStringExtra("tag");
    }

    @Override
    protected void initView() {
        // 为listview绑定上拉刷新，下拉加载监听器
        mListView.setPullRefreshEnable(this);
        mListView.setPullLoadEnable(this);
        // 初始化adapter并设置到Listview中
        mAdapter = new TagListAdapter(this);
        mAdapter.setList(mDataList);
        mAdapter.setOnMoreActionListener(this);
        mAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(Object o) {
                // A click saves one click-tracking record when it could be built, then opens the
                // item.
                TopicItem item = (TopicItem) o;
                List<CommonData> data = constructClickData(item);
                if (data.size() > 0) {
                    saveTrackingData(data, null);
                }
                startContentActivity(item);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        // 重新加载
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry keeps the current page and list, so it repeats the request that
                // failed.
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refreshDiscover();
            }
        });
        mListView.NotRefreshAtBegin(); // 取消加载后自动刷新
        //tag
        mTagHeadView = getLayoutInflater().inflate(R.layout.tag_list_head, null);
        mTagNameTv = (TextView) mTagHeadView.findViewById(R.id.tag_name);
        mParticipateTv = (TextView) mTagHeadView.findViewById(R.id.participate);
        mLineView = mTagHeadView.findViewById(R.id.lineView);
        mReadTv = (TextView) mTagHeadView.findViewById(R.id.read);
        mTagIcon = (ImageView) mTagHeadView.findViewById(R.id.tag_icon);
        mTagSubTv = (TextView) mTagHeadView.findViewById(R.id.tag_sub);
        mTagSubLy = (LinearLayout) mTagHeadView.findViewById(R.id.tag_sub_ly);
        mTagLy = (RelativeLayout) mTagHeadView.findViewById(R.id.tag_ly);
        mTagSummaryLy = (LinearLayout) mTagHeadView.findViewById(R.id.summaryLy);
        mTagSummaryTv = (TextView) mTagHeadView.findViewById(R.id.summary);
        mSummaryLine = mTagHeadView.findViewById(R.id.summary_line);
        mTagSubLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    int type = 2;
                    // Request type 1 when not following, 2 otherwise. The button only changes when
                    // mCallbackTagSub reports success.
                    if (((Integer) mTagSubTv.getTag()) == 0) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                    RequestManager.getInstance().tagSubRequest(mCallbackTagSub, tagId, String.valueOf(type));
                } else {
                    needLogin();
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false, so the list still handles scrolling. It only applies
                // the refresh permission computed by the app bar listener when the finger lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mRefreshEnable) {
                            mListView.setPullRefreshEnable(TagListActivity.this);
                        } else {
                            mListView.disablePullRefreash();
                        }
                        break;
                }
                return false;
            }
        });
    }


    private void startContentActivity(TopicItem item) {
        if (item != null) {
            Intent intent = new Intent();
            // Routing order: the news flag wins, then tidType 2 opens the video screen, and
            // everything else opens topic detail.
            if (item.getIsNews() == 1) {
                intent.putExtra("aid", item.getAid());
                intent.setClass(this, NewsDetailActivity.class);
            }else if (item.getTidType() == 2) {
                intent.setClass(this, ShortVideoActivity.class);
                // The video screen receives a one-element list, whose only entry has an empty
                // video id, at position 0. The topic is identified by the separate tid extra.
                List<ShortVideoInfo> mVideoList = new ArrayList<>();
                ShortVideoInfo info = new ShortVideoInfo();
                info.setVideoId("");
                mVideoList.add(info);
                intent.putExtra("txlive_info_list", (Serializable) mVideoList);
                intent.putExtra("txlive_info_position", 0);
                intent.putExtra("tid", item.getTid());
                intent.putExtra("classify", "");
                intent.putExtra("pageType", "TAG");
                intent.putExtra("pageTypeId", "");
            } else {
                intent.putExtra("tid", item.getTid());
                // The item's own fid is used when non-zero; otherwise the activity's fid is used.
                if (item.getFid() != 0) {
                    intent.putExtra("fid", item.getFid());
                } else {
                    intent.putExtra("fid", fid);
                }
                intent.setClass(this, TopicDetailActivity.class);
                intent.putExtra("pageType", "T");
            }
            startActivity(intent);
        }
    }

    /**
     * Unix times in seconds, used for the stay-time record.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    protected void onResume() {
        // Each resume overwrites the enter time, so the stay covers only the last visit in front.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        // On destroy, an impression record for every loaded item and one stay-time record are
        // saved together.
        saveTrackingData(constructCommonData(), constructTimeData());
        super.onDestroy();
    }

    private TimeData constructTimeData() {
        TimeData data = new TimeData();
        // City and tagId are parsed as integers. The stay type, page type and system code are
        // fixed for this screen.
        data.city = Integer.parseInt(SharedUtils.getCityValue(this));
        data.system = "b";
        data.stayType = 2;
        data.pageType = "findList";
        data.bizPlateId = Integer.parseInt(tagId);
        data.bizPlateTypeId = 0;
        data.bizEnterTimeStamp = bizEnterTimeStamp;
        data.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return data;
    }

    private List<CommonData> constructCommonData() {
        List<CommonData> dataList = new ArrayList<>();
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Each item gets its own try, so an item that fails, for example one with a
                // non-numeric tid, is skipped while the others are kept.
                try {
                    CommonData data = new CommonData();
                    data.pvUvType = 1;
                    data.form = "A";
                    data.attr = "b";
                    data.pageType = "T";
                    data.pageTypeId = tagId;
                    data.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    // Positions are 1-based: index 0 is reported as "1".
                    data.dataPoint = String.valueOf(i + 1);
                    TopicItem item = mDataList.get(i);
                    data.divisionPoint = "";
                    data.bizId = Integer.parseInt(item.getTid());
                    data.bizIdType = 3;
                    data.bizAdType = 0;
                    data.bizPlateId = item.getFid();
                    data.bizPlateTypeId = item.getTypeid();
                    dataList.add(data);
                } catch (Exception e) {
                }
            }
        }
        return dataList;
    }

    private List<CommonData> constructClickData(TopicItem item) {
        List<CommonData> dataList = new ArrayList<>();
        try {
            CommonData data = new CommonData();
            // pvUvType 2 marks a click, where the impression records use 1. The position comes
            // from item.getPosition() plus one.
            data.pvUvType = 2;
            data.form = "A";
            data.attr = "b";
            data.pageType = "T";
            data.pageTypeId = tagId;
            data.city = Integer.parseInt(SharedUtils.getCityValue(this));
            data.dataPoint = String.valueOf(item.getPosition() + 1);
            data.divisionPoint = "";
            data.bizId = Integer.parseInt(item.getTid());
            data.bizIdType = 3;
            data.bizAdType = 0;
            data.bizPlateId = item.getFid();
            data.bizPlateTypeId = item.getTypeid();
            dataList.add(data);
        } catch (Exception e) {
        }
        // If building the record fails, the list is empty, which is why the click handler checks
        // its size before saving.
        return dataList;
    }
}
