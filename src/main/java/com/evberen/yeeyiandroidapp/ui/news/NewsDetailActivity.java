package com.evberen.yeeyiandroidapp.ui.news;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.gms.ads.AdView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.popupwindow.SmartPopupWindow;
import com.evberen.yeeyiandroidapp.view.report.ReportView;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import org.obrovo.app.imagelib.entity.ImageBean;

/**
 * Shows a news article with its comments, related items, ads, sharing
 * controls and the font and playback settings.
 */
public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements
        View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener, ListRefreshListener,
        NewsCommentReplyListener, CommentPopupListener, NewsCommentListAdapter.OnMoreActionListener,
        CustomScrollView.OnScrollToBottomListener, NewsCommentLayout.OnCancelCommentListener,
        CallEditText.CallAction, NewsCommentView.OnCommentListener, OnLongPressListener {


    // 分享控件
    @BindView(R.id.iv_share_qq)
    ImageView iv_share_qq;
    @BindView(R.id.iv_share_wechat)
    ImageView iv_share_wechat;
    @BindView(R.id.iv_share_friend)
    ImageView iv_share_friend;
    @BindView(R.id.iv_share_card)
    ImageView iv_share_card;
    @BindView(R.id.iv_share_more)
    ImageView iv_share_more;

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayer;
    /**
     * Strings in this group start as null, unlike the fields further down that start as "".
     */
    private String currentDivisionPoint;

    private int mHeight;  //高度
    private int mPageHeight;//一个页面的高度
    private int mPages;   //顶部 总页数
    private String totalPercent;


    private Context mContext;
    @BindView(R.id.et_comment)
    EditText et_comment;

    /**
     * 上拉加载 标记
     */
    private boolean canLoadMore;
    /**
     * Starts at 0, the default for an int field.
     */
    private int mListPosition;

    @BindView(R.id.comment_lin)
    View mCommentLin;
    @BindView(R.id.back1)
    ImageView back1;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.llyt_quick_share)
    LinearLayout llyt_quick_share;//快速分享模块
    @BindView(R.id.iv_addComment)
    ImageView iv_addComment;

    @BindView(R.id.rl_thumbUp)
    RelativeLayout rl_thumbUp;
    @BindView(R.id.tv_thumbUp)
    TextView tv_thumbUp;

    //评论布局
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    @BindView(R.id.llyt_comment_layout)
    NewsCommentLayout mCommentLayout;

    //网络异常布局
    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;

    //评论
    @BindView(R.id.NewsCommentView)
    NewsCommentView mNewsCommentView;

    //举报
    @BindView(R.id.reportView)
    ReportView mReportView;

    //内容布局
    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rel_title)
    LinearLayout rel_title;
    /**
     * Not bound by ButterKnife, so this list and its adapter stay null until code assigns them.
     */
    private XListViewForScrollView hotCommentsListView;
    private NewsCommentListAdapter hotCommentsAdapter;
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;
    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    @BindView(R.id.related_topic_section)
    LinearLayout related_topic_section;
    @BindView(R.id.topic_pic_content)
    LinearLayout topic_pic_content;


    @BindView(R.id.contentHeader)
    RelativeLayout contentHeader;
    @BindView(R.id.user_ly)
    RelativeLayout mUserLy;//用户信息
    @BindView(R.id.image)
    ImageView mHeadIv;
    @BindView(R.id.newsSource)
    TextView mHeadTopTv;
    @BindView(R.id.newsDate)
    TextView mHeadBottomTv;
    //字体设置
    @BindView(R.id.llyt_font_setting)
    View mFontSettingBtn;
    @BindView(R.id.llyt_font_seekbar)
    View mFontSeekLayout;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    //右上角的功能菜单
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.column_rl)
    RelativeLayout mColumnRl;
    @BindView(R.id.column_left_tv)
    DrawableTextView mColumnLeftTv;
    @BindView(R.id.ll_my_collect)
    LinearLayout ll_my_collect;
    @BindView(R.id.column_right_tv)
    DrawableTextView mColumnRightTv;

    @BindView(R.id.cover_up_view)
    View mCoverUpView;
    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;
    @BindView(R.id.smart_ly)
    SmartRefreshLayout mSmartLy;

    @BindView(R.id.tv_ads_1)
    TextView tv_ads_1;
    @BindView(R.id.tv_ads_2)
    TextView tv_ads_2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.labelTextView)
    AutoNewLineFeedLayout labelTextView;
    @BindView(R.id.tv_editor)
    TextView mEditorView;
    @BindView(R.id.statement_tv)
    TextView mStatementTv;//稿源信息
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.fl_video)
    FrameLayout mPlayVideoLy;

    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    @BindView(R.id.ll_action_like_favorite)
    LinearLayout ll_action_like_favorite;

    @BindView(R.id.rl_bottom_collect)//功能模块
            RelativeLayout rl_bottom_collect;
    @BindView(R.id.rl_favorite)//收藏图标父容器
            RelativeLayout rl_favorite;
    @BindView(R.id.iv_bottom_collect)//收藏图标
            ImageView iv_bottom_collect;
    @BindView(R.id.iv_my_collect)//我的收藏图标
            ImageView iv_my_collect;
    @BindView(R.id.iv_more_action)//更多功能图标
            ImageView iv_more_action;
    @BindView(R.id.iv_share)//分享
    ImageView iv_share;

    @BindView(R.id.rl_bottom_ad)//底部广告
            RelativeLayout rl_bottom_ad;
    @BindView(R.id.iv_bottom_ad)//底部广告图
            ImageView iv_bottom_ad;

    @BindView(R.id.rl_head_ads)//稿头出广告
    LinearLayout rl_head_ads;

    @BindView(R.id.rl_google_top_ad) // banner广告
            RelativeLayout rl_google_top_ad;
    @BindView(R.id.rl_google_middle_ad) // banner广告
            RelativeLayout rl_google_middle_ad;
    @BindView(R.id.rl_google_bottom_ad) // banner广告
            RelativeLayout rl_google_bottom_ad;
    @BindView(R.id.iv_google_top_ad_default) // banner默认图
            ImageView iv_google_top_ad_default;
    @BindView(R.id.iv_google_middle_ad_default) // banner默认图
            ImageView iv_google_middle_ad_default;
    @BindView(R.id.iv_google_bottom_ad_default) // banner默认图
            ImageView iv_google_bottom_ad_default;
    @BindView(R.id.rl_native_top_ad) // 朋友说new
            RelativeLayout rl_native_top_ad;
    @BindView(R.id.rl_native_middle_ad) // 朋友说new
            RelativeLayout rl_native_middle_ad;
    @BindView(R.id.rl_native_bottom_ad) // 朋友说new
            RelativeLayout rl_native_bottom_ad;
    @BindView(R.id.iv_native_top_ad) // 朋友说newimageview
            ImageView iv_native_top_ad;
    @BindView(R.id.iv_native_middle_ad) // 朋友说newimageview
            ImageView iv_native_middle_ad;
    @BindView(R.id.iv_native_bottom_ad) // 朋友说newimageview
            ImageView iv_native_bottom_ad;

    // 账号管理popup变量
    private RelativeLayout rl_accusation;
    private RelativeLayout rl_add_black;
    private TextView tv_del;
    // 账号管理 popuwindow
    private SmartPopupWindow popupWindow;
    private View mPopupContentView;
    private AlertDialog showDialog;

    // 他人管理popup变量
    private SmartPopupWindow myPopWindow;
    private View myPopContentView;

    /**
     * Created non-null at construction, so it can be cleared or appended to before any comment
     * data arrives.
     */
    private List<CategoryCommentsItem> commentsList = new ArrayList<>();
    private int mUserId;
    private NewsContent mNewsContent;
    private ListViewForScrollView relatedNewsListView; // 推荐阅读
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;
    private NewsHotAdapter mHotAdapter;
    private List<NewsItem> relatedNewsList = new ArrayList<>();
    /**
     * Defaults to 0 until assigned.
     */
    private int aid;
    /**
     * Status holders are created up front so they are never null, even before any request returns.
     */
    private FavouriteStatus favouriteStatus = new FavouriteStatus();
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();
    private int canReplyReturnValue;
    private boolean commentsNotNull = false;
    private int page;
    private List<ImageBean> imageBeanList = new ArrayList<>();
    /**
     * uppid and mUpAuthorId start at 0 rather than being left unset.
     */
    private int uppid = 0;
    private int mUpAuthorId = 0;
    /**
     * Initialized to "" rather than null, so string calls on these fields cannot throw
     * NullPointerException before they are assigned.
     */
    private String mPosition = "";
    private String pageType = "";
    private boolean fromHistory = false;
    private boolean noImageMode = false;
    /**
     * currentUid starts at 0 and currentTid starts at "".
     */
    private int currentUid = 0;
    private String currentTid = "";
    private int commentCount = 0;
    private String from = "";
    private NewsContentAryBean mContentAryBean;
    /**
     * Declared final with no initializer, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    private final int ACTIVITY_RESULT_CALL;
    /**
     * Public so that other screens can compare a returned request or result code against it. 0x111
     * is 273 in decimal.
     */
    public static final int ACTIVITY_RESULT_UPDATE_ITEM = 0x111;
    //评论的热点新闻
    private ArrayList<HotNewsBean> mHotsList;
    //新闻的相关标签
    List<NewsContent.KeyWord> keyWords = new ArrayList<>();
    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList;
    private RequestCallback<NewsContent> mCallbackNewsContentList;
    private RequestCallback<HotNewsResult> mHotsNewsCallback;
    private RequestCallback<PublishResultBean> mCallbackReply;
    private RequestCallback<BasicResult> mCallbackFavorite;
    private RequestCallback<BasicResult> adClickCallBack;


    /**
     * Public and not bound, so it stays null until code creates it.
     */
    public BadgeView commentBadgeView;

    //新加广告模块
    int isVideo;//是否是视频新闻
    String vieoUrl;//视频链接
    String adPic;//视频封面图
    /**
     * The three banner views start as null until code creates them.
     */
    private AdView topAdView , middleAdView , bottomAdView;//广告

    /**
     * Defaults to false.
     */
    boolean isStart;


    private String trackingAction;//统计动作，点击或滑动
    private boolean mIsLike; //点赞是否成功


    private int authorId;

    /**
     * Public field that defaults to 0.
     */
    public int isAdmin;
    private int start;

    private int action_type;

    private boolean is_goto_top;
    private int mDistance;
    private boolean mStartMob;
    private RequestCallback<BasicResult> callbackDelReply;
    private RequestCallback<BasicResult> callbackLaHei;
    /**
     * Stays null until assigned. It is not created at construction.
     */
    private List<CommonData> commonDataList;
    private boolean keywordVisible;

    /**
     * All the section-visibility flags start as false, Java's default for boolean fields.
     */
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

    private String currentDataPoint;
    /**
     * Stays null until code constructs it, so any formatting through it must come after that.
     */
    private DecimalFormat df;

    @BindView(R.id.activityRoot)
    RelativeLayout activityRootView;

    private Animation animation;

    /**
     * Public, so code outside this class can read or set them. Both default to 0 until set.
     */
    public long bizEnterTimeStamp;  // 布局显示加载的时间
    public long bizLeaveTimeStamp; // 页面结束的时间
}
