package com.evberen.yeeyiandroidapp.ui.news;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.search.SearchResultActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.StatusBarUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.ThemeChangeUtil;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2
        implements View.OnClickListener,
        IXListViewLoadMore, IXListViewRefreshListener,
        ListRefreshListener, NewsCommentReplyListener,
        CommentPopupListener, NewsCommentListAdapter.OnMoreActionListener,
        CustomScrollView.OnScrollToBottomListener,
        NewsCommentLayout.OnCancelCommentListener,
        CallEditText.CallAction, NewsCommentView.OnCommentListener,
        OnLongPressListener {
    private Context mContext;

    private NewsContentAryBean mContentAryBean;

    private int aid;
    @BindView(R.id.column_rl)
    RelativeLayout mColumnRl;
    private NewsCommentListAdapter hotCommentsAdapter;

    private ListViewForScrollView relatedNewsListView;
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;
    @BindView(R.id.NewsCommentView)
    NewsCommentView mNewsCommentView;
    @BindView(R.id.cover_up_view)
    View mCoverUpView;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.back1)
    ImageView back1;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayer;
    private Animation animation;
    @BindView(R.id.contentHeader)
    RelativeLayout contentHeader;
    @BindView(R.id.related_topic_section)
    LinearLayout related_topic_section;
    @BindView(R.id.topic_pic_content)
    LinearLayout topic_pic_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private List<CategoryCommentsItem> commentsList = new ArrayList<>();
    private List<NewsItem> relatedNewsList = new ArrayList<>();

    private XListViewForScrollView hotCommentsListView;

    private String mPosition = "";
    private String pageType = "";

    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;
    private boolean fromHistory = false;
    private boolean noImageMode = false;
    private String from = "";
    List<NewsContent.KeyWord> keyWords = new ArrayList<>();
    private int mUserId;
    private int mListPosition;
    int isVideo;
    String vieoUrl;
    String adPic;
    boolean isStart;
    private boolean keywordVisible;
    private boolean favoriteVisible;
    private boolean likeVisible;
    private boolean shareVisible;
    private boolean bottomAdVisible;
    private boolean relevantNewsVisible;
    private boolean relevantTopicVisible;
    private boolean commentsVisible;
    private boolean topGoogleAdVisible;
    private boolean topNativeAdVisible;
    private boolean middleGoogleAdVisible;
    private boolean middleNativeAdVisible;
    private boolean bottomGoogleAdVisible;
    private boolean bottomNativeAdVisible;
    private int mDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ThemeChangeUtil.changeTheme(this, getApplicationContext());
        setContentView(R.layout.activity_news_detail_layout);
        OneKeyShareManager.initShare(this);
        // Order matters: initData fills the adapters and aid, findViewById binds the views, and
        // only then can initView, initPopup and initBadgeView use them.
        initData();
        findViewById();
        initView();
        initPopup();
        initBadgeView();
        // Read after the views are set up; it may be null when the extra is absent, replacing the
        // empty-string default.
        from = getIntent().getStringExtra("isUserPage");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the comment view is set up again each time the activity
        // returns to the foreground.
        mNewsCommentView.initView(this);
    }

    private void initLabel() {
        // Labels are built only when the layout has no children yet, so repeated calls do not add
        // duplicate keyword chips.
        if (labelTextView.getChildAt(0) == null) {
            for (int j = 0; j < keyWords.size(); j++) {
                final TextView textView = new TextView(this);
                Resources resource = getResources();
                Drawable drawable = resource.getDrawable(R.drawable.shape_round_grey);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(60, 20, 60, 20);
                textView.setText(keyWords.get(j).getSearchkeyword());
                textView.setTextSize(14);
                textView.setTextColor(resource.getColor(R.color.black_textview));
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setBackgroundDrawable(drawable);
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tracking call runs before navigation and records the clicked keyword
                        // text.
                        saveTrackingData(constructClickCommonData("3", "K", "", 0, textView.getText().toString()), null);
                        Intent intent = new Intent();
                        intent.setClass(NewsDetailActivity.this, SearchResultActivity.class);
                        // The search screen receives the chip's displayed text, not the KeyWord
                        // object.
                        intent.putExtra("keyWords", textView.getText());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
                    }
                });
                this.labelTextView.addView(textView);
            }
        }
    }

    public BadgeView commentBadgeView;

    private void initBadgeView() {
        commentBadgeView = new BadgeView(this);
        // The badge is anchored to the add-comment icon, which must already be bound, so this runs
        // after findViewById.
        commentBadgeView.setTargetView(iv_addComment);
        commentBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        commentBadgeView.setTextSize(8);

    }

    private void initData() {
        // Every intent extra is read inside one try block; if getExtras() throws, the fields read
        // after that point keep their defaults (aid 0, mListPosition 0 rather than -1, empty
        // mPosition and pageType, null mContentAryBean).
        try {
            aid = getIntent().getExtras().getInt("aid");
            Log.d("lhu", "initData aid=" + aid);
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
            noImageMode = SystemUtils.getImageMode();
            mPosition = getIntent().getExtras().getString("mPosition");
            pageType = getIntent().getExtras().getString("pageType");
            mContentAryBean = (NewsContentAryBean) getIntent().getSerializableExtra("NewsContent");
            // -1 marks that no list position was passed.
            mListPosition = getIntent().getIntExtra("listPosition", -1);
        } catch (Exception e) {

        }
        // The comment adapter is built with whatever aid was read above, so it must come after the
        // extras are parsed.
        hotCommentsAdapter = new NewsCommentListAdapter(this, aid, commentsList);
        hotCommentsAdapter.setCommentReplyListener(this);
        hotCommentsAdapter.setCommentPopupListener(this);
        hotCommentsAdapter.setOnMoreActionListener(this);
        relatedNewsAdapter = new NewsContentRelatedNewsAdapter(this, relatedNewsList);
    }

    private void findViewById() {
        // ButterKnife.bind fills every @BindView field; any of them used before this call would
        // still be null.
        ButterKnife.bind(this);
        hotCommentsListView = (XListViewForScrollView) findViewById(R.id.hotCommentsListView);
    }

    protected void initView() {
        // When the caller passes pre-loaded NewsContent, a cover view and progress bar hide the
        // page for 500 ms while it settles; without that extra nothing is covered.
        if (mContentAryBean != null) {
            mCoverUpView.setVisibility(View.VISIBLE);
            displayProgressBar();
            Handler handler = new Handler();
            // The Handler is created on the main thread, so this runnable also runs there and may
            // touch views directly.
            handler.postDelayed(new Runnable() {
                public void run() {
                    mCoverUpView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, 500);
        } else {
            mCoverUpView.setVisibility(View.GONE);
        }
        // Three ad views are created here, one for each of the top, middle and bottom ad slots.
        topAdView = new AdView(this);
        middleAdView = new AdView(this);
        bottomAdView = new AdView(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.add_one);
        mColumnRl.setOnClickListener(this);
        WebSettings settings = mDetailView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        FontSizeChangeUtil.updateWebViewSize(this, mDetailView);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The WebView sits inside the custom scroll view, so it is kept from acting as its own
        // scroll container.
        mDetailView.setScrollContainer(false);
        mDetailView.setWebChromeClient(new MyWebChromeClient());
        mDetailView.setWebViewClient(new MyWebViewClient());
        mDetailView.setOnLongPressListener(this);
        initLikeUI();
        initFavoriteUI();
        iv_more_action.setOnClickListener(this);
        findViewById(R.id.llyt_sofa).setOnClickListener(this);
        initRelatedListUI();
        // The comment field cannot take focus or open the keyboard; taps on it are routed to the
        // click listener set below.
        et_comment.setFocusable(false);
        et_comment.setFocusableInTouchMode(false);
        initQuickShareUI();
        initMenuUI();
        networkErrorView.setOnClickListener(this);
        networkErrorView.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.GONE);
        newsContentRL.setOnScrollToBottomListener(this);
        iv_share.setOnClickListener(this);
        tv_comment_count.setOnClickListener(this);
        rl_bottom_ad.setOnClickListener(this);
        iv_bottom_ad.setOnClickListener(this);
        rl_head_ads.setOnClickListener(this);
        iv_addComment.setOnClickListener(this);
        et_comment.setOnClickListener(this);
        initListView();
        // The assignment inside the condition stores the flag in isVideo; any value other than 1,
        // including a missing extra that defaults to 0, takes the plain-article branch.
        if ((isVideo = getIntent().getIntExtra("isvideo", 0)) == 1) {
            // Video mode hides the status bar and the normal header, showing the back button and
            // video section instead.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//状态栏隐藏
            back1.setVisibility(View.VISIBLE);
            StatusBarUtil.immersive(this);
            contentHeader.setVisibility(View.GONE);
            topic_pic_content.setVisibility(View.VISIBLE);
            vieoUrl = getIntent().getStringExtra("videourl");
            adPic = getIntent().getStringExtra("adpic");
            if (jcVideoPlayer != null) {
                String videoUrl = vieoUrl;
                // With an empty or null video URL the player is not set up and isStart stays
                // false, so the scroll listener's first pass inside the header will click start.
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Only a URL that begins with the https scheme is rewritten; replaceAll also
                    // changes any later "https:" text in the same string.
                    if (videoUrl.startsWith("https:")) {
                        videoUrl = vieoUrl.replaceAll("https:", "http:");
                    }
                    Log.e("lyy", "v_url======================" + videoUrl);
                    Log.e("lyy0", "cVideoPlayer.currentScreen=========================" + jcVideoPlayer.currentScreen);

                    // The thumbnail is loaded only when setUp accepts the URL; the start button is
                    // clicked either way, so isStart becomes true whenever the URL is non-empty.
                    if (jcVideoPlayer.setUp(videoUrl, 0, "")) {
                        Glide.with(this).load(adPic).into(jcVideoPlayer.thumbImageView);
                    }
                    jcVideoPlayer.startButton.performClick();
                    isStart = true;
                }
                JCVideoPlayer.releaseAllVideos();
            }

        } else {
            // Non-video articles hide the time, the video section and the overlay back button.
            tv_time.setVisibility(View.GONE);
            topic_pic_content.setVisibility(View.GONE);
            back1.setVisibility(View.GONE);
        }
        // Records which sections have been scrolled into view and toggles video playback with the header
        newsContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("lyy", "newsContentRL : " + newsContentRL.getHeight());
                Log.e("lyy", "ll_content : " + ll_content.getHeight());
                Log.e("lyy", "scrollY : " + t);
                // Last known vertical scroll offset in pixels, kept for use outside this listener.
                mDistance = t;
                // One Rect is reused for every check below, and each getLocalVisibleRect call
                // overwrites it with that child's visible area, so the value fed to later checks
                // is what the previous call left behind, not the hit rect of newsContentRL.
                Rect rect = new Rect();
                newsContentRL.getHitRect(rect);
                if (labelTextView.getLocalVisibleRect(rect)) {
                    // These visibility flags only ever go from false to true within this activity;
                    // none is reset while scrolling, so each records whether a section was ever on
                    // screen.
                    keywordVisible = true;
                }
                if (ll_action_like_favorite.getLocalVisibleRect(rect)) {
                    likeVisible = true;
                    favoriteVisible = true;
                }
                if (llyt_quick_share.getLocalVisibleRect(rect)) {
                    shareVisible = true;
                }
                // Sections that may be hidden also check View.VISIBLE first, so a GONE section
                // never counts as seen.
                if (rl_bottom_ad.getVisibility() == View.VISIBLE && rl_bottom_ad.getLocalVisibleRect(rect)) {
                    bottomAdVisible = true;
                }
                if (relatedNewsListView.getVisibility() == View.VISIBLE && relatedNewsListView.getLocalVisibleRect(rect)) {
                    relevantNewsVisible = true;
                }
                if (hotCommentsListView.getLocalVisibleRect(rect)) {
                    commentsVisible = true;
                }
                if (related_topic_section.getVisibility() == View.VISIBLE && related_topic_section.getLocalVisibleRect(rect)) {
                    relevantTopicVisible = true;
                }
                // Video-only logic: topic_pic_content is made VISIBLE only when the intent carries
                // isvideo == 1, so ordinary articles skip the playback toggling.
                if (topic_pic_content.getVisibility() == View.VISIBLE) {
                    Log.e("lyy", "scrollY=============================" + t);
                    Log.e("lyy", "topic_pic_content.getHeight()=============================" + topic_pic_content.getHeight());
                    onScrollChanged1(t);
                    // Once the scroll offset passes the video header's height the player is
                    // toggled off, and scrolling back inside it toggles it on again; isStart
                    // tracks the assumed state so each crossing fires the start button exactly
                    // once instead of on every scroll event.
                    if (t > topic_pic_content.getHeight()) {
                        // The start button acts as a play/pause toggle here, so it is clicked only
                        // when isStart says playback is running; an extra click would invert the
                        // state.
                        if (isStart) {
                            jcVideoPlayer.startButton.performClick();
                            isStart = false;
                        }
                        Log.e("lyy", "过去了=====================不显示");

                    } else {
                        // Mirror of the branch above: only resume when the header was previously
                        // left while playing and isStart was cleared.
                        if (!isStart) {
                            jcVideoPlayer.startButton.performClick();
                            isStart = true;
                        }

                        Log.e("lyy", "回来了=====================显示");

                    }
                }
                if (rl_google_top_ad.getVisibility() == View.VISIBLE && rl_google_top_ad.getLocalVisibleRect(rect)) {
                    topGoogleAdVisible = true;
                }
                if (rl_native_top_ad.getVisibility() == View.VISIBLE && rl_native_top_ad.getLocalVisibleRect(rect)) {
                    topNativeAdVisible = true;
                }
                if (rl_google_middle_ad.getVisibility() == View.VISIBLE && rl_google_middle_ad.getLocalVisibleRect(rect)) {
                    middleGoogleAdVisible = true;
                }
                if (rl_native_middle_ad.getVisibility() == View.VISIBLE && rl_native_middle_ad.getLocalVisibleRect(rect)) {
                    middleNativeAdVisible = true;
                }
                if (rl_google_bottom_ad.getVisibility() == View.VISIBLE && rl_google_bottom_ad.getLocalVisibleRect(rect)) {
                    bottomGoogleAdVisible = true;
                }
                if (rl_native_bottom_ad.getVisibility() == View.VISIBLE && rl_native_bottom_ad.getLocalVisibleRect(rect)) {
                    bottomNativeAdVisible = true;
                }

            }

        });
        rl_native_top_ad.setOnClickListener(this);
        rl_native_middle_ad.setOnClickListener(this);
        rl_native_bottom_ad.setOnClickListener(this);
        mNewsCommentView.setCallActionListener(this);
        mNewsCommentView.setOnCommentListener(this);
        mUserLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile for any id of zero or more; a negative id does
                // nothing.
                if (mUserId >= 0) {
                    Intent mOntVisitorIntent = new Intent(mContext, OtherUserActivity2.class);
                    mOntVisitorIntent.putExtra("uid", mUserId);
                    mContext.startActivity(mOntVisitorIntent);
                }
            }
        });
        mSmartLy.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the article through loadNewsContent with argument 0.
                loadNewsContent(0);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("lyy", "newsContentRL height : " + newsContentRL.getHeight());
        super.onWindowFocusChanged(hasFocus);
    }

    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    @BindView(R.id.iv_addComment)
    ImageView iv_addComment;
    @BindView(R.id.rl_bottom_ad)
    RelativeLayout rl_bottom_ad;
    @BindView(R.id.iv_bottom_ad)
    ImageView iv_bottom_ad;
    @BindView(R.id.labelTextView)
    AutoNewLineFeedLayout labelTextView;
    @BindView(R.id.ll_action_like_favorite)
    LinearLayout ll_action_like_favorite;
    @BindView(R.id.iv_more_action)
    ImageView iv_more_action;
    @BindView(R.id.llyt_quick_share)
    LinearLayout llyt_quick_share;
    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;
    @BindView(R.id.rl_native_top_ad)
    RelativeLayout rl_native_top_ad;
    @BindView(R.id.rl_native_middle_ad)
    RelativeLayout rl_native_middle_ad;
    @BindView(R.id.rl_native_bottom_ad)
    RelativeLayout rl_native_bottom_ad;
    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.rl_google_middle_ad)
    RelativeLayout rl_google_middle_ad;
    @BindView(R.id.rl_google_bottom_ad)
    RelativeLayout rl_google_bottom_ad;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_head_ads)
    LinearLayout rl_head_ads;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;
    @BindView(R.id.smart_ly)
    SmartRefreshLayout mSmartLy;
    @BindView(R.id.user_ly)
    RelativeLayout mUserLy;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

}
