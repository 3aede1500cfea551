/*
 * Shows one article whose video plays in a WebView built from the intent's "url" extra, with the
 * article body, related items, ads and a paged comment list below it. onCreate reads the intent
 * extras, binds the views, sets up listeners and popups, builds the video WebView in checkNetwork,
 * and then requests the article. A successful article response fills the header, the HTML body in
 * a second WebView, the ads and the related lists, and then starts the first comment page through
 * the same callback that refresh and load-more use. The fields action_type, start and page carry
 * the comment paging state into that shared callback. The codes in currentDataPoint and
 * currentDivisionPoint are set by a click and read later by the async callback that records its
 * outcome. Visibility flags are latched by the scroll listener, and onDestroy turns them, with the
 * measured view heights, into exposure, read-progress and stay-time tracking records.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CallUser;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.BlackListActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.JubaoActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.search.SearchResultActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.FriendListActivity;
import com.evberen.yeeyiandroidapp.utils.BarColorUtil;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.NetworkUtils;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.ThemeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.dialog.DialogManager;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity implements the list refresh and load-more, comment reply, comment popup,
 * more-action, scroll-to-bottom, cancel-comment, call-user, publish and long-press interfaces
 * itself. Adapters and custom views call straight back into its methods, and all of them share the
 * same fields.
 */
