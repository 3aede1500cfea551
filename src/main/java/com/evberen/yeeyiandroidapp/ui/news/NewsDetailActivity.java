/*
 * Displays one news article, chosen by the "aid" intent extra, as HTML in a WebView together with
 * its paged comments, related news or topic, three kinds of ad slot, like, favourite and share
 * controls, and tracking records. onCreate reads the extras, builds the adapters, binds views,
 * wires listeners and then issues the content request; when a list screen passed a
 * NewsContentAryBean, that content is drawn at once. Each successful content response redraws the
 * page and calls refresh(), whose comment callback pages by action_type, page and start. Scroll
 * handlers set sticky visibility flags that onDestroy turns into view records and a read-progress
 * value.
 */
package com.evberen.yeeyiandroidapp.ui.news;
import android.app.AlertDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.twiceyuan.library.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import org.obrovo.app.imagelib.entity.ImageBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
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
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StatusBarUtil;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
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

    /**
     * Header player used only when the intent extra "isvideo" is 1. initView starts it, and the
     * scroll listener toggles it by clicking its start button as the header scrolls out of view
     * and back.
     */
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayer;
    /**
     * Paired with currentDataPoint. Click handlers set both just before starting an action, and
     * the asynchronous callbacks (reply, favourite) and the share helpers read them when building
     * their record. Only one pair exists, so whichever click set it last is what a later response
     * records.
     */
    private String currentDivisionPoint = "";

    /**
     * mHeight, mPageHeight, mPages and totalPercent are computed only in onDestroy, just before
     * the body record in constructCommonData reads mPages and totalPercent. mHeight here is the
     * article height in pixels once comments, related news and the topic block are taken out.
     */
    private int mHeight = 0;  //高度
    private int mPageHeight = 0;//一个页面的高度
    private int mPages = 0;   //顶部 总页数
    private String totalPercent = "";


    /**
     * Same object as this; kept so listener bodies and ClipboardManager lookups can reach a
     * Context without qualifying the outer class.
     */
    private Context mContext;
    /**
     * initView makes this field non-focusable, so a tap never opens the keyboard here. It only
     * reaches onClick, which runs checkCommentAuthority and shows mNewsCommentView, the real
     * editor. The field is also passed to DataUtil.canNotReplyToast.
     */
    @BindView(R.id.et_comment)
    EditText et_comment;
    /**
     * 上拉加载 标记
     */
    private boolean canLoadMore = false;
    /**
     * Position of this article in the calling list, or -1 when the extra is missing. When it is 0
     * or more, a successful pull-to-refresh sends the reloaded content back through setResult so
     * the caller can update that row.
     */
    private int mListPosition = -1;

    /**
     * Comment input row. It is hidden when the comment response carries a non-empty reply
     * statement, which is shown in mStatementTv instead.
     */
    @BindView(R.id.comment_lin)
    View mCommentLin;
    @BindView(R.id.back1)
    ImageView back1;
    /**
     * Shows the formatted comment count. When the count is 0 a tap opens the editor; otherwise it
     * scrolls to the comment list.
     */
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
     * Not annotated for ButterKnife, so findViewById() looks it up right after binding. All
     * comment paging goes through this list: refresh and load-more states, the end-of-list text
     * and the no-comments view are driven from mCallbackNewsCommentsList.
     */
    private XListViewForScrollView hotCommentsListView;
    /**
     * Created in initData with the aid and commentsList of that moment. The comment callback later
     * replaces its rows with setList (refresh) or appends them with addList (load more).
     */
    private NewsCommentListAdapter hotCommentsAdapter;
    /**
     * Only wired up by showEmptyUI, which runs when a successful content response has no news
     * info. It then shows the hot-news fallback list.
     */
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;
    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    /**
     * updateRelateNews looks this view up again by the same id before using it, so both references
     * point to the same layout view.
     */
    @BindView(R.id.related_topic_section)
    LinearLayout related_topic_section;
    /**
     * The video header block. Its visibility decides whether the scroll listener runs the title
     * fade and the play/pause toggle. A local with the same name in updateRelateNews is bound to a
     * different id.
     */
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
    /**
     * The article WebView. initView enables JavaScript and installs both clients; onDestroy tears
     * it down and sets this field to null.
     */
    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;
    /**
     * Pull-to-refresh wrapper. Its refresh listener calls loadNewsContent(0), and the content
     * callback reads isRefreshing() to choose between the refresh path and the first-load path.
     */
    @BindView(R.id.smart_ly)
    SmartRefreshLayout mSmartLy;

    @BindView(R.id.tv_ads_1)
    TextView tv_ads_1;
    @BindView(R.id.tv_ads_2)
    TextView tv_ads_2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Keyword chip container. initLabel fills it only while it has no children, so later content
     * responses do not add a second set of chips.
     */
    @BindView(R.id.labelTextView)
    AutoNewLineFeedLayout labelTextView;
    @BindView(R.id.tv_editor)
    TextView mEditorView;
    /**
     * Shows the comment response's reply statement. When that statement is present it replaces the
     * comment input row.
     */
    @BindView(R.id.statement_tv)
    TextView mStatementTv;//稿源信息
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Host for the full-screen custom view that MyWebChromeClient receives from HTML video. It is
     * brought to the front while shown and removed when the page hides it.
     */
    @BindView(R.id.fl_video)
    FrameLayout mPlayVideoLy;

    /**
     * Extra function row inside the bottom sheet. showBottomActionSheet hides it for the share
     * sheet (true) and shows it for the more-actions sheet (false).
     */
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    @BindView(R.id.ll_action_like_favorite)
    LinearLayout ll_action_like_favorite;

    /**
     * rl_bottom_collect, rl_favorite and the three collect icons below are kept in step. The
     * favourite callback and both header-info updaters set all three drawables together from
     * favouriteStatus.
     */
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

    /**
     * Bottom image ad. updateBottomAdsView hides it when the ad info has no bottom ad; a tap
     * records type 2 and opens the ad's jump URL.
     */
    @BindView(R.id.rl_bottom_ad)//底部广告
            RelativeLayout rl_bottom_ad;
    @BindView(R.id.iv_bottom_ad)//底部广告图
            ImageView iv_bottom_ad;

    /**
     * Text ad under the headline, filled from the inner ad's two HTML lines. A tap records type 1
     * and follows the inner ad's jump URL.
     */
    @BindView(R.id.rl_head_ads)//稿头出广告
    LinearLayout rl_head_ads;

    /**
     * The three rl_google_* containers host the Google Mobile Ads banners. Each has a default
     * image that is shown at 320x100 dp until onAdLoaded hides it.
     */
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
    /**
     * The three rl_native_* containers show image ads from the server's own ad data. Their clicks
     * go through sendAdClickRequest and gotoNativeAdsActivity.
     */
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
    /**
     * Rows of the popup shown for someone else's comment. initPopup finds them in
     * mPopupContentView and routes their clicks to onClick.
     */
    private RelativeLayout rl_add_black;
    private TextView tv_del;
    // 账号管理 popuwindow
    private SmartPopupWindow popupWindow;
    /**
     * Inflated once in initPopup and reused: showPopup builds a new SmartPopupWindow around this
     * same view on every tap.
     */
    private View mPopupContentView;
    /**
     * Kept in a field so the positive button can dismiss it and onDestroy can close it if it is
     * still showing.
     */
    private AlertDialog showDialog;

    // 他人管理popup变量
    private SmartPopupWindow myPopWindow;
    /**
     * Content of the popup shown for the signed-in user's own comment. It holds only the delete
     * row.
     */
    private View myPopContentView;

    /**
     * Holds only the rows of the latest comment response, not the whole list. loadMore reads its
     * last element's id as the cursor for the next page.
     */
    private List<CategoryCommentsItem> commentsList = new ArrayList<>();
    /**
     * Owner user id for the header. It is -1 when the article has no owner name, and the header
     * click then does nothing.
     */
    private int mUserId = -1;
    /**
     * Null until the first successful content response. Share, ad-click and tracking code check it
     * first, because until then only the preloaded bean exists.
     */
    private NewsContent mNewsContent;
    /**
     * Related-news list. It is found in initRelatedListUI and not through ButterKnife, and its
     * rows come from the news info's relevant-news list in updateRelateNews.
     */
    private ListViewForScrollView relatedNewsListView; // 推荐阅读
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;
    private NewsHotAdapter mHotAdapter;
    private List<NewsItem> relatedNewsList = new ArrayList<>();
    /**
     * Article id from the "aid" extra; 0 if the extras could not be read. Every content, comment,
     * like, favourite and reply request and every tracking record uses it.
     */
    private int aid; // 新闻id
    /**
     * Status holders are created up front so they are never null, even before any request returns.
     */
    //收藏状态标志
    private FavouriteStatus favouriteStatus = new FavouriteStatus();
    /**
     * Updated from allowGuest and allowReply on each content response, then passed to
     * DataUtil.canReply to produce canReplyReturnValue.
     */
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();
    /**
     * Result of DataUtil.canReply; it stays 0 until content arrives. CommentUtil.isAllowComment
     * decides from it whether the editor opens. checkCommentAuthority shows a separate "comments
     * closed" toast for the value 2, and every other refused value goes to
     * DataUtil.canNotReplyToast.
     */
    private int canReplyReturnValue;
    /**
     * Set true by a non-empty comment page or a successful reply, and never reset. viewComments
     * reads it to choose between opening the full comment screen and a toast.
     */
    private boolean commentsNotNull = false;
    /**
     * Comment page number sent with each list request. refresh and refreshList set it to 1 before
     * requesting; the callback then sets it to 2 after a refresh response, or adds 1 after a
     * load-more response. The next loadMore therefore asks for the following page.
     */
    private int page = 1;
    /**
     * Rebuilt on every image tap from the page's getImages() result and passed whole to
     * ImageBrowserActivity.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    /**
     * Id of the comment being replied to. It is 0 for a top-level comment: checkCommentAuthority
     * resets it, doCommentReply sets it, and comment() sends it in two argument slots of
     * newsReplyRequest.
     */
    private int uppid = 0;// 被回复的评论id
    /**
     * Author of the comment being replied to. It is reset and set together with uppid and sent
     * with the reply request.
     */
    private int mUpAuthorId = 0;
    /**
     * The "mPosition" extra. Bundle.getString returns null when it is absent, so every tracking
     * builder copies it only when it is non-null.
     */
    private String mPosition = "";//pageTypeId
    private String pageType = "";
    /**
     * True when opened from history. Content rendering then skips CacheUtils.saveNewsToHistory, so
     * reopening from history does not add a new history entry.
     */
    private boolean fromHistory = false;
    /**
     * Read once in initData. When true, the ad and header image helpers set placeholder images
     * instead of loading URLs.
     */
    private boolean noImageMode = false;
    /**
     * currentUid starts at 0 and currentTid starts at "".
     */
    // 记录当前用户id
    private int currentUid = 0;
    // 记录当前点击的评论id
    private String currentTid = "";
    /**
     * Parsed from the response's reply count, with null or "" treated as 0. Zero makes the comment
     * button and count label open the editor; any other value makes them scroll to the list.
     */
    private int commentCount = 0;
    /**
     * The "isUserPage" extra. When it equals "1", each successful comment response either opens
     * the editor (no comments) or scrolls to the list after 200 ms. It is read at the end of
     * onCreate, while the code that uses it runs only inside the comment callback.
     */
    private String from = "";
    /**
     * Content handed over by the list screen. It makes the first draw immediate. The first content
     * response overwrites its own fields with this bean's and then clears it, so later refreshes
     * use server content only.
     */
    private NewsContentAryBean mContentAryBean;
    /**
     * Request code for the friend picker started by startCallUserActivity. A RESULT_OK reply with
     * data adds the returned uid and name as a CallUser to the comment editor.
     */
    private final int ACTIVITY_RESULT_CALL = 1025;
    /**
     * Public so that other screens can compare a returned request or result code against it.
     */
    public static final int ACTIVITY_RESULT_UPDATE_ITEM = 0x111;
    //评论的热点新闻
    private ArrayList<HotNewsBean> mHotsList;
    //新闻的相关标签
    List<NewsContent.KeyWord> keyWords = new ArrayList<>();
    /**
     * Handles every comment-list response. action_type says whether it answers a refresh (3,
     * replace rows) or a load-more (4, append rows), and the status must be 0 for any rows to be
     * used. It also sets admin state, shows the reply statement, advances page and, when opened
     * from a user page, opens the editor or scrolls.
     */
    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList = new RequestCallback<CategoryCommentList>() {

        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);

            //显示/隐藏列表无评论时显示的视图
            View noCommentsView = findViewById(R.id.noCommentsView);

            // Status 0 marks success. Any other status, or a null body, goes to the else branch,
            // which only stops the list's refresh and load animations.
            if (response.body() != null && response.body().getStatus() == 0) {

                // A non-empty statement hides the input row and shows the text instead; an empty
                // one leaves both views as they are.
                String statement = response.body().getReplyStatement();
                if (!TextUtils.isEmpty(statement)) {
                    mStatementTv.setVisibility(View.VISIBLE);
                    mCommentLin.setVisibility(View.GONE);
                    mStatementTv.setText(statement);
                }

                // The adapter and this activity keep matching copies of the admin flag from each
                // successful response.
                hotCommentsAdapter.isAdmin = response.body().getIsAdmin();
                isAdmin = hotCommentsAdapter.isAdmin;

                // An empty page ends paging in both modes. After a refresh the "no comments" view
                // is shown and pull-load is disabled; after a load-more the end-of-list text is
                // shown and earlier rows stay.
                if ((response.body().getReplylist() == null) ||
                        (response.body().getReplylist().isEmpty())) {
                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                    hotCommentsListView.stopLoadMore();
                    if (action_type == 3) {
                        noCommentsView.setVisibility(View.VISIBLE);
                        hotCommentsListView.disablePullLoad();
                    } else {
                        noCommentsView.setVisibility(View.GONE);

                        hotCommentsListView.disablePullLoadShowEnd(NewsDetailActivity.this
                                .getString(R.string.list_no_more_data));

                    }
                    // canLoadMore gates onScrollBottomListener, so clearing it stops automatic
                    // load-more when the scroll view reaches the bottom.
                    canLoadMore = false;
                } else {
                    // Any non-empty page proves comments exist, so viewComments will open the
                    // comment screen from now on.
                    setCommentsNumNotNull(true);

                    noCommentsView.setVisibility(View.GONE);

                    // commentsList now holds only this page. loadMore reads its last id as the
                    // next cursor, while the adapter keeps the full accumulated list.
                    commentsList = response.body().getReplylist();
                    // Refresh path: the page size is 10, matching the request's count argument.
                    // For example, 7 rows means the list is complete, so the end text appears and
                    // canLoadMore becomes false; 10 rows re-enables pull-load because another page
                    // may follow.
                    if (action_type == 3) {
                        // 刷新列表
                        hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                        if (commentsList.size() < 10) {
                            hotCommentsListView.disablePullLoadShowEnd(NewsDetailActivity.this
                                    .getString(R.string.list_no_more_data));
                            canLoadMore = false;
                        } else {
                            hotCommentsListView.setPullLoadEnable(NewsDetailActivity.this);
                            canLoadMore = true;
                        }
                        // 清除数据,重新设置数据
                        hotCommentsAdapter.setList(commentsList, response.body().getReplyContactUserList());
                        // notifyDataSetChanged follows setList so the list redraws with the
                        // replaced rows.
                        hotCommentsAdapter.notifyDataSetChanged();
                    } else if (action_type == 4) {
                        // 加载更多
                        hotCommentsListView.stopLoadMore();
                        // Load-more path: a short page (fewer than the requested 10) is the last
                        // one. A full page leaves the existing pull-load setting unchanged.
                        if (commentsList.size() < 10) {
                            hotCommentsListView.disablePullLoadShowEnd(NewsDetailActivity.this
                                    .getString(R.string.list_no_more_data));
                            canLoadMore = false;
                        }
                        // Appends instead of replacing, so the rows of earlier pages stay visible.
                        hotCommentsAdapter.addList(commentsList, response.body().getReplyContactUserList());
                        hotCommentsAdapter.notifyDataSetChanged();
                    }
                    // is_goto_top is true only after refreshList, which runs after posting a reply
                    // or returning from report or blacklist, so the newest comments come into
                    // view.
                    if (is_goto_top) {
                        hotCommentsListView.setSelection(0); // 刷新评论 显示到顶部
                    }
                }
                // Opened from a user page: without comments the editor opens through the
                // permission check; with comments the scroll view jumps to the list.
                if (from != null && from.equals("1")) {
                    if (commentCount == 0) {
                        checkCommentAuthority(getWindow().getDecorView()
                                .findViewById(R.id.tv_comment_count));
                    } else {
                        // Posted 200 ms later so the list has been laid out and getTop() returns
                        // its real position when the scroll runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                newsContentRL.scrollTo(0, hotCommentsListView.getTop());
                            }
                        }, 200);
                    }
                }

                // Advances the page cursor only after a successful response. Trace: refresh
                // requests page 1 and sets page to 2; loadMore then requests 2 and the response
                // sets page to 3.
                if (action_type == 4) {
                    page++;
                } else if (action_type == 3) {
                    page = 2;
                }

            } else {

                // Failed status on refresh shows the no-comments view; on load-more it stays
                // hidden so the rows already shown stay clean.
                if (action_type == 3) {
                    noCommentsView.setVisibility(View.VISIBLE);
                } else {
                    noCommentsView.setVisibility(View.GONE);
                }
                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                hotCommentsListView.stopLoadMore();


            }


        }

        // Network failure: stops both list animations and hides the progress bar, and leaves page,
        // rows and canLoadMore untouched so the same request can be repeated.
        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
            hotCommentsListView.stopLoadMore();
        }
    };
    /**
     * Handles the article content response, on first load, on retry, after pull-to-refresh, after
     * login and after a reply. It merges any preloaded bean, redraws the page, reports the
     * refreshed item back to the list, draws keywords and reloads the first comment page.
     */
    private RequestCallback<NewsContent> mCallbackNewsContentList = new RequestCallback<NewsContent>() {
        @Override
        public void onResponse(Call<NewsContent> call, Response<NewsContent> response) {
            super.onResponse(call, response);

            // A response can arrive after the user has left. Returning here keeps the callback
            // away from views of a finishing activity.
            if (NewsDetailActivity.this.isFinishing()) {
                return;
            }

            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }
            // The progress bar is hidden for any response, successful or not, once the activity is
            // still live.
            hideProgressBar();

            // Clears the error layout left by an earlier failed load, so a successful retry shows
            // the content.
            if (networkErrorView != null && networkErrorView.isShown()) {
                networkErrorView.setVisibility(View.GONE);
            }

            // Status 0 is success. Other statuses change nothing on screen except re-enabling
            // pull-to-refresh at the end.
            if (response.body() != null && response.body().getStatus() == 0) {
                mNewsContent = response.body();
                if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
                    // The adapter needs the category id from the server; the preloaded bean does
                    // not carry it.
                    hotCommentsAdapter.setCid(mNewsContent.getNewsInfo().getCid());

                    //////  已有列表传入的数据时 用它设置广告和内容  ////
                    if(mContentAryBean != null){
                        // The list-supplied ads, column, HTML, owner, source, script and style
                        // replace the server's values. The page therefore keeps showing exactly
                        // what initNewsContentUI already drew, and updateNewsContentUI(false) does
                        // not reload the WebView.
                        mNewsContent.setAdsInfo(mContentAryBean.getAdsInfo());
                        mNewsContent.getNewsInfo().setColumnInfo(mContentAryBean.getColumnArr());

                        mNewsContent.getNewsInfo().setContent(mContentAryBean.getContent());
                        mNewsContent.getNewsInfo().setOwner_face(mContentAryBean.getOwner_face());
                        mNewsContent.getNewsInfo().setOwner_name(mContentAryBean.getOwner_name());
                        mNewsContent.getNewsInfo().setOwner_id(mContentAryBean.getOwner_id());
                        mNewsContent.getNewsInfo().setFroms(mContentAryBean.getFroms());
                        mNewsContent.getNewsInfo().setScript(mContentAryBean.getScript());
                        mNewsContent.getNewsInfo().setStyle(mContentAryBean.getStyle());
                        updateNewsContentUI(false);
                        // Cleared after one use, so a later refresh takes the other branch and
                        // renders the server HTML.
                        mContentAryBean = null;
                    }else{
                        // No preloaded content: the HTML is rendered from this response.
                        updateNewsContentUI(true);
                    }

                    // Only a pull-to-refresh ends here with finishRefresh(true); a first load or a
                    // retry does not touch the refresh header.
                    if (mSmartLy.isRefreshing()) {
                        // Only screens that passed a list position get a result. The bean copies
                        // the fields the list needs to redraw the row, and the calling screen
                        // reads them back under the same keys.
                        if (mListPosition >= 0) {
                            Intent intent = new Intent();
                            NewsContentAryBean contentAryBean = new NewsContentAryBean();
                            contentAryBean.setTitle(mNewsContent.getNewsInfo().getTitle());
                            contentAryBean.setPubdate(mNewsContent.getNewsInfo().getPubdate());
                            contentAryBean.setType_1(mNewsContent.getNewsInfo().getType_1());
                            contentAryBean.setType_2(mNewsContent.getNewsInfo().getType_2());
                            contentAryBean.setType_3(mNewsContent.getNewsInfo().getType_3());
                            contentAryBean.setType_4(mNewsContent.getNewsInfo().getType_4());
                            contentAryBean.setStyle(mNewsContent.getNewsInfo().getStyle());
                            contentAryBean.setScript(mNewsContent.getNewsInfo().getScript());
                            contentAryBean.setAdsInfo(mNewsContent.getAdsInfo());
                            contentAryBean.setColumnArr(mNewsContent.getNewsInfo().getColumnInfo());
                            contentAryBean.setContent(mNewsContent.getNewsInfo().getContent());
                            contentAryBean.setOwner_face(mNewsContent.getNewsInfo().getOwner_face());
                            contentAryBean.setOwner_name(mNewsContent.getNewsInfo().getOwner_name());
                            contentAryBean.setOwner_id(mNewsContent.getNewsInfo().getOwner_id());
                            contentAryBean.setFroms(mNewsContent.getNewsInfo().getFroms());
                            intent.putExtra("NewsContent", contentAryBean);
                            intent.putExtra("listPosition", mListPosition);
                            intent.putExtra("aid", aid);
                            // setResult only stores the result; the caller receives it when this
                            // activity finishes.
                            NewsDetailActivity.this.setResult(RESULT_OK, intent);
                        }
                        mSmartLy.finishRefresh(true);
                    }
                } else { //无新闻信息
                    // No news info in a successful response: during a refresh only the header
                    // stops (as failed); otherwise the hot-news fallback is shown.
                    if (mSmartLy.isRefreshing()) {
                        mSmartLy.finishRefresh(false);
                    } else {
                        showEmptyUI();
                    }
                }

                // Reached for any status-0 response, with or without news info. keyWords is
                // replaced, but initLabel adds chips only while the container is empty.
                if (mNewsContent.getKeyword() != null && mNewsContent.getKeyword().size() > 0) {
                    keyWords = mNewsContent.getKeyword();
                    initLabel();
                }

                // After every successful content load the first comment page is fetched again
                // without scrolling to the top.
                refresh();
            }
            // Pull-to-refresh is enabled again after every response that reaches this point,
            // successful or not.
            mSmartLy.setEnableRefresh(true);
        }

        @Override
        public void onFailure(Call<NewsContent> call, Throwable t) {
            super.onFailure(call, t);
            // Same finishing guard as onResponse, so no view is touched while the activity is
            // going away.
            if (NewsDetailActivity.this.isFinishing()) {
                return;
            }
            hideProgressBar();
            // During pull-to-refresh the failure shows as a failed refresh and keeps the old
            // content. Otherwise the error layout appears, and tapping it retries.
            if (mSmartLy.isRefreshing()) {
                mSmartLy.finishRefresh(false);
            } else if (networkErrorView != null) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
            mSmartLy.setEnableRefresh(true);
        }
    };
    /**
     * Fills the hot-news fallback. mHotsList and mHotAdapter are created in showEmptyUI before
     * loadHotNews runs, so both exist here.
     */
    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getStatus() == 0) {
                // Cleared before copying, so repeated loads do not duplicate rows; a null or empty
                // hot list leaves it empty.
                mHotsList.clear();

                if (response.body().getHotNews() != null && !response.body().getHotNews().isEmpty()) {
                    mHotsList.addAll(response.body().getHotNews());
                }

                // An empty result hides the whole block, even though showEmptyUI made it visible
                // before the request.
                if (mHotsList.isEmpty()) {
                    mHotLayout.setVisibility(View.GONE);
                } else {
                    mHotLayout.setVisibility(View.VISIBLE);
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(Call<HotNewsResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };
    // 埋点状态: 1 成功, 2 失败, 3 取消
    private RequestCallback<PublishResultBean> mCallbackReply = new RequestCallback<PublishResultBean>() {
        // Handles the result of posting a comment or reply. Success records status 1 with the
        // current data and division points, reloads the comment list at the top and reloads the
        // article so the count and badge update. Status 5100 logs the user out, and any other
        // status shows a toast.
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }

            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // constructClickCommonData returns null until content is loaded, and
                    // saveTrackingData ignores null, so this record is written only for a loaded
                    // article.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            1, ""), null);


                    // Global flag set on success; other screens can check it to reload user info.
                    Constants.USER_INFO_NEED_REFRESH = true;
                    setCommentsNumNotNull(true);

                    // refreshList rather than refresh, because it sets is_goto_top so the new
                    // comment is scrolled into view.
                    refreshList();

                    // The content response carries the reply count, so reloading it updates
                    // tv_comment_count and the badge.
                    loadNewsContent(0);

                } else if (response.body().getStatus() == 5100) {
                    // Status 5100 is recorded as failed (2) and ends the session through
                    // UserUtils.logout; no toast is shown on this path.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            2, ""), null);
                    UserUtils.logout();
                } else {
                    // Any other status counts as a failed post and shows the same retry toast as a
                    // network failure.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            2, ""), null);
                    Toast.makeText(NewsDetailActivity.this, R.string.ding_fail_later_try, Toast.LENGTH_SHORT).show();
                }

            } else {
                // A null body only shows the toast; no tracking record is written on this path.
                Toast.makeText(NewsDetailActivity.this, R.string.ding_fail_later_try, Toast.LENGTH_SHORT).show();
            }
        }

        // Network failure: records status 2 with the current points and shows the retry toast. The
        // editor was already hidden by comment(), and the typed text is not restored here.
        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                    2, ""), null);
            Toast.makeText(NewsDetailActivity.this, R.string.ding_fail_later_try, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles both add and remove favourite responses. The request type was chosen from
     * favouriteStatus, so on success the stored state is flipped and the three icons are swapped
     * to match, keeping later taps in sync. The record is 1 for an add and 3 for a remove.
     */
    private RequestCallback<BasicResult> mCallbackFavorite = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }

            // A null body, or a status other than 0 or 5100, leaves the state and icons as they
            // were.
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // The state read here is still the state from before the request, because it
                    // changes only below; 0 therefore means an add just succeeded.
                    if (favouriteStatus.getIsFavourite() == 0) {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                                1, ""), null);

                        // Each of the three collect icons (header, menu, bottom bar) is set so all
                        // places agree.
                        favouriteStatus.setIsFavourite(1);
                        iv_favorite.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_collect_selected));
                        iv_my_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_share_collect_selected));
                        iv_bottom_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_bottom_collect_selected));
                    } else {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                                3, ""), null);

                        favouriteStatus.setIsFavourite(0);
                        iv_favorite.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_collect_normal));
                        iv_my_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_share_collect));
                        iv_bottom_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_bottom_collect_normal));
                    }

                    // RESULT_OK tells the calling screen that the favourite state may have
                    // changed.
                    setResult(RESULT_OK);
                    // Reset so only the click that set "collect" gets its collect status filled in
                    // by constructClickCommonData.
                    trackingAction = "";

                } else if (response.body().getStatus() == 5100) {
                    // Status 5100: recorded as failed, the user is logged out and asked to sign in
                    // again.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            2, ""), null);

                    UserUtils.logout();
                    needLogin();
                    trackingAction = "";
                }
            }
        }

        // Failure leaves favouriteStatus and the icons unchanged, so a retry sends the same
        // request type.
        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                    2, ""), null);
            trackingAction = "";
        }
    };
    /**
     * Ad-click reports are fire-and-forget: both callbacks ignore the result.
     */
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult> () {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };


    /**
     * Badge on the add-comment icon; initBadgeView attaches it and each content load sets its
     * count from commentCount.
     */
    public BadgeView commentBadgeView;

    //新加广告模块
    int isVideo = 0;//是否是视频新闻
    /**
     * Video URL and cover picture from the intent, used only when isVideo is 1. "https:" is
     * rewritten to "http:" before the player is set up.
     */
    String vieoUrl = "";//视频链接
    String adPic = "";//视频封面图
    /**
     * Created unconditionally in initView so onPause, onResume and onDestroy can call them without
     * null checks, even if loadBanner never attaches them.
     */
    private AdView topAdView , middleAdView , bottomAdView;//广告
    /**
     * Tracks whether the header player is currently started. Each start-button click toggles
     * playback, so the scroll listener clicks only when this flag disagrees with the wanted state.
     */
    boolean isStart = false;


    /**
     * Set to "collect" only by the menu collect row and reset after every favourite outcome.
     * constructClickCommonData uses it to tell that click from others with the same points.
     */
    private String trackingAction = "";//统计动作，点击或滑动
    /**
     * Loaded from CacheUtils in initLikeUI and set after a successful like. While true, a tap on
     * the like button only shows a toast and sends no request.
     */
    private boolean mIsLike = false; //点赞是否成功
    /**
     * Author of the comment being replied to, set by doCommentReply. Records with data point "5"
     * put it in bizCoverUid.
     */
    private int authorId = 0;
    /**
     * Copied from each comment response; the adapter keeps its own copy of the same value.
     */
    public int isAdmin = 0;//表示是否是管理员
    /**
     * Cursor for paging, the id of the last comment on the latest page. Refresh resets it to 0.
     */
    private int start = 0;
    /**
     * Set by refresh, refreshList and loadMore just before the request, and read by the shared
     * callback to decide whether to replace or append rows.
     */
    private int action_type = 3; // 3 刷新, 4 加载更多
    /**
     * Set only by refreshList; it makes the comment callback select the first row after a refresh.
     */
    private boolean is_goto_top = false;
    /**
     * Last vertical scroll offset from the scroll listener. onDestroy adds the page height to it
     * to get how far down the reader got.
     */
    private int mDistance = 0;
    /**
     * Guards stopMob so MobclickAgent.onPageEnd is called only after a matching onPageStart.
     */
    private boolean mStartMob = false;
    /**
     * 删除回调
     */
    private RequestCallback<BasicResult> callbackDelReply = new RequestCallback<BasicResult>() {
        // On a successful delete the first comment page is reloaded with refresh(), which does not
        // scroll to the top.
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }
            // Failed or null results change nothing on screen; the deleted comment stays until the
            // next reload.
            if (response.body() != null && response.body().getStatus() == 0) {
                refresh();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };
    /**
     * 拉黑回调
     */
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        // After a successful block request the blacklist screen opens; returning from it with
        // RESULT_OK reloads the comments.
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                startBlackActivity();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };
    /**
     * Field list that constructCommonData appends to. The click-record builders use local lists of
     * the same name, so their records never end up here.
     */
    private List<CommonData> commonDataList = new ArrayList<>();
    /**
     * Each *Visible flag starts false and is only ever set to true, by the scroll listener (and
     * updateAdsViews for the top banner). Sections seen once count as seen until onDestroy reads
     * them.
     */
    private boolean keywordVisible = false;
    private boolean favoriteVisible = false;
    private boolean likeVisible = false;
    private boolean shareVisible = false;
    private boolean bottomAdVisible = false;
    private boolean relevantNewsVisible = false;
    private boolean relevantTopicVisible = false;
    private boolean commentsVisible = false;
    private boolean topGoogleAdVisible = false;
    private boolean topNativeAdVisible = false;
    private boolean middleGoogleAdVisible = false;
    private boolean middleNativeAdVisible = false;
    private boolean bottomGoogleAdVisible = false;
    private boolean bottomNativeAdVisible = false;
    /**
     * Data-point code for the action in progress; see currentDivisionPoint for how the pair is
     * shared with callbacks.
     */
    private String currentDataPoint = "";
    /**
     * Formats read progress with two decimals; for example, 2700 / 2900 = 0.931 gives "0.93".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @BindView(R.id.activityRoot)
    RelativeLayout activityRootView;

    /**
     * One shared add_one animation, played on the like counter and on the collect icons when they
     * are tapped.
     */
    private Animation animation;

    /**
     * Times are in seconds since the epoch. The enter time is reset on every onResume, so the time
     * record spans from the last resume to onDestroy.
     */
    public long bizEnterTimeStamp = 0L;  // 布局显示加载的时间
    public long bizLeaveTimeStamp = 0L; // 页面结束的时间

    /**
     * The order matters: the theme is applied before setContentView, initData builds the adapters
     * before findViewById binds views, and initView needs both and starts the content request.
     * initBadgeView needs iv_addComment already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ThemeChangeUtil.changeTheme(this, getApplicationContext());
        setContentView(R.layout.activity_news_detail_layout);
        OneKeyShareManager.initShare(this);
        // Reads intent extras and creates the adapters, which initView → initListView attaches to
        // the lists.
        initData();
        findViewById();
        initView();
        initPopup();
        initBadgeView();
        // Read last, after initView has already started the content request; it is used only in
        // the comment callback.
        from = getIntent().getStringExtra("isUserPage");
    }

    /**
     * Runs on every start, including a return from another screen, so the comment editor is set up
     * again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mNewsCommentView.initView(this);
    }

    /**
     * Creates one grey, single-line, ellipsized chip per keyword, with padding given in raw
     * pixels. Tapping a chip records it under "3"/"K" with the keyword and opens search with that
     * text.
     */
    private void initLabel() {
        // The empty-container check makes this run once. Keywords from later responses are not
        // redrawn.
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
                        saveTrackingData(constructClickCommonData("3", "K", "", 0, textView.getText().toString()), null);
                        Intent intent = new Intent();
                        intent.setClass(NewsDetailActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyWords", textView.getText());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
                    }
                });
                // Added in keyword order; AutoNewLineFeedLayout takes care of wrapping the chips
                // into lines.
                this.labelTextView.addView(textView);
            }
        }
    }

    /**
     * The badge sits on the top-right of the add-comment icon with small text. Its count is set
     * each time content is drawn.
     */
    private void initBadgeView() {
        commentBadgeView = new BadgeView(this);
        commentBadgeView.setTargetView(iv_addComment);
        commentBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        commentBadgeView.setTextSize(8);

    }

    /**
     * The try covers all intent reads; a failure leaves the later fields at their defaults. The
     * adapters are built after the try, so they exist either way.
     */
    private void initData() {
        // Every intent extra is read inside one try block; if getExtras() throws, the fields read
        // after that point keep their defaults (aid 0, mListPosition -1, empty mPosition
        // and pageType, null mContentAryBean).
        try {
            // getExtras() returns null when the intent has no extras. The NullPointerException is
            // caught, and aid then stays 0.
            aid = getIntent().getExtras().getInt("aid");
            Log.d("lhu", "initData aid=" + aid);
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
            noImageMode = SystemUtils.getImageMode();
            mPosition = getIntent().getExtras().getString("mPosition");
            pageType = getIntent().getExtras().getString("pageType");
            // Present only when opened from a list or from jumpToDiffActivity's plain-news path;
            // null means the page waits for the network.
            mContentAryBean = (NewsContentAryBean) getIntent().getSerializableExtra("NewsContent");
            mListPosition = getIntent().getIntExtra("listPosition", -1);
        } catch (Exception e) {

        }
        // The adapter is given this activity as reply, popup and more-action listener, which
        // brings its events back to doCommentReply, doCommentPopup and onMoreClick.
        hotCommentsAdapter = new NewsCommentListAdapter(this, aid, commentsList);
        hotCommentsAdapter.setCommentReplyListener(this);
        hotCommentsAdapter.setCommentPopupListener(this);
        hotCommentsAdapter.setOnMoreActionListener(this);
        relatedNewsAdapter = new NewsContentRelatedNewsAdapter(this, relatedNewsList);
    }

    private void findViewById() {
        ButterKnife.bind(this);
        hotCommentsListView = (XListViewForScrollView) findViewById(R.id.hotCommentsListView);
    }

    /**
     * Sets up the cover view, ad views, WebView, buttons, comment list and video header, and
     * starts the content request through initListView. The scroll listener installed here drives
     * the section-visibility flags and the header video.
     */
    protected void initView() {
        // With preloaded content the page is drawn at once; a cover view and spinner hide it for
        // 500 ms while the WebView lays out the HTML.
        if (mContentAryBean != null) {
            mCoverUpView.setVisibility(View.VISIBLE);
            displayProgressBar();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mCoverUpView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, 500);
        } else {
            mCoverUpView.setVisibility(View.GONE);
        }
        topAdView = new AdView(this);
        middleAdView = new AdView(this);
        bottomAdView = new AdView(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.add_one);
        mColumnRl.setOnClickListener(this);
        // JavaScript must be on because the page loads jq.js and the image-click handler calls
        // getImages(). Zoom is off, and wide viewport with overview mode fits the page to the
        // screen width.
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
        // Applies the stored font size before any HTML loads; the seek bar changes it later.
        FontSizeChangeUtil.updateWebViewSize(this, mDetailView);
        // API 21 and up blocks mixed content by default; compatibility mode lets http resources
        // load inside the page.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Not a scroll container, because the outer CustomScrollView does the scrolling for the
        // whole article.
        mDetailView.setScrollContainer(false);
        mDetailView.setWebChromeClient(new MyWebChromeClient());
        mDetailView.setWebViewClient(new MyWebViewClient());
        mDetailView.setOnLongPressListener(this);
        initLikeUI();
        initFavoriteUI();
        iv_more_action.setOnClickListener(this);
        findViewById(R.id.llyt_sofa).setOnClickListener(this);
        initRelatedListUI();
        // Non-focusable so taps reach onClick instead of opening the keyboard in this field.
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
        // Also sends the content request and draws the preloaded content, so every view used by
        // the draw must already be set up above this call.
        initListView();
        // The assignment inside the condition also stores the flag in isVideo.
        if ((isVideo = getIntent().getIntExtra("isvideo", 0)) == 1) {
            // Video articles draw under the status bar, with the back button shown over the
            // header.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//状态栏隐藏
            back1.setVisibility(View.VISIBLE);
            StatusBarUtil.immersive(this);
            contentHeader.setVisibility(View.GONE);
            topic_pic_content.setVisibility(View.VISIBLE);
            vieoUrl = getIntent().getStringExtra("videourl");
            adPic = getIntent().getStringExtra("adpic");
            if (jcVideoPlayer != null) {
                String videoUrl = vieoUrl;
                if (!TextUtils.isEmpty(videoUrl)) {
                    // replaceAll takes a regular expression, but "https:" has no special
                    // characters, so every occurrence of that text becomes "http:".
                    if (videoUrl.startsWith("https:")) {
                        videoUrl = vieoUrl.replaceAll("https:", "http:");
                    }
                    Log.e("lyy", "v_url======================" + videoUrl);
                    Log.e("lyy0", "cVideoPlayer.currentScreen=========================" + jcVideoPlayer.currentScreen);

                    // The cover picture is loaded only when setUp returns true; the start-button
                    // click below runs either way for a non-empty URL.
                    if (jcVideoPlayer.setUp(videoUrl, 0, "")) {
                        Glide.with(this).load(adPic).into(jcVideoPlayer.thumbImageView);
                    }
                    // Starting playback by clicking the start button keeps isStart in step with
                    // the player's toggle.
                    jcVideoPlayer.startButton.performClick();
                    isStart = true;
                }
                JCVideoPlayer.releaseAllVideos();
            }

        } else {
            // Non-video articles hide the video header, the time label and the overlay back
            // button.
            tv_time.setVisibility(View.GONE);
            topic_pic_content.setVisibility(View.GONE);
            back1.setVisibility(View.GONE);
        }
        // Records which sections have been scrolled into view and toggles video playback with the header
        newsContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            // Runs on every scroll step of the article. It keeps the last offset, marks each
            // section that has shown any pixel, and for video articles fades the title and toggles
            // playback.
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("lyy", "newsContentRL : " + newsContentRL.getHeight());
                Log.e("lyy", "ll_content : " + ll_content.getHeight());
                Log.e("lyy", "scrollY : " + t);
                mDistance = t;
                // getLocalVisibleRect uses the rect only as output and overwrites it on each call.
                // Each check below is therefore true when any part of that view is on screen.
                Rect rect = new Rect();
                newsContentRL.getHitRect(rect);
                if (labelTextView.getLocalVisibleRect(rect)) {
                    keywordVisible = true;
                }
                // The like and favourite buttons share one row, so seeing the row sets both flags.
                if (ll_action_like_favorite.getLocalVisibleRect(rect)) {
                    likeVisible = true;
                    favoriteVisible = true;
                }
                if (llyt_quick_share.getLocalVisibleRect(rect)) {
                    shareVisible = true;
                }
                // Hidden sections are skipped through the visibility check, so a gone ad or list
                // cannot mark itself as seen.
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
                // Header-video behaviour. Example: header height 600; scrolling to 650 clicks the
                // start button once (pause) and clears isStart; scrolling back to 300 clicks it
                // again (resume) and sets isStart.
                if (topic_pic_content.getVisibility() == View.VISIBLE) {
                    Log.e("lyy", "scrollY=============================" + t);
                    Log.e("lyy", "topic_pic_content.getHeight()=============================" + topic_pic_content.getHeight());
                    onScrollChanged1(t);
                    if (t > topic_pic_content.getHeight()) {
                        if (isStart) {
                            jcVideoPlayer.startButton.performClick();
                            isStart = false;
                        }
                        Log.e("lyy", "过去了=====================不显示");

                    } else {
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
        // Opens the owner's profile only for owned articles; mUserId is -1 when the source is a
        // plain text origin.
        mUserLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserId >= 0) {
                    Intent mOntVisitorIntent = new Intent(mContext, OtherUserActivity2.class);
                    mOntVisitorIntent.putExtra("uid", mUserId);
                    mContext.startActivity(mOntVisitorIntent);
                }
            }
        });
        // Pull-to-refresh reloads only the article; the comments follow because the content
        // callback calls refresh().
        mSmartLy.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadNewsContent(0);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("lyy", "newsContentRL height : " + newsContentRL.getHeight());
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fades the title bar in while the header picture scrolls out of sight.
     */
    public void onScrollChanged1(int y) {
        Log.d("log_", "y==============================" + y);
        // Above the top of the page the title bar is transparent, and the header and time stay
        // hidden behind the video picture.
        if (y <= 0) {
            rel_title.setBackgroundColor(Color.argb(0, 245, 245, 245));
            contentHeader.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            // The full-screen flag is set as both value and mask so only that bit
            // changes. The last branch never clears it, so the window stays full screen once it
            // has been set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            back1.setVisibility(View.VISIBLE);
        } else if (y > 0 && y <= topic_pic_content.getHeight() + 20) {
            // The cast to float comes before the division; otherwise integer division would give 0
            // for every y below the height. Example: height 400, y = 100 → 100 / 400 × 255 = 63.75
            // → alpha 63.
            float alpha = (float) y / topic_pic_content.getHeight() * 255.0F;
            rel_title.setBackgroundColor(Color.argb((int) alpha, 245, 245, 245));
            contentHeader.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            back1.setVisibility(View.VISIBLE);
        } else {
            // Past the band the title bar is opaque and the regular header and time come back
            // while the overlay back button hides.
            rel_title.setBackgroundColor(Color.argb(255, 245, 245, 245));
            tv_time.setVisibility(View.VISIBLE);
            contentHeader.setVisibility(View.VISIBLE);
            back1.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the comment adapter, enables pull-refresh and pull-load on the list, and starts the
     * article request, so comment loading waits for the content response.
     */
    private void initListView() {
        hotCommentsListView.setAdapter(hotCommentsAdapter);
        hotCommentsListView.setFocusable(false);
        hotCommentsListView.setPullRefreshEnable(this);
        hotCommentsListView.setPullLoadEnable(this);
        hotCommentsListView.setDivider(null);
        // NotRefreshAtBegin is called again by refreshList before each explicit reload.
        hotCommentsListView.NotRefreshAtBegin();
        // The last argument is 1 when the list already supplied content and 0 otherwise;
        // newsContentRequest receives it together with this.aid.
        loadNewsContent(mContentAryBean != null ? 1 : 0);
        // Preloaded content is drawn now; without it, the spinner stays until the content callback
        // hides it.
        if (mContentAryBean != null) {
            initNewsContentUI();
        } else {
            displayProgressBar();
        }
    }

    /**
     * Draws the page from mContentAryBean only: header info, WebView HTML and all ad slots. Like,
     * favourite, editor, comment count and reply rights wait for the server response.
     */
    private void initNewsContentUI() {
        commentBottomView.setVisibility(View.VISIBLE);
        initHeadInfo();
        updateHtmlContent(mContentAryBean.getContent(), mContentAryBean.getStyle(), mContentAryBean.getScript());
        updateHeadAdsView(mContentAryBean.getAdsInfo());
        updateBottomAdsView(mContentAryBean.getAdsInfo());
        updateAdsViews(mContentAryBean.getAdsInfo());
        mSmartLy.setVisibility(View.VISIBLE);
        newsContentRL.getMeasuredHeightAndState();
        newsContentRL.getMeasuredHeight();
        newsContentRL.getHeight();
    }

    private void initNewsContentUI2() {
        updateLikeBtn(String.valueOf(mNewsContent.getNewsInfo().getGood()));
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
        initHeadBottomTv(mNewsContent.getNewsInfo().getPubdate(), mNewsContent.getNewsInfo().getType_1(),
                mNewsContent.getNewsInfo().getType_2(), mNewsContent.getNewsInfo().getType_3(),
                mNewsContent.getNewsInfo().getType_4(), mNewsContent.getNewsInfo().getFroms());
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            replyAllowStatus.setAllowGuest(mNewsContent.getNewsInfo().getAllowGuest());
            replyAllowStatus.setAllowReply(mNewsContent.getNewsInfo().getAllowReply());
            if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getEditor())) {
                String format = getString(R.string.editor_format);
                mEditorView.setText(String.format(format, mNewsContent.getNewsInfo().getEditor()));
                mEditorView.setVisibility(View.VISIBLE);
            } else {
                mEditorView.setVisibility(View.GONE);
            }
            updateRelateNews();
            hideProgressBar();
            if (!fromHistory) {
                NewsItem item = new NewsItem();
                item.setTitle(mNewsContent.getNewsInfo().getTitle());
                item.setFroms(mNewsContent.getNewsInfo().getFroms());
                item.setPubdate(DateTimeUtil.getCurrentTimeStamp());
                item.setPic(mNewsContent.getNewsInfo().getPic());
                item.setAid(aid);
                item.setIsNews(1);
                CacheUtils.saveNewsToHistory(item);
            }
            tv_comment_count.setVisibility(View.VISIBLE);
            if (mNewsContent.getReplyCount() != null && !mNewsContent.getReplyCount().equals("")) {
                commentCount = Integer.parseInt(mNewsContent.getReplyCount());
            } else {
                commentCount = 0;
            }
            commentBadgeView.setBadgeCount(commentCount);
            tv_comment_count.setText(StringUtils.intChange2Str(commentCount));
            canReplyReturnValue = DataUtil.canReply(this, replyAllowStatus.getAllowReply(),
                    replyAllowStatus.getAllowGuest());
            hotCommentsAdapter.setReplyReturnValue(canReplyReturnValue);
        }
    }

    /**
     * The cached like status keeps the thumbs-up marked across visits, and gotoLike wires the
     * click that can set it.
     */
    private void initLikeUI() {
        mIsLike = CacheUtils.isNewsLiked(String.valueOf(aid));
        gotoLike(rl_thumbUp, tv_thumbUp, aid);
    }

    /**
     * The count text is followed by a label string, and the icon marks whether this device has
     * already liked the article.
     */
    private void updateLikeBtn(String likeCount) {
        tv_thumbUp.setText(likeCount + getResources().getString(R.string.topic_thumb));
        if (mIsLike) {
            tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_selected, 0, 0, 0);
        } else {
            tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_blue, 0, 0, 0);
        }
    }

    /**
     * Two containers share one favourite flow; only their data points differ ("3"/"3" and
     * "6"/"3"), so their records can be told apart.
     */
    private void initFavoriteUI() {
        gotoFavourite(rl_favorite, iv_favorite, aid, "3", "3");
        gotoFavourite(rl_bottom_collect, iv_bottom_collect, aid, "6", "3");
    }

    private void initRelatedListUI() {
        relatedNewsListView = (ListViewForScrollView) findViewById(R.id.relatedNewsListView);
        relatedNewsListView.setDivider(null);
        relatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the adapter by position. Its 1-based position is the division
                // point, and constructNewsClickCommonData adds one more when the article has a
                // topic.
                NewsItem item = (NewsItem) relatedNewsAdapter.getItem(position);
                saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1)), null);
                Intent intent = new Intent();
                NewsListOutlink outlink = item.getOutlink();
                // jumpToDiffActivity fills in the intent according to the item's outlink.
                // ACTIVITY_RESULT_UPDATE_ITEM lets the result be matched when this activity resumes.
                jumpToDiffActivity(outlink, intent, item, (int) id);
                startActivityForResult(intent, ACTIVITY_RESULT_UPDATE_ITEM);
            }
        });
        relatedNewsListView.setFocusable(false);
        relatedNewsListView.setAdapter(relatedNewsAdapter);
    }

    /**
     * Routes every menu and share-sheet item to onClick and sets the seek bar to the stored font
     * index.
     */
    private void initMenuUI() {
        findViewById(R.id.llyt_menu).setOnClickListener(this);
        findViewById(R.id.v_blank2).setOnClickListener(this);
        LinearLayout cardShareLayout = (LinearLayout) findViewById(R.id.llyt_share_Card);
        cardShareLayout.setVisibility(View.VISIBLE);
        cardShareLayout.setOnClickListener(this);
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
        mSeekBar.setProgress(FontSizeChangeUtil.getTextSizeIndex());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The font changes only when the drag ends, so the WebView is re-laid out once per
                // gesture and not on every progress step.
                int progress = seekBar.getProgress();
                FontSizeChangeUtil.changeWebViewFontSize(NewsDetailActivity.this, progress, mDetailView);
                FontSizeChangeUtil.updateTextViewSize(NewsDetailActivity.this, mEditorView);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Central click dispatcher for the menu, share sheet, ads, popups and comment entry points.
     * Most cases set currentDataPoint and currentDivisionPoint first, so the records written later
     * describe this tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every share item closes the menu first, so the bottom comment bar comes back before
            // the share UI opens.
            case R.id.llyt_share_Card:
                hideMenuLayout();
                cardShare();
                break;

            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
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
            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;

            // Switches the menu to font mode: the font button and collect row hide and the seek
            // bar shows. hideMenuLayout switches back.
            case R.id.llyt_font_setting:
                mFontSettingBtn.setVisibility(View.GONE);
                ll_my_collect.setVisibility(View.GONE);
                mFontSeekLayout.setVisibility(View.VISIBLE);
                break;

            // trackingAction "collect" lets constructClickCommonData fill bizCollectStatus for
            // this "T"/"2" record, which another click with the same points would not get.
            case R.id.ll_my_collect:
                currentDataPoint = "T";
                currentDivisionPoint = "2";
                trackingAction = "collect";
                collect(iv_my_collect, aid);
                break;

            // false shows the menu with its function row; the share icons below use true, which
            // hides that row.
            case R.id.iv_more_action:
                currentDataPoint = "T";
                currentDivisionPoint = "2";
                showBottomActionSheet(false);
                break;

            case R.id.iv_share:
                currentDataPoint = "6";
                currentDivisionPoint = "4";
                showBottomActionSheet(true);
                break;

            // Prefers the server's column info and falls back to the preloaded bean. An empty id,
            // or an exception while reading it, opens nothing.
            case R.id.column_rl:
                try {
                    String columnId = "";
                    if (mNewsContent != null && mNewsContent.getNewsInfo() != null && mNewsContent.getNewsInfo().getColumnInfo() != null) {
                        columnId = mNewsContent.getNewsInfo().getColumnInfo().getColumnId();
                    } else if(mContentAryBean !=null){
                        columnId = mContentAryBean.getColumnArr().getColumnId();
                    }
                    if (TextUtils.isEmpty(columnId)) {
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, ColumnActivity.class);
                    intent.putExtra("columnId", columnId);
                    startActivity(intent);
                } catch (Exception e) {
                }

                break;

            // The image and its container both record bottom-ad type 2 and follow the bottom ad's
            // jump URL.
            case R.id.iv_bottom_ad:
            case R.id.rl_bottom_ad:
                saveTrackingData(constructAdClickCommonData(2), null);
                gotoBottomAdsActivity();
                break;
            case R.id.rl_head_ads:
                saveTrackingData(constructAdClickCommonData(1), null);
                gotoHeadAdsActivity();
                break;

            // Native ads need server ad data for the id and URL, so taps before content loads are
            // ignored.
            case R.id.rl_native_top_ad:
                if (mNewsContent == null) {
                    return;
                }
                saveTrackingData(constructAdClickCommonData(3), null);
                sendAdClickRequest(mNewsContent.getAdsInfo().getNews_under_title().getAdId());
                gotoNativeAdsActivity(mNewsContent.getAdsInfo().getNews_under_title().getUrl(), mNewsContent.getAdsInfo().getNews_under_title().getShare());
                break;
            case R.id.rl_native_middle_ad:
                if (mNewsContent == null) {
                    return;
                }
                saveTrackingData(constructAdClickCommonData(4), null);
                sendAdClickRequest(mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId());
                gotoNativeAdsActivity(mNewsContent.getAdsInfo().getNews_before_relatednews().getUrl(), mNewsContent.getAdsInfo().getNews_before_relatednews().getShare());
                break;
            case R.id.rl_native_bottom_ad:
                if (mNewsContent == null) {
                    return;
                }
                saveTrackingData(constructAdClickCommonData(5), null);
                sendAdClickRequest(mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId());
                gotoNativeAdsActivity(mNewsContent.getAdsInfo().getNews_after_relatednews().getUrl(), mNewsContent.getAdsInfo().getNews_after_relatednews().getShare());
                break;

            // The error layout acts as the retry button: it shows the spinner and sends the
            // article request again.
            case R.id.network_error_bg:
                displayProgressBar();
                loadNewsContent(0);
                break;

            // currentTid and currentUid were set by onMoreClick before the popup showed; the popup
            // closes before the next screen or dialog appears.
            case R.id.rl_accusation:
                dismiss();
                gotoJubaoActivity(currentTid);
                break;

            // Blocking needs a session; without one, the login prompt is shown instead of the
            // dialog.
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

            // Zero comments opens the editor through the permission check; otherwise the page
            // scrolls to the comment list and records "6"/"2" with status 2.
            case R.id.iv_addComment:
                if (commentCount == 0) {
                    currentDataPoint = "6";
                    currentDivisionPoint = "2";
                    checkCommentAuthority(v);
                } else {
                    saveTrackingData(constructClickCommonData("6", "2", "", 2, ""), null);
                    newsContentRL.scrollTo(0, hotCommentsListView.getTop());
                }
                break;

            // The entry field, the sofa view and the count label all reach the same permission
            // check; they differ only in the points they set first.
            case R.id.et_comment:
                currentDataPoint = "6";
                currentDivisionPoint = "1";
                checkCommentAuthority(v);
                break;

            case R.id.llyt_sofa:
                checkCommentAuthority(v);
                break;

            case R.id.tv_comment_count:
                if (commentCount == 0) {
                    currentDataPoint = "T";
                    currentDivisionPoint = "1";
                    checkCommentAuthority(v);
                } else {
                    saveTrackingData(constructClickCommonData("T", "1", "", 0, ""), null);
                    newsContentRL.scrollTo(0, hotCommentsListView.getTop());
                }
                break;

            // Cancel and both blank areas simply close the menu.
            case R.id.tv_menu_cancel:
            case R.id.v_blank:
            case R.id.v_blank2:
                hideMenuLayout();
                break;

            default:
                break;
        }
    }

    /**
     * Internal-scheme URLs are parsed for their "act" and "id" query parameters and open the
     * matching native screen. An unknown or empty act opens nothing, and any other URL opens in
     * WebviewActivity.
     */
    private void gotoNativeAdsActivity(String content,ShareBean share) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (content.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(content);
            String act = uri.getQueryParameter("act");
            if (act != null && !act.isEmpty()) {
                String aidStr = uri.getQueryParameter("id");
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    // Integer.valueOf needs the id parameter to be a decimal integer for the news
                    // case; the other cases pass it on as a string.
                    intent.putExtra("aid", Integer.valueOf(aidStr));
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(NewsDetailActivity.this, TopicDetailActivity.class);
                    intent.putExtra("tid", aidStr);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(NewsDetailActivity.this, CategoryContentActivity.class);
                    intent.putExtra("tid", aidStr);
                    startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(NewsDetailActivity.this, MandateContentActivity.class);
                    intent.putExtra("tid", aidStr);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", content);
            intent.putExtra("title", "");
            // The share extra is added only when the ad carries share data.
            if (share!=null)
            intent.putExtra("share", share);
            startActivity(intent);
        }

    }
    /**
     * Sends the given id through newsDetail's shared adClickCallBack, which ignores the result.
     */
    private void sendAdClickRequest(int adType) {
        RequestManager.getInstance().adClickRequest(adClickCallBack, adType);
    }

    private void set2AdsPoint() {
        RequestManager.getInstance().newsDetailAdPointRequest(new Callback<BasicResult>() {
            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

                if (response.isSuccessful()&&response.body()!=null){
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {

            }
        },"inner","1");
    }

    /**
     * Returns the menu to its default state: font button and collect row shown, seek bar hidden,
     * sheet closed and comment bar shown. Callers that hide the menu all go through this method.
     */
    private void hideMenuLayout() {
        mFontSettingBtn.setVisibility(View.VISIBLE);
        ll_my_collect.setVisibility(View.VISIBLE);
        mFontSeekLayout.setVisibility(View.GONE);
        mMenuParentLayout.setVisibility(View.GONE);

        commentBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Back closes the innermost open layer first: the menu, then the comment editor, then
     * full-screen video, then the report sheet. Only when none is open does the activity finish.
     */
    @Override
    public void onBackPressed() {
        if(mMenuParentLayout.isShown()) {
            hideMenuLayout();
            return;
        }
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hide();
            return ;
        }
        //退出播放视频
        if(JCVideoPlayerStandard.backPress()){
            JCVideoPlayer.backPress();
            return;
        }
        if (mReportView.isShown()){
            mReportView.close();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The like request is sent only while mIsLike is false. On success the new count is drawn, the
     * flag is set and the like is cached, so repeated taps only show a toast.
     */
    private void gotoLike(View mBtnContainer, final TextView mBtn, final int detailId) {
        mBtnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsLike) {
                    saveTrackingData(constructClickCommonData("3", "2", "", 2, ""), null);
                    Toast.makeText(NewsDetailActivity.this, R.string.ding_already, Toast.LENGTH_SHORT).show();
                    return;
                }
                mBtn.startAnimation(animation);
                RequestCallback<LikeBean> likeCallback = new RequestCallback<LikeBean>() {
                    @Override
                    public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                        super.onResponse(call, response);
                        checkAccountInfo(NewsDetailActivity.this, response.body());

                        // A null body or non-zero status leaves mIsLike false and writes no
                        // record, so the user may tap again.
                        if ((response.body() != null && response.body().getStatus() == 0)) {
                            saveTrackingData(constructClickCommonData("3", "2", "", 1, ""), null);
                            mIsLike = true;
                            updateLikeBtn(String.valueOf(response.body().getLikeNum()));
                            CacheUtils.saveNewsLike(String.valueOf(aid));
                        }
                    }
                    @Override
                    public void onFailure(Call<LikeBean> call, Throwable t) {
                        super.onFailure(call, t);
                        saveTrackingData(constructClickCommonData("3", "2", "", 2, ""), null);
                    }
                };

                RequestManager.getInstance().newsLikeRequest(likeCallback, detailId);
            }
        });
    }

    /**
     * The quick-share icons below the article all record under "3"/"4" before sharing. The "more"
     * icon opens the full share sheet.
     */
    private void initQuickShareUI() {
        iv_share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                share(WechatMoments.NAME);
                Toast.makeText(NewsDetailActivity.this, R.string.share_by_wechat_moment, Toast.LENGTH_SHORT).show();
            }
        });

        iv_share_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardShare();
            }
        });

        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                share(Wechat.NAME);
                Toast.makeText(NewsDetailActivity.this, R.string.share_by_wechat, Toast.LENGTH_SHORT).show();
            }
        });

        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                share(QQ.NAME);
                Toast.makeText(NewsDetailActivity.this, R.string.share_by_qq, Toast.LENGTH_SHORT).show();
            }
        });

        iv_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = "3";
                currentDivisionPoint = "4";
                showBottomActionSheet(true);
            }
        });
    }

    /**
     * Card sharing needs the server's share data. Without it a failed "Card" record is written and
     * a toast appears; with it, CardShareActivity gets the card fields, the URL and the article
     * id.
     */
    protected void cardShare() {
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "Card", 1, ""), null);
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
            startActivity(intent);
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "Card", 2, ""), null);
            Toast.makeText(NewsDetailActivity.this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the share attempt under the current points with the platform name (1 = data present,
     * 2 = missing) before OneKeyShareManager opens the platform.
     */
    private void share(String platform) {
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, platform, 1, ""), null);
            OneKeyShareManager.showShare(this, platform, mNewsContent.getShare(), 1, aid);
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, platform, 2, ""), null);
        }
    }

    /**
     * The comment screen opens only after a non-empty comment page or a successful post. Before
     * that a "no comments" toast appears even if comments exist on the server.
     */
    public void viewComments(View view) {
        if (getCommentsNumNotNull()) {
            Intent intent = new Intent(NewsDetailActivity.this, NewsCommentsActivity.class);
            intent.putExtra("aid", aid);
            intent.putExtra("canReplyReturnValue",canReplyReturnValue);
            startActivity(intent);
        } else {
            Toast.makeText(NewsDetailActivity.this, R.string.no_comment_temporary, Toast.LENGTH_SHORT).show();
        }
    }

    //处理标题栏左端的上一页的返回按钮
    public void ReturnPreviousPage(View view){
        this.onBackPressed();
    }

    /**
     * Each container captures its own data points. At click time they become the current pair, so
     * the favourite callback records under the container that was tapped.
     */
    private void gotoFavourite(View favourite_container, final ImageView mBtnFavourite, final int detailInt, final String datapoint, final String divisionpoint) {
        favourite_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = datapoint;
                currentDivisionPoint = divisionpoint;
                mBtnFavourite.startAnimation(animation);
                // Add or remove is chosen from favouriteStatus, and the callback flips it only on
                // success; a logged-out tap records failure and shows the login prompt.
                if (UserUtils.isUserlogin()) {
                    if (favouriteStatus.getIsFavourite() == 0) {
                        RequestManager.getInstance().newsAddFavoriteRequest(mCallbackFavorite, detailInt);
                    } else {
                        RequestManager.getInstance().newsRemoveFavoriteRequest(mCallbackFavorite, detailInt);
                    }
                } else {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint,  "", 2, ""),null);
                    needLogin();
                }
            }
        });
    }

    /**
     * A new top-level comment clears the reply target, so text typed after replying to someone is
     * not sent as a reply again.
     */
    public void checkCommentAuthority(View view)
    {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            //open a bottom sheet
            uppid=0;
            mUpAuthorId=0;
            mNewsCommentView.show();
        } else if (canReplyReturnValue == 2) {
            Toast.makeText(NewsDetailActivity.this, R.string.news_comment_close, Toast.LENGTH_SHORT).show();
        } else {
            DataUtil.canNotReplyToast(NewsDetailActivity.this, et_comment, canReplyReturnValue);
        }
    }

    /**
     * Called when the editor is dismissed without posting; recorded as status 2 under the current
     * points.
     */
    @Override
    public void sendCancelComment() {
        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
    }

    @Override
    public void doCommentReply(int mUpId,String userName,int authorid,int position) {
        currentDataPoint = "5";
        // The division point is the 1-based row of the comment being answered, and data point "5"
        // makes the record carry authorId.
        currentDivisionPoint = String.valueOf(position+1);
        authorId = authorid;

        if (CommentUtil.isAllowComment(canReplyReturnValue) && et_comment != null) {
            uppid = mUpId;
            mUpAuthorId=authorid;
            mNewsCommentView.show();
        } else {
            DataUtil.canNotReplyToast(NewsDetailActivity.this, et_comment, canReplyReturnValue);
        }
    }

    /**
     * Reloads the first comment page and scrolls the list to its top afterwards. It is used after
     * posting and after returning from the report or blacklist screens.
     */
    @Override
    public void refreshList() {
        if (hotCommentsListView!=null){
            // Resetting paging state before the request keeps the callback's refresh branch in
            // step: action 3, cursor 0, page 1.
            hotCommentsListView.NotRefreshAtBegin();
            action_type=3;
            is_goto_top=true;
            start=0;
            page=1;
            RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10,aid,"all", 0, start, page);
        }
    }
    /**
     * The parameter named aid is not the article id; it is forwarded as the request's last
     * argument, while this.aid identifies the article.
     */
    private void loadNewsContent(int aid) {
        RequestManager.getInstance().newsContentRequest(mCallbackNewsContentList,NewsDetailActivity.this.aid, aid);
    }

    /**
     * Same first-page reload as refreshList, but without scrolling to the top; used after content
     * loads, after a delete and on pull-refresh of the list.
     */
    private void refresh() {
        action_type=3;
        is_goto_top=false;
        start=0;
        page=1;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid,"all", 0,start, page);
    }

    /**
     * Opens the quick-share screen with the server's share fields, or shows a toast while no share
     * data is loaded.
     */
    public void shareMore(View view) {
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            Intent intent = new Intent(NewsDetailActivity.this, NewsQuickShareActivity.class);
            intent.putExtra("title", mNewsContent.getShare().getTitle());
            intent.putExtra("titleUrl", mNewsContent.getShare().getUrl());
            intent.putExtra("summary", mNewsContent.getShare().getSummary());
            intent.putExtra("imageUrl", mNewsContent.getShare().getSharedThumbnail());
            intent.putExtra("url", mNewsContent.getShare().getUrl());
            intent.putExtra("type",1);
            intent.putExtra("bizId",aid);
            startActivity(intent);
        } else {
            Toast.makeText(NewsDetailActivity.this, R.string.no_share_content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a toast and then the login dialog. A successful login returns through onActivityResult
     * and reloads the article.
     */
    public void needLogin() {
        Toast.makeText(NewsDetailActivity.this, R.string.login_first, Toast.LENGTH_SHORT).show();
        CommonUtils.showLoginDialog(NewsDetailActivity.this);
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

    private void setCommentsNumNotNull(Boolean isNull) {
        commentsNotNull = isNull;
    }

    /**
     * Toggles the menu sheet without touching the function row or the comment bar, unlike
     * showBottomActionSheet.
     */
    public void showActionSheet(View view)
    {
        if (mMenuParentLayout.isShown())
            mMenuParentLayout.setVisibility(View.GONE);
        else
            mMenuParentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the position and share data go to the report sheet; the other adapter arguments are not
     * used here.
     */
    @Override
    public void doCommentPopup(String cn, int top, int childPosition,int authorid,ShareBean share) {
        mReportView.showSheet(getSupportFragmentManager(),String.valueOf(top),share);
    }

    /**
     * Stops the video and the WebView's page activity, ends the MobclickAgent page only when a
     * channel name was passed, and pauses the three banner views.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        mDetailView.onPause();

        String mName = getIntent().getStringExtra("mName");
        if (mName != null) {
            MobclickAgent.onPause(NewsDetailActivity.this);
            stopMob();
        }
        topAdView.pause();
        middleAdView.pause();
        bottomAdView.pause();
    }

    /**
     * Page names combine the "mName" extra with fixed text, and stopMob rebuilds the same name so
     * the start and end calls match.
     */
    public void startMob() {
        String className = "新闻-" + getIntent().getStringExtra("mName") + "-详情";
        MobclickAgent.onPageStart(className);
        Log.d("lhu", "news===>startMob" + className);
        mStartMob = true;
    }

    public void stopMob() {
        if (mStartMob) {
            String className = "新闻-" + getIntent().getStringExtra("mName") + "-详情";
            MobclickAgent.onPageEnd(className);
            Log.d("lhu", "news===>stopMob" + className);
            mStartMob = false;
        }
    }

    /**
     * Resets the enter time, resumes the WebView, starts the MobclickAgent page when a channel
     * name exists, uploads pending tracking data and resumes the banners.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        mDetailView.onResume();

        String mName = getIntent().getStringExtra("mName");
        if (mName != null) {
            MobclickAgent.onResume(NewsDetailActivity.this);
            startMob();
        }
        checkAndUpload();
        topAdView.resume();
        middleAdView.resume();
        bottomAdView.resume();
    }

    /**
     * Redraws the page from mNewsContent: reply rights, header info, editor line, HTML (only when
     * asked), related news or topic, ad slots, history entry, comment count and badge. Nothing
     * happens while mNewsContent or its news info is null.
     */
    private void updateNewsContentUI(boolean renderHtmlContent) {
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            replyAllowStatus.setAllowGuest(mNewsContent.getNewsInfo().getAllowGuest());
            replyAllowStatus.setAllowReply(mNewsContent.getNewsInfo().getAllowReply());

            // The comment bar stays hidden from initView until the first content is drawn.
            commentBottomView.setVisibility(View.VISIBLE);
            updateHeadInfo();

            if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getEditor())) {
                String formatText = getString(R.string.editor_format);
                String updateText = String.format(formatText, mNewsContent.getNewsInfo().getEditor());
                mEditorView.setText(updateText);
                mEditorView.setVisibility(View.VISIBLE);
            } else {
                mEditorView.setVisibility(View.GONE);
            }

            // False only when the HTML came from the preloaded bean and initNewsContentUI already
            // drew it, which avoids a second WebView load.
            if (renderHtmlContent) {
                updateHtmlContent(mNewsContent.getNewsInfo().getContent(), mNewsContent.getNewsInfo().getStyle(), mNewsContent.getNewsInfo().getScript());
            }

            updateRelateNews();

            updateHeadAdsView(mNewsContent.getAdsInfo());
            updateBottomAdsView(mNewsContent.getAdsInfo());
            updateAdsViews(mNewsContent.getAdsInfo());

            hideProgressBar();
            mSmartLy.setVisibility(View.VISIBLE);

            int heightMode = newsContentRL.getMeasuredHeightAndState();
            int realHeight = newsContentRL.getMeasuredHeight();
            int mHeight = newsContentRL.getHeight();

            // History gets the current time as its date, so the list shows when the article was
            // read, not when it was published.
            if (!fromHistory) {
                NewsItem newsItem = new NewsItem();
                newsItem.setTitle(mNewsContent.getNewsInfo().getTitle());
                newsItem.setFroms(mNewsContent.getNewsInfo().getFroms());
                newsItem.setPubdate(DateTimeUtil.getCurrentTimeStamp());
                newsItem.setPic(mNewsContent.getNewsInfo().getPic());
                newsItem.setAid(aid);
                newsItem.setIsNews(1);
                CacheUtils.saveNewsToHistory(newsItem);
            }

            tv_comment_count.setVisibility(View.VISIBLE);
            // A non-empty reply count must be a decimal integer for Integer.parseInt; null or ""
            // counts as 0.
            if (mNewsContent.getReplyCount() != null && !mNewsContent.getReplyCount().equals("")) {
                commentCount = Integer.parseInt(mNewsContent.getReplyCount());
            } else {
                commentCount = 0;
            }
            commentBadgeView.setBadgeCount(commentCount);
            tv_comment_count.setText(StringUtils.intChange2Str(commentCount));

            // Reply rights are computed after allowReply and allowGuest were copied above; the
            // adapter gets the same value for its per-comment reply buttons.
            canReplyReturnValue = DataUtil.canReply(NewsDetailActivity.this, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
            hotCommentsAdapter.setReplyReturnValue(canReplyReturnValue);
        }
    }

    private NewsContent.AdsInfo dummyAdsInfo() {
        NewsContent newsContent = new NewsContent();
        NewsContent.AdsInfo adsInfo = newsContent.new AdsInfo();

        NewsContent.InnerAd innerAd = newsContent.new InnerAd();
        innerAd.setLine1("这是第一行的<strong style='color:red'>广告</strong>");
        innerAd.setLine2("这是第二行的<font color='#E8541E'><strong>广告</strong></font>");
        adsInfo.setInner_ad(innerAd);

        NewsContent.BottomAd bottomAd = newsContent.new BottomAd();
        bottomAd.setImage_url("http://cdn.example/news/data/article/2019_02_25/1/pic_1551059416_12952.jpg?x-oss-process=image/format,png");
        adsInfo.setBottom_ad(bottomAd);
        return adsInfo;
    }

    private void updateDummyHeadAds(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getInner_ad() == null) {
            rl_head_ads.setVisibility(View.GONE);
            return;
        }
        rl_head_ads.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(adsInfo.getInner_ad().getLine1())) {
            tv_ads_1.setText(Html.fromHtml(adsInfo.getInner_ad().getLine1()));
        }

        if (!TextUtils.isEmpty(adsInfo.getInner_ad().getLine2())) {
            tv_ads_2.setText(Html.fromHtml(adsInfo.getInner_ad().getLine2()));
        }
    }

    private void updateDummyBottomAds(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getBottom_ad() == null) {
            rl_bottom_ad.setVisibility(View.GONE);
            return;
        }
        rl_bottom_ad.setVisibility(View.VISIBLE);
        if (noImageMode) {
            ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_bottom_ad);
        } else {
            ImageUtils.setImageViewWithUrl(NewsDetailActivity.this, String.valueOf(adsInfo.getBottom_ad().getImage_url()), iv_bottom_ad);
        }
    }

    /**
     * Hides the head ad when there is no inner ad. Each line is set only when non-empty, so an
     * empty line keeps the text it had before.
     */
    private void updateHeadAdsView(NewsContent.AdsInfo adsInfo) {

        if (adsInfo == null || adsInfo.getInner_ad() == null) {
            rl_head_ads.setVisibility(View.GONE);
            return;
        }
        rl_head_ads.setVisibility(View.VISIBLE);

        String adStr1 = adsInfo.getInner_ad().getLine1();
        String adStr2 = adsInfo.getInner_ad().getLine2();

        if (!TextUtils.isEmpty(adStr1)) {
            tv_ads_1.setText(Html.fromHtml(adStr1));
        }

        if (!TextUtils.isEmpty(adStr2)) {
            tv_ads_2.setText(Html.fromHtml(adStr2));
        }
    }

    /**
     * Hides the bottom ad when there is none. Otherwise it loads the image at a height that
     * follows its aspect, or a placeholder in no-image mode.
     */
    private void updateBottomAdsView(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getBottom_ad() == null) {
            rl_bottom_ad.setVisibility(View.GONE);
            return;
        }
        rl_bottom_ad.setVisibility(View.VISIBLE);
        if (noImageMode) {
            ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_bottom_ad);
        } else {
            ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getBottom_ad().getImage_url()), iv_bottom_ad);
        }
    }

    /**
     * Each of the three slots picks native or banner from its ad's flags. If both flags are 1 the
     * banner wins, because its branch runs second and hides the native view. Slots with neither
     * flag keep their layout visibility.
     */
    private void updateAdsViews(NewsContent.AdsInfo adsInfo) {
        if (adsInfo != null) {
            if (adsInfo.getNews_under_title() != null) {
                CommonAdvertisement news_under_title = adsInfo.getNews_under_title();
                if (news_under_title.getIsCommonAd() == 1) {
                    rl_native_top_ad.setVisibility(View.VISIBLE);
                    rl_google_top_ad.setVisibility(View.GONE);

                    topGoogleAdVisible = true;

                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_native_top_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getNews_under_title().getAd_pic()), iv_native_top_ad);
                    }
                }

                if (news_under_title.getIsGoogleAd() == 1) {
                    rl_native_top_ad.setVisibility(View.GONE);
                    rl_google_top_ad.setVisibility(View.VISIBLE);

                    topGoogleAdVisible = true;

                    // The default image is sized to 320x100 dp and centred, and stays until
                    // onAdLoaded hides it.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_top_ad_default.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 100);
                    layoutParams.width = DensityUtil.dip2px(mContext, 320);
                    layoutParams.gravity = Gravity.CENTER;
                    iv_google_top_ad_default.setLayoutParams(layoutParams);
                    iv_google_top_ad_default.setVisibility(View.VISIBLE);

                    // The last argument, 3, is the slot number that onAdLoaded and
                    // constructAdClickCommonData use for the top slot; the middle slot uses 4 and
                    // the bottom 5.
                    loadBanner(rl_google_top_ad, topAdView, adsInfo.getNews_under_title().getUnit_id(), adsInfo.getNews_under_title().getAdId(), 3);

                }
            }

            if (adsInfo.getNews_before_relatednews() != null) {
                CommonAdvertisement news_before_relatednews = adsInfo.getNews_before_relatednews();
                if (news_before_relatednews.getIsCommonAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.VISIBLE);
                    rl_google_middle_ad.setVisibility(View.GONE);

                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_native_middle_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getNews_before_relatednews().getAd_pic()), iv_native_middle_ad);
                    }
                }

                if (news_before_relatednews.getIsGoogleAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.GONE);
                    rl_google_middle_ad.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_middle_ad_default.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 100);
                    layoutParams.width = DensityUtil.dip2px(mContext, 320);
                    layoutParams.gravity = Gravity.CENTER;
                    iv_google_middle_ad_default.setLayoutParams(layoutParams);
                    iv_google_middle_ad_default.setVisibility(View.VISIBLE);

                    loadBanner(rl_google_middle_ad, middleAdView, adsInfo.getNews_before_relatednews().getUnit_id(), adsInfo.getNews_before_relatednews().getAdId(), 4);
                }
            }

            if (adsInfo.getNews_after_relatednews() != null) {
                CommonAdvertisement news_after_relatednews = adsInfo.getNews_after_relatednews();
                if (news_after_relatednews.getIsCommonAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.VISIBLE);
                    rl_google_bottom_ad.setVisibility(View.GONE);
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_native_bottom_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getNews_after_relatednews().getAd_pic()), iv_native_bottom_ad);
                    }
                }

                if (news_after_relatednews.getIsGoogleAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.GONE);
                    rl_google_bottom_ad.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_bottom_ad_default.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 100);
                    layoutParams.width = DensityUtil.dip2px(mContext, 320);
                    layoutParams.gravity = Gravity.CENTER;
                    iv_google_bottom_ad_default.setLayoutParams(layoutParams);
                    iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
                    loadBanner(rl_google_bottom_ad, bottomAdView, adsInfo.getNews_after_relatednews().getUnit_id(), adsInfo.getNews_after_relatednews().getAdId(), 5);
                }
            }
        }
    }

    /**
     * Attaches one of the three AdViews to its slot, sets unit and size, loads a request and
     * installs the listener. The slot number picks which default image to hide and which click
     * record to write.
     */
    private void loadBanner(final RelativeLayout rl_google_ad, final AdView adView, final String unitId, final int adId, final int position) {
        // updateAdsViews runs for the preloaded content and again for every content response. Once
        // an AdView has a unit id this returns, so each view is added to a parent and loaded at
        // most once.
        if (adView != null && !TextUtils.isEmpty(adView.getAdUnitId())) {
            return;
        }
        adView.setAdUnitId(unitId);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner is centred in its slot, above the default image.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A View can have only one parent, so the early return above also keeps addView from
        // receiving an already attached AdView.
        rl_google_ad.addView(adView, layoutParams);

        // The unit id and ad size are both set before loadAd, as the Mobile Ads SDK needs them to
        // build the request.
        adView.setAdSize(AdSize.LARGE_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("topAdView", "topAdView : onAdLoaded.........................");
                // Slot numbers 3, 4 and 5 match the positions passed by updateAdsViews.
                if (position == 3) {
                    iv_google_top_ad_default.setVisibility(View.GONE);
                } else if (position == 4) {
                    iv_google_middle_ad_default.setVisibility(View.GONE);
                } else if (position == 5) {
                    iv_google_bottom_ad_default.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("topAdView", "topAdView : onAdFailedToLoad.........................errorCode : " + errorCode);
            }

            // Opening the ad is what counts as a click here: it writes the slot's click record and
            // reports the ad id to the server.
            @Override
            public void onAdOpened() {
                Log.e("topAdView", "topAdView : onAdOpened......................... position : " + position + ",adId: " + adId);
                saveTrackingData(constructAdClickCommonData(position), null);
                sendAdClickRequest(adId);
            }

            @Override
            public void onAdClicked() {
                Log.e("topAdView", "topAdView : onAdClicked.........................");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("topAdView", "topAdView : onAdLeftApplication.........................");
            }

            @Override
            public void onAdClosed() {
                Log.e("topAdView", "topAdView : onAdClosed.........................");
            }
        });

    }

    private int getAdWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float layoutWidth = rl_google_top_ad.getWidth();

        if (layoutWidth == 0) {
            layoutWidth = (float) outMetrics.widthPixels;
        }
        return (int) (layoutWidth / density);
    }

    private int getAdHeight(int adWidth) {
        //取宽和高的比例值，和视图宽度计算高度值
        return adWidth * 100 / 320;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float layoutWidth = rl_google_top_ad.getWidth();

        if (layoutWidth == 0) {
            layoutWidth = (float) outMetrics.widthPixels;
        }

        int adWidth = (int) (layoutWidth / density);

        //return the optimal size depends on the orientation and the width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds "time-lapse" plus " 来自 " and the source when the item is marked news, has the picture
     * flag, or has all four type flags at 0. Example: isNews 0 and isDigest 1 gives only the time
     * text.
     */
    private void initHeadBottomTv(long pubdate, int isNews, int isDigest, int isHavePic, int isBest, String froms) {
        String mHeadBottomContent = DateTimeUtil.getTimeLapse(pubdate);
        if (isNews == 1
                || isHavePic == 1
                || ((isNews == 0)
                && isDigest == 0
                && isHavePic == 0
                && isBest == 0)
        ) {

            if (!TextUtils.isEmpty(froms)) {
                mHeadBottomContent += " 来自 " + froms;
            }

        }
        // An empty result leaves the label's previous text in place.
        if (!TextUtils.isEmpty(mHeadBottomContent)) {
            mHeadBottomTv.setText(mHeadBottomContent);
        }
    }

    /**
     * Fills the header from the preloaded bean: date line, title, column row, source name or
     * owner, and avatar. A column id of "0" hides the column row.
     */
    private void initHeadInfo() {

        String newsSource = "";
        String userface = "";

        initHeadBottomTv(mContentAryBean.getPubdate(), mContentAryBean.getType_1(), mContentAryBean.getType_2(), mContentAryBean.getType_3(), mContentAryBean.getType_4(), mContentAryBean.getFroms());


        TextView textView = (TextView) findViewById(R.id.newsTitle);
        textView.setText(mContentAryBean.getTitle());

        if (mContentAryBean.getColumnArr().getColumnId().equals("0")) {
            mColumnRl.setVisibility(View.GONE);
        } else {
            mColumnRl.setVisibility(View.VISIBLE);
            mColumnLeftTv.setText(mContentAryBean.getColumnArr().getColumnTitle());
            mColumnRightTv.setText(mContentAryBean.getColumnArr().getColumnViewStr());
        }


        // An owner name makes the header link to that user; otherwise the plain source is shown
        // and mUserId is -1 so the header click does nothing.
        if (!TextUtils.isEmpty(mContentAryBean.getOwner_name())) {
            newsSource = mContentAryBean.getOwner_name();
            mUserId = SystemUtils.strToInt(mContentAryBean.getOwner_id());
        } else {
            newsSource = mContentAryBean.getFroms();
            mUserId = -1;
        }

        if (!TextUtils.isEmpty(mContentAryBean.getOwner_face())) {
            userface = mContentAryBean.getOwner_face();
        }


        if (!TextUtils.isEmpty(newsSource))
            mHeadTopTv.setText(newsSource);

        // The avatar view shows only when there is a face URL, with a placeholder in no-image
        // mode.
        if (!TextUtils.isEmpty(userface)) {
            mHeadIv.setVisibility(View.VISIBLE);
            if (noImageMode)
                ImageUtils.setUserfaceViewNull(this, mHeadIv);
            else
                ImageUtils.setHeaderWithUrl(this, userface, mHeadIv);
        } else {
            mHeadIv.setVisibility(View.GONE);
        }

    }


    /**
     * Server-side counterpart of initHeadInfo. It also updates the like text, computes the date
     * line inline, and sets favouriteStatus and all three collect icons from isFavorite.
     */
    private void updateHeadInfo() {

        TextView textView = (TextView) findViewById(R.id.newsTitle);
        textView.setText(mNewsContent.getNewsInfo().getTitle());
        updateLikeBtn(String.valueOf(mNewsContent.getNewsInfo().getGood()));

        if (mNewsContent.getNewsInfo().getColumnInfo().getColumnId().equals("0")) {
            mColumnRl.setVisibility(View.GONE);
        } else {
            mColumnRl.setVisibility(View.VISIBLE);
            mColumnLeftTv.setText(mNewsContent.getNewsInfo().getColumnInfo().getColumnTitle());
            mColumnRightTv.setText(mNewsContent.getNewsInfo().getColumnInfo().getColumnViewStr());
        }


        String newsSource = "";
        String newsDate = "";
        String userface = "";

        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getOwner_name())) {
            newsSource = mNewsContent.getNewsInfo().getOwner_name();
            mUserId = SystemUtils.strToInt(mNewsContent.getNewsInfo().getOwner_id());
        } else {
            newsSource = mNewsContent.getNewsInfo().getFroms();
            mUserId = -1;
        }

        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getOwner_face())) {
            userface = mNewsContent.getNewsInfo().getOwner_face();
        }

        newsDate = DateTimeUtil.getTimeLapse(mNewsContent.getNewsInfo().getPubdate());

        // Same rule as initHeadBottomTv: type_1 or type_3 equal to 1, or all four types 0, appends
        // the source to the date.
        if ((mNewsContent.getNewsInfo().getType_1() == 1 || mNewsContent.getNewsInfo().getType_3() == 1) || (mNewsContent.getNewsInfo().getType_1() == 0 && mNewsContent.getNewsInfo().getType_2() == 0 && mNewsContent.getNewsInfo().getType_3() == 0 && mNewsContent.getNewsInfo().getType_4() == 0)) {
            String froms = mNewsContent.getNewsInfo().getFroms();
            if (!TextUtils.isEmpty(froms)) {
                newsDate = newsDate + " 来自 " + froms;
            }
        }

        if (!TextUtils.isEmpty(newsSource))
            mHeadTopTv.setText(newsSource);
        if (!TextUtils.isEmpty(newsDate))
            mHeadBottomTv.setText(newsDate);

        if (!TextUtils.isEmpty(userface)) {
            mHeadIv.setVisibility(View.VISIBLE);
            if (noImageMode)
                ImageUtils.setUserfaceViewNull(this, mHeadIv);
            else
                ImageUtils.setHeaderWithUrl(this, userface, mHeadIv);
        } else {
            mHeadIv.setVisibility(View.GONE);
        }

        // favouriteStatus is taken from the server on every content load, which overrides any
        // local toggle since the last load.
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

    private void setTextSelectionAction(TextView tv) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final TextView view = tv;
            view.setTextIsSelectable(true);
            // 文本选择的弹出菜单
            view.setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
                @Override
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
                            if (view != null) {
                                ClipboardManager manager = (ClipboardManager)
                                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                manager.setText(subSequence(view));
                            }
                            break;

                        case R.id.selection_item_share:
                            currentDataPoint = "6";
                            currentDivisionPoint = "4";
                            showBottomActionSheet(true);
                            break;

                        case R.id.selection_item_search:
                            if (view != null) {
                                Intent intent = new Intent();
                                intent.setClass(NewsDetailActivity.this, SearchResultActivity.class);
                                intent.putExtra("keyWords", subSequence(view));
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                    mode.finish();
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });

        }
    }

    private String subSequence(TextView tv) {
        String text = "";
        try {
            CharSequence description = tv.getText();
            int min = 0;
            int max = description.length();
            if (tv.isFocused()) {
                final int selStart = tv.getSelectionStart();
                final int selEnd = tv.getSelectionEnd();
                min = Math.max(0, Math.min(selStart, selEnd));
                max = Math.max(0, Math.max(selStart, selEnd));
            }
            CharSequence selectedDescription = description.subSequence(min, max);
            text = String.valueOf(selectedDescription);
        } catch (Exception e) {
            return text;
        }

        return text;
    }

    /**
     * Copies the text pressed in the article as a plain-text clip and replaces the current
     * clipboard content.
     */
    @Override
    public void onLongPressCopy(String text) {
        ClipboardManager manager = (ClipboardManager)
                mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Portal", text);
        manager.setPrimaryClip(myClip);
    }

    /**
     * Long-press share opens the share sheet under "6"/"4", the same points as the share icon.
     */
    @Override
    public void onLongPressShare() {
        currentDataPoint = "6";
        currentDivisionPoint = "4";
        showBottomActionSheet(true);
    }

    /**
     * Long-press search opens search results for the pressed text.
     */
    @Override
    public void onLongPressSearch(String text) {
        Intent intent = new Intent();
        intent.setClass(NewsDetailActivity.this, SearchResultActivity.class);
        intent.putExtra("keyWords", text);
        startActivity(intent);
    }

    public String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String content = "";
            while ((line = bufReader.readLine()) != null)
                content += line;
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Builds one HTML document: a viewport meta tag, jq.js from the app assets, then the given
     * script, the style and the body content, loaded against a fixed base URL so relative links
     * and images resolve. Both script and style are placed after the head element, and a newline
     * follows each.
     */
    private void updateHtmlContent(String contentStr, String style, String js) {
        String script = js + "\n";
        String css = style + "\n";
        String data = "<body>\n" + contentStr + "\n</body>";

        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name='viewport' content='width=device-width, user-scalable=no,initial-scale=1'>\n" +
                "</head>\n" +
                "<script type='text/javascript' src='file:///android_asset/jq.js'></script>\n" +
                script + css + data + "\n</html>";

        mDetailView.loadDataWithBaseURL("http://www.portal.example/", html, "text/html", "UTF-8", null);
    }


    /**
     * Blocks on Glide's submit().get() until the bitmap is decoded, then turns it into a JPEG
     * stream. It returns null when loading fails or the wait is interrupted, and clears the
     * request either way.
     */
    public InputStream getNetVideoBitmap(String videoUrl) {
        InputStream is = null;
        FutureTarget<Bitmap> futureTarget = null;
        try {
            futureTarget =
                    Glide.with(this)
                            .asBitmap()
                            .load(videoUrl)
                            .submit();
            Bitmap bitmap = futureTarget.get();
            is = Bitmap2InputStream(bitmap);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Releases the Glide request so the bitmap resources are not held after conversion.
        Glide.with(this).clear(futureTarget);
        return is;

    }

    /**
     * Compresses at quality 100 into memory and wraps the bytes in a stream; any exception returns
     * null.
     */
    public InputStream Bitmap2InputStream(Bitmap bm) {
        InputStream is = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            is = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
        }
        return is;
    }


    /**
     * Shows the topic block with a three-column grid of thumbnails when the article has a non-zero
     * topic id, and hides it otherwise. The related-news adapter is refreshed in both cases.
     */
    private void updateRelateNews() {
        related_topic_section = (LinearLayout) findViewById(R.id.related_topic_section);
        // This local is bound to ll_topic_pic_content, not to the topic_pic_content field used for
        // the video header.
        LinearLayout topic_pic_content = (LinearLayout) findViewById(R.id.ll_topic_pic_content);
        if (mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0) {
            related_topic_section.setVisibility(View.VISIBLE);
            related_topic_section.setBackgroundColor(ImageUtils.getColor(this, R.color.white));
            TextView topic_title = (TextView) findViewById(R.id.topic_title);
            topic_title.setText(mNewsContent.getNewsInfo().getTopic().getTopic_name());
            topic_title.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            GridLayout gl = new GridLayout(this);
            gl.setColumnCount(3);
            gl.setOrientation(GridLayout.HORIZONTAL);
            gl.setUseDefaultMargins(false);

            // Each cell's width is the screen width minus two paddings and 28 dp, divided by
            // three. If dip2px(10) gives 30 and dip2px(28) gives 84 on a 1080-pixel screen: (1080
            // − 60 − 84) / 3 = 312, and the height is 73 × 312 / 109 = 208.
            int padding = SystemUtils.dip2px(10);
            for (int i = 0; i < mNewsContent.getNewsInfo().getTopic().getTopic_pic().size(); i++) {
                ImageView iv = new ImageView(this);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = Double.valueOf((getResources().getDisplayMetrics().widthPixels - 2 * padding - SystemUtils.dip2px(28)) / 3).intValue();
                params.height = Double.valueOf((73 * params.width / 109)).intValue();
                // Only a right margin is set, so the gaps between cells equal one padding each.
                params.setMargins(0, 0, padding, 0);
                iv.setLayoutParams(params);
                gl.addView(iv);
                // An image that fails to load leaves its cell empty instead of stopping the rest
                // of the grid.
                try {
                    if (noImageMode)
                        ImageUtils.setListImageViewNull(this, iv);
                    else
                        ImageUtils.setImageViewWithUrl(this, String.valueOf(mNewsContent.getNewsInfo().getTopic().getTopic_pic().get(i)), iv);
                } catch (Exception e) {

                }
            }
            // Any grid added by an earlier call is removed first, so reloading the same page
            // does not add a second row of thumbnails.
            for (int k = topic_pic_content.getChildCount() - 1; k >= 0; k--) {
                if (topic_pic_content.getChildAt(k) instanceof GridLayout) {
                    topic_pic_content.removeViewAt(k);
                }
            }
            topic_pic_content.addView(gl);

            // Tapping the block records "4"/"1"; constructClickCommonData then switches bizId to
            // the topic id and opens the topic list.
            related_topic_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDetailActivity.this.saveTrackingData(NewsDetailActivity.this.constructClickCommonData("4", "1", "", 0, ""), null);
                    NewsDetailActivity.this.startActivity(new Intent(NewsDetailActivity.this, TopicListActivity.class).putExtra("topic_id", mNewsContent.getNewsInfo().getTopic().getTopic_id()).putExtra("name",mNewsContent.getNewsInfo().getTopic().getTopic_name()));
                }
            });

        } else {
            related_topic_section.setVisibility(View.GONE);
        }

        // The list is updated even when the topic block is hidden, so related news shows in both
        // cases.
        relatedNewsAdapter.setList(mNewsContent.getNewsInfo().getRelevantNews());
        relatedNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the intent for a related item. Without an outlink it targets this screen with a
     * preloaded bean that carries the current page's style and script. With one, it checks in
     * order: URL, article id, thread tid, cid and topic id, and the first one set wins.
     */
    public void jumpToDiffActivity(NewsListOutlink outlink, Intent intent, NewsItem item, int listPos) {
        if (outlink == null || outlink.equals("")) {
            intent.setClass(this, NewsDetailActivity.class);
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("newsDate", item.getDate());
            intent.putExtra("newsContent", item.getDescription());
            intent.putExtra("aid", item.getAid());
            // The item's content bean is changed in place so the next screen can draw it without
            // waiting for the network.
            item.getContentAry().setTitle(item.getTitle());
            item.getContentAry().setPubdate(item.getPubdate());
            item.getContentAry().setType_1(item.getType_1());
            item.getContentAry().setType_2(item.getType_2());
            item.getContentAry().setType_3(item.getType_3());
            item.getContentAry().setType_4(item.getType_4());
            if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
                item.getContentAry().setStyle(mNewsContent.getNewsInfo().getStyle());
                item.getContentAry().setScript(mNewsContent.getNewsInfo().getScript());
            }
            intent.putExtra("NewsContent", item.getContentAry());
            // A negative position is left out, so the opened page will not send a result for a
            // row.
            if (listPos >= 0)
                intent.putExtra("listPosition", listPos);
            return;
        }
        String url = outlink.getUrl();
        int aid = outlink.getAid();
        String tid = outlink.getTid();
        String cid = outlink.getCid();
        int topic_id = outlink.getTopic_id();
        if (url != null && !url.equals("")) {
            intent.setClass(this, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("share", item.getShare());
        } else if (aid != 0) {
            intent.setClass(this, NewsDetailActivity.class);
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("newsDate", item.getDate());
            intent.putExtra("aid", aid);
        } else if (!tid.equals("0")) {
            intent.setClass(this, CategoryContentActivity.class);
            intent.putExtra("tid", tid);
        } else if (!cid.equals("0")) {
            // A non-"0" cid opens TopicDetailActivity, passed under the "tid" key.
            intent.putExtra("tid", cid);
            intent.setClass(this, TopicDetailActivity.class);
        } else if (topic_id != 0) {
            intent.setClass(this, TopicListActivity.class);
            intent.putExtra("topic_id", topic_id);
        }
    }

    /**
     * Creates the hot-news list and adapter on every call, wires row clicks to open those
     * articles, and requests the data. The block shows at once, and the callback hides it if the
     * list comes back empty.
     */
    private void showEmptyUI() {
        mHotsList = new ArrayList<HotNewsBean>();
        mHotAdapter = new NewsHotAdapter(this, mHotsList);
        mHotListView.setAdapter(mHotAdapter);

        mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                HotNewsBean item = (HotNewsBean) parent.getAdapter().getItem(position);
                startNewsContentActivity(item);
            }
        });

        loadHotNews();
        mHotLayout.setVisibility(View.VISIBLE);
    }

    private void loadHotNews() {
        RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
    }

    //跳转到新闻详情界面
    private void startNewsContentActivity(HotNewsBean data) {
        // Opens another copy of this screen for the hot item; no preloaded bean is passed, so it
        // loads from the network.
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("newsTitle", data.getTitle());
        intent.putExtra("aid", data.getAid());
        startActivity(intent);
    }

    /**
     * Inflates both popup contents once. Their rows share the activity's onClick, which reads
     * currentUid and currentTid set by onMoreClick.
     */
    private void initPopup() {
        mPopupContentView = getLayoutInflater().inflate(R.layout.popup_layout, null);
        rl_accusation = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_accusation);
        rl_add_black = (RelativeLayout) mPopupContentView.findViewById(R.id.rl_add_black);
        rl_accusation.setOnClickListener(this);
        rl_add_black.setOnClickListener(this);

        myPopContentView = getLayoutInflater().inflate(R.layout.popup_del_layout, null);
        tv_del = (TextView) myPopContentView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
    }

    @Override
    public void onMoreClick(View v, int uid, String tid) {
        // Stores the comment's author and id before the popup opens, so the popup rows act on this
        // comment.
        currentUid = uid;
        currentTid = tid;
        showPopup(v);
    }

    @Override
    public void onNeedLogin() {
        needLogin();
    }

    /**
     * 提示拉黑
     */
    private void showLaheiTipsDialog(final int uid) {
        // Any open popup is closed first so the dialog is not shown on top of it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
        showDialog = new AlertDialog.Builder(NewsDetailActivity.this).setTitle(R.string.string_tips).setMessage(R.string.string_msg).setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The block request starts only after confirmation; cancel just closes the dialog.
                showDialog.dismiss();
                // 请求网络开始拉黑
                RequestManager.getInstance().addBlackRequest(callbackLaHei, uid);

            }
        }).setNegativeButton(R.string.string_cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).create();// 创建
        // 显示对话框
        showDialog.show();
    }

    /**
     * 弹出
     */
    private void showPopup(View anchorView) {
        // The user's own comment gets the delete popup; anyone else's gets report and block. A new
        // window wraps the shared content view on every tap.
        if (UserUtils.getLoginUser().getUid() == currentUid) {
            myPopWindow = SmartPopupWindow.Builder.build(this, myPopContentView)
                    .setAlpha(0.4f)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            myPopWindow.showAtAnchorView(anchorView, 2, 4);
        } else {
            popupWindow = SmartPopupWindow.Builder.build(this, mPopupContentView)
                    .setAlpha(0.4f)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();
            popupWindow.showAtAnchorView(anchorView, 2, 4);
        }
    }

    /**
     * 取消弹起
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myPopWindow != null && myPopWindow.isShowing()) {
            myPopWindow.dismiss();
        }
    }

    /**
     * 删除
     */
    private void delReply(String tid) {
        // Deletes the comment by its tid; the second argument 1 goes to delThreadRequest
        // unchanged.
        RequestManager.getInstance().delThreadRequest(callbackDelReply, tid, 1);
    }

    //跳转到举报页面
    private void gotoJubaoActivity(String id) {
        Intent intent = new Intent(this, JubaoActivity.class);
        // Integer.parseInt needs currentTid to be a decimal integer, which holds only after
        // onMoreClick has set it.
        intent.putExtra("id", Integer.parseInt(id));
        intent.putExtra("reportNews", true);//举报新闻
        // Request code 769 makes onActivityResult reload the comment list when the report screen
        // returns RESULT_OK.
        startActivityForResult(intent, 769);
    }

    //跳转到黑名单列表页面
    private void startBlackActivity() {
        Intent intent = new Intent(this, BlackListActivity.class);
        // Request code 513 likewise reloads the comments when the blacklist screen returns
        // RESULT_OK.
        startActivityForResult(intent, 513);
    }

    /**
     * Only RESULT_OK results are handled. Login reloads the article, report and blacklist reload
     * the comments, 291 passes picked images to the editor, and related-item results update that
     * row. The friend-picker result is checked separately.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reloading after login refreshes favourite state and reply rights for the new
            // session.
            if (requestCode == CommonUtils.LOGIN_ACTION_CODE) {
                loadNewsContent(0);//再次拉取新闻详情
            } else if (requestCode == 769) {
                refreshList();//举报返回,更新评论列表
            } else if (requestCode == 513) {
                refreshList();//更新评论列表
            } else if (requestCode == 291 && null != data) {
                // 选择的图片
                List imagList = (List) data.getSerializableExtra("images");
                // An empty or missing image list leaves the editor's images unchanged.
                if (imagList != null && !imagList.isEmpty()) {
                    mNewsCommentView.setImages(imagList);
                }
            }else if(requestCode==ACTIVITY_RESULT_UPDATE_ITEM && null != data){
                // 相关新闻返回后更新对应条目
                int listPosition=data.getIntExtra("listPosition",-1);
                // The row is updated only when the returned position is 0 or more and a bean came
                // back.
                NewsContentAryBean newsRelativeDatum= (NewsContentAryBean) data.getSerializableExtra("NewsContent");
                int aid =data.getIntExtra("aid",-1);
                if(listPosition>=0&&newsRelativeDatum!=null){
                    relatedNewsAdapter.updateItem(listPosition,newsRelativeDatum,aid);
                }
            }
        }

        // @ 好友返回
        if (requestCode == ACTIVITY_RESULT_CALL && resultCode == RESULT_OK && data != null) {
            // The friend picker returns uid and name as strings; any exception while reading them
            // is ignored and no user is added.
            try {
                String uid = data.getStringExtra("uid");
                String name = data.getStringExtra("name");
                CallUser user = new CallUser(uid, name);
                mNewsCommentView.addCallUser(user);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The editor panel takes over system back while the activity is stopped with the editor
        // open.
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hookSystemBackByPanelSwitcher();
        }
    }

    /**
     * onLoadMore and onRefresh are the list's pull gestures; they map straight to loadMore and
     * refresh.
     */
    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Tears down the video and WebView, measures read progress, writes page-view and stay-time
     * records, then closes popups and dialogs and destroys the banners. The measurements use view
     * heights, so they come before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            //关闭视频
            JCVideoPlayer.releaseAllVideos();
            if (mDetailView != null) {
                // Stops loading, drops the client, clears history and cache, and loads a blank
                // page before destroy. The field is then set to null.
                mDetailView.stopLoading();
                mDetailView.setWebViewClient(null);
                mDetailView.clearHistory();
                mDetailView.clearCache(true);
                mDetailView.loadUrl("about:blank");
                mDetailView.destroy();
                mDetailView = null;
            }
        } catch (Exception e) {

        }
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
        // Example: content 5000 px with a visible 1500 px comment list gives 3500. A visible 600
        // px related list makes it 2900, and the page height is 1800. Then mPages = ceil(2900 /
        // 1800) = 2, and offset 900 gives position 2700 → "0.93".
        if (hotCommentsListView.getVisibility() == View.VISIBLE) {
            mHeight = ll_content.getHeight() - hotCommentsListView.getHeight();
            mPageHeight = newsContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = newsContentRL.getHeight();
        }
        // The bottom edge of the last screen shown counts as the reading position.
        int position = mDistance + mPageHeight;
        if (relatedNewsListView.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - relatedNewsListView.getHeight();
        }
        if (related_topic_section.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - related_topic_section.getHeight();
        }

        // Page count and progress are left at their defaults when the heights are zero, which
        // avoids dividing by zero.
        if (mPageHeight != 0) {
            mPages = (int) Math.ceil((double) mHeight / (double) mPageHeight);
        }
        // Reaching related news, the topic or the comments counts as reading the whole article, so
        // progress is "1.00".
        if (relevantNewsVisible || relevantTopicVisible || commentsVisible) {
            totalPercent = "1.00";
        } else if (mHeight != 0) {
            totalPercent = df.format((double) position / (double) mHeight);
        }
        // Both builders need content; constructCommonData can throw when the stored city value is
        // not a number, and that case only drops the records.
        try {
            saveTrackingData(constructCommonData(), constructTimeData());
        } catch (Exception e) {
        }
        super.onDestroy();
        // dialog 弹出界面关闭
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

        // The three AdViews are destroyed whether or not loadBanner ever attached them.
        topAdView.destroy();
        middleAdView.destroy();
        bottomAdView.destroy();
    }

    /**
     * Requests the page after the last comment shown, using its id as start together with the
     * current page number.
     */
    private void loadMore() {
        action_type = 4;
        is_goto_top = false;
        // With no rows yet, start keeps its last value, 0 after a refresh.
        if (commentsList.size() > 0) {
            start = commentsList.get(commentsList.size() - 1).getId();
        }
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid, "all", 0, start, page);

    }

    /**
     * Automatic load-more runs when the article is scrolled to the bottom, paging is allowed and
     * no load is running, which prevents duplicate page requests.
     */
    @Override
    public void onScrollBottomListener(boolean isBottom) {
        if (canLoadMore && isBottom && !hotCommentsListView.isLoading()) {
            hotCommentsListView.startLoadMoreData();
        }
    }

    /**
     * 切换底部菜单与评论工具栏
     */
    public void showBottomActionSheet(boolean isCommentBox) {
        // Opening the sheet hides the comment bar and closing it shows the bar, so at most one
        // bottom panel is visible.
        if (isCommentBox) {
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

    /**
     * Menu collect follows the same add/remove rule as gotoFavourite. Logged out, it records
     * failure, resets trackingAction, closes the menu and asks for login.
     */
    private void collect(ImageView collect, int aid) {
        collect.startAnimation(animation);
        if (UserUtils.isUserlogin()) {
            if (favouriteStatus.getIsFavourite() == 0) {
                //请求Favourite
                RequestManager.getInstance().newsAddFavoriteRequest(mCallbackFavorite, aid);
            } else {
                //请求取消Favourite
                RequestManager.getInstance().newsRemoveFavoriteRequest(mCallbackFavorite, aid);
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
            trackingAction = "";
            hideMenuLayout();
            needLogin();
        }
    }

    /**
     * Follows the inner ad's jump URL. The app's own scheme opens a native screen chosen by "act";
     * anything else opens WebviewActivity with the ad's share data. Nothing happens without
     * content or a URL.
     */
    private void gotoHeadAdsActivity() {
        if (mNewsContent == null) {
            return;
        }
        String result = "";

        // Each step of the ad chain is null-checked, so a missing ad or jump URL ends in an empty
        // result and the method returns.
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getInner_ad() != null && mNewsContent.getAdsInfo().getInner_ad().getJumpurl() != null) {
            result = mNewsContent.getAdsInfo().getInner_ad().getJumpurl().getUrl();
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // An empty or missing act returns without opening anything. Integer.valueOf needs a
        // decimal id for the news case.
        if (result.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(result);
            String action = uri.getQueryParameter("act");
            if (null == action || action.isEmpty()) {
                return;
            }
            String cId = uri.getQueryParameter("id");

            if (action.equals("getNewsContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", Integer.valueOf(cId));
                startActivity(intent);
            } else if (action.equals("getTopicContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getCategoryContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getTaskCent")) {
                Intent intent = new Intent(NewsDetailActivity.this, MandateContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            }
        } else {
            ShareBean share = mNewsContent.getAdsInfo().getInner_ad().getShare();
            Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", result);
            intent.putExtra("title", "");
            intent.putExtra("share", share);
            startActivity(intent);
        }
    }

    /**
     * Same routing as gotoHeadAdsActivity, but for the bottom ad and its share data.
     */
    private void gotoBottomAdsActivity() {
        if (mNewsContent == null) {
            return;
        }
        String result = "";
        if (mNewsContent.getAdsInfo() != null && mNewsContent.getAdsInfo().getBottom_ad() != null && mNewsContent.getAdsInfo().getBottom_ad().getJumpurl() != null) {

            result = mNewsContent.getAdsInfo().getBottom_ad().getJumpurl().getUrl();
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(result);
            String action = uri.getQueryParameter("act");
            if (null == action || action.isEmpty()) {
                return;
            }
            String cId = uri.getQueryParameter("id");
            if (action.equals("getNewsContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", Integer.valueOf(cId));
                startActivity(intent);
            } else if (action.equals("getTopicContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getCategoryContent")) {
                Intent intent = new Intent(NewsDetailActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            } else if (action.equals("getTaskCent")) {
                Intent intent = new Intent(NewsDetailActivity.this, MandateContentActivity.class);
                intent.putExtra("tid", cId);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", result);
            intent.putExtra("title", "");
            intent.putExtra("share", mNewsContent.getAdsInfo().getBottom_ad().getShare());
            startActivity(intent);
        }
    }

    // Builds the tracking records for the parts of the news page that are loaded or visible.
    private List<CommonData> constructCommonData() throws Exception {

        // Without content nothing is added and the field list is returned as it is. Otherwise
        // fixed page-view records are added first, then one or more per section seen while
        // scrolling.
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            CommonData data = new CommonData();
            data.pvUvType = 1;
            data.form = "B";
            data.attr = "b";
            data.classify = "1";
            // Integer.parseInt throws for a non-numeric city value; the method declares Exception
            // and onDestroy catches it.
            data.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                data.pageType = pageType;
            }
            if (mPosition != null) {
                data.pageTypeId = mPosition;
            }
            data.dataPoint = "T";
            data.divisionPoint = "1";
            data.bizId = aid;
            data.bizIdType = 2;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            // Fixed records: "T"/"1", "T"/"2", then "1" without a division point.
            commonDataList.add(data);

            CommonData common = new CommonData();
            common.pvUvType = 1;
            common.form = "B";
            common.attr = "b";
            common.classify = "1";
            common.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                common.pageType = pageType;
            }
            if (mPosition != null) {
                common.pageTypeId = mPosition;
            }
            common.dataPoint = "T";
            common.divisionPoint = "2";
            common.bizId = aid;
            common.bizIdType = 2;
            common.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(common);

            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;
            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "1";
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                commonData.pageType = pageType;
            }
            if (mPosition != null) {
                commonData.pageTypeId = mPosition;
            }
            commonData.dataPoint = "1";
            commonData.bizId = aid;
            commonData.bizIdType = 2;
            commonData.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(commonData);

            // Four records for data point "6" with division points "1" to "4".
            for (int i = 1; i <= 4; i++) {
                CommonData com = new CommonData();
                com.pvUvType = 1;
                com.form = "B";
                com.attr = "b";
                com.classify = "1";
                com.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    com.pageType = pageType;
                }
                if (mPosition != null) {
                    com.pageTypeId = mPosition;
                }
                com.dataPoint = "6";
                com.divisionPoint = String.valueOf(i);
                com.bizId = aid;
                com.bizIdType = 2;
                com.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(com);
            }
            // The inner-ad impression is recorded whenever the ad exists, whether or not it was
            // scrolled into view.
            if (mNewsContent.getAdsInfo() != null) {
                if (mNewsContent.getAdsInfo().getInner_ad() != null ) {
                    CommonData innerData = new CommonData();
                    innerData.pvUvType = 1;
                    innerData.form = "B";
                    innerData.attr = "b";
                    innerData.classify = "1";
                    innerData.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        innerData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        innerData.pageTypeId = mPosition;
                    }
                    innerData.dataPoint = "2";
                    innerData.bizId = mNewsContent.getAdsInfo().getInner_ad().getAdId();
                    innerData.bizIdType = 1;
                    innerData.bizAdType = 5;
                    innerData.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(innerData);
                }


            }
            CommonData bodyData = new CommonData();
            bodyData.pvUvType = 1;
            bodyData.form = "B";
            bodyData.attr = "b";
            bodyData.classify = "1";
            bodyData.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                bodyData.pageType = pageType;
            }
            if (mPosition != null) {
                bodyData.pageTypeId = mPosition;
            }
            bodyData.dataPoint = "3";
            bodyData.divisionPoint = "1";
            bodyData.bizId = aid;
            bodyData.bizIdType = 2;
            bodyData.bizPlateId = mNewsContent.getNewsInfo().getCid();
            // The body record carries the page count and read progress computed in onDestroy.
            bodyData.bizTotalPage = mPages;
            bodyData.bizReadProgress = totalPercent;
            commonDataList.add(bodyData);

          //   关鍵字
            if (keywordVisible) {
                // One record per keyword, each with its text in bizKeyword.
                if (mNewsContent.getKeyword() != null && mNewsContent.getKeyword()
                        .size() > 0) {
                    for (int j = 0; j < mNewsContent.getKeyword()
                            .size(); j++) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "3";
                        keyWordCommon.divisionPoint = "K";
                        keyWordCommon.bizId = aid;
                        keyWordCommon.bizIdType = 2;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        keyWordCommon.bizKeyword = mNewsContent.getKeyword()
                                .get(j)
                                .getSearchkeyword();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            if (likeVisible) {
                CommonData keyWordCommon = new CommonData();
                keyWordCommon.pvUvType = 1;
                keyWordCommon.form = "B";
                keyWordCommon.attr = "b";
                keyWordCommon.classify = "1";
                keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    keyWordCommon.pageType = pageType;
                }
                if (mPosition != null) {
                    keyWordCommon.pageTypeId = mPosition;
                }
                keyWordCommon.dataPoint = "3";
                keyWordCommon.divisionPoint = "2";
                keyWordCommon.bizId = aid;
                keyWordCommon.bizIdType = 2;
                keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(keyWordCommon);

            }

            if (favoriteVisible) {
                CommonData keyWordCommon = new CommonData();
                keyWordCommon.pvUvType = 1;
                keyWordCommon.form = "B";
                keyWordCommon.attr = "b";
                keyWordCommon.classify = "1";
                keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    keyWordCommon.pageType = pageType;
                }
                if (mPosition != null) {
                    keyWordCommon.pageTypeId = mPosition;
                }
                keyWordCommon.dataPoint = "3";
                keyWordCommon.divisionPoint = "3";
                keyWordCommon.bizId = aid;
                keyWordCommon.bizIdType = 2;
                keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(keyWordCommon);
            }

            if (shareVisible) {
                CommonData keyWordCommon = new CommonData();
                keyWordCommon.pvUvType = 1;
                keyWordCommon.form = "B";
                keyWordCommon.attr = "b";
                keyWordCommon.classify = "1";
                keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    keyWordCommon.pageType = pageType;
                }
                if (mPosition != null) {
                    keyWordCommon.pageTypeId = mPosition;
                }
                keyWordCommon.dataPoint = "3";
                keyWordCommon.divisionPoint = "4";
                keyWordCommon.bizId = aid;
                keyWordCommon.bizIdType = 2;
                keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(keyWordCommon);
            }

            if (bottomAdVisible) {
                if (mNewsContent.getAdsInfo() != null ) {
                    if (mNewsContent.getAdsInfo().getBottom_ad() != null ) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "3";
                        keyWordCommon.divisionPoint = "5";
                        keyWordCommon.bizId = mNewsContent.getAdsInfo().getBottom_ad().getAdId();
                        keyWordCommon.bizIdType = 1;
                        keyWordCommon.bizAdType = 6;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            // topicSize shifts the related-news division points when the topic record was written.
            // Example: a topic and three related items give "1" for the topic and "2", "3", "4"
            // for the news.
            int topicSize = 0;
            if (relevantTopicVisible) {
                if (mNewsContent.getNewsInfo().getTopic() != null) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));
                    topicSize = 1;
                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "4";
                    keyWordCommon.divisionPoint = String.valueOf(topicSize);
                    keyWordCommon.bizId = mNewsContent.getNewsInfo().getTopic().getTopic_id();
                    keyWordCommon.bizIdType = 4;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (relevantNewsVisible) {
                if (mNewsContent.getNewsInfo().getRelevantNews() != null && mNewsContent.getNewsInfo()
                        .getRelevantNews()
                        .size() > 0) {
                    for (int j = 0; j < mNewsContent.getNewsInfo()
                            .getRelevantNews()
                            .size(); j++) {

                        NewsItem item = mNewsContent.getNewsInfo().getRelevantNews().get(j);
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "4";
                        keyWordCommon.divisionPoint = String.valueOf(topicSize + j + 1);
                        keyWordCommon.bizId = item.getAid();
                        keyWordCommon.bizIdType = 2;
                        keyWordCommon.bizPlateId = item.getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            // One record per comment held by the adapter, numbered from 1, all with this article's
            // id.
            if (commentsVisible) {
                if (hotCommentsAdapter.getList() != null && hotCommentsAdapter.getList()
                        .size() > 0) {

                    for (int f = 0; f < hotCommentsAdapter.getList()
                            .size(); f++) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "5";
                        keyWordCommon.divisionPoint = String.valueOf(f + 1);
                        keyWordCommon.bizId = aid;
                        keyWordCommon.bizIdType = 2;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            if (topGoogleAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_under_title().getIsGoogleAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "2";
                    keyWordCommon.divisionPoint = "1";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_under_title().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 18;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            // Only the top native check is wrapped in a try; an exception there skips that record,
            // and the records after it are still built.
            try {
                if (topNativeAdVisible) {
                    if (mNewsContent.getAdsInfo().getNews_under_title().getIsCommonAd() == 1) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "2";
                        keyWordCommon.divisionPoint = "1";
                        keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_under_title().getAdId();
                        keyWordCommon.bizIdType = 1;
                        keyWordCommon.bizAdType = 18;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            } catch (Exception ex) {

            }

            if (middleGoogleAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_before_relatednews().getIsGoogleAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "3";
                    keyWordCommon.divisionPoint = "5";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 6;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (middleNativeAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_before_relatednews().getIsCommonAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "3";
                    keyWordCommon.divisionPoint = "5";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 6;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (bottomGoogleAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_after_relatednews().getIsGoogleAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "7";
                    keyWordCommon.divisionPoint = "";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 12;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (bottomNativeAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_after_relatednews().getIsCommonAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "7";
                    keyWordCommon.divisionPoint = "";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 12;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }
        }

        // Returns the field list, so a second call would add the same records again.
        return commonDataList;
    }

    //统计-------start
    private TimeData constructTimeData() {
        // Returns null without content; saveTrackingData ignores a null time record.
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            TimeData timeData = TrackingDataUtils.getTimeData();
            timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            timeData.stayType = 2;
            timeData.pageType = "newsContent";
            timeData.bizId = aid;
            timeData.bizIdType = 2;
            timeData.bizPlateId = mNewsContent.getNewsInfo().getCid();
            // The stay covers the last resume to destroy, both in seconds.
            timeData.bizEnterTimeStamp = bizEnterTimeStamp;
            timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
            return timeData;
        }
        return null;
    }

    /**
     * Builds one interaction record, or null without content. A non-empty shareName sets the share
     * status and maps the platform to a short source name ("Card" maps to ""). Otherwise the point
     * pair picks the status field: for example ("3", "2", "", 1, "") sets bizLikeStatus to 1.
     */
    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String shareName, int bizShareStatus, String bizKeyword){
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            // A local list, so nothing here is added to the page-view list built in onDestroy.
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData data = new CommonData();
            data.pvUvType = 2;//互动事件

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

            data.dataPoint = dataPoint;
            data.divisionPoint = divisionPoint;
            data.bizId = aid;
            data.bizIdType = 2;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            data.bizKeyword = bizKeyword;


            if (!shareName.equals("")){//是分享
                data.bizShareStatus = bizShareStatus;

                if (shareName.equals(Wechat.NAME)) {
                    data.bizShareFrom = "wxfriend";//微信好友
                } else if (shareName.equals(WechatMoments.NAME)) {
                    data.bizShareFrom = "wxfriendcircle";//微信朋友圈
                } else if (shareName.equals(WechatFavorite.NAME)) {
                    data.bizShareFrom = "wxcollect";//微信收藏
                } else if (shareName.equals(SinaWeibo.NAME)) {
                    data.bizShareFrom = "xlwb";//新浪微博
                } else if (shareName.equals(Email.NAME)) {
                    data.bizShareFrom = "email";//邮件
                } else if (shareName.equals("Copy")) {
                    data.bizShareFrom = "copy";//复制
                } else if (shareName.equals(QQ.NAME)) {
                    data.bizShareFrom = "qq";//QQ
                } else if (shareName.equals(QZone.NAME)) {
                    data.bizShareFrom = "qqspace";//QQ空间
                } else if (shareName.equals("Card")) {
                    data.bizShareFrom = "";   //分享卡片
                }
            }else {
                // The pairs are tested in order and the first match wins; pairs that match none
                // get no status field at all.
                if (dataPoint.equals("3") && divisionPoint.equals("2")){//点赞
                    data.bizLikeStatus = bizShareStatus;
                }else if (dataPoint.equals("3") && divisionPoint.equals("3")){//收藏
                    data.bizCollectStatus = bizShareStatus;
                }else if (dataPoint.equals("6") && divisionPoint.equals("1")){//点击新闻评论输入框
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("6") && divisionPoint.equals("2")){//点击发布按钮
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("6") && divisionPoint.equals("3")){//点击新闻评论收藏
                    data.bizCollectStatus = bizShareStatus;
                }else if (dataPoint.equals("5")){//点击新闻作者
                    data.bizCoverUid = authorId;
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("T") && divisionPoint.equals("2") && trackingAction.equals("collect")){//点击收藏论坛
                    data.bizCollectStatus = bizShareStatus;
                }else if (dataPoint.equals("T") && divisionPoint.equals("1")){//点击回复
                    data.bizCommentStatus = bizShareStatus;
                }else if (dataPoint.equals("4") && divisionPoint.equals("1") && mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0){//话题
                    data.bizId = mNewsContent.getNewsInfo().getTopic().getTopic_id();
                    data.bizIdType = 4;
                }
            }
            commonDataList.add(data);
            return commonDataList;
        }
        return null;

    }

    /**
     * Records a related-news click under data point "4" with that item's id and category. The
     * division point is the 1-based row, plus one when the article has a non-zero topic; for
     * example, row 0 becomes "2".
     */
    private List<CommonData> constructNewsClickCommonData(NewsItem newsItem, String divisionPoint){
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData data = new CommonData();
            data.pvUvType = 2;//互动事件

            data.form = "B";
            data.attr = "b";
            data.classify = "1";

            if (pageType != null) {
                data.pageType = pageType;
            }

            if (mPosition != null) {
                data.pageTypeId = mPosition;
            }

            data.dataPoint = "4";
            if (mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0){
                data.divisionPoint = String.valueOf(Integer.parseInt(divisionPoint) + 1);
            }else {
                data.divisionPoint = divisionPoint;
            }

            data.bizId = newsItem.getAid();
            data.bizIdType = 2;
            data.bizPlateId = newsItem.getCid();

            data.city = Integer.parseInt(SharedUtils.getCityValue(this));
            commonDataList.add(data);
            return commonDataList;
        }
        return null;
    }

    /**
     *
     * @param type 1.内容中间广告、2 正文底部广告、3 新闻标题上广告、4 相关新闻前广告、5 相关新闻后广告
     */
    private List<CommonData> constructAdClickCommonData(int type){
        // Ad types 3, 4 and 5 read the slot ads, type 1 the inner ad, and anything else the bottom
        // ad. The chosen ad object must exist, or reading its id throws.
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            CommonData commonData;
            List<CommonData> commonDataList = new ArrayList<>();
            if (type == 3){
                commonData = TrackingDataUtils.getCommonData("B", "2", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getNews_under_title().getAdId();
                commonData.divisionPoint = "1";
                commonData.bizIdType = 1;
                commonData.bizAdType = 18;
            }else if (type == 4){
                commonData = TrackingDataUtils.getCommonData("B", "3", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId();
                commonData.divisionPoint = "5";
                commonData.bizIdType = 1;
                commonData.bizAdType = 6;
            }else if (type == 5){
                commonData = TrackingDataUtils.getCommonData("B", "7", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId();
                commonData.divisionPoint = "";
                commonData.bizIdType = 1;
                commonData.bizAdType = 12;
            }else if (type == 1){
                commonData = TrackingDataUtils.getCommonData("B", "2", 2);
                commonData.bizId = mNewsContent.getAdsInfo().getInner_ad().getAdId();
                commonData.bizIdType = 1;
                commonData.bizAdType = 5;
            }else {
                commonData = TrackingDataUtils.getCommonData("B", "3", 2);
                commonData.divisionPoint = "5";
                commonData.bizId = mNewsContent.getAdsInfo().getBottom_ad().getAdId();
                commonData.bizIdType = 1;
                commonData.bizAdType = 6;
            }

            // Category, city, page type and classification are the same for every ad type and are
            // added after the branch.
            commonData.bizPlateId = mNewsContent.getNewsInfo().getCid();

            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null){
                commonData.pageType = pageType;
            }
            if (mPosition != null){
                commonData.pageTypeId = mPosition;
            }
            commonData.classify = "1";
            commonDataList.add(commonData);
            return commonDataList;
        }
        return null;
    }

    /**
     * Null or empty lists and a null time record are skipped, so builders may return null when
     * content is missing.
     */
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData){
        if (commonDataList != null && commonDataList.size() > 0){
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if (timeData != null){
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }

    }
    /**
     * Called from onResume, so pending records are checked and uploaded each time the page comes
     * back.
     */
    protected void checkAndUpload(){
        TrackingUtils.getInstance().checkAndUpload(this);
    }
    //统计-------end

    @Override
    public void startCallUserActivity() {
        // "isCall" switches the friend list into picker mode; the choice returns under
        // ACTIVITY_RESULT_CALL.
        Intent intent = new Intent(this, FriendListActivity.class);
        intent.putExtra("isCall", true);
        startActivityForResult(intent, ACTIVITY_RESULT_CALL);
    }

    /**
     * The editor's publish button sends the text and the mentioned users through comment().
     */
    @Override
    public void OnPublish(String message, String callItems) {
        comment(message, callItems);
    }

    /**
     * Posts the comment, or the reply when uppid is set. Text and mentions may not both be empty.
     * A logged-in user sends their uid, and a guest sends 0. The result arrives in mCallbackReply.
     */
    public void comment(String message, String callItem) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            // Empty text with no mentions shows a toast, records a failed attempt and keeps the
            // editor open.
            if (TextUtils.isEmpty(message) && TextUtils.isEmpty(callItem)) {
                Toast.makeText(NewsDetailActivity.this, R.string.content_is_empty,
                        Toast.LENGTH_SHORT).show();
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);//点击keyboard上的发布按钮 统计
                return;
            }
            // The editor closes before the request, so a failed post only shows the toast from the
            // callback.
            mNewsCommentView.hide();
            RequestCallback<PublishResultBean> callback = mCallbackReply;
            if (UserUtils.isUserlogin()) {
                // uppid fills two argument slots and the message two others; the rest are
                // location, the replied author and the poster's uid.
                RequestManager.getInstance().newsReplyRequest(callback, aid,
                        message, uppid, uppid, message, 0, SystemUtils.geolocation,
                        mUpAuthorId, UserUtils.getLoginUser().getUid(), callItem);
            } else {
                RequestManager.getInstance().newsReplyRequest(callback, aid,
                        message, uppid, uppid, message, 0, SystemUtils.geolocation,
                        mUpAuthorId, 0, callItem);
            }
        } else {
            // Without permission a toast explains why, and no request is sent.
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1, ""), null);//点击keyboard上的发布按钮 统计
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    /**
     * Full-screen video for the article HTML. The custom view is placed in mPlayVideoLy, the
     * status bar is hidden and the screen turns to landscape; hiding undoes each step.
     */
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Non-null while a custom view is shown, and both show and hide use it as the guard.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        /**
         * Only one custom view at a time: a second request is told at once that its view was
         * hidden.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);


            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            // The view is placed over the article in the front-most frame.
            mPlayVideoLy.addView(mCustomView);
            mPlayVideoLy.setVisibility(View.VISIBLE);
            mPlayVideoLy.bringToFront();

            setStatusBarVisibility(false);
            // Landscape is forced for playback; onHideCustomView sets portrait back.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Hide calls without a shown view return, so the callback and orientation are not
            // touched twice.
            if (mCustomView == null) {// 不是全屏播放状态
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mPlayVideoLy.removeView(mCustomView);
            mCustomView = null;

            mPlayVideoLy.setVisibility(View.GONE);
            try {
                // The callback tells the WebView that full screen ended; any exception from it is
                // ignored.
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
            setStatusBarVisibility(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * 设置是否显示状态栏
         */
        private void setStatusBarVisibility(boolean visible) {
            // The value is applied under a mask that covers only the full-screen bit. false gives
            // setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN) and true gives setFlags(0,
            // FLAG_FULLSCREEN), so other window flags stay as they are.
            int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Takes over every link inside the article. Image previews open the image browser, article
     * links open another copy of this screen, and all other URLs open WebviewActivity.
     * shouldOverrideUrlLoading returns true so the WebView itself never navigates.
     */
    private class MyWebViewClient extends WebViewClient{
        /**
         * Path and query prefix of an article link; the text after it is read as the article id.
         */
        final private String NEWS_CONTENT = "/news/index.php?app=home&act=article&aid=";
        /**
         * Scheme prefix of the navigation the page makes when an image is tapped; the rest of the
         * URL is the tapped image.
         */
        final private String IMAGE_CLICK = "image-preview:";
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            // Image taps ask the page for all image URLs, so the browser can page through every
            // image starting at the one tapped.
            if (s.startsWith(IMAGE_CLICK)){

                final String imgUrl = s.substring(IMAGE_CLICK.length());
                // evaluateJavascript hands back the script's result JSON-encoded, so a string
                // result arrives wrapped in double quotes, which are stripped below.
                mDetailView.evaluateJavascript("javascript:getImages()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        try{
                            if (s.startsWith("\"") && s.endsWith("\"")){
                                s = s.substring(1, s.length() - 1);//把前后两个字符双引号去掉
                            }

                            // The list is rebuilt from scratch for each tap.
                            imageBeanList.clear();

                            int imgCurrentPostion = 0;//当前图片位置
                            // The URLs are joined by '+', and the character class makes the split
                            // use a literal plus.
                            String[] splitImgUrl = s.split("[+]");
                            for (int i = 0; i < splitImgUrl.length; i++) {
                                String temp = splitImgUrl[i];
                                if (!TextUtils.isEmpty(temp)) {
                                    // The tapped URL is compared before the query is stripped, so
                                    // it must equal the raw entry as the page returns it.
                                    if (temp.equals(imgUrl)) {
                                        imgCurrentPostion = i;
                                    }
                                    // Everything from '?' on is dropped, so the browser loads the
                                    // image without its query parameters.
                                    if (temp.indexOf("?") > -1) {
                                        temp = temp.substring(0, temp.indexOf("?"));
                                    }
                                    // A leading slash marks a site-relative path, which gets the
                                    // site's address prefix added.
                                    if (temp.startsWith("/")) {
                                        temp = "http://www.news-portal.example/" + temp;
                                    }
                                    imageBeanList.add(new ImageBean(temp));
                                }
                            }

                            //打开图片浏览
                            Intent intent = new Intent(NewsDetailActivity.this, ImageBrowserActivity.class);
                            intent.putExtra("images", (Serializable) imageBeanList);
                            intent.putExtra("isdel", false);
                            intent.putExtra("position", imgCurrentPostion);
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }
                });

            }else if (s.contains(NEWS_CONTENT)){//当为新闻列表的新闻
                // Example: a link ending in "...&aid=12345" gives "12345", which strToInt turns
                // into the id for the new screen.
                int index = s.indexOf(NEWS_CONTENT) + NEWS_CONTENT.length();
                String temp = s.substring(index);
                int aidTemp = SystemUtils.strToInt(temp);
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("aid", aidTemp);
                // NEW_TASK is set on the intents launched from the client's callback.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else {
                Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
                intent.putExtra("url", s);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // True tells the WebView the URL was handled, so the article page never leaves its
            // content.
            return true;
        }

        /**
         * WebView calls this on a background thread, so the blocking Glide load in
         * getNetVideoBitmap does not hold up the UI thread. Only "poster:" URLs are answered here.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtil.debug_i("WebView请求","地址:" + url + "   是否为主线程:"+ (Looper.getMainLooper() == Looper.myLooper()));
            if (url.startsWith("poster:")){
                // 7 is the length of "poster:"; the rest is the image URL.
                String imgUrl = url.substring(7);

                InputStream is = getNetVideoBitmap(imgUrl);

                // The fetched frame is returned as a JPEG resource for the page's poster request.
                return new WebResourceResponse("image/jpeg","utf-8",is);
            }
            // Other requests are left to the default handling, which loads them normally.
            return super.shouldInterceptRequest(view, url);
        }
    }
}