public class YoutubeDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements View.OnClickListener, IXListViewLoadMore,
        IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener, CommentPopupListener,
        NewsCommentListAdapter.OnMoreActionListener, CustomScrollView.OnScrollToBottomListener, NewsCommentLayout.OnCancelCommentListener,
        CallEditText.CallAction, NewsCommentView.OnCommentListener, OnLongPressListener {
    /**
     * Outer scroll view holding the whole article page. Its scroll offset feeds mDistance and the
     * visibility flags, and reaching its bottom starts a comment load-more when more comments are
     * allowed.
     */
    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.iv_addComment)
    ImageView iv_addComment;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.iv_my_collect)
    ImageView iv_my_collect;
    @BindView(R.id.iv_bottom_collect)
    ImageView iv_bottom_collect;
    /**
     * Made visible by initListView during setup and again on retry, and hidden by the article
     * callback and by a comment request failure.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Bottom comment bar. It is hidden until article content arrives and is shown or hidden
     * opposite to the share/menu sheet.
     */
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    /**
     * Error panel. A tap on it hides it and reruns the network check and the article request.
     */
    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;

    // 相关话题部分
    @BindView(R.id.related_topic_section)
    LinearLayout related_topic_section;

    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_bottom_ad)
    ImageView iv_bottom_ad;
    @BindView(R.id.rl_bottom_ad)
    RelativeLayout rl_bottom_ad;
    @BindView(R.id.rl_head_ads)
    LinearLayout rl_head_ads;
    @BindView(R.id.tv_ads_1)
    TextView tv_ads_1;
    @BindView(R.id.tv_ads_2)
    TextView tv_ads_2;
    /**
     * Author avatar. It is hidden when the article has no owner face URL.
     */
    @BindView(R.id.image)
    ImageView mHeadIv;

    @BindView(R.id.iv_share_friend)
    ImageView iv_share_friend;
    @BindView(R.id.iv_share_card)
    ImageView iv_share_card;
    @BindView(R.id.iv_share_wechat)
    ImageView iv_share_wechat;
    @BindView(R.id.iv_share_qq)
    ImageView iv_share_qq;
    @BindView(R.id.iv_share_more)
    ImageView iv_share_more;
    @BindView(R.id.newsDate)
    TextView mHeadBottomTv;
    @BindView(R.id.newsSource)
    TextView mHeadTopTv;

    /**
     * 网页容器
     */
    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;

    //自定义菜单
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.tv_editor)
    TextView mEditorView;
    @BindView(R.id.llyt_font_setting)
    View mFontSettingBtn;
    @BindView(R.id.llyt_font_seekbar)
    View mFontSeekLayout;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;

    /**
     * Comment composer panel. It is opened by checkCommentAuthority or doCommentReply and
     * publishes through OnPublish.
     */
    @BindView(R.id.NewsCommentView)
    NewsCommentView mNewsCommentView;
    @BindView(R.id.reportView)
    ReportView mReportView;

    @BindView(R.id.user_ly)
    RelativeLayout mUserLy;

    @BindView(R.id.comment_lin)
    View mCommentLin;

    /**
     * Container for the video WebView. updateDisplay empties it and adds a newly built WebView
     * each time it runs.
     */
    @BindView(R.id.youtubeContent)
    LinearLayout youtubeContent;

	/*----------用户举报功能 start-------------*/
    /**
     * 举报
     */
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;
    private View mPopupContentView;
    private SmartPopupWindow popupWindow;
    /*----------用户举报功能 end-------------*/

    /*----------删除帖子功能 start-------------*/
    private TextView tv_del;
    private View myPopContentView;
    private SmartPopupWindow myPopWindow;
    /*----------删除帖子功能 end-------------*/

    @BindView(R.id.tv_thumbUp)
    TextView tv_thumbUp;

    private Context mContext;
    @BindView(R.id.rl_favorite)
    RelativeLayout rl_favorite;
    @BindView(R.id.rl_thumbUp)
    RelativeLayout rl_thumbUp;
    @BindView(R.id.ll_my_collect)
    LinearLayout ll_my_collect;
    @BindView(R.id.ll_action_like_favorite)
    LinearLayout ll_action_like_favorite;
    @BindView(R.id.llyt_quick_share)
    LinearLayout llyt_quick_share;
    @BindView(R.id.rl_bottom_collect)
    RelativeLayout rl_bottom_collect;
    private ListViewForScrollView relatedNewsListView;
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;
    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Host that MyWebChromeClient fills with the article WebView's fullscreen video view and
     * raises above the rest of the layout.
     */
    @BindView(R.id.fl_video)
    FrameLayout mPlayVideoLy;
    //相关专栏横条
    @BindView(R.id.column_rl)
    RelativeLayout mColumnRl;
    //专栏图标
    @BindView(R.id.column_left_tv)
    DrawableTextView mColumnLeftTv;
    //订阅数
    @BindView(R.id.column_right_tv)
    DrawableTextView mColumnRightTv;
    @BindView(R.id.statement_tv)
    TextView mStatementTv;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.llyt_comment_layout)
    NewsCommentLayout mCommentLayout;
    @BindView(R.id.labelTextView)
    AutoNewLineFeedLayout labelTextView;

    @BindView(R.id.activityRoot)
    RelativeLayout activityRootView;
    //评论按钮数字显示器
    public BadgeView commentBadgeView;

    /**
     * Article id read from the "aid" extra. It stays 0 when extras are missing and keys every
     * article, like, favourite and comment request.
     */
    private int aid;
    /**
     * Reply permission code that DataUtil.canReply computes once content loads. Until then it
     * keeps its default of 0. CommentUtil.isAllowComment decides from it whether the composer may
     * open, and the value 2 gets its own closed-comments toast.
     */
    private int canReplyReturnValue;
    /**
     * Copied from the comment list response so other code can read the admin flag without going
     * through the adapter.
     */
    public int isAdmin = 0;

    /**
     * Holds only the latest comment page, because each response replaces this reference. loadMore
     * takes the id of its last element as the cursor for the next page.
     */
    private List<CategoryCommentsItem> commentsList = new ArrayList<CategoryCommentsItem>();
    private List<NewsItem> relatedNewsList = new ArrayList<NewsItem>();
    private NewsHotAdapter mHotAdapter;
    private ArrayList<HotNewsBean> mHotsList;
    private NewsCommentListAdapter hotCommentsAdapter;
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;
    private FavouriteStatus favouriteStatus = new FavouriteStatus();
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();
    /**
     * Becomes true after a non-empty comment page or a successful post. viewComments checks it
     * before opening the full comment screen.
     */
    private boolean commentsNotNull = false;
    private List<ImageBean> imageBeanList = new ArrayList<ImageBean>();
    /**
     * Parent comment id for the next post. 0 means a top-level comment, and doCommentReply sets it
     * to the comment being answered.
     */
    private int uppid = 0;
    /**
     * Author id of the comment being answered, sent along with uppid. It is reset to 0 for
     * top-level comments.
     */
    private int mUpAuthorId = 0;
    private String mPosition = "";
    private String pageType = "";

    /**
     * When true, updateNewsContentUI does not write the article into the local history again.
     */
    private boolean fromHistory = false;
    private Animation animation;
    private boolean noImageMode = false;
    /**
     * uid and tid of the comment whose more button was tapped, kept so the popup actions (report,
     * blacklist, delete) know their target.
     */
    private int currentUid = 0;
    private String currentTid = "";
    private String mVideoPic;
    /**
     * Comment count parsed from the article response. It drives the badge and decides whether the
     * comment icon scrolls to the list or opens the composer.
     */
    private int commentCount = 0;
    /**
     * Video WebView created in updateDisplay. It stays null until checkNetwork builds it, so every
     * use checks for null. backClick steps back through its history before finishing.
     */
    private WebView mWebView;
    private String from = "";
    private String mUrl;
    List<NewsContent.KeyWord> keyWords = new ArrayList<NewsContent.KeyWord>();
    /**
     * Set by checkNetwork from the network status. It decides whether the video WebView may start
     * media without a user gesture.
     */
    private boolean isWifi = false;

    /**
     * Request code 1025 for the friend picker. onActivityResult matches it to add a mentioned user
     * to the composer.
     */
    private final int ACTIVITY_RESULT_CALL = 1024 + 1;
    private XListViewForScrollView hotCommentsListView;
    /**
     * Page number sent with every comment request. It is advanced only after a successful,
     * non-empty load-more page.
     */
    private int page = 1;//评论的页数
    /**
     * Last successful article response. It is null until then, and many click and tracking paths
     * dereference it without a check, so they rely on content having loaded.
     */
    private NewsContent mNewsContent;
    /**
     * Owner user id parsed in updateHeadInfo. -1 means the header shows a source name instead of a
     * user, and the header click then does nothing.
     */
    private int mUserId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below run in a fixed order: initData creates the adapters that initView
        // attaches to the lists, ButterKnife binding happens before any bound field is used, and
        // the badge targets the bound comment icon.
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates with the chosen theme.
        ThemeChangeUtil.changeTheme(this, getApplicationContext());
        setContentView(R.layout.activity_youtube_detail_layout);
        OneKeyShareManager.initShare(this);
        initData();
        findViewById();
        initView();
        initPopup();
        initBadgeView();
        from = getIntent().getStringExtra("isUserPage");
        // Builds the video WebView at once. The article request below then runs asynchronously and
        // fills the rest of the page when it returns.
        checkNetwork();
        loadNewsContent();
    }

    /**
     * 设置顶部标题的背景色
     *
     * @return
     */
    @Override
    protected int getBarColor() {
        // The same colour is restored to the bars by hideCustomView after fullscreen video ends.
        return getResources().getColor(R.color.black);
    }

    /**
     * Builds one chip per keyword only when the label layout is still empty. A later article
     * reload, for example after posting a comment, therefore does not add a second set of chips.
     */
    private void initLabel() {
        if (labelTextView.getChildAt(0) == null) {
            for (int i = 0; i < keyWords.size(); i++) {
                TextView textView = new TextView(this);
                Resources resource = this.getResources();
                Drawable drawable = resource.getDrawable(R.drawable.shape_round_grey);
                textView.setGravity(Gravity.CENTER);
                // Padding is in raw pixels, so chips look smaller on denser screens.
                textView.setPadding(60, 20, 60, 20);
                textView.setText(keyWords.get(i).getSearchkeyword());
                textView.setTextSize(14);
                textView.setTextColor(resource.getColor(R.color.black_textview));
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setBackgroundDrawable(drawable);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is recorded with the chip text as the keyword before the
                        // search screen opens with that same text.
                        saveTrackingData(constructClickCommonData("3", "K", "", 0, textView.getText().toString()), null);
                        Intent intent = new Intent();
                        intent.setClass(YoutubeDetailActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyWords", textView.getText());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
                    }
                });
                this.labelTextView.addView(textView);
            }
        }
    }

    /**
     * 评论数量提醒按钮
     */
    private void initBadgeView() {
        // The count is set later in updateNewsContentUI, and the badge sits at the top right
        // corner of the comment icon.
        commentBadgeView = new BadgeView(this);
        commentBadgeView.setTargetView(iv_addComment);
        commentBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        commentBadgeView.setTextSize(8);

    }

    /**
     * Reads all intent extras inside one try block. If getExtras() returns null the first read
     * throws, the rest are skipped, and the fields keep their defaults, with aid at 0.
     */
    private void initData() {
        this.mContext = this;
        try {
            aid = getIntent().getExtras().getInt("aid");
            Log.d("tag_detail", "initData aid=" + aid);
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
            noImageMode = SystemUtils.getImageMode();
            // getString returns null when the key is absent, which is why createCommonData checks
            // pageType and mPosition for null before copying them.
            mPosition = getIntent().getExtras().getString("mPosition");
            pageType = getIntent().getExtras().getString("pageType");
            mUrl = getIntent().getExtras().getString("url");
            mVideoPic = getIntent().getExtras().getString("videoPic");
        } catch (Exception e) {
        }

        // The adapter starts with the empty list. Later pages are pushed through setList or
        // addList, and this activity receives its reply, popup and more-action callbacks.
        hotCommentsAdapter = new NewsCommentListAdapter(this, aid, commentsList);
        hotCommentsAdapter.setCommentReplyListener(this);
        hotCommentsAdapter.setCommentPopupListener(this);
        hotCommentsAdapter.setOnMoreActionListener(this);
        relatedNewsAdapter = new NewsContentRelatedNewsAdapter(YoutubeDetailActivity.this, relatedNewsList);
    }

    /**
     * findViewById
     */
    private void findViewById() {
        // Must run before anything touches a @BindView field. Fields declared without the
        // annotation, such as the comment list, are looked up by hand.
        ButterKnife.bind(this);
        hotCommentsListView = (XListViewForScrollView) findViewById(R.id.hotCommentsListView);
    }

    protected void initView() {
        //启动动画实例
        animation = AnimationUtils.loadAnimation(this, R.anim.add_one);

        mColumnRl.setOnClickListener(this);
        // Settings for the article WebView only. The video WebView gets its own settings in
        // updateDisplay.
        WebSettings webSettings = mDetailView.getSettings();
        //打开js
        webSettings.setJavaScriptEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        // 是否加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持内容重新布局
        webSettings.setUseWideViewPort(true);
        //设置webview推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // Applies the stored text size, so the page starts at the same step that the seek bar is
        // set to in initMenuUI.
        FontSizeChangeUtil.updateWebViewSize(this, mDetailView);
        // 允许http与https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop, so older devices keep their default
            // handling.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mDetailView.setScrollContainer(false);
        mDetailView.setWebChromeClient(new MyWebChromeClient());
        mDetailView.setWebViewClient(new MyWebViewClient());
        // Long presses on the article WebView come back through onLongPressCopy, onLongPressShare
        // and onLongPressSearch.
        mDetailView.setOnLongPressListener(this);

        //点赞
        initLikeUI();
        //收藏
        initFavoriteUI();
        //沙发
        findViewById(R.id.llyt_sofa).setOnClickListener(this);
        //相关新闻列表
        initRelatedListUI();

        // The field takes no focus or keyboard, so a tap reaches the click listener and opens the
        // composer panel through checkCommentAuthority.
        et_comment.setFocusable(false);
        et_comment.setFocusableInTouchMode(false);
        /* 定制快捷分享按键UI */
        initQuickShareUI();
        /* 顶部menu菜单 */
        initMenuUI();

        networkErrorView.setOnClickListener(this);
        // The error panel and bottom bar start hidden. The article callback or a failure decides
        // which of them appears.
        networkErrorView.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.GONE);

        newsContentRL.setOnScrollToBottomListener(this);

        iv_share.setOnClickListener(this);
        rl_bottom_ad.setOnClickListener(this);
        iv_bottom_ad.setOnClickListener(this);
        rl_head_ads.setOnClickListener(this);
        iv_addComment.setOnClickListener(this);
        et_comment.setOnClickListener(this);
        initListView();

        // Stores the latest scroll offset in mDistance. Each flag latches to true the first time
        // its block has a visible part, and nothing resets the flags, so onDestroy knows whether
        // each block was ever on screen.
        newsContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                Log.e("tag_scroll", "newsContentRL : " + newsContentRL.getHeight());
                Log.e("tag_scroll", "ll_content : " + ll_content.getHeight());
                Log.e("tag_scroll", "scrollY : " + y);
                mDistance = y;
                Rect rect = new Rect();
                newsContentRL.getHitRect(rect);
                if (labelTextView.getLocalVisibleRect(rect)) {
                    keywordVisible = true;
                }
                if (ll_action_like_favorite.getLocalVisibleRect(rect)) {
                    likeVisible = true;
                    favoriteVisible = true;
                }
                if (llyt_quick_share.getLocalVisibleRect(rect)) {
                    shareVisible = true;
                }
                // The bottom ad, related news and topic blocks count only while they are VISIBLE,
                // because they are hidden when the article has no such data.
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
            }
        });

        mNewsCommentView.setCallActionListener(this);
        mNewsCommentView.setOnCommentListener(this);

        mUserLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the owner's profile only when updateHeadInfo found an owner. With the
                // source-name header mUserId is -1 and the tap is ignored.
                if (mUserId >= 0) {
                    //跳转到个人主页
                    Intent mIntent = new Intent(mContext, OtherUserActivity2.class);
                    mIntent.putExtra("uid", mUserId);
                    mContext.startActivity(mIntent);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("tag_scroll", "newsContentRL height : " + newsContentRL.getHeight());
        super.onWindowFocusChanged(hasFocus);
    }

    private void initListView() {
        // The same view is registered as both pull-refresh and load-more listener, so onRefresh
        // and onLoadMore below drive its two request modes.
        hotCommentsListView.setAdapter(hotCommentsAdapter);
        hotCommentsListView.setFocusable(false);
        hotCommentsListView.setPullRefreshEnable(this);
        hotCommentsListView.setPullLoadEnable(this);
        hotCommentsListView.setDivider(null);
        hotCommentsListView.NotRefreshAtBegin();
        // The spinner stays up until the article callback or a failed comment request hides it.
        displayProgressBar();
    }

    //点赞
    private boolean mIsLike = false;

    private void initLikeUI() {
        //是否点过赞
        mIsLike = CacheUtils.isNewsLiked(String.valueOf(aid));
        // Attaches the like handler to the whole thumb-up row, while the animation and count
        // update apply to the text view.
        gotoLike(rl_thumbUp, tv_thumbUp, aid);
    }

    /**
     * 刷新点赞按钮的数据和UI
     *
     * @param likeNum
     */
    private void updateLikeBtn(String likeNum) {
        // The label is the count followed by a suffix string, so a count of 12 shows as "12" plus
        // that suffix. The icon switches between the selected and normal drawable according to
        // mIsLike.
        tv_thumbUp.setText(likeNum + getResources().getString(R.string.topic_thumb));
        if (mIsLike) {
            tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_selected, 0, 0, 0);
        } else {
            tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_blue, 0, 0, 0);
        }
    }

    //收藏
    private void initFavoriteUI() {
        // Both favourite buttons share one favouriteStatus and one callback, so either button
        // flips the other's icon. Only their tracking codes differ.
        gotoFavourite(rl_favorite, iv_favorite, aid, "3", "3");
        gotoFavourite(rl_bottom_collect, iv_bottom_collect, aid, "6", "3");
    }

    private void initRelatedListUI() {
        // Found by id rather than bound, because the onDestroy and scroll code reads its
        // visibility and height.
        relatedNewsListView = (ListViewForScrollView) findViewById(R.id.relatedNewsListView);
        relatedNewsListView.setDivider(null);
        relatedNewsListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //过滤1000ms内重复点击Item
                long currentTime = System.currentTimeMillis();
                // Drops clicks within 1000 ms of the last accepted one. With clicks at 5000 ms,
                // 5800 ms and 6100 ms, the second is ignored and the third passes, because 6100 -
                // 5000 = 1100.
                if (currentTime - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = currentTime;
                NewsItem news = (NewsItem) relatedNewsAdapter.getItem(position);
                // Positions are sent 1-based. constructNewsClickCommonData adds one more when the
                // article has a topic, because the topic takes the first slot.
                saveTrackingData(constructNewsClickCommonData(news, String.valueOf(position + 1)), null);
                Intent intent = new Intent();
                NewsListOutlink outlink = news.getOutlink();
                //根据outlink跳转到对应的Activity
                jumpToDiffActivity(outlink, intent, news);
                YoutubeDetailActivity.this.startActivity(intent);
            }
        });
        relatedNewsListView.setFocusable(false);
        relatedNewsListView.setAdapter(relatedNewsAdapter);
    }


    private void initMenuUI() {
        findViewById(R.id.llyt_menu).setOnClickListener(this);
        findViewById(R.id.v_blank2).setOnClickListener(this);
        LinearLayout llyt_share_Card = (LinearLayout) findViewById(R.id.llyt_share_Card);
        llyt_share_Card.setVisibility(View.VISIBLE);
        llyt_share_Card.setOnClickListener(this);
        findViewById(R.id.llyt_share_WechatMoments).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQ).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQZone).setOnClickListener(this);
        findViewById(R.id.llyt_share_Wechat).setOnClickListener(this);
        findViewById(R.id.llyt_share_SinaWeibo).setOnClickListener(this);
        findViewById(R.id.llyt_share_Email).setOnClickListener(this);
        findViewById(R.id.llyt_share_CopyPaste).setOnClickListener(this);
        findViewById(R.id.llyt_share_WechatFavorite).setOnClickListener(this);
        mFontSettingBtn.setOnClickListener(this);
        ll_my_collect.setOnClickListener(this);
        findViewById(R.id.tv_menu_cancel).setOnClickListener(this);

        // Starts the seek bar at the stored text size step, matching what updateWebViewSize
        // applied.
        mSeekBar.setProgress(FontSizeChangeUtil.getTextSizeIndex());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // 触发操作，拖动
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            // 表示进度条刚开始拖动，开始拖动时候触发的操作
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // 停止拖动时候
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存修改的状态
                int progress = seekBar.getProgress();
                // The size changes only when the drag ends, so the article reflows once per drag
                // instead of on every step. The editor line is resized to match.
                FontSizeChangeUtil.changeWebViewFontSize(YoutubeDetailActivity.this, progress, mDetailView);
                FontSizeChangeUtil.updateTextViewSize(YoutubeDetailActivity.this, mEditorView);
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The composer panel is set up on every start, after the bound views exist.
        mNewsCommentView.initView(this);
    }

    /**
     * 每个控件的实际点击事件的逻辑处理
     */
    public void onClick(View view) {
        // Central click handler for every view that was given this activity as its listener.
        switch (view.getId()) {
            case R.id.column_rl:
                Intent intent = new Intent();
                intent.setClass(this, ColumnActivity.class);
                // Reads the column id from the loaded article. The column bar is filled and shown
                // by updateHeadInfo once content exists.
                intent.putExtra("columnId", mNewsContent.getNewsInfo().getColumnInfo().getColumnId());
                startActivity(intent);
                break;
            //footer的点击事件
            case R.id.iv_addComment://评论框
                // With no comments the icon opens the composer. Otherwise it records a click and
                // scrolls the page to the top of the comment list.
                if (commentCount == 0) {
                    currentDataPoint = "6";
                    currentDivisionPoint = "2";
                    checkCommentAuthority(view);
                    break;
                }
                saveTrackingData(constructClickCommonData("6", "2", "", 2, ""), null);
                newsContentRL.scrollTo(0, hotCommentsListView.getTop());
                break;
            case R.id.et_comment:
                currentDataPoint = "6";
                currentDivisionPoint = "1";
                checkCommentAuthority(view);
                break;
            case R.id.iv_share://点击分享选择
                currentDataPoint = "6";
                currentDivisionPoint = "4";
                // Passing true hides the font and collect row, so the sheet offers share targets
                // only.
                showBottomActionSheet(true);
                break;

            //上边menu菜单
            case R.id.llyt_share_WechatMoments:
                // Each share target first closes the menu, which also brings the bottom comment
                // bar back, and then shares the loaded mShareBean.
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
            case R.id.llyt_share_Card:
                hideMenuLayout();
                cardShare();
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.network_error_bg:
                // Retry rebuilds the video WebView through checkNetwork and asks for the article
                // again, with the spinner showing in between.
                networkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                checkNetwork();
                loadNewsContent();
                break;
            case R.id.llyt_sofa:
                checkCommentAuthority(view);
                break;
            case R.id.llyt_font_setting:
                // Swaps the font and collect buttons for the seek bar. hideMenuLayout swaps them
                // back, so the next open starts with the buttons.
                mFontSettingBtn.setVisibility(View.GONE);
                ll_my_collect.setVisibility(View.GONE);
                mFontSeekLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_my_collect:
                currentDataPoint = "T";
                currentDivisionPoint = "2";
                // The "collect" tag is what lets constructClickCommonData fill the collect status
                // for the T/2 pair. The favourite callback clears it afterwards.
                trackingAction = "collect";
                collect(iv_my_collect, aid);
                break;
            case R.id.tv_menu_cancel:
            case R.id.v_blank:
            case R.id.v_blank2:
                hideMenuLayout();
                break;
            case R.id.rl_accusation:// 举报;
                // The popups are closed before the report, blacklist or delete action runs on the
                // stored currentTid or currentUid.
                dismiss();
                gotoJubaoActivity(currentTid);
                break;
            case R.id.rl_add_black:
                dismiss();
                if (UserUtils.isUserlogin()) {
                    showLaheiTipsDialog(currentUid);
                } else {
                    needLogin();
                }
                break;
            case R.id.tv_del:
                dismiss();
                delReply(currentTid);
                break;
            case R.id.iv_bottom_ad:
            case R.id.rl_bottom_ad:
                // Both the bottom image and its row log the same ad click (type 2) and then follow
                // the bottom ad's jump URL.
                saveTrackingData(constructAdClickCommonData(2), null);
                gotoBottomAdsActivity();
                break;
            case R.id.rl_head_ads:
                saveTrackingData(constructAdClickCommonData(1), null);
                gotoHeadAdsActivity();
                break;


        }
    }

    protected void cardShare() {
        // Needs the article's share data. Before content loads, or when the response had none,
        // only a failure toast appears.
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            Intent intent = new Intent(this, CardShareActivity.class);
            intent.putExtra("thumbnail", mNewsContent.getShare().getThumbnail());
            intent.putExtra("title", mNewsContent.getShare().getTitle());
            intent.putExtra("cardHeader", mNewsContent.getShare().getCardHeader());
            intent.putExtra("cardFooter", mNewsContent.getShare().getCardFooter());
            intent.putExtra("cardRegion", mNewsContent.getShare().getCardRegion());
            intent.putExtra("url", mNewsContent.getShare().getUrl());
            intent.putExtra("source", "news");
            intent.putExtra("type", 1);
            intent.putExtra("bizId", aid);
            // The card screen is told that this share belongs to a video article, with bizId set
            // to the article id.
            intent.putExtra("isVideo", true);
            startActivity(intent);
        } else {
            Toast.makeText(this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void set2AdsPoint() {
        RequestManager.getInstance().newsDetailAdPointRequest(new retrofit2.Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {

            }
        }, "inner", "1");
    }

    private void hideMenuLayout() {
        // Restores every part of the menu to its default and brings back the bottom comment bar,
        // so any close leaves the page in the same state.
        mFontSettingBtn.setVisibility(View.VISIBLE);
        ll_my_collect.setVisibility(View.VISIBLE);
        mFontSeekLayout.setVisibility(View.GONE);
        mMenuParentLayout.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost overlay first, checking the menu, the composer and then the
        // report sheet. Only when none is showing does it fall through to backClick.
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
            return;
        }
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hide();
            return;
        }
        if (mReportView.isShown()) {
            mReportView.close();
            return;
        }

        if (mReportView.isShown()) {
            mReportView.close();
            return;
        }

        backClick();
    }

    private void backClick() {
        // Navigates back inside the video WebView while it has history. Otherwise it leaves the
        // screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 点赞
     */
    private void gotoLike(View view, final TextView likeBtn, final int id) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second like only shows the already-liked toast and records status 2, and no
                // request is sent.
                if (mIsLike) {
                    saveTrackingData(constructClickCommonData("3", "2", "", 2, ""), null);
                    Toast.makeText(YoutubeDetailActivity.this, R.string.ding_already, Toast.LENGTH_SHORT).show();
                } else {
                    // The animation runs at once, before the server answers.
                    likeBtn.startAnimation(animation);
                    RequestCallback<LikeBean> callbackLike = new RequestCallback<LikeBean>() {
                        @Override
                        public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                            super.onResponse(call, response);
                            checkAccountInfo(YoutubeDetailActivity.this, response.body());
                            // Only status 0 counts as success. The flag is set, the count comes
                            // from the server, and the like is cached so later visits block
                            // repeats.
                            if (response.body() != null && response.body().getStatus() == 0) {
                                saveTrackingData(constructClickCommonData("3", "2", "", 1, ""), null);
                                mIsLike = true;
                                updateLikeBtn(String.valueOf(response.body().getLikeNum()));
                                CacheUtils.saveNewsLike(String.valueOf(aid));
                            }
                        }

                        @Override
                        public void onFailure(Call<LikeBean> call, Throwable t) {
                            super.onFailure(call, t);
                            // A network failure records status 2 and leaves mIsLike false, so the
                            // user can try again.
                            saveTrackingData(constructClickCommonData("3", "2", "", 2, ""), null);
                        }
                    };
                    RequestManager.getInstance().newsLikeRequest(callbackLike, id);
                }
            }
        });
    }

    /**
     * 快捷分享按钮
     */
    private void initQuickShareUI() {
        iv_share_friend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each quick share button sets the tracking codes first, because the share result
                // is recorded later with whatever codes are current.
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                share(WechatMoments.NAME);
                Toast.makeText(YoutubeDetailActivity.this, R.string.share_by_wechat_moment, Toast.LENGTH_SHORT).show();
            }
        });

        iv_share_card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cardShare();
            }
        });

        iv_share_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                share(Wechat.NAME);
                Toast.makeText(YoutubeDetailActivity.this, R.string.share_by_wechat, Toast.LENGTH_SHORT).show();
            }
        });

        iv_share_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                share(QQ.NAME);
                Toast.makeText(YoutubeDetailActivity.this, R.string.share_by_qq, Toast.LENGTH_SHORT).show();
            }
        });

        iv_share_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                showBottomActionSheet(true);
            }
        });
    }

    /**
     * Share data from the article response. It is null until content loads, so share(type) does
     * nothing before that.
     */
    private ShareBean mShareBean;

    /**
     * 分享
     *
     * @param type
     */
    private void share(String type) {
        // Silently skips when there is no share data yet.
        if (mShareBean != null) {
            OneKeyShareManager.showShare(this, type, mShareBean, 1, aid);
        }
    }

    /**
     * Same as share(type) but with a bean built by the caller, for example from page JavaScript.
     */
    private void share(String type, ShareBean shareBean) {
        if (shareBean != null) {
            OneKeyShareManager.showShare(this, type, shareBean, 1, aid);
        }
    }

    public void viewComments(View v) {
        // Opens the full comment screen only after a non-empty comment page or a successful post
        // has set the flag. The current reply permission code is passed along.
        if (getCommentsNumNotNull()) {
            Intent intent = new Intent(YoutubeDetailActivity.this, NewsCommentsActivity.class);
            intent.putExtra("aid", aid);
            intent.putExtra("canReplyReturnValue", canReplyReturnValue);
            startActivity(intent);
        } else {
            Toast.makeText(YoutubeDetailActivity.this, R.string.no_comment_temporary, Toast.LENGTH_SHORT).show();
        }
    }

    public void ReturnPreviousPage(View view) {
        // Calls the superclass directly, so the overlay handling in onBackPressed and the video
        // history are bypassed.
        super.onBackPressed();
    }

    /**
     * 点击收藏的逻辑
     *
     * @param view
     * @param favouriteBtn
     * @param id
     */
    private void gotoFavourite(View view, final ImageView favouriteBtn, final int id, final String dataPoint, final String divisionPoint) {
        // The request direction comes from favouriteStatus: 0 adds and anything else removes. That
        // status changes only in mCallbackFavorite after the server confirms.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = dataPoint;
                currentDivisionPoint = divisionPoint;
                favouriteBtn.startAnimation(animation);
                if (UserUtils.isUserlogin()) {
                    if (favouriteStatus.getIsFavourite() == 0) {
                        RequestManager.getInstance().newsAddFavoriteRequest(mCallbackFavorite, id);
                    } else {
                        RequestManager.getInstance().newsRemoveFavoriteRequest(mCallbackFavorite, id);
                    }
                } else {
                    // A logged-out user gets a failed-attempt record (status 2) and the login
                    // prompt instead of a request.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
                    needLogin();
                }

            }
        });
    }

    public void checkCommentAuthority(View view) {
        // Opening the composer from here always targets a top-level comment, so the reply target
        // from any earlier reply is cleared first.
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            uppid = 0;
            mUpAuthorId = 0;
            uppid = 0;
            mNewsCommentView.show();
        } else {
            // Permission code 2 shows the closed-comments toast. Every other refusal is explained
            // by DataUtil.canNotReplyToast.
            if (canReplyReturnValue == 2) {
                Toast.makeText(YoutubeDetailActivity.this, R.string.news_comment_close, Toast.LENGTH_SHORT).show();
            } else {
                DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
            }
        }
    }

    @Override
    public void sendCancelComment() {
        // A cancelled composer records status 2 under whichever action opened it.
        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
    }

    /**
     * 评论回调
     */
    private RequestCallback<PublishResultBean> mCallbackReply = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(YoutubeDetailActivity.this, response.body());
            // Stops before touching any view once the activity is finishing.
            if (YoutubeDetailActivity.this == null || YoutubeDetailActivity.this.isFinishing()) return;
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1, ""), null);
                    // Raises a global flag so other screens know the user's info changed after a
                    // successful post.
                    Constants.USER_INFO_NEED_REFRESH = true;
                    setCommentsNumNotNull(true);
                    refreshList();
                    // Reloading the article updates the comment badge and count, and its callback
                    // also calls refresh(), so the comment list is requested twice here.
                    loadNewsContent();
                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
                    // Status 5100 logs the user out. Any other non-zero status only records status
                    // 2 and shows a retry toast.
                    UserUtils.logout();
                } else {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
                    Toast.makeText(YoutubeDetailActivity.this, R.string.ding_fail_later_try, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YoutubeDetailActivity.this, R.string.ding_fail_later_try, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
            Toast.makeText(YoutubeDetailActivity.this, R.string.ding_fail_later_try, Toast.LENGTH_SHORT).show();
        }
    };

    private void comment(String str) {
        // Guests post with uid 0. Logged-in users send their own uid with the same text, reply
        // target and location.
        if (UserUtils.isUserlogin()) {
            RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, str, uppid, uppid, str, 0,
                    SystemUtils.geolocation, mUpAuthorId, UserUtils.getLoginUser().getUid());
        } else {
            RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, str, uppid, uppid, str, 0,
                    SystemUtils.geolocation, mUpAuthorId, 0);
        }
    }

    @Override
    public void doCommentReply(int uppid, String authorName, int authorId, int position) {
        // The tap position is recorded 1-based, so the third comment in the list gives division
        // "3". authorId feeds bizCoverUid when the result is recorded.
        currentDataPoint = "5";
        currentDivisionPoint = String.valueOf(position + 1);
        this.authorId = authorId;
        // Sets the reply target only when replies are allowed, so a refused reply does not change
        // uppid or mUpAuthorId.
        if (CommentUtil.isAllowComment(canReplyReturnValue) && et_comment != null) {
            this.uppid = uppid;
            mUpAuthorId = authorId;
            mNewsCommentView.show();
        } else {
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    private void refresh() {
        // First-page request (cursor 0, size 10) that keeps the list's scroll position, because
        // is_goto_top is false. The current page value is sent unchanged.
        action_type = 3;
        is_goto_top = false;
        start = 0;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid, "all", 0, start, page);
    }

    @Override
    public void refreshList() {
        // Can be reached before the list view is bound, for example from a result callback, so it
        // returns instead of failing.
        if (hotCommentsListView == null) {
            return;
        }
        hotCommentsListView.NotRefreshAtBegin();
        action_type = 3;
        // Same first-page request as refresh(), but the list jumps to its first row when the
        // response arrives.
        is_goto_top = true;
        start = 0;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid, "all", 0, start, page);
    }

    private void loadNewsContent() {
        // The result goes to mCallbackNewsContentList, which renders the page and then starts the
        // first comment page.
        RequestManager.getInstance().newsContentRequest(mCallbackNewsContentList, aid);
    }

    public void shareMore(View view) {
        // Needs mNewsContent to be loaded. Without share data it shows a toast instead of opening
        // the share screen.
        if (mNewsContent.getShare() != null) {
            Intent intent = new Intent(YoutubeDetailActivity.this, NewsQuickShareActivity.class);
            intent.putExtra("title", mNewsContent.getShare().getTitle());
            intent.putExtra("titleUrl", mNewsContent.getShare().getUrl());
            intent.putExtra("summary", mNewsContent.getShare().getSummary());
            intent.putExtra("imageUrl", mNewsContent.getShare().getSharedThumbnail());
            intent.putExtra("url", mNewsContent.getShare().getUrl());
            intent.putExtra("type", 1);
            intent.putExtra("bizId", aid);
            startActivity(intent);
        } else {
            Toast.makeText(YoutubeDetailActivity.this, R.string.no_share_content, Toast.LENGTH_SHORT).show();
        }
    }

    public void needLogin() {
        // Shows a toast and then the login dialog. A successful login returns through
        // onActivityResult, which reloads the article.
        Toast.makeText(YoutubeDetailActivity.this, R.string.login_first, Toast.LENGTH_SHORT).show();
        CommonUtils.showLoginDialog(this);
    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private boolean getCommentsNumNotNull() {
        return commentsNotNull;
    }

    private void setCommentsNumNotNull(Boolean notNull) {
        this.commentsNotNull = notNull;
    }

    public void showActionSheet(View view) {
        // Toggles the menu without touching the bottom bar or the font row, unlike
        // showBottomActionSheet.
        popupFrom = 0;
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    private String currentCommentPopupTid;

    @Override
    public void doCommentPopup(String fid, int isUp, int favorite, int is_good, ShareBean shareBean) {
        popupFrom = 1;
        // The popup id is kept, and the report sheet gets the up state as a string plus the share
        // bean for that comment.
        currentCommentPopupTid = fid;
        mReportView.showSheet(getSupportFragmentManager(), String.valueOf(isUp), shareBean);
    }

    @Override
    public void onPause() {
        // Both WebViews are paused with the activity. The analytics page end runs only for
        // launches that carried an "mName" extra, which also gates the start in onResume.
        super.onPause();
        mDetailView.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (getIntent().getStringExtra("mName") != null) {
            MobclickAgent.onPause(this);
            stopMob();
        }
    }

    /**
     * Guards stopMob so a page end is sent only after a matching page start.
     */
    private boolean mStartMob = false;

    public void startMob() {
        // The page name is built the same way in startMob and stopMob, so start and end events
        // pair up.
        String mNameValue = "新闻-" + getIntent().getStringExtra("mName") + "-详情";
        MobclickAgent.onPageStart(mNameValue);
        Log.d("tag_detail", "news===>startMob" + mNameValue);
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            String mNameValue = "新闻-" + getIntent().getStringExtra("mName") + "-详情";
            MobclickAgent.onPageEnd(mNameValue);
            Log.d("tag_detail", "news===>stopMob" + mNameValue);
            mStartMob = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入时间戳
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        mDetailView.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (getIntent().getStringExtra("mName") != null) {
            MobclickAgent.onResume(this);
            startMob();
        }
        // Gives the tracking layer a chance to upload what it has collected each time the screen
        // comes back.
        checkAndUpload();
    }

    private void updateNewsContentUI() {
        // Leaves the page unchanged when the response had no article info.
        if (mNewsContent == null || mNewsContent.getNewsInfo() == null) {
            return;
        }
        // The guest and reply flags are stored first, because canReplyReturnValue is derived from
        // them at the end of this method.
        replyAllowStatus.setAllowGuest(mNewsContent.getNewsInfo().getAllowGuest());
        replyAllowStatus.setAllowReply(mNewsContent.getNewsInfo().getAllowReply());
        commentBottomView.setVisibility(View.VISIBLE);

        updateHeadInfo();

        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getEditor())) {
            String format = getString(R.string.editor_format);
            mEditorView.setText(String.format(format, mNewsContent.getNewsInfo().getEditor()));
            mEditorView.setVisibility(View.VISIBLE);
        } else {
            mEditorView.setVisibility(View.GONE);
        }
        updateHtmlContent();
        updateRelateNews();

        updateHeadAdsView();
        updateBottomAdsView();
        hideProgressBar();

        newsContentRL.setVisibility(View.VISIBLE);
        int h = newsContentRL.getMeasuredHeightAndState();
        h = newsContentRL.getMeasuredHeight();
        h = newsContentRL.getHeight();

        // Saves a history entry marked as a type-1 video with the intent's URL and cover. Its
        // publish date is the current time, not the article's.
        if (!fromHistory) {
            NewsItem news = new NewsItem();
            news.setTitle(mNewsContent.getNewsInfo().getTitle());
            news.setFroms(mNewsContent.getNewsInfo().getFroms());
            news.setPubdate(DateTimeUtil.getCurrentTimeStamp());
            news.setPic(mNewsContent.getNewsInfo().getPic());
            news.setAid(aid);
            news.setIsNews(1);
            news.setIsCommonVideo(1);
            news.setVideoType(1);
            news.setVideoPic(mVideoPic);
            news.setVideoUrl(mUrl);
            CacheUtils.saveNewsToHistory(news);
        }
        // A missing or empty reply count counts as 0, so the comment icon opens the composer
        // instead of scrolling to the list.
        if (mNewsContent.getReplyCount() == null || mNewsContent.getReplyCount().equals("")) {
            commentCount = 0;
        } else {
            commentCount = Integer.parseInt(mNewsContent.getReplyCount());
        }
        commentBadgeView.setBadgeCount(commentCount);
        // The permission code is computed here and handed to the adapter, so reply buttons in the
        // list use the same rule as the composer.
        canReplyReturnValue = DataUtil.canReply(this, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
        hotCommentsAdapter.setReplyReturnValue(canReplyReturnValue);

    }

    private NewsContent.AdsInfo dummyAdsInfo() {
        NewsContent content = new NewsContent();
        NewsContent.AdsInfo adsInfo = content.new AdsInfo();

        NewsContent.InnerAd innerAd = content.new InnerAd();
        innerAd.setLine1("这是第一行的<strong style='color:red'>广告</strong>");
        innerAd.setLine2("这是第二行的<font color='#E8541E'><strong>广告</strong></font>");
        adsInfo.setInner_ad(innerAd);

        NewsContent.BottomAd bottomAd = content.new BottomAd();
        bottomAd.setImage_url("http://cdn.newsportal.example/news/data/article/2019_02_25/1/pic_1551059416_12952.jpg?x-oss-process=image/format,png");
        adsInfo.setBottom_ad(bottomAd);
        return adsInfo;
    }

    private void updateDummyHeadAds(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getInner_ad() == null) {
            rl_head_ads.setVisibility(View.GONE);
            return;
        }
        rl_head_ads.setVisibility(View.VISIBLE);
        String ads_1 = adsInfo.getInner_ad().getLine1();
        String ads_2 = adsInfo.getInner_ad().getLine2();
        if (!TextUtils.isEmpty(ads_1)) {
            tv_ads_1.setText(Html.fromHtml(ads_1));
        }
        if (!TextUtils.isEmpty(ads_2)) {
            tv_ads_2.setText(Html.fromHtml(ads_2));
        }
    }

    private void updateDummyBottomAds(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getBottom_ad() == null) {
            rl_bottom_ad.setVisibility(View.GONE);
            return;
        }
        rl_bottom_ad.setVisibility(View.VISIBLE);
        if (noImageMode) {
            ImageUtils.setListImageViewNull(this, iv_bottom_ad);
        } else {
            ImageUtils.setImageViewWithUrl(this, String.valueOf(adsInfo.getBottom_ad().getImage_url()), iv_bottom_ad);
        }
    }

    /**
     * 顶部的两行广告
     */
    private void updateHeadAdsView() {
        // Hides the head ad block when the response has no inner ad. Each line is set only when
        // non-empty and rendered through Html.fromHtml, so inline tags in the ad text style it.
        if (mNewsContent.getAdsInfo() == null || mNewsContent.getAdsInfo().getInner_ad() == null) {
            rl_head_ads.setVisibility(View.GONE);
            return;
        }
        rl_head_ads.setVisibility(View.VISIBLE);
        String ads_1 = mNewsContent.getAdsInfo().getInner_ad().getLine1();
        String ads_2 = mNewsContent.getAdsInfo().getInner_ad().getLine2();
        if (!TextUtils.isEmpty(ads_1)) {
            tv_ads_1.setText(Html.fromHtml(ads_1));
        }
        if (!TextUtils.isEmpty(ads_2)) {
            tv_ads_2.setText(Html.fromHtml(ads_2));
        }
    }

    /**
     * 底部的一行广告
     */
    private void updateBottomAdsView() {
        // Without a bottom ad the row is hidden, which also keeps it out of the bottomAdVisible
        // check during scrolling.
        if (mNewsContent.getAdsInfo() == null || mNewsContent.getAdsInfo().getBottom_ad() == null) {
            rl_bottom_ad.setVisibility(View.GONE);
            return;
        }

        rl_bottom_ad.setVisibility(View.VISIBLE);
        // In no-image mode a placeholder is set instead of loading the ad image. Otherwise the
        // image is loaded with a height adapted to the picture.
        if (noImageMode) {
            ImageUtils.setListImageViewNull(this, iv_bottom_ad);
        } else {
            ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mNewsContent.getAdsInfo().getBottom_ad().getImage_url()), iv_bottom_ad);
        }
    }

    /**
     * 设置上面的标题,头像和点赞，底部的作者和来源
     */
    private void updateHeadInfo() {
        ((TextView) findViewById(R.id.newsTitle)).setText(mNewsContent.getNewsInfo().getTitle());
        // Shows the server's like count. mIsLike still decides which icon is drawn.
        updateLikeBtn(String.valueOf(mNewsContent.getNewsInfo().getGood()));
        // Column id "0" means the article has no column, so the bar is hidden. Otherwise it shows
        // the column title and view count.
        if (mNewsContent.getNewsInfo().getColumnInfo().getColumnId().equals("0")) {
            mColumnRl.setVisibility(View.GONE);
        } else {
            mColumnRl.setVisibility(View.VISIBLE);
            mColumnLeftTv.setText(mNewsContent.getNewsInfo().getColumnInfo().getColumnTitle());
            mColumnRightTv.setText(mNewsContent.getNewsInfo().getColumnInfo().getColumnViewStr());
        }

        String head_top = "";
        String head_bottom = "";
        String head_face = "";
        // An owner name wins over the source, and only then is mUserId set from the owner id. A
        // source-only header gets -1, which disables the profile tap.
        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getOwner_name())) {
            head_top = mNewsContent.getNewsInfo().getOwner_name();
            mUserId = SystemUtils.strToInt(mNewsContent.getNewsInfo().getOwner_id());
        } else {
            head_top = mNewsContent.getNewsInfo().getFroms();
            mUserId = -1;
        }
        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getOwner_face())) {
            head_face = mNewsContent.getNewsInfo().getOwner_face();
        }
        // The time line is the relative time of the publish date. The source is appended after "
        // 来自 " when type_1 or type_3 is 1, or when all four type flags are 0.
        head_bottom = DateTimeUtil.getTimeLapse(mNewsContent.getNewsInfo().getPubdate());
        //专访 || 活动 || 是旧闻(都没有值)
        if (mNewsContent.getNewsInfo().getType_1() == 1 || mNewsContent.getNewsInfo().getType_3() == 1 ||
                (mNewsContent.getNewsInfo().getType_1() == 0 &&
                        mNewsContent.getNewsInfo().getType_2() == 0 &&
                        mNewsContent.getNewsInfo().getType_3() == 0 &&
                        mNewsContent.getNewsInfo().getType_4() == 0)) {
            String froms = mNewsContent.getNewsInfo().getFroms();
            if (!TextUtils.isEmpty(froms)) {
                head_bottom = head_bottom + " 来自 " + froms;
            }
        }
        // Empty values leave the layout's existing text in place rather than clearing it.
        if (!TextUtils.isEmpty(head_top)) {
            mHeadTopTv.setText(head_top);
        }
        if (!TextUtils.isEmpty(head_bottom)) {
            mHeadBottomTv.setText(head_bottom);
        }
        if (TextUtils.isEmpty(head_face)) {
            mHeadIv.setVisibility(View.GONE);
        } else {
            mHeadIv.setVisibility(View.VISIBLE);
            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(this, mHeadIv);
            } else {
                ImageUtils.setHeaderWithUrl(this, head_face, mHeadIv);
            }
        }
        // Seeds favouriteStatus from the server and sets all three favourite icons, so the
        // add/remove choice in gotoFavourite and collect starts from the server's state.
        if (mNewsContent.getNewsInfo().getIsFavorite() == 1) {
            iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_selected));
            iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
            iv_bottom_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_collect_selected));
            favouriteStatus.setIsFavourite(1);
        } else {
            iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_normal));
            iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
            iv_bottom_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_collect_normal));
            favouriteStatus.setIsFavourite(0);
        }
    }

    private void setTextSelectionAction(final TextView view) {
        if (Build.VERSION.SDK_INT >= 23) {
            view.setTextIsSelectable(true);
            view.setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    MenuInflater inflater = mode.getMenuInflater();
                    menu.clear();
                    inflater.inflate(R.menu.selection_action_menu, menu);
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.selection_item_copy:
                            // Handle copy action
                            if (view != null) {
                                ClipboardManager copyClip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                copyClip.setText(subSequence(view));
                            }
                            break;
                        case R.id.selection_item_search:
                            if (view != null) {
                                Intent intent = new Intent();
                                intent.setClass(YoutubeDetailActivity.this, SearchResultActivity.class);
                                intent.putExtra("keyWords", subSequence(view));
                                startActivity(intent);
                            }
                            break;
                        case R.id.selection_item_share:
                            currentDataPoint = "6";
                            currentDivisionPoint = "4";
                            showBottomActionSheet(true);
                            break;
                    }
                    // Close the Contextual Action Bar
                    mode.finish();
                    return false;
                }

                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    private String subSequence(TextView view) {
        String subString = "";
        try {
            int start = 0;
            int end = view.length();
            if (view.isFocused()) {
                int startSelection = view.getSelectionStart();
                int endSelection = view.getSelectionEnd();
                start = Math.max(0, Math.min(startSelection, endSelection));
                end = Math.max(0, Math.max(startSelection, endSelection));
            }
            subString = String.valueOf(view.getText().subSequence(start, end));
        } catch (Exception exception) {
        }
        return subString;
    }

    public String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader isr = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(isr);
            String content = "";
            String line;
            while ((line = bufReader.readLine()) != null)
                content += line;
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    private void updateHtmlContent() {
        String js;
        String css;
        String html;
        SystemUtils.getScreenWidth();
        css = mNewsContent.getNewsInfo().getStyle();
        // Assembles one HTML document: a fixed device-width, non-scalable viewport, the bundled
        // jq.js asset, then the server's script and style strings, then the content inside the
        // body.
        js = mNewsContent.getNewsInfo().getScript() + "\n";
        css = css + "\n";
        html = mNewsContent.getNewsInfo().getContent() + "\n";
        html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name='viewport' content='width=device-width, user-scalable=no,initial-scale=1'>\n" +
                "</head>\n" +
                "<script type='text/javascript' src='file:///android_asset/jq.js'></script>\n" +
                js + css +
                "<body>\n" + html + "</body>\n" +
                "</html>";
        // A base URL is given so that relative links and image paths in the content resolve
        // against the site, and the result loads as UTF-8 text/html.
        mDetailView.loadDataWithBaseURL("http://www.newsportal.example/", html, "text/html", "UTF-8", null);
    }


    @Override
    public void onLongPressCopy(String content) {
        // The long-pressed text goes to the clipboard as a labelled plain-text clip.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("NewsPortal", content);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onLongPressShare() {
        // A long-press share uses the same codes and sheet as the bottom share icon.
        currentDataPoint = "6";
        currentDivisionPoint = "4";
        showBottomActionSheet(true);
    }

    @Override
    public void onLongPressSearch(String searchString) {
        Intent intent = new Intent();
        intent.setClass(YoutubeDetailActivity.this, SearchResultActivity.class);
        intent.putExtra("keyWords", searchString);
        startActivity(intent);
    }

    public InputStream getNetVideoBitmap(String videoUrl) {

        // The future's get() blocks until Glide has decoded the first frame of the video URL. The
        // only caller is shouldInterceptRequest, which WebView runs off the main thread.
        FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(this)
                .asBitmap()
                .load(videoUrl)
                .submit();
        InputStream is = null;
        try {
            Bitmap bitmap = bitmapFutureTarget.get();
            is = Bitmap2InputStream(bitmap);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The Glide target is cleared after the bytes have been copied into the stream. On a
        // failed load the method returns null.
        Glide.with(this).clear(bitmapFutureTarget);
        return is;

    }

    /**
     * Compresses to JPEG at quality 100 in memory and wraps the bytes in a stream. It returns null
     * if compression throws.
     */
    public InputStream Bitmap2InputStream(Bitmap bitmap) {
        ByteArrayInputStream is = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            is = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
        }

        return is;
    }

    private void updateRelateNews() {

        // The topic block is shown only when the topic exists and its id is non-zero. Otherwise it
        // is hidden, which also keeps it out of the reading-height and exposure counts.
        related_topic_section = (LinearLayout) findViewById(R.id.related_topic_section);
        LinearLayout topic_pic_ll = (LinearLayout) findViewById(R.id.ll_topic_pic_content);
        if (mNewsContent.getNewsInfo().getTopic() != null
                && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0) {
            related_topic_section.setVisibility(View.VISIBLE);
            related_topic_section.setBackgroundColor(ImageUtils.getColor(this, R.color.white));

            TextView tv_topic_title = (TextView) findViewById(R.id.topic_title);
            tv_topic_title.setText(mNewsContent.getNewsInfo().getTopic().getTopic_name());
            tv_topic_title.measure(0, 0);
            // The topic pictures go into a three-column grid. The container is emptied first, so a
            // second article load does not stack grids.
            GridLayout gridLayout = new GridLayout(this);
            gridLayout.setColumnCount(3);
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            gridLayout.setUseDefaultMargins(false);
            int margin = SystemUtils.dip2px(10.0F);
            for (int i = 0; i < mNewsContent.getNewsInfo().getTopic().getTopic_pic().size(); i++) {
                ImageView mImageView = new ImageView(this);
                GridLayout.LayoutParams parm = new GridLayout.LayoutParams();
                // Each cell is one third of the screen width minus two 10 dp margins and 28 dp. At
                // density 3 on a 1080 px screen that is (1080 - 60 - 84) / 3 = 312 px.
                parm.width = Double.valueOf((getResources().getDisplayMetrics().widthPixels - margin * 2 - SystemUtils.dip2px(28.0F)) / 3).intValue();
                // The height keeps a 73:109 ratio in integer arithmetic, so 312 * 73 / 109 = 22776
                // / 109 = 208 px.
                parm.height = Double.valueOf(parm.width * 73 / 109).intValue();
                parm.setMargins(0, 0, margin, 0);
                mImageView.setLayoutParams(parm);
                gridLayout.addView(mImageView);

                try {
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, mImageView);
                    } else {
                        ImageUtils.setImageViewWithUrl(this, String.valueOf(mNewsContent.getNewsInfo().getTopic().getTopic_pic().get(i)), mImageView);
                    }
                } catch (Exception e) {
                }
            }
            topic_pic_ll.removeAllViews();
            topic_pic_ll.addView(gridLayout);
            related_topic_section.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The topic tap records topic click codes, which constructClickCommonData
                    // turns into a topic id with id type 4, and then opens the topic list.
                    saveTrackingData(constructClickCommonData("4", "1", "", 0, ""), null);
                    Intent intent = new Intent(YoutubeDetailActivity.this, TopicListActivity.class);
                    intent.putExtra("topic_id", mNewsContent.getNewsInfo().getTopic().getTopic_id());
                    intent.putExtra("name", mNewsContent.getNewsInfo().getTopic().getTopic_name());
                    startActivity(intent);
                }
            });
        } else {
            related_topic_section.setVisibility(View.GONE);
        }
        //更新相关新闻的列表
        relatedNewsAdapter.setList(mNewsContent.getNewsInfo().getRelevantNews());
        relatedNewsAdapter.notifyDataSetChanged();
    }

    /**
     * 根据outlink跳转到对应的Activity
     *
     * @param outlink
     * @param intent
     * @param news
     */
    public void jumpToDiffActivity(NewsListOutlink outlink, Intent intent, NewsItem news) {
        // Without an outlink the item opens this video screen when it is a type-1 common video
        // with a URL, and the plain article screen otherwise.
        if (outlink == null || outlink.equals("")) {
            //视频
            if (news.getIsCommonVideo() == 1 && news.getVideoType() == 1 && news.getVideoUrl() != null) {
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("newsDate", news.getDate());
                intent.putExtra("newsContent", news.getDescription());
                intent.putExtra("aid", news.getAid());
                intent.putExtra("url", news.getVideoUrl());
                intent.putExtra("videoPic", news.getVideoPic());
                intent.setClass(this, YoutubeDetailActivity.class);
            } else {
                intent.setClass(this, NewsDetailActivity.class);
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("newsDate", news.getDate());
                intent.putExtra("newsContent", news.getDescription());
                intent.putExtra("aid", news.getAid());
            }
        } else {
            // With an outlink the first match wins, in this order: a non-empty url opens the web
            // screen, a non-zero aid the article, a tid other than "0" the category screen, a cid
            // other than "0" the topic detail (sent under the "tid" key), and a non-zero topic_id
            // the topic list.
            String url = outlink.getUrl();
            int aid = outlink.getAid();
            String tid = outlink.getTid();
            String cid = outlink.getCid();
            int topic_id = outlink.getTopic_id();
            if (url != null && !url.equals("")) {
                intent.setClass(this, WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", news.getTitle());
                intent.putExtra("share", news.getShare());
            } else if (aid != 0) {
                intent.setClass(this, NewsDetailActivity.class);
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("newsDate", news.getDate());
                intent.putExtra("aid", aid);
            } else if (!tid.equals("0")) {
                intent.setClass(this, CategoryContentActivity.class);
                intent.putExtra("tid", tid);
            } else if (!cid.equals("0")) {
                intent.putExtra("tid", cid);
                intent.setClass(this, TopicDetailActivity.class);
            } else if (topic_id != 0) {
                intent.setClass(this, TopicListActivity.class);
                intent.putExtra("topic_id", topic_id);
            }
        }
    }

    /**
     * Result of the article request. On status 0 it stores the response, renders it, builds the
     * keyword chips and then asks for the first comment page, so comments always follow a
     * successful article load.
     */
    private RequestCallback<NewsContent> mCallbackNewsContentList = new RequestCallback<NewsContent>() {
        @Override
        public void onResponse(Call<NewsContent> call, Response<NewsContent> response) {
            super.onResponse(call, response);
            checkAccountInfo(YoutubeDetailActivity.this, response.body());
            if (YoutubeDetailActivity.this == null || YoutubeDetailActivity.this.isFinishing()) return;
            // The spinner hides on any response, including a non-zero status, which otherwise
            // leaves the page unchanged.
            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    mNewsContent = response.body();
                    if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
                        //News
                        mShareBean = mNewsContent.getShare();
                        // The article's category id goes to the comment adapter before rendering.
                        hotCommentsAdapter.setCid(mNewsContent.getNewsInfo().getCid());
                        updateNewsContentUI();
                    } else {
                        //show Default Data
                        showEmptyUI();
                    }


                    //关键词提取
                    if (mNewsContent.getKeyword() != null && mNewsContent.getKeyword().size() > 0) {
                        // Keywords are replaced only when the response has some. initLabel then
                        // builds chips only if none exist yet.
                        keyWords = mNewsContent.getKeyword();
                        initLabel();
                    }

                    //评论
                    refresh();
                }
            }
        }

        @Override
        public void onFailure(Call<NewsContent> call, Throwable t) {
            super.onFailure(call, t);
            // A failed article request hides the spinner and shows the retry panel.
            hideProgressBar();
            if (networkErrorView != null) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 显示默认UI
     */
    private void showEmptyUI() {
        // Fallback for a response without article info. A new hot list and adapter are created and
        // the top news request fills them.
        mHotsList = new ArrayList<HotNewsBean>();
        mHotAdapter = new NewsHotAdapter(this, mHotsList);
        mHotListView.setAdapter(mHotAdapter);

        mHotListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotNewsBean hotsNews = (HotNewsBean) parent.getAdapter().getItem(position);
                startNewsContentActivity(hotsNews);
            }
        });
        loadHotNews();
        mHotLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 获取最热新闻的数据
     */
    private void loadHotNews() {
        RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
    }

    /**
     * 详情
     *
     * @param hotsNews
     */
    private void startNewsContentActivity(HotNewsBean hotsNews) {
        // A hot item opens another instance of this screen with only the title and aid extras.
        Intent intent = new Intent(this, YoutubeDetailActivity.class);
        intent.putExtra("newsTitle", hotsNews.getTitle());
        intent.putExtra("aid", hotsNews.getAid());
        startActivity(intent);
    }

    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // The old items are cleared before adding the new ones. An empty result hides
                    // the section and a non-empty one refreshes the adapter.
                    mHotsList.clear();
                    if (response.body().getHotNews() != null && !response.body().getHotNews().isEmpty()) {
                        mHotsList.addAll(response.body().getHotNews());
                    }
                    if (mHotsList.isEmpty()) {
                        mHotLayout.setVisibility(View.GONE);
                    } else {
                        mHotLayout.setVisibility(View.VISIBLE);
                        mHotAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<HotNewsResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Shared result handler for add and remove favourite. It tells the two apart by reading
     * favouriteStatus before flipping it.
     */
    private RequestCallback<BasicResult> mCallbackFavorite = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(YoutubeDetailActivity.this, response.body());
            if (YoutubeDetailActivity.this == null || YoutubeDetailActivity.this.isFinishing()) return;
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // Status was 0, so an add succeeded: the click is recorded as status 1, the
                    // status becomes 1 and all three icons switch to selected. A removal records
                    // status 3 and switches them back.
                    if (favouriteStatus.getIsFavourite() == 0) {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1, ""), null);
                        favouriteStatus.setIsFavourite(1);
                        iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_selected));
                        iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
                        iv_bottom_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_collect_selected));

                    } else {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 3, ""), null);
                        favouriteStatus.setIsFavourite(0);
                        iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_normal));
                        iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
                        iv_bottom_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_collect_normal));

                    }
                    // Marks the activity result as OK, so the screen that started this one learns
                    // that favourites changed.
                    setResult(RESULT_OK);
                    trackingAction = "";
                } else if (response.body().getStatus() == 5100) {
                    // Status 5100 records a failure, logs the user out and prompts a new login.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
                    UserUtils.logout();
                    needLogin();
                    trackingAction = "";
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            // A network failure records status 2 and clears the collect tag, and the icons stay
            // unchanged.
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
            trackingAction = "";
        }
    };

    @Override
    public void onDestroy() {
        // The article WebView is stopped, cleared and destroyed first. Any exception there is
        // ignored so the tracking below still runs.
        try {
            if (mDetailView != null) {
                mDetailView.stopLoading();
                mDetailView.setWebViewClient(null);
                mDetailView.clearHistory();
                mDetailView.clearCache(true);
                mDetailView.loadUrl("about:blank");
                mDetailView.destroy();
                mDetailView = null;
            }

        } catch (Exception ignore) {
        }
        // Leave time in seconds, paired with bizEnterTimeStamp from the last onResume.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        // The reading height keeps only the article part, so the comment list, related news and
        // topic block are subtracted when they are visible.
        if (hotCommentsListView.getVisibility() == View.VISIBLE) {
            mHeight = ll_content.getHeight() - hotCommentsListView.getHeight();
            mPageHeight = newsContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = newsContentRL.getHeight();
        }
        // The lowest point the reader reached is the last scroll offset plus one screen of the
        // scroll view.
        int bottom = mDistance + mPageHeight;
        if (relatedNewsListView.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - relatedNewsListView.getHeight();
        }
        if (related_topic_section.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - related_topic_section.getHeight();
        }
        if (mPageHeight != 0) {
            // With an article height of 3200 px and a viewport of 1600 px this gives ceil(3200 /
            // 1600) = 2 pages. The guard keeps a zero viewport from dividing by zero.
            mPages = (int) Math.ceil(mHeight / (double) mPageHeight);
        }
        // Having seen any block below the article counts as reading it all. Otherwise bottom /
        // height is formatted, so 2400 / 3200 gives "0.75".
        if (relevantNewsVisible || relevantTopicVisible || commentsVisible) {
            totalPercent = "1.00";
        } else {
            if (mHeight != 0) {
                totalPercent = df.format((double) bottom / (double) mHeight);
            }
        }
        // Saves the exposure list and the stay-time record together. Both builders return early
        // when no article was loaded.
        saveTrackingData(constructCommonData(), constructTimeData());

        super.onDestroy();
        // Open popups and the blacklist dialog are closed, and the video WebView is destroyed
        // last.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
        myPopWindow = null;
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        showDialog = null;
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
    }

    /*----------loadmore refresh start-------------*/
    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList = new RequestCallback<CategoryCommentList>() {
        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            View noCommentsView = findViewById(R.id.noCommentsView);
            if (response.body() != null && response.body().getStatus() == 0) {
                // The admin flag is taken from every successful page and mirrored into isAdmin.
                hotCommentsAdapter.isAdmin = response.body().getIsAdmin();
                isAdmin = hotCommentsAdapter.isAdmin;
                // An empty page stops both indicators. On refresh it shows the no-comments view
                // and turns load-more off. On load-more it shows the end text. Either way
                // scrolling no longer triggers loads.
                if (response.body().getReplylist() == null || response.body().getReplylist().isEmpty()) {
                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                    hotCommentsListView.stopLoadMore();
                    if (action_type == 3) {
                        noCommentsView.setVisibility(View.VISIBLE);
                        hotCommentsListView.disablePullLoad();
                    } else {
                        noCommentsView.setVisibility(View.GONE);
                        hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                    }
                    canLoadMore = false;
                } else {
                    // A reply statement, when present, replaces the divider line above the
                    // comments.
                    String statement = response.body().getReplyStatement();
                    if (!TextUtils.isEmpty(statement)) {
                        mStatementTv.setVisibility(View.VISIBLE);
                        mCommentLin.setVisibility(View.GONE);
                        mStatementTv.setText(statement);
                    }
                    setCommentsNumNotNull(true);
                    noCommentsView.setVisibility(View.GONE);
                    // This page becomes commentsList, so the next loadMore cursor is the id of
                    // this page's last comment.
                    commentsList = response.body().getReplylist();
                    if (action_type == 3) {
                        hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                        // A page with fewer than 10 items is treated as the last one. 7 items show
                        // the end text and stop load-more, while exactly 10 keep it on.
                        if (commentsList.size() < 10) {
                            hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                            canLoadMore = false;
                        } else {
                            hotCommentsListView.setPullLoadEnable(YoutubeDetailActivity.this);
                            canLoadMore = true;
                        }
                        // Refresh replaces the adapter's data and load-more appends to it, each
                        // together with the page's contact user list.
                        hotCommentsAdapter.setList(commentsList, response.body().getReplyContactUserList());
                        hotCommentsAdapter.notifyDataSetChanged();
                    } else if (action_type == 4) {
                        hotCommentsListView.stopLoadMore();
                        if (commentsList.size() < 10) {
                            hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                            canLoadMore = false;
                        }
                        hotCommentsAdapter.addList(commentsList, response.body().getReplyContactUserList());
                        hotCommentsAdapter.notifyDataSetChanged();
                    }
                    if (is_goto_top) {
                        hotCommentsListView.setSelection(0);
                    }
                    if (action_type == 4) {
                        // The page counter moves on only after a non-empty load-more, so refreshes
                        // and failed loads keep it where it was.
                        page = page + 1;
                    }
                }
            } else {
                // A non-zero status shows the no-comments view only on refresh and stops both
                // indicators.
                if (action_type == 3) {
                    noCommentsView.setVisibility(View.VISIBLE);
                } else {
                    noCommentsView.setVisibility(View.GONE);
                }
                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                hotCommentsListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable t) {
            super.onFailure(call, t);
            // A failed request also hides the spinner, which may still be up from initListView.
            hideProgressBar();
            hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
            hotCommentsListView.stopLoadMore();
        }
    };
    boolean isStart = false;

    @Override
    public void onLoadMore() {
        // Called by the list's pull-up and by onScrollBottomListener through startLoadMoreData.
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Author of the comment last replied to, reported as bizCoverUid when the reply result is
     * recorded.
     */
    private int authorId = 0;

    private void loadMore() {
        // Uses the last comment of the latest page as the cursor. With no comments, start keeps
        // its previous value.
        action_type = 4;
        is_goto_top = false;
        if (commentsList.size() > 0) {
            start = commentsList.get(commentsList.size() - 1).getId();
        }
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid, "all", 0, start, page);
    }
    /*----------loadmore refresh end-------------*/

    private long lastClickTime = 0;
    /**
     * Set to "collect" only by the menu collect item and cleared by the favourite callback. It
     * selects the collect-status branch for the T/2 tracking pair.
     */
    private String trackingAction = "";

    /**
     * 点击收藏，标识位
     *
     * @param img
     * @param newsId
     */
    private void collect(ImageView img, final int newsId) {
        // Same add/remove logic as gotoFavourite, reached from the menu. A logged-out user also
        // gets the menu closed before the login prompt.
        img.startAnimation(animation);
        if (UserUtils.isUserlogin()) {
            if (favouriteStatus.getIsFavourite() == 0) {
                RequestManager.getInstance().newsAddFavoriteRequest(mCallbackFavorite, newsId);
            } else {
                RequestManager.getInstance().newsRemoveFavoriteRequest(mCallbackFavorite, newsId);
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
            trackingAction = "";
            hideMenuLayout();
            needLogin();
        }
    }

    public void showBottomActionSheet(boolean b) {
        // true hides the font and collect row for a share-only sheet. The menu and the bottom
        // comment bar are then toggled so that exactly one of them shows.
        if (b) {
            ll_function.setVisibility(View.GONE);
        } else {
            ll_function.setVisibility(View.VISIBLE);
        }
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
            commentBottomView.setVisibility(View.VISIBLE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
            commentBottomView.setVisibility(View.GONE);
        }
    }

    private void gotoHeadAdsActivity() {
        // Follows the inner ad's jump URL. An empty URL does nothing.
        String headAdsUrl = "";
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getInner_ad() != null && mNewsContent.getAdsInfo().getInner_ad().getJumpurl() != null) {
            headAdsUrl = mNewsContent.getAdsInfo().getInner_ad().getJumpurl().getUrl();
        }
        if (TextUtils.isEmpty(headAdsUrl)) {
            return;
        }
        // URLs with the app's own scheme are parsed for "act" and "id". The four known actions
        // open the article, topic, category or task screen with that id, and unknown or missing
        // actions are ignored.
        if (headAdsUrl.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(headAdsUrl);
            String action = uri.getQueryParameter("act");
            if (action == null || action.isEmpty()) {
                return;
            }
            String actionValue = uri.getQueryParameter("id");
            if (action.equals("getNewsContent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", Integer.valueOf(actionValue));
                startActivity(intent);
            } else if (action.equals("getTopicContent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("tid", actionValue);
                startActivity(intent);
            } else if (action.equals("getCategoryContent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", actionValue);
                startActivity(intent);
            } else if (action.equals("getTaskCent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, MandateContentActivity.class);
                intent.putExtra("tid", actionValue);
                startActivity(intent);
            }
        } else {
            // Any other URL opens the web screen with an empty title and the ad's own share data.
            ShareBean adShareBean = mNewsContent.getAdsInfo().getInner_ad().getShare();
            Intent intent = new Intent(YoutubeDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", headAdsUrl);
            intent.putExtra("title", "");
            intent.putExtra("share", adShareBean);
            startActivity(intent);
        }
    }

    private void gotoBottomAdsActivity() {
        // Same routing as the head ad, but for the bottom ad's jump URL and share data.
        String bottomAdsUrl = "";
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getBottom_ad() != null && mNewsContent.getAdsInfo().getBottom_ad().getJumpurl() != null) {
            bottomAdsUrl = mNewsContent.getAdsInfo().getBottom_ad().getJumpurl().getUrl();
        }
        if (TextUtils.isEmpty(bottomAdsUrl)) {
            return;
        }
        if (bottomAdsUrl.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(bottomAdsUrl);
            String action = uri.getQueryParameter("act");
            if (action == null || action.isEmpty()) {
                return;
            }
            String actionValue = uri.getQueryParameter("id");
            if (action.equals("getNewsContent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", Integer.valueOf(actionValue));
                startActivity(intent);
            } else if (action.equals("getTopicContent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("tid", actionValue);
                startActivity(intent);
            } else if (action.equals("getCategoryContent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", actionValue);
                startActivity(intent);
            } else if (action.equals("getTaskCent")) {
                Intent intent = new Intent(YoutubeDetailActivity.this, MandateContentActivity.class);
                intent.putExtra("tid", actionValue);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(YoutubeDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", bottomAdsUrl);
            intent.putExtra("title", "");
            intent.putExtra("share", mNewsContent.getAdsInfo().getBottom_ad().getShare());
            startActivity(intent);
        }

    }

    @Override
    public void onScrollBottomListener(boolean isBottom) {
        // Loads more only when the last page allowed it and the list is not already loading, so
        // repeated bottom events while a load runs start nothing new.
        if (canLoadMore) {
            if (isBottom && !hotCommentsListView.isLoading()) {
                hotCommentsListView.startLoadMoreData();
            }
        }
    }

    /**
     * Comment request mode read by the shared callback: 3 replaces the list and 4 appends a page.
     */
    private int action_type = 3;
    /**
     * Cursor sent with comment requests: 0 for a first page, or the id of the last loaded comment.
     */
    private int start = 0;
    /**
     * When true the comment callback selects row 0 after updating the list. Only refreshList sets
     * it.
     */
    private boolean is_goto_top = false;
    private int popupFrom = 0;
    /**
     * Blacklist confirmation dialog, kept so onDestroy can close it.
     */
    private AlertDialog showDialog;

    /**
     * Full-screen match-parent layout shared by the fullscreen container and the video view inside
     * it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // 评论是否能够加载更多
    private boolean canLoadMore = false;

    /*----------统计  --------------------*/
    private List<CommonData> commonDataList = new ArrayList<CommonData>();
    /**
     * Visibility flags are latched by the scroll listener and read once in constructCommonData and
     * onDestroy.
     */
    private boolean keywordVisible = false;
    private boolean favoriteVisible = false;
    private boolean likeVisible = false;
    private boolean shareVisible = false;
    private boolean bottomAdVisible = false;
    private boolean relevantNewsVisible = false;
    private boolean relevantTopicVisible = false;
    private boolean commentsVisible = false;
    /**
     * Codes of the action in progress. They are set when the user starts an action and read when
     * its async result is recorded, so a newer action overwrites them for pending results too.
     */
    private String currentDataPoint = "";
    private String currentDivisionPoint = "";

    //进入页面的时间戳
    public long bizEnterTimeStamp = 0;
    //离开页面的时间戳
    public long bizLeaveTimeStamp = 0;

    /**
     * Reading height, page count, progress and scroll offset are all filled in onDestroy from
     * measured view sizes, except mDistance, which the scroll listener keeps current.
     */
    private int mHeight = 0;//总高度

    private int mPageHeight = 0;//一页的高度内容
    private int mPages = 0;//总页数
    private String totalPercent = "";//最后阅读百分比
    private int mDistance = 0;//滚动的高度
    /**
     * Formats the read fraction to two decimals, so 0.756 becomes "0.76".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 统计数据的公共字段
     */
    private CommonData createCommonData(int pvUvType) {
        CommonData data = new CommonData();
        data.pvUvType = pvUvType;
        data.form = "B";
        data.attr = "b";
        data.classify = "1";
        data.city = Integer.parseInt(SharedUtils.getCityValue(this));
        if (pageType != null) {
            data.pageType = pageType;
        }
        if (mPosition != null) {
            data.pageTypeId = mPosition;
        }
        return data;
    }

    /**
     * 以当前新闻为业务对象的曝光数据
     */
    private CommonData createNewsCommonData(String dataPoint, String divisionPoint) {
        // Exposure record (type 1) for this article with the given codes. divisionPoint may be
        // null, which leaves the field at its default.
        CommonData data = createCommonData(1);
        data.dataPoint = dataPoint;
        if (divisionPoint != null) {
            data.divisionPoint = divisionPoint;
        }
        data.bizId = aid;
        data.bizIdType = 2;
        data.bizPlateId = mNewsContent.getNewsInfo().getCid();
        return data;
    }

    /**
     * Appends to the shared list and returns it. Without article info nothing is added, which
     * keeps the later dereferences of mNewsContent safe.
     */
    private List<CommonData> constructCommonData() {
        if (mNewsContent == null || mNewsContent.getNewsInfo() == null) {
            return commonDataList;
        }
        // Seven exposure entries are always added: T/1, T/2, 1 and 6/1 through 6/4. The entries
        // after them depend on the ads and on what the reader saw.
        commonDataList.add(createNewsCommonData("T", "1"));
        commonDataList.add(createNewsCommonData("T", "2"));
        commonDataList.add(createNewsCommonData("1", null));
        for (int i = 1; i <= 4; i++) {
            commonDataList.add(createNewsCommonData("6", String.valueOf(i)));
        }
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getInner_ad() != null) {
            CommonData data = createCommonData(1);
            data.dataPoint = "2";
            data.bizId = mNewsContent.getAdsInfo().getInner_ad().getAdId();
            data.bizIdType = 1;
            data.bizAdType = 5;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(data);
        }
        // The read-progress entry carries the page count and percent computed in onDestroy just
        // before this runs.
        CommonData readData = createNewsCommonData("3", "1");
        readData.bizTotalPage = mPages;
        readData.bizReadProgress = totalPercent;
        commonDataList.add(readData);
        // One entry per keyword, each carrying its search keyword, but only if the keyword chips
        // were ever on screen.
        if (keywordVisible && mNewsContent.getKeyword() != null && mNewsContent.getKeyword().size() > 0) {
            for (int i = 0; i < mNewsContent.getKeyword().size(); i++) {
                CommonData data = createNewsCommonData("3", "K");
                data.bizKeyword = mNewsContent.getKeyword().get(i).getSearchkeyword();
                commonDataList.add(data);
            }
        }
        if (likeVisible) {
            commonDataList.add(createNewsCommonData("3", "2"));
        }
        if (favoriteVisible) {
            commonDataList.add(createNewsCommonData("3", "3"));
        }
        if (shareVisible) {
            commonDataList.add(createNewsCommonData("3", "4"));
        }
        if (bottomAdVisible && mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getBottom_ad() != null) {
            CommonData data = createCommonData(1);
            data.dataPoint = "3";
            data.divisionPoint = "5";
            data.bizId = mNewsContent.getAdsInfo().getBottom_ad().getAdId();
            data.bizIdType = 1;
            data.bizAdType = 6;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(data);
        }
        // 相关话题占用第一个位置时，相关新闻的位置顺延
        int topicOffset;
        if (relevantTopicVisible && mNewsContent.getNewsInfo().getTopic() != null) {
            CommonData data = createCommonData(1);
            data.dataPoint = "4";
            data.divisionPoint = String.valueOf(1);
            data.bizId = mNewsContent.getNewsInfo().getTopic().getTopic_id();
            data.bizIdType = 4;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(data);
            topicOffset = 1;
        } else {
            topicOffset = 0;
        }
        if (relevantNewsVisible && mNewsContent.getNewsInfo().getRelevantNews() != null
                && mNewsContent.getNewsInfo().getRelevantNews().size() > 0) {
            for (int i = 0; i < mNewsContent.getNewsInfo().getRelevantNews().size(); i++) {
                NewsItem news = mNewsContent.getNewsInfo().getRelevantNews().get(i);
                CommonData data = createCommonData(1);
                data.dataPoint = "4";
                data.divisionPoint = String.valueOf(topicOffset + i + 1);
                data.bizId = news.getAid();
                data.bizIdType = 2;
                data.bizPlateId = news.getCid();
                commonDataList.add(data);
            }
        }
        // One comment exposure per row the adapter holds, numbered from 1, when the list was ever
        // visible.
        if (commentsVisible && hotCommentsAdapter.getList() != null && hotCommentsAdapter.getList().size() > 0) {
            for (int i = 0; i < hotCommentsAdapter.getList().size(); i++) {
                commonDataList.add(createNewsCommonData("5", String.valueOf(i + 1)));
            }
        }
        return commonDataList;
    }

    /**
     * Stay-time record for this article with type 2 and the enter and leave times. It is null
     * without article info, which saveTrackingData skips.
     */
    private TimeData constructTimeData() {
        if (mNewsContent == null || mNewsContent.getNewsInfo() == null) {
            return null;
        }
        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "newsContent";
        timeData.bizId = aid;
        timeData.bizIdType = 2;
        timeData.bizPlateId = mNewsContent.getNewsInfo().getCid();
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
        return timeData;
    }

    /**
     * 点击统计
     *
     * @param platform 分享平台，非分享时为空
     * @param status   分享/点赞/收藏/评论的结果
     */
    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String platform,
                                                      int status, String bizKeyword) {
        // Click record (type 2) for this article. It returns null before content loads, so such
        // clicks are not saved.
        if (mNewsContent == null || mNewsContent.getNewsInfo() == null) {
            return null;
        }
        List<CommonData> list = new ArrayList<CommonData>();
        CommonData data = createCommonData(2);
        data.dataPoint = dataPoint;
        data.divisionPoint = divisionPoint;
        data.bizId = aid;
        data.bizIdType = 2;
        data.bizPlateId = mNewsContent.getNewsInfo().getCid();
        data.bizKeyword = bizKeyword;
        // With a platform name the status becomes a share status and the platform maps to a short
        // code. Without one, the first matching pair picks the field: 3/2 sets like status, 3/3
        // collect status, and 5 sets comment status plus the replied-to author.
        if (!platform.equals("")) {
            data.bizShareStatus = status;
            if (platform.equals(Wechat.NAME)) {
                data.bizShareFrom = "wxfriend";
            } else if (platform.equals(WechatMoments.NAME)) {
                data.bizShareFrom = "wxfriendcircle";
            } else if (platform.equals(WechatFavorite.NAME)) {
                data.bizShareFrom = "wxcollect";
            } else if (platform.equals(SinaWeibo.NAME)) {
                data.bizShareFrom = "xlwb";
            } else if (platform.equals(Email.NAME)) {
                data.bizShareFrom = "email";
            } else if (platform.equals("Copy")) {
                data.bizShareFrom = "copy";
            } else if (platform.equals(QQ.NAME)) {
                data.bizShareFrom = "qq";
            } else if (platform.equals(QZone.NAME)) {
                data.bizShareFrom = "qqspace";
            }
        } else if (dataPoint.equals("3") && divisionPoint.equals("2")) {
            data.bizLikeStatus = status;
        } else if (dataPoint.equals("3") && divisionPoint.equals("3")) {
            data.bizCollectStatus = status;
        } else if (dataPoint.equals("6") && divisionPoint.equals("1")) {
            data.bizCommentStatus = status;
        } else if (dataPoint.equals("6") && divisionPoint.equals("2")) {
            data.bizCommentStatus = status;
        } else if (dataPoint.equals("6") && divisionPoint.equals("3")) {
            data.bizCollectStatus = status;
        } else if (dataPoint.equals("5")) {
            data.bizCoverUid = authorId;
            data.bizCommentStatus = status;
        } else if (dataPoint.equals("T") && divisionPoint.equals("2") && trackingAction.equals("collect")) {
            data.bizCollectStatus = status;
        } else if (dataPoint.equals("T") && divisionPoint.equals("1")) {
            data.bizCommentStatus = status;
        } else if (dataPoint.equals("4") && divisionPoint.equals("1")
                && mNewsContent.getNewsInfo().getTopic() != null
                && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0) {
            data.bizId = mNewsContent.getNewsInfo().getTopic().getTopic_id();
            data.bizIdType = 4;
        }
        list.add(data);
        return list;
    }

    private List<CommonData> constructNewsClickCommonData(NewsItem news, String divisionPoint) {
        if (mNewsContent == null || mNewsContent.getNewsInfo() == null) {
            return null;
        }
        List<CommonData> list = new ArrayList<CommonData>();
        CommonData data = createCommonData(2);
        data.dataPoint = "4";
        if (mNewsContent.getNewsInfo().getTopic() != null
                && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0) {
            // Adds one to the position when the article has a topic, so the first related item,
            // position "1", is recorded as "2".
            data.divisionPoint = String.valueOf(Integer.parseInt(divisionPoint) + 1);
        } else {
            data.divisionPoint = divisionPoint;
        }
        data.bizId = news.getAid();
        data.bizIdType = 2;
        data.bizPlateId = news.getCid();
        list.add(data);
        return list;
    }

    /**
     * 广告点击统计
     *
     * @param adType 1 顶部广告，其他为底部广告
     */
    private List<CommonData> constructAdClickCommonData(int adType) {
        if (mNewsContent == null || mNewsContent.getNewsInfo() == null) {
            return null;
        }
        List<CommonData> list = new ArrayList<CommonData>();
        CommonData commonData;
        // adType 1 records the inner ad under code 2 and ad type 5. Any other value records the
        // bottom ad under code 3, division 5 and ad type 6, each with its own ad id.
        if (adType == 1) {
            commonData = TrackingDataUtils.getCommonData("B", "2", 2);
            commonData.bizId = mNewsContent.getAdsInfo().getInner_ad().getAdId();
            commonData.bizIdType = 1;
            commonData.bizAdType = 5;
        } else {
            commonData = TrackingDataUtils.getCommonData("B", "3", 2);
            commonData.divisionPoint = "5";
            commonData.bizId = mNewsContent.getAdsInfo().getBottom_ad().getAdId();
            commonData.bizIdType = 1;
            commonData.bizAdType = 6;
        }
        commonData.bizPlateId = mNewsContent.getNewsInfo().getCid();
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        if (pageType != null) {
            commonData.pageType = pageType;
        }
        if (mPosition != null) {
            commonData.pageTypeId = mPosition;
        }
        commonData.classify = "1";
        list.add(commonData);
        return list;
    }

    protected void saveTrackingData(List<CommonData> list, TimeData data) {
        // Empty or null lists and a null time record are skipped, so builders can return null
        // freely.
        if (list != null && list.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(this, list);
        }
        if (data != null) {
            TrackingUtils.getInstance().addTimeItem(this, data);
        }
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    @Override
    public void onMoreClick(View view, int uid, String tid) {
        // Stores the tapped comment's uid and tid before the popup opens, because the popup's
        // buttons act on these fields.
        currentUid = uid;
        currentTid = tid;
        showPopup(view);
    }

    protected void checkAndUpload() {
        // Hands the upload check to the shared tracking singleton.
        TrackingUtils.getInstance().checkAndUpload(this);
    }

    private void initPopup() {
        // Both popup layouts are inflated once. Their buttons route to onClick, and showPopup
        // wraps them in a new window each time.
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_accusation);
        rl_add_black = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(this);
        rl_add_black.setOnClickListener(this);

        myPopContentView = getLayoutInflater().inflate(R.layout.popup_del_layout, null);
        tv_del = (TextView) myPopContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
    }

    private void showPopup(View view) {
        // A tap on the user's own comment shows the delete popup. Any other comment shows the
        // report and blacklist popup.
        if (UserUtils.getLoginUser().getUid() == currentUid) {
            myPopWindow = SmartPopupWindow.Builder.build(this, myPopContentView)
                    .setAlpha((float) 0.4)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            // The window dims the background to 0.4 alpha and closes on outside touch.
            myPopWindow.showAtAnchorView(view, 2, 4);
        } else {
            popupWindow = SmartPopupWindow.Builder.build(this, mPopupContentView)
                    .setAlpha((float) 0.4)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            popupWindow.showAtAnchorView(view, 2, 4);
        }
    }

    private void dismiss() {
        // Closes whichever of the two popups is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
    }

    private RequestCallback<BasicResult> callbackDelReply = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(YoutubeDetailActivity.this, response.body());
            if (YoutubeDetailActivity.this == null || YoutubeDetailActivity.this.isFinishing()) return;
            // After a successful delete the comment list is requested again from the first page,
            // keeping its scroll position.
            if (response.body() != null && response.body().getStatus() == 0) {
                refresh();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private void delReply(String currentTid) {
        // Deletes the comment whose more button was tapped, identified by the stored tid.
        RequestManager.getInstance().delThreadRequest(callbackDelReply, currentTid, 1);
    }

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(YoutubeDetailActivity.this, response.body());
            if (YoutubeDetailActivity.this == null) return;
            // A successful blacklist opens the blacklist screen with request code 513, which
            // refreshes comments when it returns OK.
            if (response.body() != null && response.body().getStatus() == 0) {
                startBlackActivity();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private void showLaheiTipsDialog(final int uid) {
        // Any popup is closed before the confirmation dialog opens.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_tips)
                .setMessage(R.string.string_msg)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog.dismiss();
                        // The blacklist request is sent only after the user confirms. Cancel just
                        // closes the dialog.
                        RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);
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
     * 跳转到举报界面
     *
     * @param tid
     */
    private void gotoJubaoActivity(String tid) {
        Intent intent = new Intent(YoutubeDetailActivity.this, JubaoActivity.class);
        // The report screen receives the comment tid as an int and a news-report flag. Request
        // code 769 refreshes comments on return.
        intent.putExtra("id", Integer.parseInt(tid));
        intent.putExtra("reportNews", true);
        startActivityForResult(intent, 769);
    }

    private void startBlackActivity() {
        Intent intent = new Intent(YoutubeDetailActivity.this, BlackListActivity.class);
        startActivityForResult(intent, 513);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login returning OK reloads the article, so login-dependent state such as the favourite
        // icons comes from the server again.
        if (resultCode == RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE) {
            loadNewsContent();
        } else if (resultCode == RESULT_OK && requestCode == 769) {
            refreshList();
        } else if (resultCode == RESULT_OK && requestCode == 513) {
            refreshList();
        } else if (resultCode == RESULT_OK && requestCode == 291 && data != null) {
            // Request 291 delivers picked images, which go to the composer only when the list is
            // non-empty.
            List<ImageBean> list = (List<ImageBean>) data.getSerializableExtra("images");
            if (list != null && !list.isEmpty()) {
                mNewsCommentView.setImages(list);
            }
        }

        // Checked separately from the chain above. A picked friend's uid and name become a mention
        // in the composer, and a missing intent is ignored.
        if (requestCode == ACTIVITY_RESULT_CALL && resultCode == RESULT_OK) {
            if (data == null) return;
            try {
                String mCallUserId = data.getStringExtra("uid");
                String mCallUserNickname = data.getStringExtra("name");
                CallUser mCallUser = new CallUser(mCallUserId, mCallUserNickname);
                mNewsCommentView.addCallUser(mCallUser);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs the panel's own handling when the activity stops while the composer is open.
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hookSystemBackByPanelSwitcher();
        }
    }

    private void playViedo() {
        // Lifts the gesture requirement and loads the URL again, so the video can start without a
        // tap after the user agrees.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.loadUrl(mUrl);
    }

    private void checkNetwork() {
        int netWorkStatus = NetworkUtils.getNetWorkStatus(mContext);
        // Once the app-wide auto-play flag is set, the player is built right away without checking
        // the connection or asking.
        if (BaseApplication.isAutoPlay) {
            updateDisplay();
            return;
        }
        // With no connection only the error panel shows and no player is built.
        if (!SystemUtils.isNetworkConnected(this)) {
            networkErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // Status 1 is treated as Wi-Fi, which lets the player start without a gesture. Any other
        // connection builds the player with the gesture requirement and then asks about auto-play.
        if (netWorkStatus == 1) {
            isWifi = true;
            updateDisplay();
        } else {
            isWifi = false;
            updateDisplay();
            showNetworkDialog();
        }
    }

    /**
     * 非WiFi环境下询问是否自动播放
     */
    private void showNetworkDialog() {
        // "No" leaves the gesture requirement in place. "Yes" sets the app-wide flag, so later
        // screens skip the question, and then starts playback.
        DialogManager.showDialog(mContext, "", getResources().getString(R.string.youtube_auto_play_txt),
                getResources().getString(R.string.no), getResources().getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseApplication.isAutoPlay = true;
                        playViedo();
                    }
                }, false);
    }

    /**
     * 创建并加载视频播放的网页
     */
    private void updateDisplay() {
        // Each call replaces any earlier video WebView with a new one built on the base context.
        youtubeContent.removeAllViews();
        mWebView = new WebView(getBaseContext());
        mWebView.setBackgroundColor(Color.BLACK);
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        String dir = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Playback needs a user gesture only off Wi-Fi while auto-play is off.
        if (!isWifi && !BaseApplication.isAutoPlay) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        } else {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page scripts can reach the methods of JavaScriptInterface under the name "android".
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface(mContext);
        mWebView.addJavascriptInterface(javaScriptInterface, "android");
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {
            boolean loadError = false;
            boolean loadFinish = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https URLs outside the app's own scheme load in this WebView.
                // Every URL returns true, so other schemes are swallowed.
                if (url != null && !url.startsWith("yeeyiapp://") && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadError = false;
                loadFinish = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page other than about:blank hides the error panel, and about:blank
                // shows it.
                if (!url.equals("about:blank") && !loadError) {
                    networkErrorView.setVisibility(View.GONE);
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                loadFinish = true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                // Shows the certificate problem in a dialog and proceeds or cancels the load
                // according to the user's choice.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                String message;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    default:
                        message = "SSL Certificate error.";
                        break;
                }
                message += " Do you want to continue anyway?";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is shown while the video loads.
                FrameLayout frameLayout = new FrameLayout(YoutubeDetailActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtil.e("-------------- onShowCustomView -----------------");
                // Fullscreen video from this WebView goes to the decor view through showCustomView
                // and rotates to landscape. Hiding it returns to portrait.
                showCustomView(view, callback);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                LogUtil.e("-------------- onHideCustomView -----------------");
                hideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // A finishing activity denies location at once. Otherwise a dialog asks, and
                // allow, deny or cancel each answer the callback without remembering the choice.
                if (isFinishing()) {
                    callback.invoke(origin, false, false);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Location");
                builder.setMessage(origin + " wants to use your location.");
                builder.setPositiveButton("allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                });
                builder.setNegativeButton("deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.create().show();
            }
        });
        // 视频区域按屏幕宽度 0.56 的比例显示
        int screenWidth = SystemUtils.getScreenWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,
                (int) Math.floor(screenWidth * 0.56F));
        youtubeContent.addView(mWebView, params);
    }

    /**
     * 网页容器的点击事件
     */
    private class MyWebViewClient extends WebViewClient {
        private final String NEWS_CONTENT = "https://www.newsportal.example/news/index.php?app=home&act=article&aid=";
        private final String IMAGE_CLICK = "image-preview:";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http")) {
                // Article links with the known prefix open the native article screen with the id
                // parsed from the rest of the URL. Other web links open the web screen.
                if (url.startsWith(NEWS_CONTENT)) {
                    int aid = SystemUtils.strToInt(url.substring(NEWS_CONTENT.length()));
                    Intent intent = new Intent(YoutubeDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("aid", aid);
                    // The new-task flag is set on both web-link intents.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(YoutubeDetailActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else if (url.startsWith(IMAGE_CLICK)) {
                // An image tap URL carries the tapped image's path after the prefix, and the
                // page's getImages() script returns every image path.
                final String path = url.substring(IMAGE_CLICK.length());
                String javascript = "javascript:getImages()";
                mDetailView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        try {
                            // evaluateJavascript returns a JSON string, so surrounding quotes are
                            // removed first.
                            if (s.startsWith("\"") && s.endsWith("\"")) {
                                s = s.substring(1, s.length() - 1);
                            }
                            // 图片地址以 + 分隔，如 /a.jpg+/b.jpg
                            imageBeanList.clear();
                            int position = 0;
                            // Paths are split on "+", and paths starting with "/" get the site
                            // base address. For "/a.jpg+/b.jpg" with the tapped path equal to the
                            // full second URL, both images load and the browser opens at position
                            // 1.
                            String[] results = s.split("[+]");
                            for (int i = 0; i < results.length; i++) {
                                String data = results[i];
                                if (!TextUtils.isEmpty(data)) {
                                    if (data.startsWith("/")) {
                                        data = "http://www.newsportal.example/" + data;
                                    }
                                    imageBeanList.add(new ImageBean(data));
                                    if (data.equals(path)) {
                                        position = i;
                                    }
                                }
                            }
                            Intent intent = new Intent(YoutubeDetailActivity.this, ImageBrowserActivity.class);
                            intent.putExtra("images", (Serializable) imageBeanList);
                            intent.putExtra("isdel", false);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            //视频封面在此同步加载后返回
            LogUtil.debug_i("WebView请求", "地址:" + url + "   是否为主线程:" + (Looper.getMainLooper() == Looper.myLooper()));
            // "poster:" URLs carry a video URL whose first frame is fetched synchronously and
            // returned as a JPEG. All other requests take the default path.
            if (url.startsWith("poster:")) {
                String videoUrl = url.substring("poster:".length());
                InputStream stream = getNetVideoBitmap(videoUrl);
                return new WebResourceResponse("image/jpeg", "utf-8", stream);
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Black full-screen layer that consumes every touch, so nothing reaches the views beneath it.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Fullscreen container and callback of the video WebView's custom view. Both are set by
     * showCustomView and cleared by hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;


    /**
     * 点击播放视频的回调
     */
    private class MyWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // While a custom view is already showing, the new one is dismissed at once through its
            // own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            mPlayVideoLy.addView(mCustomView);
            mPlayVideoLy.setVisibility(View.VISIBLE);
            // 将要全屏的控件显示在最上面
            mPlayVideoLy.bringToFront();
            setStatusBarVisibility(false);
            //设置屏幕为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Does nothing when no custom view is showing. Otherwise it removes the view, tells
            // the WebView it is hidden, and restores the status bar and portrait orientation.
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            mPlayVideoLy.removeView(mCustomView);

            mCustomView = null;
            mPlayVideoLy.setVisibility(View.GONE);
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
            setStatusBarVisibility(true);
            //设置屏幕为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN, so visible clears the flag and hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示自定义View
     *
     * @param view     构造视图
     * @param callback 视图隐藏的时候回调
     */
    private void showCustomView(View view, CustomViewCallback callback) {
        LogUtil.e("-------------- showCustomView -----------------");
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            LogUtil.e("-------------- customView != null -----------------");
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to the view hierarchy
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        // The view is wrapped in the touch-consuming holder and added over everything in the decor
        // view.
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;

        setStatusBarVisibility(false);
        customViewCallback = callback;

        // Change the state of the window
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private View customView;

    /**
     * 隐藏自定义View
     */
    private void hideCustomView() {
        LogUtil.e("-------------- hideCustomView -----------------");
        // Does nothing without a custom view. Otherwise it removes the holder from the decor,
        // tells the WebView the view is gone, and restores the system bars and bar colour.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        BarColorUtil.setBarColor(this, getBarColor());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: fullscreen video is closed first, and otherwise the normal
        // overlay-aware back runs. The event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                LogUtil.e("-------------- onKeyUp hideCustomView -----------------");
                hideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Message code used to move a page's share request onto the handler.
     */
    private final int ACTION_SHARE_FROM_WEB = 90001;

    /**
     * 分享
     */
    public void shareFromWeb() {
        // @JavascriptInterface methods run on a WebView background thread, so the sheet is opened
        // through the handler rather than directly.
        handler.sendEmptyMessage(ACTION_SHARE_FROM_WEB);
    }

    /**
     * Created with the activity, so it handles messages on the main thread where the views live.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_SHARE_FROM_WEB:
                    showBottomActionSheet(true);
                    break;
            }
        }
    };

    public class JavaScriptInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void shareEvent(String title, String summary, String url, String logo) {
            shareFromWeb();
        }

        @JavascriptInterface
        public void shareEvent(String title, String summary, String url, String logo, String type) {
            ShareBean mShareBean = new ShareBean();
            mShareBean.setTitle(title);
            mShareBean.setSummary(summary);
            mShareBean.setUrl(url);
            mShareBean.setLogo(logo);
            if (type.equals("wechat")) {
                share(Wechat.NAME, mShareBean);
            } else if (type.equals("moments")) {
                share(WechatMoments.NAME, mShareBean);
            } else if (type.equals("qq")) {
                share(QQ.NAME, mShareBean);
            } else if (type.equals("qzone")) {
                share(QZone.NAME, mShareBean);
            }
        }

        @JavascriptInterface
        public void goBack() {
            // Lets page script close this screen.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on press and tracks it, so the onKeyUp handler gets the release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    event.startTracking();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * NewsCommentView
     */
    @Override
    public void startCallUserActivity() {
        // Opens the friend list in mention mode. The chosen user comes back through
        // onActivityResult under ACTIVITY_RESULT_CALL.
        Intent intent = new Intent(this, FriendListActivity.class);
        intent.putExtra("isCall", true);
        startActivityForResult(intent, ACTIVITY_RESULT_CALL);
    }

    @Override
    public void OnPublish(String comment, String imagesStr) {
        // Publishing from the composer goes through the overload that also sends images.
        comment(comment, imagesStr);
    }

    public void comment(final String content, String imagesStr) {
        // A post needs reply permission and either text or images, and an empty post records
        // status 2 with a toast. The composer closes before the request, guests send uid 0, and a
        // refused post records the click and shows the reason.
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imagesStr)) {
                Toast.makeText(this, R.string.content_is_empty, Toast.LENGTH_SHORT).show();
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
                return;
            }
            mNewsCommentView.hide();
            if (UserUtils.isUserlogin()) {
                RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, content, uppid, uppid, content, 0,
                        SystemUtils.geolocation, mUpAuthorId, UserUtils.getLoginUser().getUid(), imagesStr);
            } else {
                RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, content, uppid, uppid, content, 0,
                        SystemUtils.geolocation, mUpAuthorId, 0, imagesStr);
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1, ""), null);
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

}
