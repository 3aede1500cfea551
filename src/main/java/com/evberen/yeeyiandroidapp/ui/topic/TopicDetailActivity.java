/*
 * Shows one forum topic: it fetches the topic by its tid, renders the HTML body as native views,
 * and then pages its comments into the embedded comment list. The content callback stores
 * mTopicContent, builds the UI through updateTopicContentUI and only then calls refresh(), so
 * comments always load after the body. Click handlers set the shared fields currentDataPoint,
 * currentDivisionPoint and trackingAction before they send a request, and the request callbacks
 * read those fields to build click-tracking records. onDestroy measures reading progress from the
 * recorded scroll distance and queues exposure and stay-time records. The same class also handles
 * likes, favourites, follow, admin actions, sharing, inline video and two ad slots.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twiceyuan.library.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicCommentsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.UrlBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.TagListBean;
import com.evberen.yeeyiandroidapp.network.model.TopicContent;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.search.SearchResultActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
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
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CustomCommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.CustomTagTextView;
import com.evberen.yeeyiandroidapp.view.CustomTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.dialog.DialogManager;
import com.evberen.yeeyiandroidapp.widget.ColorImageView;
import com.evberen.yeeyiandroidapp.widget.video.JZMediaExo;
import com.evberen.yeeyiandroidapp.widget.video.EvberenVideoView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is registered as the listener for the comment list, the scroll view, the comment
 * editor and the comments adapter, so all their callbacks land on the shared fields of this one
 * instance.
 */
public class TopicDetailActivity extends ThemeChangeExtendsAppCompatActivity implements IXListViewLoadMore,IXListViewRefreshListener ,ListRefreshListener, NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, OnMoreActionListener, CustomScrollView.OnScrollToBottomListener, CustomCommentLayout.OnCancelCommentListener, CustomScrollView.OnScrollHeightListener, OnLongPressListener {
	private XListViewForScrollView	hotCommentsListView;
	private TopicCommentsListAdapter adapter;
	/**
	 * Holds only the most recent page returned by the server, because each response replaces it
	 * rather than adding to it; loadMore reads it to pick the next cursor.
	 */
	private List<CategoryCommentsItem> list = new ArrayList<>();
	/**
	 * Topic id taken from the intent and sent with every request; the tracking builders run
	 * Integer.parseInt on it, so it must be numeric by the time tracking is built.
	 */
	private String tid;
	/**
	 * Forum id from the intent; it is passed on to the complaint screen, and the value 277 makes
	 * the extra report row visible.
	 */
	private int fid;
	private TopicContent mTopicContent;
	private ArrayList<String[]> topicContentElementsList = new ArrayList<>();
	/**
	 * Tracks the favourite state as 0 or 1; every favourite click reads it to choose between the
	 * add request and the remove request, and callbackFavorite flips it on success.
	 */
	private FavouriteStatus	favouriteStatus	= new FavouriteStatus();
	private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();
	/**
	 * Reply permission computed at the end of updateTopicContentUI; until the content arrives it
	 * keeps the int default of 0, and every comment entry point passes it to
	 * CommentUtil.isAllowComment.
	 */
	private int canReplyReturnValue;
	/**
	 * Target of the per-comment popup, written by doCommentPopup and read by onOtherButtonClick
	 * when popupFrom is 1.
	 */
	private int currentCommentPopupId;
	private String currentCommentPopupTid;
	private Animation animation;
	private int	mUid;
	/**
	 * Parent post id for the next reply: 0 means a reply to the topic itself.
	 * checkCommentAuthority resets it to 0 and doCommentReply sets it to the id of the chosen
	 * comment.
	 */
	private int uppid = 0;
	/**
	 * Tells onOtherButtonClick which sheet produced a tap: 0 is the topic sheet from
	 * showActionSheet and 1 is the comment popup from doCommentPopup.
	 */
	private int popupFrom = 0;
	/**
	 * Content image views, filled in the same branch of updateHtmlContent that fills
	 * imageBeanList, so view i and image bean i always describe the same picture.
	 */
	private	List				imgViewList		= new ArrayList<>();
	private List<UrlBean> urlBeanList = new ArrayList<>();
	private List<ImageBean> imageBeanList = new ArrayList<>();
	/**
	 * Paragraph views that the font-size seek bar resizes; it is cleared and refilled on every
	 * render.
	 */
	private ArrayList<TextView> textViewList = new ArrayList<>();
	List<String> urlpics = new ArrayList<>();
	private int related_topic_id = 0;
	private int related_fid = 0;
	private String related_topic_name = "";
	/**
	 * Set true once any comment is known to exist; viewComments only opens the full list when it
	 * is true.
	 */
	private boolean commentsNotNull = false;
	private int	mIsAdmin		= 0;
	/**
	 * True once the viewer has liked the topic; both like buttons then show a toast instead of
	 * sending a second request.
	 */
	private boolean	mIsLike			= false;
	/**
	 * When the topic was opened from history, updateTopicContentUI skips writing it to history
	 * again.
	 */
	private boolean	fromHistory		= false;
	/**
	 * Image-free mode read once in initData; it swaps avatars, content images and native ad images
	 * for placeholder views.
	 */
	private boolean	noImageMode		= false;
	/**
	 * Native video players created while rendering; onScrollHeight drives auto-play only when this
	 * list holds exactly one player.
	 */
	private ArrayList<EvberenVideoView> videoViewList = new ArrayList<>();
	private ArrayList<WebView> webViewList = new ArrayList<>();
	/**
	 * Stays index-aligned with webViewList because webView_Video appends to both together;
	 * onResume reloads WebView i with the markup at index i.
	 */
	private ArrayList<String> urlList = new ArrayList<>();//视频播放器地址容器
	/**
	 * Comment cursor sent with load-more requests: the smallest pid of the last page, or 0 for a
	 * fresh load.
	 */
	private int			start			= 0;
	/**
	 * Page number for comment requests: refresh and refreshList reset it to 1 and loadMore
	 * increments it before sending.
	 */
	private int mPage		= 1;
	/**
	 * Labels of the topic action sheet that was last shown; onOtherButtonClick maps the tapped
	 * index back to an action by label, because the three sheet variants put different actions at
	 * the same index.
	 */
	private static			String[]		otherButtonTitles;
	/**
	 * Admin flag copied from each successful comment-list response into both the adapter and this
	 * field.
	 */
	public int isAdmin			= 0;
	/**
	 * Mode of the pending comment request: 3 replaces the adapter list (refresh) and 4 appends to
	 * it (load more).
	 */
	private int action_type	= 3;
	/**
	 * Only refreshList sets this, so only a refresh triggered after posting or on resume jumps the
	 * list back to its first row.
	 */
	private boolean	is_goto_top		= false;
	/**
	 * True only after a full page of 10 comments arrived, which is what lets reaching the bottom
	 * trigger another load.
	 */
	private boolean	canLoadMore		= false;
	/**
	 * True when the logged-in uid equals the topic author; it picks the owner's menu row over the
	 * others' row.
	 */
	private boolean isMyPage = false;
	/**
	 * Value of the "isUserPage" extra; "1" makes the comment callback open the comment editor or
	 * scroll to the comments.
	 */
	private String  from    = "";
	private String  mPosition   = "";
	private String pageType = "";
	/**
	 * Fill-parent parameters shared by the fullscreen holder and the custom view placed inside it.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Decided once by checkNetwork and read by onScrollHeight to decide whether a visible video
	 * starts by itself.
	 */
	protected boolean isAutoPlay = false;
	/**
	 * Guard so checkNetwork, and the dialog it may show, run at most once per activity instance.
	 */
	protected boolean isCheckNetwork = false;
	/**
	 * Scale state shared by every embedded WebView: the first scale change of any of them records
	 * maxScale and minScale, later changes only read them.
	 */
	private boolean isFirstShown = true;
	private float maxScale = 0.0F;
	private float minScale = 0.0F;
	@BindView(R.id.network_error_bg)
	LinearLayout	networkErrorView;
	@BindView(R.id.progressBar)
	ProgressBar		progressBar;
	@BindView(R.id.ll_user_info)
	LinearLayout ll_user_info;
	@BindView(R.id.tv_module_name)
	TextView		tv_module_name;
	@BindView(R.id.ll_function)				LinearLayout ll_function;
	/**************************** 广告 ***************************/
	@BindView(R.id.rl_native_top_ad)		RelativeLayout	rl_native_top_ad;			//西瓜广告
	@BindView(R.id.rl_google_top_ad)		RelativeLayout	rl_google_top_ad;			//谷歌广告

	@BindView(R.id.iv_native_top_ad)		ImageView		iv_native_top_ad;
	@BindView(R.id.iv_google_top_ad_default)	ImageView	iv_google_top_ad_default;
	@BindView(R.id.rl_native_bottom_ad)		RelativeLayout	rl_native_bottom_ad;		//西瓜广告
	@BindView(R.id.rl_google_bottom_ad)		RelativeLayout	rl_google_bottom_ad;		//谷歌广告

	@BindView(R.id.iv_native_bottom_ad)		ImageView		iv_native_bottom_ad;
	@BindView(R.id.iv_google_bottom_ad_default)	ImageView	iv_google_bottom_ad_default;
	/*************************************************************/
	@BindView(R.id.ll_content)
	LinearLayout ll_content;
	@BindView(R.id.topicWholeContent)
	CustomScrollView topicWholeContentRL;

	/**
	 * Badges drawn over the comment icon and the bottom like icon; initBadgeView creates them and
	 * updateTopicContentUI and updateLikeBtn set their counts.
	 */
	public BadgeView		commentBadgeView;
	public BadgeView likeBadgeView;

	private NewsHotAdapter mHotAdapter;
	private ArrayList<HotNewsBean> mHotsList;
	@BindView(R.id.llyt_category_empty)			View mHotLayout;
	@BindView(R.id.hot_listview)				ListViewForScrollView 	mHotListView;
	@BindView(R.id.llyt_quick_share)			LinearLayout			llyt_quick_share;
	@BindView(R.id.iv_share_friend)				ImageView				iv_share_friend;
	@BindView(R.id.iv_share_card)				ImageView				iv_share_card;
	@BindView(R.id.iv_share_wechat)				ImageView				iv_share_wechat;
	@BindView(R.id.iv_share_qq)					ImageView				iv_share_qq;
	@BindView(R.id.iv_share_more)				ImageView				iv_share_more;
	@BindView(R.id.iv_share)					ImageView				iv_share;
	@BindView(R.id.commentToolBox)
	LinearLayout	commentBottomView;

	@BindView(R.id.et_comment)
	EditText et_comment;

	@BindView(R.id.pictures)
	TimelinePicsView mPicturesView;

	@BindView(R.id.rl_thumbUp)
	RelativeLayout rl_thumbUp;

	@BindView(R.id.tv_thumbUp)
	TextView tv_thumbUp;

	@BindView(R.id.rl_favorite)
	RelativeLayout rl_favorite;

	@BindView(R.id.iv_favorite)
	ImageView iv_favorite;

	@BindView(R.id.ll_action_like_favorite)
	LinearLayout ll_action_like_favorite;

	@BindView(R.id.iv_addComment)
	ImageView iv_addComment;

	@BindView(R.id.rl_bottom_thumbUp)
	RelativeLayout rl_bottom_thumbUp;

	@BindView(R.id.iv_bottom_thumbUp)
	ImageView iv_bottom_thumbUp;


	@BindView(R.id.llyt_comment_layout)
	CustomCommentLayout mCommentLayout;

	@BindView(R.id.llyt_menu_layout)
	View mMenuParentLayout;

	@BindView(R.id.llyt_font_seekbar)
	View mFontSeekLayout;

	@BindView(R.id.seekbar)
	SeekBar mSeekBar;


	@BindView(R.id.iv_v)
	ImageView iv_v;

	@BindView(R.id.hsv_other_function)
	HorizontalScrollView hsv_other_function;	//其他人的功能菜单

	@BindView(R.id.ll_admin_function)	LinearLayout	ll_admin_function;	//管理员的功能菜单
	@BindView(R.id.ll_admin_stop_comment)	LinearLayout	ll_admin_stop_comment;	//管理员禁言
	@BindView(R.id.ll_admin_delete)			LinearLayout	ll_admin_delete;		//管理员删帖
	@BindView(R.id.ll_admin_complain)		LinearLayout	ll_admin_complain;		//管理员举报
	@BindView(R.id.ll_other_complain)		LinearLayout	ll_other_complain;		//其他人的举报功能

	@BindView(R.id.ll_my_function)			LinearLayout	ll_my_function;			//自己的菜单
	@BindView(R.id.ll_my_font)				LinearLayout	ll_my_font;				//我的字体
	@BindView(R.id.ll_my_collect)			LinearLayout	ll_my_collect;			//我的收藏
	@BindView(R.id.iv_my_collect)			ColorImageView	iv_my_collect;			//我的收藏图标

	@BindView(R.id.ll_other_font)			LinearLayout	ll_other_font;
	@BindView(R.id.ll_other_collect)		LinearLayout	ll_other_collect;
	@BindView(R.id.iv_other_collect)		ColorImageView	iv_other_collect;

	/**
	 * Report row shown only for forum 277; initView sets its visibility.
	 */
	@BindView(R.id.jubao_ly)					LinearLayout	mJuBaoLy;

	/**
	 * Author of the comment being replied to, set by doCommentReply and reported as bizCoverUid
	 * for reply tracking (data point "5"); comment(String) uses a local of the same name for the
	 * topic author.
	 */
	private int authorId = 0;

	/**
	 * Sending from the comment editor goes through comment(View), so the permission, empty and
	 * emoji checks run before any request.
	 */
	private CustomCommentLayout.OnSendCommentListener mSendCommentListener = new CustomCommentLayout.OnSendCommentListener() {
		@Override
		public void sendComment() {
			comment(mCommentLayout);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail_layout);
		OneKeyShareManager.initShare(this);
		// Order matters: initData must create the adapter and read tid before initView wires the
		// like and favourite buttons with tid and initListView attaches the adapter; ButterKnife
		// binding inside findViewById must happen before initView touches any bound view.
		initData();
		findViewById();
		initView();
		initBadgeView();
		from = getIntent().getStringExtra("isUserPage");
	}
	/**
	 * Pairs page-start and page-end analytics so that stopMob never ends a page that startMob did
	 * not start.
	 */
	private boolean mStartMob = false;
	public void startMob() {
		// The analytics page name is built from the "mName" extra; onPause and onResume only call
		// these when that extra is present.
		String PageName = "亿部落-" + getIntent().getStringExtra("mName") + "-详情";
		MobclickAgent.onPageStart(PageName);
		Log.d("TopicDetail", "discover===>startMob" + PageName);
		mStartMob = true;
	}

	public void stopMob() {
		if(mStartMob) {
			String   PageName = "亿部落-" + getIntent().getStringExtra("mName") + "-详情";
			MobclickAgent.onPageEnd(PageName);
			Log.d("TopicDetail", "discover===>stopMob" + PageName);
			mStartMob = false;
		}
	}

	/**
	 * The like badge gets an extra right margin of 8 so it sits apart from the thumb icon, while
	 * the comment badge uses the default margin.
	 */
	private void initBadgeView(){
		commentBadgeView = new BadgeView(this);
		commentBadgeView.setTargetView(iv_addComment);
		commentBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		commentBadgeView.setTextSize(8);

		likeBadgeView = new BadgeView(this);
		likeBadgeView.setTargetView(iv_bottom_thumbUp);
		likeBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		likeBadgeView.setBadgeMargin(0, 0, 8, 0);
		likeBadgeView.setTextSize(8);
	}

	/**
	 * Stops all Jzvd playback and pauses both banner ads when the screen leaves the foreground;
	 * analytics pause only when the page was opened with an "mName" extra.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(getIntent().getStringExtra("mName") != null) {
			MobclickAgent.onPause(mContext);
			stopMob();
		}
		topAdView.pause();
		bottomAdView.pause();
		JzvdStd.releaseAllVideos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Entry time in whole seconds, later paired with bizLeaveTimeStamp from onDestroy in the
		// stay-time record.
		bizEnterTimeStamp	  = System.currentTimeMillis() / 1000;
		// Each embedded WebView is reloaded from its stored markup, which restarts the embedded
		// player after the activity returns to the foreground.
		if (webViewList.size()>0&&urlList.size()>0){
			for (int i = 0;i<webViewList.size();i++){
				WebView webView = webViewList.get(i);
				try{
					webView.loadDataWithBaseURL("http://www.forum.example/", urlList.get(i), "text/html", "utf-8", null);
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		if(getIntent().getStringExtra("mName") != null) {
			MobclickAgent.onResume(mContext);
			startMob();
		}
		// Every resume reloads page 1 of the comments and scrolls the list to the top, so replies
		// posted from other screens show up here.
		refreshList();
		// Pushes tracking records queued while the screen was away.
		checkAndUpload();
		topAdView.resume();
		bottomAdView.resume();
	}

	/**
	 * Reads the intent extras; any exception in the try block is swallowed, leaving tid null and
	 * fid 0, and the adapter is still created with those values.
	 */
	private void initData() {
		mUid = UserUtils.getLoginUser().getUid();
		try {
			tid		= getIntent().getExtras().getString("tid");
			fid = getIntent().getExtras().getInt("fid");
			Log.d("TopicDetail", "onCreate tid=" + tid);
			fromHistory	= getIntent().getExtras().getBoolean("fromHistory");
			noImageMode		= SystemUtils.getImageMode();
			mPosition = getIntent().getExtras().getString("mPosition");
			pageType = getIntent().getExtras().getString("pageType");
		}
		catch (Exception e) {}
		// The adapter shares the list object and reports replies, comment popups and more-actions
		// back to this activity.
		adapter	= new TopicCommentsListAdapter((Context) this, tid, list);
		adapter.setCommentReplyListener(this);
		adapter.setCommentPopupListener(this);
		adapter.setOnMoreActionListener(this);
	}

	private void findViewById() {
		ButterKnife.bind(this);
		// The comment list is looked up by id instead of through ButterKnife, so it is only
		// available after this call.
		hotCommentsListView = (XListViewForScrollView) findViewById(R.id.topicCommentsListView);
	}

	/**
	 * 点击输入框外时隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// On a finger-down the keyboard is hidden when the touch falls outside the focused input,
		// and the event then takes the normal super path; other actions go to the window first and
		// fall back to onTouchEvent when the window does not consume them.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if (DataUtil.isShouldHideInput(v, ev)){
                SystemUtils.hideKeyboard(this, v);
            }
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
		return onTouchEvent(ev);
	}

	/**
	 * Banner views created in initView and added to their containers only by loadBanner; onPause,
	 * onResume and onDestroy forward lifecycle calls to them.
	 */
	private AdView topAdView;
	private AdView bottomAdView;
	private void initView() {
		topAdView = new AdView(this);
		bottomAdView = new AdView(this);
		animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);
		// The comment field is made non-focusable so a tap reaches onViewClicked, which runs the
		// login and permission checks and opens the comment layout instead of the keyboard.
		et_comment.setFocusable(false);
		et_comment.setFocusableInTouchMode(false);
		// The text like button tracks as data point 3/2 and the bottom icon as 6/3, which is why
		// the two gotoLike overloads exist.
		gotoLike(rl_thumbUp,tv_thumbUp,tid);
		gotoLike(rl_bottom_thumbUp,iv_bottom_thumbUp,tid);
		// The favourite button records its clicks under data point 3 and division 3.
		gotoFavourite(rl_favorite,iv_favorite,tid,"3","3");
		// Tapping the empty-comments prompt opens the comment editor through the same permission
		// check as the comment field.
		final View sofaAlertView = findViewById(R.id.llyt_sofa);
		sofaAlertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				checkCommentAuthority(sofaAlertView);
			}
		});

		mCommentLayout.init(this, mSendCommentListener);
		mCommentLayout.setOnCancelCommentListener(this);

		initQuickShare();
		initMenuUI();

		// Retry after a failed content load: hide the error view, show the spinner and request the
		// topic again.
		networkErrorView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				networkErrorView.setVisibility(View.GONE);
				displayProgressBar();
				loadTopicContent();
			}
		});
		networkErrorView.setVisibility(View.GONE);
		// The comment bar stays hidden until updateTopicContentUI shows it after the content
		// arrives.
		commentBottomView.setVisibility(View.GONE);
		topicWholeContentRL.setOnScrollToBottomListener(this);
		topicWholeContentRL.setOnScrollHeightListener(this);
		// initListView also starts the first content request, so this call has to come after the
		// listeners above are set.
		initListView();


		topicWholeContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int scrollY, int oldl, int oldt) {
				Log.e("TopicScroll", "newsContentRL : " + topicWholeContentRL.getHeight());
				Log.e("TopicScroll", "ll_content : " + ll_content.getHeight());
				Log.e("TopicScroll", "scrollY : " + scrollY);
				// mDistance feeds the reading-progress figure computed in onDestroy.
				mDistance = scrollY;
				Rect rect1 = new Rect();
				topicWholeContentRL.getHitRect(rect1);
				// getLocalVisibleRect returns true while any part of the view is on screen; the
				// flags only ever become true, so constructCommonData later reports an exposure
				// for every block seen at least once during the visit.
				if (ll_action_like_favorite.getLocalVisibleRect(rect1)){
					likeVisible = true;
					favoriteVisible = true;
				}
				if (llyt_quick_share.getLocalVisibleRect(rect1)){
					shareVisible = true;
				}
				if (hotCommentsListView.getLocalVisibleRect(rect1)){
					commentsVisible = true;
				}
				if (rl_google_bottom_ad.getVisibility() == View.VISIBLE && rl_google_bottom_ad.getLocalVisibleRect(rect1)){
					bottomGoogleAdVisible = true;
				}
				if (rl_native_bottom_ad.getVisibility() == View.VISIBLE && rl_native_bottom_ad.getLocalVisibleRect(rect1)){
					bottomNativeAdVisible = true;
				}
			}
		});
		// Forum 277 shows the report row, every other forum hides it.
		if(fid == 277) {
			mJuBaoLy.setVisibility(View.VISIBLE);
		} else {
			mJuBaoLy.setVisibility(View.GONE);
		}
	}

	/**
	 * The seek bar starts at the saved font index; a new size is applied only when the finger
	 * lifts, and then to every paragraph view in textViewList.
	 */
	private void initMenuUI(){
		mSeekBar.setProgress(FontSizeChangeUtil.getTextSizeIndex());
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar){
				int index = seekBar.getProgress();
				FontSizeChangeUtil.changeFontSize(mContext, index, textViewList);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){

			}
		});
	}

	/**
	 * Pull-to-refresh and load-more both call back into this activity; NotRefreshAtBegin keeps the
	 * list from refreshing itself before the content has arrived.
	 */
	private void initListView() {
		hotCommentsListView.setAdapter(adapter);

		hotCommentsListView.setFocusable(false);
		hotCommentsListView.setPullRefreshEnable(this);
		hotCommentsListView.setPullLoadEnable(this);
		hotCommentsListView.setDivider(null);
		hotCommentsListView.NotRefreshAtBegin();
		// Only the topic body is requested here; its callback calls refresh() to load the
		// comments.
		displayProgressBar();
		loadTopicContent();
	}
	/**
	 * Returns 0 while the content has not loaded or lacks a topic body; gotoOtherUserActivity
	 * treats 0 as an anonymous author.
	 */
	public int getAuthorid() {
		if (null != mTopicContent && null != mTopicContent.getTopicContent()) {
			return mTopicContent.getTopicContent().getAuthorid();
		}
		else {
			return 0;
		}
	}

	/**
	 * 更多分享
	 */
	public void shareMore(View v){
		// Opens the share screen with the share data from the content response, using type 2 and
		// the numeric topic id as bizId; before the content arrives only a toast is shown.
		if (null != mTopicContent && null != mTopicContent.getShare()) {
			ShareBean	share = mTopicContent.getShare();
			Intent		intent = new Intent((Context) this, NewsQuickShareActivity.class);
			intent.putExtra("title", share.getTitle());
			intent.putExtra("titleUrl", share.getUrl());
			intent.putExtra("summary", share.getSummary());
			intent.putExtra("url", share.getUrl());
			intent.putExtra("imageUrl", share.getSharedThumbnail());
			intent.putExtra("type", 2);
			intent.putExtra("bizId", StringUtils.string2Int(tid));
			startActivity(intent);
		}
		else {
			showToast(R.string.no_share_content);
		}
	}

	/**
	 * Each quick-share button records a click under data point 3/4 with the channel name, with
	 * status 1 when share data exists and the share is launched, and status 2 otherwise.
	 */
	private void initQuickShare(){
		// The outer instance's tid is named explicitly because the quick-share listeners are
		// anonymous classes.
		iv_share_friend.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if (null != mTopicContent && null != mTopicContent.getShare()){
					saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME,1),null);
					OneKeyShareManager.showShare(mContext, WechatMoments.NAME, mTopicContent.getShare(), 2,StringUtils.string2Int(TopicDetailActivity.this.tid));
					showToast( R.string.share_by_wechat_moment);
				}else{
					saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME, 2), null);
				}
			}
		});
		iv_share_card.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if(null != mTopicContent && null != mTopicContent.getShare()) {
					saveTrackingData(constructClickCommonData("3", "4", "Card",1),null);
					cardShare();
				} else {
					saveTrackingData(constructClickCommonData("3", "4", "Card", 2), null);
				}
			}
		});
		iv_share_wechat.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if (null != mTopicContent && null != mTopicContent.getShare()){
					saveTrackingData(constructClickCommonData("3", "4", Wechat.NAME,1),null);
					OneKeyShareManager.showShare(mContext, Wechat.NAME, mTopicContent.getShare(), 2,StringUtils.string2Int(TopicDetailActivity.this.tid));
					showToast( R.string.share_by_wechat);
				}else{
					saveTrackingData(constructClickCommonData("3", "4", Wechat.NAME, 2), null);
				}
			}
		});
		iv_share_qq.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if (null != mTopicContent && null != mTopicContent.getShare()){
					saveTrackingData(constructClickCommonData("3", "4", QQ.NAME,1),null);
					OneKeyShareManager.showShare(mContext, QQ.NAME, mTopicContent.getShare(), 2,StringUtils.string2Int(TopicDetailActivity.this.tid));
					showToast( R.string.share_by_qq);
				}else{
					saveTrackingData(constructClickCommonData("3", "4", QQ.NAME, 2), null);
				}
			}
		});
		// The share sheet opened here reuses share(), which reads currentDataPoint, so the points
		// must be set before the sheet opens.
		iv_share_more.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				currentDataPoint = "3";
				currentDivisionPoint = "4";
				showBottomActionSheet(true);
			}
		});
	}
	/**
	 * Passes the card fields from the share data to the card screen; without share data it records
	 * status 2 and shows a failure toast. The tracking row uses whatever points the last caller
	 * set.
	 */
	protected void cardShare(){
		if(null != mTopicContent && null != mTopicContent.getShare()) {
			saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "Card", 1), null);
			Intent		intent = new Intent((Context) this, CardShareActivity.class);
			intent.putExtra("thumbnail", mTopicContent.getShare().getThumbnail());
			intent.putExtra("title", mTopicContent.getShare().getTitle());
			intent.putExtra("cardHeader", mTopicContent.getShare().getCardHeader());
			intent.putExtra("cardFooter", mTopicContent.getShare().getCardFooter());
			intent.putExtra("cardRegion", mTopicContent.getShare().getCardRegion());
			intent.putExtra("url", mTopicContent.getShare().getUrl());

			intent.putExtra("source", "topic");
			intent.putExtra("type", 2);
			intent.putExtra("bizId", StringUtils.string2Int(tid));
			startActivity(intent);
		}else{
			saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "Card", 2), null);
			Toast.makeText(this,"卡片分享失败",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The full comment list receives the reply permission and the topic author so it can apply the
	 * same rules as this screen.
	 */
	public void viewComments(View view){
		if (getCommentsNumNotNull()){
			Intent intent = new Intent(this, TopicCommentListActivity.class);
			intent.putExtra("canReplyReturnValue", canReplyReturnValue);
			intent.putExtra("authorId", getAuthorid());
			intent.putExtra("cid",this.tid);
			intent.putExtra("checkPhoneBindTip",true);
			startActivity(intent);
		}else{
			showToast(R.string.no_comment_temporary);
		}
	}

	/**
	 * Favourite toggle for a text button: it animates, then sends add or remove based on
	 * favouriteStatus; logged-out users only get the login prompt, with no tracking row.
	 */
	private void gotoFavourite(View favouriteView,final TextView favouriteBtn,final String tid){
		favouriteView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				favouriteBtn.startAnimation(animation);
				if (UserUtils.isUserlogin()){
					if (favouriteStatus.getIsFavourite() == 0){
						RequestManager.getInstance().topicAddFavoriteRequest(callbackFavorite, tid);
					}else{
						RequestManager.getInstance().topicRemoveFavoriteRequest(callbackFavorite, tid);
					}
				}else{
					needLogin();
				}
			}
		});
	}

	/**
	 * Points set by the last click handler and read by the tracking calls inside the asynchronous
	 * callbacks, so a callback reports whatever the most recent click stored.
	 */
	private String currentDataPoint="";
	/**
	 * Paired with currentDataPoint to form the division part of each click record.
	 */
	private String currentDivisionPoint="";
	/**
	 * Sub-action used by constructClickCommonData for data point T/2, where it separates collect
	 * from chat; callbacks reset it to an empty string when they finish.
	 */
	private String trackingAction = "";
	/**
	 * Image-button variant that stores the given points before sending, so callbackFavorite
	 * records success or cancel under them; logged-out users get a status 2 row and the login
	 * prompt.
	 */
	private void gotoFavourite(View favouriteView,final ImageView favouriteBtn,final String tid,final String datapoint, final String divisionpoint){
		favouriteView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				currentDataPoint = datapoint;
				currentDivisionPoint = divisionpoint;
				favouriteBtn.startAnimation(animation);
				if (UserUtils.isUserlogin()){
					if (favouriteStatus.getIsFavourite() == 0){
						RequestManager.getInstance().topicAddFavoriteRequest(callbackFavorite, tid);
					}else{
						RequestManager.getInstance().topicRemoveFavoriteRequest(callbackFavorite, tid);
					}
				}else{
					saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
					needLogin();
				}
			}
		});
	}

	/**
	 * Text-button like that tracks as 3/2; only the first like is sent, and the request carries
	 * the current user's uid and the tid with the type "tid".
	 */
	private void gotoLike(View likeView,final TextView likeBtn, final String tid){
		likeView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				currentDataPoint = "3";
				currentDivisionPoint = "2";
				if (!mIsLike){
					likeBtn.startAnimation(animation);
					RequestManager.getInstance().topicLikeRequest(callbackLike, UserUtils.getLoginUser().getUid(),tid,"tid");
				}else{
					showToast(mContext.getString(R.string.ding_already));
				}
			}
		});
	}
	/**
	 * Icon variant that tracks as 6/3 but otherwise behaves exactly like the text-button version.
	 */
	private void gotoLike(View likeView,final ImageView likeBtn, final String tid){
		likeView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				currentDataPoint = "6";
				currentDivisionPoint = "3";
				if (!mIsLike){
					likeBtn.startAnimation(animation);
					RequestManager.getInstance().topicLikeRequest(callbackLike, UserUtils.getLoginUser().getUid(),tid,"tid");
				}else{
					showToast(mContext.getString(R.string.ding_already));
				}
			}
		});
	}

	/**
	 * The author id is passed as the status argument, which constructClickCommonData stores as
	 * bizCoverUid for the point T/3; for example author 1234 produces bizCoverUid 1234, and an
	 * author id of 0 only shows the anonymous-user toast.
	 */
	private void gotoOtherUserActivity(View otherUserView, final int authorid){
		otherUserView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				saveTrackingData(constructClickCommonData("T","3","",authorid),null);
				if (authorid != 0) {
					Intent intent = new Intent(mContext, OtherUserActivity2.class);
					intent.putExtra("uid", authorid);
					mContext.startActivity(intent);
				}
				else {
					showToast(R.string.anonymous_user_warning);
				}
			}
		});
	}

	/**
	 * Opens the editor for a reply to the topic itself: login first, then reply permission, then
	 * hint cleared, uppid reset to 0 and keyboard shown. Each refusal records status 2 under the
	 * current points.
	 */
	public void checkCommentAuthority(View view){
		if (UserUtils.isUserlogin()){
			if (CommentUtil.isAllowComment(canReplyReturnValue)){
				mCommentLayout.setCommentHint("");
				uppid = 0;
				mCommentLayout.setVisibility(View.VISIBLE);
				mCommentLayout.showKeyboard();
			}
			else {
				saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
				DataUtil.canNotReplyToast(mContext, et_comment, canReplyReturnValue);
			}
		}
		else {
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
			needLogin();
		}
	}

	/**
	 * Closing the editor without sending counts as a failed comment attempt, status 2.
	 */
	@Override
	public void sendCancelComment() {
		saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
	}

	public void comment(View view){
		// Permission is checked again at send time, since the editor can stay open while reply
		// permission changes.
		if (CommentUtil.isAllowComment(canReplyReturnValue)){
			String comment = mCommentLayout.getComment();
			if (!(comment.equals(""))){
				// Text containing emoji is rejected before any request is sent and the editor
				// stays open.
				if (SystemUtils.hasEmoji(comment)){
					showToast(R.string.emoji_not_supprt);
					saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
					return;
				}

				// The editor is hidden and cleared before the request goes out, so a second tap
				// cannot resend the same text.
				mCommentLayout.setVisibility(View.GONE);
				mCommentLayout.cleanOldComment();
				comment(comment);
			}
			else {
				showToast(R.string.content_is_empty);
				saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
			}
		}
		else {
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
			DataUtil.canNotReplyToast(mContext, et_comment, canReplyReturnValue);
		}
	}

	/**
	 * Posts the reply with uppid in both parent fields, the device geolocation and the topic
	 * author's id; callbackReply handles the result.
	 */
	private void comment(String content){
		int	authorId	= getAuthorid();
		RequestManager.getInstance().topicReplyRequest(callbackReply, tid, uppid, uppid, content, 0, SystemUtils.geolocation, authorId);
	}

	/**
	 * Each content image opens the image browser at its own position over the whole imageBeanList;
	 * this works because imgViewList and imageBeanList are filled in the same order.
	 */
	private void displayPics(){
		if (null != imgViewList && !imgViewList.isEmpty()){
			for (int i = 0; i < imgViewList.size(); i++) {
				// The loop index is copied into a final local so each anonymous listener keeps its
				// own position.
				final int	position = i;
				((ImageView) imgViewList.get(i)).setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						Intent intent = new Intent(TopicDetailActivity.this, ImageBrowserActivity.class);
						intent.putExtra("images", (Serializable) imageBeanList);
						intent.putExtra("isdel", false);
						intent.putExtra("position", position);
						startActivity(intent);
					}
				});
			}
		}
	}

	private void displayProgressBar(){
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar(){
		progressBar.setVisibility(View.GONE);
	}

	private boolean getCommentsNumNotNull(){
		return commentsNotNull;
	}

	private void setCommentsNumNotNull(Boolean value){
		commentsNotNull = value;
	}

	@Override
	public void ReturnPreviousPage(View view){
		onBackPressed();

	}

	/**
	 * Back closes layers from the top down: a fullscreen Jzvd player first, then the menu, then
	 * the comment editor, and only then the activity.
	 */
	@Override
	public void onBackPressed() {
		if (Jzvd.backPress()) {
			return;
		}
		if(mMenuParentLayout.isShown()){
			hideMenuLayout();
		}else if(mCommentLayout.isShown()) {
			mCommentLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 评论异步请求回调
	 */
	private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>(){
		// Reply result: status 0 records success, marks user info for refresh, reloads comments
		// and opens the full comment list; 5100 records failure and logs the user out; any other
		// status changes nothing.
		@Override
		public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response){
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			// A response that arrives after the activity started finishing is ignored, so no views
			// are touched on a dead screen.
			if (null != mContext && !((Activity) mContext).isFinishing()){
				if (null != response.body()){
					if (response.body().getStatus() == 0){
						saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",1),null);
						Constants.USER_INFO_NEED_REFRESH = true;
						refreshList();
						// Set before viewComments so the just-posted reply passes that method's
						// non-empty check.
						setCommentsNumNotNull(true);
						viewComments(null);
					}else if(response.body().getStatus() == 5100){
						saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
						UserUtils.logout();
					}
				}
			}
		}
		@Override
		public void onFailure(Call<PublishResultBean> call, Throwable t){
			super.onFailure(call, t);
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
		}
	};

	/**
	 * The state read before the flip tells which request was sent: 0 means an add succeeded, so
	 * status 1 is recorded and the icons turn selected; otherwise a removal succeeded, recorded as
	 * status 3 with the icons turned plain.
	 */
	private RequestCallback<BasicResult> callbackFavorite = new RequestCallback<BasicResult>(){
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response){
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (null != mContext && !((Activity) mContext).isFinishing()){
				if (null != response.body()){
					if (response.body().getStatus() == 0){
						if (favouriteStatus.getIsFavourite() == 0){
							saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",1),null);
							favouriteStatus.setIsFavourite(1);
							iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_selected));
							iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
							iv_other_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
						}else{
							saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",3),null);
							favouriteStatus.setIsFavourite(0);
							iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_normal));
							iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
							iv_other_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
						}
						// RESULT_OK lets the caller know the favourite state changed.
						setResult(RESULT_OK);
					}else if(response.body().getStatus() == 5100){
						saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
						UserUtils.logout();
						needLogin();
					}
				}
				// Resetting trackingAction keeps a later T/2 click from being recorded as a
				// collect.
				trackingAction = "";
			}
		}
		@Override
		public void onFailure(Call<BasicResult> call, Throwable t){
			super.onFailure(call, t);
			saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
			trackingAction = "";
		}
	};

	/**
	 * After a successful delete, the topic list, discover list and user info are flagged for
	 * refresh before the activity finishes with RESULT_OK.
	 */
	private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>(){
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response){
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (null != mContext && !((Activity) mContext).isFinishing()){
				if (null != response.body()){
					if (response.body().getStatus() == 0){
						Constants.TOPIC_LIST_NEED_REFRESH = true;
						Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
						Constants.USER_INFO_NEED_REFRESH = true;
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		}
		@Override
		public void onFailure(Call<BasicResult> call, Throwable t){
			super.onFailure(call, t);
		}
	};

	/**
	 * Applies a page of comments according to action_type. For example, a refresh that returns 10
	 * rows replaces the list and keeps loading enabled, while 7 rows replaces it and shows the end
	 * footer; a load-more with 10 rows appends and keeps loading, and fewer rows appends and ends.
	 */
	private RequestCallback<CategoryCommentList>	callbackCommentList	= new RequestCallback<CategoryCommentList>(){

		@Override
		public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response){
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (null != mContext && !((Activity) mContext).isFinishing()){
				networkErrorView.setVisibility(View.GONE);
				if (null != response.body()){
					View	warningView	= findViewById(R.id.noCommentsView);
					if (response.body().getStatus() == 0){
						// The admin flag arrives with every comment page and is copied into the
						// adapter and into isAdmin.
						adapter.isAdmin	= response.body().getIsAdmin();
						isAdmin = adapter.isAdmin;
						if (null != response.body().getReplyList() && !response.body().getReplyList().isEmpty()){
							setCommentsNumNotNull(true);
							warningView.setVisibility(View.GONE);
							// Replaces the field with just this page; loadMore later reads it for
							// the next cursor.
							list	= response.body().getReplyList();

							if (action_type == 3){
								hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
								// A page shorter than the request size of 10 is taken as the last
								// one.
								if (list.size() < 10){
									hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
									canLoadMore	= false;
								}
								else {
									hotCommentsListView.setPullLoadEnable(TopicDetailActivity.this);
									canLoadMore	= true;
								}

								adapter.setList(list);
								adapter.notifyDataSetChanged();

							}
							else if (action_type == 4){
								// Load-more only stops the footer spinner; loading stays enabled
								// after a full page because canLoadMore is already true.
								hotCommentsListView.stopLoadMore();
								if (list.size() < 10){
									hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
									canLoadMore	= false;
								}

								adapter.addList(list);

								adapter.notifyDataSetChanged();

							}

							// Only refreshList sets is_goto_top, so pull-to-refresh and load-more
							// keep the current scroll position.
							if (is_goto_top){
								hotCommentsListView.setSelection(0);
							}
							// When opened with "isUserPage" set to "1", an empty page opens the
							// comment editor, and otherwise the outer scroll view jumps to the
							// comment list 200 ms later, once layout has run.
							if (from != null && from.equals("1")){//从个人主页进入时，定位到评论
								if(list.size() == 0) {
									checkCommentAuthority(getWindow().getDecorView().findViewById(R.id.contentHeader));
								} else {
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {

											topicWholeContentRL.scrollTo(0,hotCommentsListView.getTop());
										}
									}, 200);//延迟200毫秒，等待布局完成后再滚动

								}
							}
						}
						else {
							// An empty page stops both spinners; on a refresh it shows the
							// no-comments view and disables loading, on a load-more it only shows
							// the end footer.
							hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
							hotCommentsListView.stopLoadMore();
							if (action_type == 3){
								warningView.setVisibility(View.VISIBLE);
								hotCommentsListView.disablePullLoad();
							}
							else {
								warningView.setVisibility(View.GONE);
								hotCommentsListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
							}
							canLoadMore	= false;
						}
					}
					else {
						// A non-zero status shows the no-comments view only for a refresh, and
						// both spinners stop in either mode.
						if (action_type == 3) {
							warningView.setVisibility(View.VISIBLE);
						} else{
							warningView.setVisibility(View.GONE);
						}
						hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
						hotCommentsListView.stopLoadMore();
					}
				}
			}
		}

		// On network failure both list spinners stop; canLoadMore is left unchanged, so reaching
		// the bottom can retry.
		@Override
		public void onFailure(Call<CategoryCommentList>	call, Throwable t){
			super.onFailure(call, t);
			hideProgressBar();
			hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
			hotCommentsListView.stopLoadMore();
		}
	};

	/**
	 * On status 0 the content is stored and handed to the adapter, then either the full UI or the
	 * empty hot-news UI is built, and refresh() asks for page 1 of comments in both cases.
	 */
	private RequestCallback<TopicContent>	callbackTopicContent	= new RequestCallback<TopicContent>(){

		@Override
		public void onResponse(Call<TopicContent>	call, Response<TopicContent> response){
			super.onResponse(call, response);
			hideProgressBar();
			// isFinishing guards against building views after the activity was closed during the
			// request.
			if (null != mContext && !isFinishing()){
				if ((null != response.body()) && (response.body().getStatus()	== 0)){
					mTopicContent	      = response.body();
					adapter.setTopicContent(mTopicContent);

					if (null != mTopicContent && null != mTopicContent.getTopicContent()){
						updateTopicContentUI();
					}else{
						showEmptyUI();
					}
					refresh();
				}
			}
		}

		// A failed content request shows the network error view, whose click handler retries.
		@Override
		public void onFailure(Call<TopicContent>	call, Throwable t){
			super.onFailure(call, t);
			hideProgressBar();
			networkErrorView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Replying to a comment tracks as data point 5 with the 1-based row, so the comment at
	 * position 2 records division "3"; the comment author is kept for bizCoverUid.
	 */
	@Override
	public void doCommentReply(int uppid, String replyName, int authorId, int position){
		currentDataPoint = "5";
		currentDivisionPoint =  String.valueOf(position + 1);
		this.authorId = authorId;
		if (CommentUtil.isAllowComment(canReplyReturnValue)){
			// The hint is the reply2 string, the replied-to name and a colon, and uppid becomes
			// the chosen comment's id.
			mCommentLayout.setCommentHint(getString(R.string.reply2)+replyName+":");
			this.uppid = uppid;
			mCommentLayout.setVisibility(View.VISIBLE);
			mCommentLayout.showKeyboard();
		}else{
			DataUtil.canNotReplyToast(mContext, et_comment, canReplyReturnValue);
		}
	}

	/**
	 * Reloads page 1 from cursor 0, requesting 10 rows with the "all" filter, and marks the list
	 * to scroll to its top; uid 0 is sent when nobody is logged in.
	 */
	@Override
	public void refreshList(){
		// Guarded because onResume can run this before the list view exists.
		if (null != hotCommentsListView){
			hotCommentsListView.NotRefreshAtBegin();
			action_type	= 3;
			is_goto_top	= true;
			mPage=1;
			//刷新评论列表
			RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 10, tid
					, "all", 0, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0,mPage);
		}
	}

	@Override
	public void onLoadMore() {loadMore();}

	@Override
	public void onRefresh() {refresh();}

	/**
	 * Requests the topic body; callbackTopicContent handles success and failure.
	 */
	private void loadTopicContent(){
		RequestManager.getInstance().topicContentRequest(callbackTopicContent, tid);
	}

	/**
	 * Same page-1 request as refreshList, but it keeps the scroll position and does not call
	 * NotRefreshAtBegin.
	 */
	private void refresh(){
		action_type	= 3;
		is_goto_top	= false;
		start       = 0;
		mPage=1;
		RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 10, tid
				, "all", start, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0,mPage);
	}

	/**
	 * The cursor becomes the smallest pid in the last page; start is 0 before the scan, so the
	 * first row examined seeds it.
	 */
	private void loadMore(){
		action_type	= 4;
		is_goto_top	= false;
		start       = 0;
		if(list.size()>0){
			// Walks from the end; for pids 50, 48, 47 the first step sets start to 47 and neither
			// 48 nor 50 is lower, so 47 is sent.
			for (int i = list.size()-1; i >= 0; i--){
				CategoryCommentsItem item	= list.get(i);
				if(item.getPid()<start||start==0){
					start = item.getPid();
				}
			}
		}
		// The page number and the pid cursor are sent together; the page grows even when the
		// previous page came back empty.
		mPage++;
		RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 10, tid
				, "all", start, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0, mPage);
	}

	/**
	 * Shows the login toast and then the login dialog.
	 */
	public void needLogin(){
		showToast(R.string.login_first);
		CommonUtils.showLoginDialog(this);
	}

	/**
	 * Builds one of three sheets: admins get 删除, 禁言 and 举报, the author gets 下线 and 举报, and
	 * everyone else gets only 举报; the label array is stored for onOtherButtonClick.
	 */
	public void showActionSheet(View v){
		popupFrom	= 0;
		if (mIsAdmin == 1){
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle(R.string.btn_cancel)
					.setOtherButtonTitles("删除", "禁言", "举报")
					.setCancelableOnTouchOutside(true).setListener(TopicDetailActivity.this).show();
			otherButtonTitles	= new String[]{"删除", "禁言", "举报"};
		}
		else {
			// An author id of 0 never counts as the viewer's own topic.
			if (getAuthorid()	== UserUtils.getLoginUser().getUid() && getAuthorid() != 0){
				ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle(R.string.btn_cancel)
						.setOtherButtonTitles("下线", "举报")
						.setCancelableOnTouchOutside(true).setListener(TopicDetailActivity.this).show();
				otherButtonTitles	= new String[]{"下线", "举报"};
			}
			else {
				ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle(R.string.btn_cancel)
						.setOtherButtonTitles("举报")
						.setCancelableOnTouchOutside(true).setListener(TopicDetailActivity.this).show();
				otherButtonTitles	= new String[]{"举报"};
			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel){}

	/**
	 * Maps the tapped index to a label and then to an action. For the author's sheet, index 0 is
	 * 下线, which gives buttonId 2 and sends delThreadRequest with mode 2; a comment popup is
	 * delegated to CommentUtil with the stored comment target.
	 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index){
		if (popupFrom == 0){
			int buttonId = -1;
			switch (otherButtonTitles[index]){
				case "删除":
					buttonId	= 0;
					break;

				case "禁言":
					buttonId	= 1;
					break;

				case "下线":
					buttonId	= 2;
					break;

				case "举报":
					buttonId	= 3;
					break;
			}
			switch (buttonId){
				case 0:
					Intent intent	= new Intent();
					intent.putExtra("tid", tid);
					intent.setClass(this, DeletePostingActivity.class);
					// Request code 35 is matched in onActivityResult, which closes this screen
					// when the delete succeeds.
					startActivityForResult(intent, 35);
					break;

				case 1:
					intent = new Intent();
					intent.putExtra("uid", getAuthorid());
					intent.setClass(this, DenyPostingActivity.class);
					startActivity(intent);
					break;

				case 2:
					RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
					break;

				case 3:
				gotoJubaoActivity(tid);
					break;
			}
		}
		else {
			// popupFrom 1 means the sheet came from a comment, so the action goes to CommentUtil
			// with the stored target ids.
			CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid, currentCommentPopupId);
		}
	}

	/**
	 * Stores the comment the popup belongs to before CommentUtil shows its sheet at the given
	 * screen point.
	 */
	@Override
	public void doCommentPopup(String tid, int topicId, int x, int y, ShareBean shareBean){
		popupFrom	= 1;
		currentCommentPopupTid	= tid;
		currentCommentPopupId	= topicId;
		CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this, x, y);
	}

	/**
	 * Opens the topic list for the related topic; '#' marks are stripped from the name, so
	 * "#food#" is passed as "food".
	 */
	private void startTopicListActivity(){
		Intent intent = new Intent(this, TopicListActivity.class);
		intent.putExtra("topic_id", related_topic_id);
		intent.putExtra("fid", related_fid);
		if (null != related_topic_name){
			intent.putExtra("name", related_topic_name.replaceAll("#", ""));
		}
		Log.e("TopicDetail","fid="+related_fid);
		startActivity(intent);
	}

	/**
	 * Code 35 (delete screen) finishes with RESULT_OK; codes 291 and 1110 hand picked images to
	 * the comment editor; a successful login reloads the content so per-user flags such as like,
	 * favourite and admin are fetched again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (requestCode	== 35 && resultCode	== RESULT_OK){
			Constants.TOPIC_LIST_NEED_REFRESH	= true;
			setResult(RESULT_OK);
			finish();
		}
		else if(requestCode==291&& resultCode == RESULT_OK){
			if(data != null){
				List lst = (List) data.getSerializableExtra("images");
				mCommentLayout.setImageList(lst);
			}
		}
		else if(requestCode==1110&& resultCode == RESULT_OK){
			if(data != null){
				List lst = (List) data.getSerializableExtra("M_LIST");
				mCommentLayout.setImageList(lst);
			}
		}else if(resultCode == RESULT_OK && requestCode == CommonUtils.LOGIN_ACTION_CODE){
			loadTopicContent();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills the header, counters, favourite state, body and ads from mTopicContent, then saves the
	 * topic to history and computes the reply permission.
	 */
	private void updateTopicContentUI(){
		if (UserUtils.getLoginUser().getUid() == getAuthorid()) {
			isMyPage = true;
			tv_module_name.setVisibility(View.INVISIBLE);
		} else {
			isMyPage = false;
			tv_module_name.setVisibility(View.VISIBLE);
		}

		if (null != mTopicContent && null != mTopicContent.getTopicContent()) {
			ColorUiUtil.setBtnSub(tv_module_name, mTopicContent.getTopicContent().getFriendstatus());
			mIsAdmin = mTopicContent.getIsAdmin();
			replyAllowStatus.setAllowGuest(mTopicContent.getTopicContent().getAllowGuest());
			replyAllowStatus.setAllowReply(mTopicContent.getTopicContent().getAllowReply());

			// A logged-in user's like state comes from the server; a guest's comes from the local
			// cache written by callbackLike.
			if (UserUtils.isUserlogin()) {
				mIsLike = (mTopicContent.getTopicContent().getIsLike() == 1);
			} else {
				mIsLike = CacheUtils.getTopicLike(this, tid);
			}
			updateLikeBtn(mTopicContent.getTopicContent().getLikes());

			// Revealed only now, so the comment bar never appears over an empty screen.
			commentBottomView.setVisibility(View.VISIBLE);

			TextView title = (TextView) findViewById(R.id.topicTitle);
			title.setText(mTopicContent.getTopicContent().getSubject());

			TextView username = (TextView) findViewById(R.id.username);
			String author=mTopicContent.getTopicContent().getAuthor();
			if (!TextUtils.isEmpty(author)) {
				username.setText(author);
			} else {
				username.setText("MEMBER_NAME");
			}

			TextView tv_read_count = (TextView) findViewById(R.id.tv_read_count);
			TextView tv_group      = (TextView) findViewById(R.id.tv_group);
			// Views, replies and likes come as strings and go through Integer.parseInt, so each
			// must be numeric here.
			tv_read_count.setText(String.format(mContext.getString(R.string.read_count), Integer.parseInt(mTopicContent.getTopicContent().getViews())));
			commentBadgeView.setBadgeCount(Integer.parseInt(mTopicContent.getTopicContent().getReplies()));
			likeBadgeView.setBadgeCount(Integer.parseInt(mTopicContent.getTopicContent().getLikes()));

			ImageView image = (ImageView) findViewById(R.id.image);

			TextView tv_time = (TextView) findViewById(R.id.tv_time);

			// Image-free mode sets a placeholder avatar instead of loading the user's face.
			if (noImageMode) {
				ImageUtils.setUserfaceViewNull(mContext, image);
			} else {
				ImageUtils.setHeaderWithUrl(mContext, mTopicContent.getTopicContent().getUserface(), image);
			}

			String		group_info		= getString(R.string.group_info);
			String		create_time		= DateTimeUtil.getTimeLapse(mTopicContent.getTopicContent().getDateline());
			String group_name = mTopicContent.getTopicContent().getGroup_name();
			if (TextUtils.isEmpty(group_name)){

			}

			// Approved accounts show the verified icon and the approved-vendor label in place of
			// the group name.
			if (mTopicContent.getTopicContent().getIsApproved() == 1){
				iv_v.setVisibility(View.VISIBLE);
				tv_group.setText(mContext.getString(R.string.evberen_approved_vendor));
			}else{
				iv_v.setVisibility(View.GONE);
				tv_group.setText(group_name);
			}
			tv_time.setText(create_time);
			// The avatar opens the author's profile, or shows the anonymous toast when the author
			// id is 0.
			gotoOtherUserActivity(image, getAuthorid());
			// The server's favourite flag sets all three collect icons and favouriteStatus, so the
			// next click sends the opposite request.
			if (mTopicContent.getTopicContent().getIsFavourite() == 1){
				iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_selected));
				iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
				iv_other_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
				favouriteStatus.setIsFavourite(1);
			}else{
				iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_normal));
				iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
				iv_other_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
				favouriteStatus.setIsFavourite(0);
			}

			// The body is built before displayPics wires the image clicks, because the clicks use
			// the views created here.
			updateHtmlContent();
			updateAdsViews();

			hideProgressBar();
			topicWholeContentRL.setVisibility(View.VISIBLE);
			ll_user_info.setVisibility(View.VISIBLE);
			if (!noImageMode) {
				displayPics();
			}

			// Writes a history entry stamped with the current time, holding the reply and like
			// counts converted with strToInt.
			if (!fromHistory) {
				TopicItem	item	= new TopicItem();
				item.setAuthor(mTopicContent.getTopicContent().getAuthor());
				item.setDateline(String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
				item.setFace(mTopicContent.getTopicContent().getUserface());
				item.setSubject(mTopicContent.getTopicContent().getSubject());
				item.setReplies(SystemUtils.strToInt(mTopicContent.getTopicContent().getReplies()));
				item.setLikes(SystemUtils.strToInt(mTopicContent.getTopicContent().getLikes()));
				item.setIsLike(mTopicContent.getTopicContent().getIsLike());
				item.setTid(tid);
				CacheUtils.saveTopicToHistory(item);
			}

			// Computed last, after replyAllowStatus was filled above, and then shared with the
			// adapter so comment replies follow the same rule.
			canReplyReturnValue = DataUtil.canReply(mContext, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
			adapter.setReplyReturnValue(canReplyReturnValue);
		}
	}

	/**
	 * Label text is the count followed by the topic_thumb string, for example "12" plus that
	 * suffix; the badge shows the same count parsed as an int.
	 */
	private void updateLikeBtn(String likes){
		tv_thumbUp.setText(likes + getResources().getString(R.string.topic_thumb));
		likeBadgeView.setBadgeCount(Integer.parseInt(likes));
		if (mIsLike){
			tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_selected,0,0,0);
			iv_bottom_thumbUp.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_like_selected));
		}else{
			tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_blue,0,0,0);
			iv_bottom_thumbUp.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_like_normal));
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Colours and links hashtags that match a tag of this topic. In "#Sydney_food rocks" the match
	 * "#Sydney_food" is stripped to "Sydney_food", and if a tag with that name exists the whole
	 * match, including '#', becomes a clickable link.
	 */
	protected SpannableString showTag(SpannableString spannableString, final List<TagListBean> tagList) {
		// A tag is '#' followed by one or more CJK characters, ASCII letters, digits, '_' or '-';
		// it ends at the first other character, such as a space.
		String regex= "#[\\u4e00-\\u9fa5a-zA-Z0-9_-]+";
		Pattern pattern= Pattern.compile(regex);
		Matcher matcher= pattern.matcher(spannableString);
		while(matcher.find()) {
			String str= matcher.group();
			// Strips the leading '#' so the text can be compared with tag names, which are stored
			// without it.
			if (str.length() > 0) {
				str = str.substring(1, str.length());
			}
			// The tag list is iterated directly, so a topic with tags in its text must arrive with
			// a non-null tag list.
			for (TagListBean tagListBean: tagList){
				if (tagListBean.getTag_name().equals(str)){

					spannableString.setSpan( new ForegroundColorSpan(Color.parseColor("#FF527CBE")), matcher.start(), matcher.end(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					final String tmpTag = str;
					// On click the tag list is scanned again and the tag screen opens for the
					// matching name with its tag id.
					ClickableSpan clickSpan = new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							for (TagListBean tagListBean: tagList){
								if (tagListBean.getTag_name().equals(tmpTag)){
									LogUtil.debug_d("Tag点击","tag内容:"+tmpTag+"   tagID:"+tagListBean.getTag_id());
									Intent intent = new Intent(mContext,TagListActivity.class);
									intent.putExtra("tagId",tagListBean.getTag_id());
									intent.putExtra("tag",tmpTag);
									mContext.startActivity(intent);
								}
							}

						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ds.linkColor);
							//去除下划线
							ds.setUnderlineText(false);
						}
					};
					//可点击
					spannableString.setSpan(clickSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					// Stops at the first tag with a matching name, so each match gets one colour
					// span and one click span.
					break;
				}

			}
		}
		return spannableString;
	}

	/**
	 * Rebuilds the body from the parsed message, whose elements are pairs of type and markup;
	 * everything from the last render is cleared first so a reload does not duplicate views.
	 */
	private void updateHtmlContent(){
		TableLayout	topicContentView	= (TableLayout) findViewById(R.id.topicContent);
		//重新加载时先清空上次的内容
		topicContentView.removeAllViews();
		// The lists are cleared together so imgViewList and imageBeanList stay index-aligned.
		textViewList.clear();
		imgViewList.clear();
		imageBeanList.clear();
		videoViewList.clear();
		TableRow	tr					= new TableRow(this);
		// Paragraph width is the screen width minus 14 dp on each side; on a 1080 px screen at
		// density 3 that is 1080 − 42 × 2 = 996 px.
		TableLayout.LayoutParams contentParam	= new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentParam.setMargins(0, 0, 0, SystemUtils.dip2px(12));
		TableLayout.LayoutParams netImageParam	= new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		netImageParam.setMargins(0, 0, 0, SystemUtils.dip2px(16));

		topicContentElementsList = DataUtil.parseTopicHtmlContent(mTopicContent.getTopicContent().getMessage(), mContext);
		// Table cells are placed two per row: idx 0 opens a row, idx 1 joins it, idx 2 opens the
		// next.
		int	idx			= 0;		//表格单元格计数，每两格一行
		for (int i = 0; i < topicContentElementsList.size(); i++){
			String[]	paragraph	= topicContentElementsList.get(i);
			// "p" elements become selectable text views that carry hashtags, clickable links,
			// long-press actions and 1.3× line spacing.
			if (paragraph[0].equals("p")){
				CustomTagTextView paragraphView	= new CustomTagTextView(this);
				paragraphView.setTextColor(mContext.getResources().getColor(R.color.content_text));
				SpannableString spannableString2 = new SpannableString(Html.fromHtml(paragraph[1]));
				spannableString2 = showTag(spannableString2,mTopicContent.getTopicContent().getTagList());
				paragraphView.setText(spannableString2);
				paragraphView.setMovementMethod(TextViewClickMovement.getInstance(mContext));
				paragraphView.setLinksClickable(true);
				paragraphView.setOnLongPressListener(this);

				// A paragraph wrapped in center or right tags is aligned to match.
				if (paragraph[1].startsWith("<center>") && paragraph[1].endsWith("</center>")){
					paragraphView.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				else if (paragraph[1].startsWith("<right>") && paragraph[1].endsWith("</right>")){
					paragraphView.setGravity(Gravity.RIGHT);
				}

				paragraphView.setTextIsSelectable(true);

				// setLineSpacing(float add, float mult)：add为附加的间隔高度，mult为间隔的乘数
				paragraphView.setLineSpacing(0, 1.3F);

				topicContentView.addView(paragraphView, contentParam);
				textViewList.add(paragraphView);

			}else if (paragraph[0].equals("table")){
				// Every table cell is appended to the current row tr, which is replaced only when
				// idx is even.
				TextView	cell	= new TextView(this);
				cell.setText(Html.fromHtml(paragraph[1]));
				if (idx % 2 == 0) {

					tr	= new TableRow(this);
					topicContentView.addView(tr);
					tr.addView(cell);
				}
				else {
					tr.addView(cell);
				}

				idx++;
				cell.setTextIsSelectable(true);
				tr.setLayoutParams(contentParam);
				cell.setTextColor(mContext.getResources().getColor(R.color.content_text));

			}
			else if (paragraph[0].equals("img")){
				// Image sources starting with '/' are made absolute with the site base before they
				// are stored and loaded.
				String urlstr = paragraph[1];
				if (null != urlstr && urlstr.startsWith("/")){
					urlstr = "http://www.forum.example/"+paragraph[1];
				}
				imageBeanList.add(new ImageBean(urlstr));
				final ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(netImageParam);
				imageView.setAdjustViewBounds(true);

				if (noImageMode) {
					ImageUtils.setContentImageFullScreenViewNull(mContext, imageView);
				}
				else {
					final String url = urlstr;
					// Loading is posted so the content table has been laid out and getWidth
					// returns its real width for the full-width fit.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							ImageUtils.setImageViewWithUrlNoCropFullWidth(mContext, url, imageView, topicContentView.getWidth());
						}
					});
				}
				topicContentView.addView(imageView);
				imgViewList.add(imageView);
			}else if (paragraph[0].equals("iframe") || paragraph[0].equals("video")){
				if (paragraph[1].contains("https://www.youtube.com/")){
					webView_Video(topicContentView,paragraph);
				}else{
					ijkPlayer_video(topicContentView,paragraph);
				}
			}
		}
	}

	/**
	 * Decides auto-play once: the app-wide flag wins, otherwise only network status 1 auto-plays,
	 * and any other status asks the user.
	 */
	private void checkNetwork(){
		if (!isCheckNetwork) {
			isCheckNetwork = true;
			int netWorkStatus = NetworkUtils.getNetWorkStatus(mContext);
			if(BaseApplication.isAutoVideoPlay){
				isAutoPlay = true;
			}else{
				if (netWorkStatus == 1) {
					isAutoPlay = true;
				} else {
					isAutoPlay = false;
					showNetworkDialog();
				}
			}
		}

	}

	/**
	 * The "no" button does nothing, so auto-play stays off; "yes" turns auto-play on for the whole
	 * app and starts the first native video.
	 */
	private void showNetworkDialog() {
			DialogManager.showDialog(mContext, "", getResources().getString(R.string.youtube_auto_play_txt), getResources().getString(R.string.no), getResources().getString(R.string.yes), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseApplication.isAutoVideoPlay = true;
					isAutoPlay = true;
					if (videoViewList.size() >= 1){
						videoViewList.get(0).startButton.performClick();
					}
				}
			}, false);

	}

	/**
	 * Pulls the URL between src=" and the next quote, returning silently when either is missing;
	 * for <video src="clip.mp4"> the result is clip.mp4.
	 */
	protected void  ijkPlayer_video(final TableLayout  topicContentView,String[] paragraph){
		String Html  = paragraph[1];
		int start = Html.indexOf("src=\"");
		if (start < 0) {
			return;
		}
		// Skips the five characters of src=" so the substring starts at the URL itself.
		start += 5;
		int end   = Html.indexOf("\"",start);
		if (end < 0) {
			return;
		}
		String  url = Html.substring(start,end);
		LogUtil.debug_d("视频路径","路径:"+url);
		final EvberenVideoView videoView = new EvberenVideoView(this);
		// Uses the Exo media backend for playback; the topic's share thumbnail becomes the cover
		// when one exists.
		videoView.setUp(url, "", 0, JZMediaExo.class);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,0,0,SystemUtils.dip2px(12));
		videoView.setLayoutParams(layoutParams);
		// Height is set after layout as 16:9 of the measured width plus 1 px; a 1080 px width
		// gives 607.5, cut to 607, then 608.
		videoView.post(new Runnable() {
			@Override
			public void run() {
				float	height	= videoView.getWidth() / 16f * 9f;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
				layoutParams.height = (int)height +1 ;
				videoView.setLayoutParams(layoutParams);
				LogUtil.debug_d("视频播放器","高度:"+height+"    宽度:"+videoView.getWidth());
			}
		});
		if (mTopicContent != null && mTopicContent.getShare() != null){
			videoView.setVideoImage(mTopicContent.getShare().getThumbnail());
		}
		// For the first video, a post-layout call to onScrollHeight(0, -1) counts as a downward
		// scroll from the top, so a video already on screen can start without the user scrolling.
		if (videoViewList.size() == 0){
			videoView.post(new Runnable() {
				@Override
				public void run() {
					onScrollHeight(0,-1);
				}
			});
		}
		videoViewList.add(videoView);

		topicContentView.addView(videoView);
	}
	/**
	 * Creates a WebView embed for one video element and keeps it with its markup so onResume can
	 * reload it.
	 */
	protected void webView_Video(TableLayout topicContentView,String[] paragraph){
		WebView webView = new WebView(this);
		// 设置WebViewClient
		webView.setWebViewClient(new WebViewClient());
		// 设置WebChromeClient
		webView.setWebChromeClient(new WebChromeClient());
		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// Scripts and DOM storage are enabled for the embedded player; file access is disabled and
		// the cache is bypassed.
		webView.getSettings().setDomStorageEnabled(true);
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 支持内容重新布局
		webView.getSettings().setUseWideViewPort(true);
		// 缩放至屏幕大小
		webView.getSettings().setLoadWithOverviewMode(true);
		// 不允许访问本地文件
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// This client replaces the plain one set above: every navigation is handed to an outside
		// viewer through ACTION_VIEW, and returning true keeps the embed page in place.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			// The first scale change of any WebView records the old scale as maxScale and the new
			// one as minScale; each later shrink resets the initial scale to minScale / newScale
			// percent, for example 1.0 / 0.5 gives 200.
			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				if (isFirstShown) {
					maxScale = oldScale;
					minScale = newScale;
					isFirstShown = false;
				}
				super.onScaleChanged(view, oldScale, newScale);
				if (oldScale > newScale) {
					view.setInitialScale((int) (minScale / newScale * 100));
				}
			}
		});
		// Fullscreen requests from the embed are shown in the decor view in landscape, and leaving
		// fullscreen returns to portrait.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public View getVideoLoadingProgressView() {
				FrameLayout frameLayout = new FrameLayout(TopicDetailActivity.this);
				frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return frameLayout;
			}
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				LogUtil.e("-------------- onShowCustomView -----------------");
				showCustomView(view, callback);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			@Override
			public void onHideCustomView() {
				LogUtil.e("-------------- onHideCustomView -----------------");
				hideCustomView();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		});
		// The markup is loaded with the site base URL so relative addresses inside it resolve.
		webView.loadDataWithBaseURL("http://www.forum.example/", paragraph[1], "text/html", "utf-8", null);
		topicContentView.addView(webView);
		// Read after addView, because the table assigns layout params to the child when it is
		// added.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(webView.getLayoutParams());
		layoutParams.setMargins(0,0,0,SystemUtils.dip2px(12));
		webView.setLayoutParams(layoutParams);
		webViewList.add(webView);
		// Appended together with the view above so webViewList and urlList keep matching indices.
		urlList.add(paragraph[1]);
	}
	/**
	 * Only one fullscreen view exists at a time; customView is non-null while it is shown, and
	 * onKeyUp uses that to decide how back behaves.
	 */
	private FrameLayout		fullscreenContainer;		//自定义全屏容器
	private View					customView;						//全屏播放时的视图
	private WebChromeClient.CustomViewCallback	customViewCallback;

	/**
	 * Places the player's fullscreen view in a black holder on top of the decor view and hides the
	 * status bar; a second request while one is shown is dismissed at once through its callback.
	 */
	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		LogUtil.e("-------------- showCustomView -----------------");
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			LogUtil.e("-------------- customView != null -----------------");
			callback.onCustomViewHidden();
			return;
		}
		final FrameLayout	decor	= (FrameLayout) getWindow().getDecorView();
		fullscreenContainer			= new FullscreenHolder(this);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView					= view;
		setStatusBarVisibility(false);
		customViewCallback			= callback;
	}

	/**
	 * Black backdrop that consumes every touch, so nothing beneath the fullscreen player reacts.
	 */
	static class FullscreenHolder extends FrameLayout {
		@SuppressWarnings("deprecation")
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) { return true; }
	}

	/**
	 * Does nothing when no fullscreen view is shown; otherwise it restores the status bar, removes
	 * the holder, clears both references and tells the WebView the view is gone.
	 */
	@SuppressWarnings("deprecation")
	private void hideCustomView() {
		LogUtil.e("-------------- hideCustomView -----------------");
		if (customView == null) {
			return;
		}
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
	}

	@Override
	public void onNeedLogin(){
		needLogin();
	}

	/**
	 * Starts or releases the single native video as it scrolls in and out of view. With the video
	 * spanning 1500 to 2100 and a 1200 px viewport, scrolling down to 200 does nothing, 400 marks
	 * it shown and may auto-play it, and 2200 releases it.
	 */
	@Override
	public void onScrollHeight(int scrollHeight, int oldScroll) {
		// With more than one native video no auto-play or release happens on scroll.
		if (videoViewList.size() == 1){
			EvberenVideoView videoView = videoViewList.get(0);
			LogUtil.debug_d("视频播放状态","状态:"+videoView.state);

			TableLayout contentLayout = (TableLayout) findViewById(R.id.topicContent);
			// Video edges are converted to scroll coordinates by adding the content table's top
			// offset to the player's top and bottom.
			if (scrollHeight > oldScroll){//下滑
				if (scrollHeight < videoView.getTop()+contentLayout.getTop() - topicWholeContentRL.getHeight()){//视频尚未进入屏幕
				}else if (scrollHeight < videoView.getBottom()+contentLayout.getTop()){
					// Only a video not already marked shown and in a state below 5 is started, so
					// repeated scroll events do not restart it.
					if (videoView.isShow() == false && videoView.state < 5) {
						videoView.setShow(true);
						checkNetwork();
						if(isAutoPlay||BaseApplication.isAutoVideoPlay) {
							videoView.startButton.performClick();
						}
					}
				}else{
					// Marked hidden once it leaves view; playback is released only while the state
					// is 5 or lower.
					if (videoView.isShow() == true) {
						videoView.setShow(false);
						if (videoView.state <= 5){
							Jzvd.releaseAllVideos();
						}
					}
				}
			}else{//上滑
				// Scrolling up mirrors the downward case, but checkNetwork is not called here, so
				// only a decision already made can start playback.
				if (scrollHeight > videoView.getBottom()+contentLayout.getTop()){//视频仍在屏幕上方之外
				}else if (scrollHeight > videoView.getTop()+contentLayout.getTop() - topicWholeContentRL.getHeight()){
					if (videoView.isShow() == false && videoView.state < 5) {
						videoView.setShow(true);
						if(isAutoPlay||BaseApplication.isAutoVideoPlay) {
							videoView.startButton.performClick();
						}
					}
				}else {
					if (videoView.isShow() == true) {
						videoView.setShow(false);
						if (videoView.state <= 5){
							Jzvd.releaseAllVideos();
						}
					}
				}
			}
			LogUtil.debug_d("帖子滑动","滑动位置:"+scrollHeight+"视频位置:"+(videoViewList.get(0).getY()+contentLayout.getTop())+"屏幕有高度:"+topicWholeContentRL.getHeight());
		}
	}

	/**
	 * Copies the long-pressed text to the clipboard as plain text.
	 */
	@Override
	public void onLongPressCopy(String text) {
		ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("Evberen",text);
		clipboardManager.setPrimaryClip(clipData);
	}

	/**
	 * Opens the menu in share mode, the same as the share button.
	 */
	@Override
	public void onLongPressShare() {
		showBottomActionSheet(true);
	}

	/**
	 * Empty selections are ignored; otherwise a topic search runs on the selected text.
	 */
	@Override
	public void onLongPressSearch(String text) {
		if(TextUtils.isEmpty(text)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(TopicDetailActivity.this,SearchResultActivity.class);
		intent.putExtra("topic",true);
		intent.putExtra("keyWords",text);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
	}

	/**
	 * FLAG_FULLSCREEN is the mask, so passing 0 clears it and passing the flag sets it.
	 */
	private void setStatusBarVisibility(boolean isVisible) {
		int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Back is handled on key-up: web fullscreen closes first, then a Jzvd fullscreen, then the
	 * normal back chain; the key is consumed in every case.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (customView != null) {
				LogUtil.e("-------------- onKeyUp hideCustomView -----------------");
				hideCustomView();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else if (Jzvd.backPress()) {
				return true;
			}else {
				onBackPressed();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * When a topic has no body, the more-actions button is hidden and a list of hot news is shown
	 * in its place.
	 */
	private void showEmptyUI() {
		findViewById(R.id.iv_more_action).setVisibility(View.GONE);
		mHotsList = new ArrayList<>();
		mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
		mHotListView.setAdapter(mHotAdapter);
		mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotNewsBean item = (HotNewsBean) parent.getAdapter().getItem(position);
				startNewsContentActivity(item);
			}
		});
		// The layout is shown straight away and hidden again by the callback if no news arrives.
		loadHotNews();
		mHotLayout.setVisibility(View.VISIBLE);
	}

	private void loadHotNews(){
		RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
	}

	/**
	 * Replaces the hot-news rows with the server's list and hides the section when the list is
	 * empty.
	 */
	private RequestCallback<HotNewsResult>		mHotsNewsCallback	= new RequestCallback<HotNewsResult>(){
		@Override
		public void onResponse(Call<HotNewsResult>	call, Response<HotNewsResult> response){
			super.onResponse(call, response);
			if ((null != response.body()) && (response.body().getStatus()	== 0)){
				mHotsList.clear();
				if (null != response.body().getHotNews() && !response.body().getHotNews().isEmpty()){
					mHotsList.addAll(response.body().getHotNews());
				}
				if (mHotsList.isEmpty()){
					mHotLayout.setVisibility(View.GONE);
				}
				else {
					mHotLayout.setVisibility(View.VISIBLE);
					mHotAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(Call<HotNewsResult>	call, Throwable t){
			super.onFailure(call, t);
		}
	};

	private void startNewsContentActivity(HotNewsBean newsItem){
		Intent i = new Intent(mContext, NewsDetailActivity.class);
		i.putExtra("newsTitle", newsItem.getTitle());
		i.putExtra("aid", newsItem.getAid());
		startActivity(i);
	}

	/**
	 * A successful like sets mIsLike, shows the server's new count and caches the like locally,
	 * which is how guests keep their like state across visits.
	 */
	private RequestCallback<TopicLike> callbackLike = new RequestCallback<TopicLike>() {
		@Override
		public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext,response.body());
			if (null != mContext && !((Activity)mContext).isFinishing()) {
				if (null != response.body()){
					if (response.body().getStatus() == 0){
						saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",1),null);
						mIsLike = true;
						updateLikeBtn(String.valueOf(response.body().getLikeNum()));
						CacheUtils.saveTopicLike(TopicDetailActivity.this, tid);
					}
				}
				else {
					// A missing body is recorded as a failed like; a body with non-zero status
					// records nothing.
					saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
				}
			}
		}

		@Override
		public void onFailure(Call<TopicLike> call, Throwable t) {
			super.onFailure(call,t);
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
		}
	};

	/**
	 * Reading depth is the viewport height plus the final scroll distance, over the body height
	 * without the comment list. With body 5000, list 1000 and viewport 1500, mPages is ceil(4000 /
	 * 1500) = 3, and a distance of 1100 gives 2600 / 4000 = "0.65".
	 */
	@Override
	protected void onDestroy() {
		bizLeaveTimeStamp = System.currentTimeMillis() / 1000;
		// The comment list's height is subtracted only while it is visible, so the figure measures
		// the topic body.
		if (hotCommentsListView.getVisibility() == View.VISIBLE){
			mHeight	= ll_content.getHeight()	- hotCommentsListView.getHeight();
			mPageHeight = topicWholeContentRL.getHeight();
		}else {
			mHeight	= ll_content.getHeight();
			mPageHeight = topicWholeContentRL.getHeight();
		}
		// A zero viewport height would make the division meaningless, so mPages stays 0.
		if (mPageHeight != 0 ){
			mPages = (int)Math.ceil(mHeight/(double) mPageHeight);
		}
		int currentHeight = mPageHeight + mDistance;
		// Seeing the comments counts as having read everything, so the progress becomes "1.00".
		if (commentsVisible){
			totalPercent = "1.00";
		}else {
			if (mHeight != 0 ){
				totalPercent = df.format((double) currentHeight / mHeight);
			}

		}
		// Tracking is queued before super.onDestroy, while the content and scroll values can still
		// be read.
		saveTrackingData(constructCommonData(),constructTimeData());
		super.onDestroy();
		// Each WebView is stopped and detached from its clients so no callbacks reach this
		// activity after it is gone.
		for (int i=0;i<webViewList.size();i++){
			WebView webView = webViewList.get(i);
			if (webView != null){
				webView.stopLoading();
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);
			}
		}
		for (int i=0;i<videoViewList.size();i++){
			EvberenVideoView videoView = videoViewList.get(i);
		}
		topAdView.destroy();
		bottomAdView.destroy();
	}

	/**
	 * Sums each row's unconstrained measured height and adds dividers between rows; three rows of
	 * 100 px with a 2 px divider give 304 px.
	 */
	public static void setListViewHeightBasedOnChildren(XListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Reaching the bottom of the outer scroll view loads more comments only after a full page and
	 * when no load is already running.
	 */
	@Override
	public void onScrollBottomListener(boolean isBottom) {
		if (canLoadMore && isBottom) {
			if (!hotCommentsListView.isLoading()) {
				hotCommentsListView.startLoadMoreData();
			}
		}
	}

	/**
	 * true opens the menu in share mode by hiding the function row; false shows the owner row, the
	 * admin row or the other-user report row; then the menu visibility toggles and the comment bar
	 * takes the opposite state.
	 */
	public void showBottomActionSheet(boolean show) {
		if (show){
			ll_function.setVisibility(View.GONE);
		} else {
			ll_function.setVisibility(View.VISIBLE);
			if (isMyPage){
				ll_my_function.setVisibility(View.VISIBLE);
				hsv_other_function.setVisibility(View.GONE);
			} else {
				ll_my_function.setVisibility(View.GONE);
				hsv_other_function.setVisibility(View.VISIBLE);
				if (mIsAdmin == 1){
					ll_admin_function.setVisibility(View.VISIBLE);
					ll_other_complain.setVisibility(View.GONE);
				} else {
					ll_admin_function.setVisibility(View.GONE);
					ll_other_complain.setVisibility(View.VISIBLE);
				}
			}
		}
		// Because this toggles, a second call while the menu is open closes it.
		if (mMenuParentLayout.isShown()){
			mMenuParentLayout.setVisibility(View.GONE);
			commentBottomView.setVisibility(View.VISIBLE);
		} else{
			mMenuParentLayout.setVisibility(View.VISIBLE);
			commentBottomView.setVisibility(View.GONE);
		}
	}

	/**
	 * ButterKnife routes all of these clicks here; most cases set the tracking points first
	 * because the action or its callback records under them.
	 */
	@OnClick({R.id.et_comment,
	R.id.tv_module_name,
	R.id.iv_addComment,
	R.id.iv_share,
	R.id.v_blank2, R.id.tv_menu_cancel,
	R.id.iv_more_action,
	R.id.ll_my_delete,
	R.id.ll_my_font,
	R.id.ll_my_collect,
	R.id.ll_other_font,
	R.id.ll_other_chat,
	R.id.ll_other_collect,
	R.id.ll_other_complain,
	R.id.tv_jubao,
	R.id.ll_admin_complain,
	R.id.ll_admin_stop_comment,
	R.id.ll_admin_delete,
	R.id.llyt_share_CopyPaste,
	R.id.llyt_share_WechatMoments,
	R.id.llyt_share_Wechat,
	R.id.llyt_share_WechatFavorite,
	R.id.llyt_share_SinaWeibo,
	R.id.llyt_share_QQZone,
	R.id.llyt_share_QQ,
	R.id.llyt_share_Card,
	R.id.llyt_share_Email,
	R.id.rl_native_top_ad,
	R.id.rl_native_bottom_ad
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.et_comment:
				currentDataPoint = "6";
				currentDivisionPoint = "1";
				checkCommentAuthority(view);
				break;
			case R.id.iv_addComment:
				// A tap on the comment icon is recorded with status 0 before the full list opens.
				saveTrackingData(constructClickCommonData("6", "2","",0),null);
				viewComments(view);
				break;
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
			case R.id.v_blank2:
			case R.id.tv_menu_cancel:
				hideMenuLayout();
				break;
			// Owner delete sends mode 2 directly, the same request as 下线 in the author's action
			// sheet.
			case R.id.ll_my_delete:	//删帖
				if (UserUtils.isUserlogin()){
					RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 2);
				}else{
					needLogin();
				}
				break;
			// Font settings replace both function rows with the seek bar; hideMenuLayout hides the
			// seek bar again.
			case R.id.ll_my_font:
			case R.id.ll_other_font:
				ll_my_function.setVisibility(View.GONE);
				hsv_other_function.setVisibility(View.GONE);
				mFontSeekLayout.setVisibility(View.VISIBLE);
				break;
			// Favourite from the menu records under T/2 with trackingAction "collect", so
			// constructClickCommonData fills the collect status.
			case R.id.ll_my_collect:
				currentDataPoint = "T";
				currentDivisionPoint = "2";
				trackingAction = "collect";
				thumbUP(iv_my_collect,tid);
				break;
			case R.id.ll_other_complain:
				hideMenuLayout();
				gotoJubaoActivity(tid);
				break;
			case R.id.ll_other_chat:
				hideMenuLayout();
				gotoSendMsg(getAuthorid());
				break;
			case R.id.ll_admin_stop_comment://禁言
				Intent intent	= new Intent();
				intent.putExtra("uid", getAuthorid());
				intent.setClass(this, DenyPostingActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_admin_complain:
				hideMenuLayout();
				gotoJubaoActivity(tid);
				break;
			case R.id.tv_jubao:
				gotoJubaoActivity(tid);
				break;
			case R.id.ll_admin_delete:
				intent = new Intent();
				intent.putExtra("tid", tid);
				intent.setClass(this, DeletePostingActivity.class);
				startActivityForResult(intent, 35);
				break;
			case R.id.ll_other_collect:
				currentDataPoint = "T";
				currentDivisionPoint = "2";
				trackingAction = "collect";
				thumbUP(iv_other_collect, tid);
				break;
			// Every share entry closes the menu first, then share() records and launches the
			// chosen channel.
			case R.id.llyt_share_CopyPaste:
				hideMenuLayout();
				share("Copy");
				break;
			case R.id.llyt_share_WechatMoments:
				hideMenuLayout();
				share(WechatMoments.NAME);
				break;
			case R.id.llyt_share_Wechat:
				hideMenuLayout();
				share(Wechat.NAME);
				break;
			case R.id.llyt_share_WechatFavorite:
				hideMenuLayout();
				share(WechatFavorite.NAME);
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
			case R.id.llyt_share_Card:
				hideMenuLayout();
				cardShare();
				break;
			case R.id.llyt_share_Email:
				hideMenuLayout();
				share(Email.NAME);
				break;
			// Follow and unfollow track under T/4, which records the author as bizCoverUid.
			case R.id.tv_module_name:
				currentDataPoint = "T";
				currentDivisionPoint = "4";
				trackingAction = "addFriend";
				makeFriends();
				break;
			// The top native ad records a position-1 click, reports it to the server and opens its
			// target; this view is only visible when the slot's native flag is 1.
			case R.id.rl_native_top_ad://上西瓜
				saveTrackingData(constructAdClickCommonData(1),null);
				sendAdClickRequest(mTopicContent.getAdsInfo().getFind_under_title().getAdId());
				gotoNativeAdsActivity(mTopicContent.getAdsInfo().getFind_under_title().getUrl(), mTopicContent.getAdsInfo().getFind_under_title().getShare());
				break;
			case R.id.rl_native_bottom_ad://下西瓜广告
				saveTrackingData(constructAdClickCommonData(2),null);
				sendAdClickRequest(mTopicContent.getAdsInfo().getFind_before_comment().getAdId());
				gotoNativeAdsActivity(mTopicContent.getAdsInfo().getFind_before_comment().getUrl(), mTopicContent.getAdsInfo().getFind_before_comment().getShare());
				break;
		}
	}

	/**
	 * Launches one share channel with the topic's share data and the numeric tid, recording status
	 * 1; without share data only a status 2 record is written.
	 */
	private void share(String type){
		if (null != mTopicContent && null != mTopicContent.getShare()){
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,type,1),null);
			OneKeyShareManager.showShare(mContext, type, mTopicContent.getShare(), 2,StringUtils.string2Int(tid));
		}else{
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,type,2),null);
		}
	}

	/**
	 * Chooses follow or unfollow from the button's current text, which ColorUiUtil.setBtnSub sets
	 * from the friend status, then updates the button from the status the server returns.
	 */
	private void makeFriends(){
		if(UserUtils.isUserlogin()) {
			// Only the exact text "+关注" sends a follow request; any other text sends an unfollow.
			if (tv_module_name.getText().equals("+关注")){
				RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
					@Override
					public void onResponse(Call<AddFriendBean>	call, Response<AddFriendBean> response){
						if ((response.isSuccessful())){
							AddFriendBean body = response.body();
							if (body.getStatus() == 0){
								saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",1),null);
								ColorUiUtil.setBtnSub(tv_module_name,body.getNewfriend().getFriendstatus());
							}else{
								saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
								Toast.makeText(mContext,body.getMessage(),Toast.LENGTH_LONG).show();
							}
						}
						trackingAction = "";
					}
					@Override
					public void onFailure(Call<AddFriendBean> call, Throwable t) {
						super.onFailure(call,t);
						saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
						trackingAction = "";
					}
				}, getAuthorid());
			}else {
				// A successful unfollow is recorded with status 3, the cancel status also used for
				// removing a favourite.
				RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
					@Override
					public void onResponse(Call<CancelFriendBean>	call, Response<CancelFriendBean> response){
						if ((response.isSuccessful())){
							CancelFriendBean body = response.body();
							if (body.getStatus() == 0){
								saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",3),null);
								ColorUiUtil.setBtnSub(tv_module_name,body.getCanceledfriend().getFriendstatus());
							}else{
								saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
							}
						}
						trackingAction = "";
					}
					@Override
					public void onFailure(Call<CancelFriendBean> call, Throwable t) {
						super.onFailure(call,t);
						saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);
						trackingAction = "";
					}
				}, getAuthorid());
			}
		}else {
			saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
			trackingAction = "";
			needLogin();
		}



	}

	/**
	 * Clears the unread state of the private conversation with the author before opening the chat,
	 * so its badge resets; "chat" is set during the tracking call so the record carries the author
	 * and message status.
	 */
	private void gotoSendMsg(int uid) {
		trackingAction = "chat";
		if (UserUtils.isUserlogin()){
			saveTrackingData(constructClickCommonData("T","2","",1),null);
			RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, uid + "");
			OpenChatActivityUtil.openChatActivity(mContext, ""+uid);
		}else{
			saveTrackingData(constructClickCommonData("T","2","",2),null);
			needLogin();
		}
		trackingAction = "";
	}

	/**
	 * Opens the complaint screen with the topic, its forum and type ids, and the page type and
	 * position when present; logged-out users get a status 2 record and the login prompt.
	 */
	private void gotoJubaoActivity(String tid) {
		trackingAction = "complain";
		if (UserUtils.isUserlogin()){
			Intent intent = new Intent(mContext, ComplainActivity.class);
			intent.putExtra("tid", tid);
			intent.putExtra("type", 1);
			intent.putExtra("from","topicDetail");
			intent.putExtra("fid",fid);
			if (mTopicContent != null && mTopicContent.getTopicContent() != null){
				intent.putExtra("typeid",mTopicContent.getTopicContent().getTypeid());
			}
			if (pageType != null){
				intent.putExtra("pageType",pageType);
			}
			if (mPosition != null && !mPosition.equals("")){
				intent.putExtra("position",mPosition);
			}
			startActivityForResult(intent, 769);
		}else{
			saveTrackingData(constructClickCommonData("T","2","",2),null);
			needLogin();
		}
		trackingAction = "";
	}

	/**
	 * Toggles the favourite from a menu icon, using the same add and remove requests as the
	 * favourite button; a logged-out user gets the menu closed and the login prompt.
	 */
	private void thumbUP(final ImageView view, String tid) {
		view.startAnimation(animation);
		if (UserUtils.isUserlogin()){
			if (favouriteStatus.getIsFavourite() == 0){
				RequestManager.getInstance().topicAddFavoriteRequest(callbackFavorite, tid);
			}else{
				RequestManager.getInstance().topicRemoveFavoriteRequest(callbackFavorite, tid);
			}
		}else{
			saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
			trackingAction = "";
			hideMenuLayout();
			needLogin();
		}
	}

	/**
	 * Closes the menu and the font seek bar and brings the comment bar back.
	 */
	private void hideMenuLayout() {
		mFontSeekLayout.setVisibility(View.GONE);
		mMenuParentLayout.setVisibility(View.GONE);
		commentBottomView.setVisibility(View.VISIBLE);
	}

	//    上报数据
	private int mPages = 0;
	/**
	 * Body height in px used for reading progress; onDestroy sets it together with mPageHeight and
	 * mPages.
	 */
	private int mHeight = 0;
	private int mPageHeight = 0;
	/**
	 * Reading progress formatted with two decimals; it stays empty when mHeight is 0 and comments
	 * were never seen.
	 */
	private String  totalPercent = "";
	/**
	 * Last vertical scroll offset reported by the scroll listener.
	 */
	private int mDistance = 0;
	/**
	 * Always prints two decimals, so 0.5 becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Exposure rows built by constructCommonData; it is a field, so each call adds to the rows
	 * already there.
	 */
	private List<CommonData> commonDataList = new ArrayList<>();
	/**
	 * Flags that become true once the matching block has been on screen and decide which optional
	 * exposure rows are sent; the two top ad flags are set by updateAdsViews.
	 */
	private boolean favoriteVisible = false;
	private boolean likeVisible = false;
	private boolean shareVisible = false;
	private boolean commentsVisible = false;
	private boolean topGoogleAdVisible = false;
	private boolean topNativeAdVisible = false;
	private boolean bottomGoogleAdVisible = false;
	private boolean bottomNativeAdVisible = false;
	/**
	 * Timestamps in whole seconds for the stay-time record.
	 */
	public long bizEnterTimeStamp = 0;
	public long bizLeaveTimeStamp = 0;

	/**
	 * Builds the exposure rows (pvUvType 1) sent from onDestroy: ten fixed rows (T/3, T/4, T/2,
	 * points 1 and 2, 6/1 to 6/4, and 3/1 with pages and progress), then one row for each block or
	 * ad that was seen and one per loaded comment. Without content it returns the list unchanged.
	 */
	private List<CommonData> constructCommonData() {
		if (null != mTopicContent && null != mTopicContent.getTopicContent()){
			CommonData commonData_tag = new CommonData();
			commonData_tag.pvUvType = 1;
			commonData_tag.form = "B";
			commonData_tag.attr = "b";
			commonData_tag.classify = "2";
			commonData_tag.city = Integer.parseInt(SharedUtils.getCityValue(this));
			commonData_tag.dataPoint = "T";
			if (pageType != null){
				commonData_tag.pageType = pageType;
			}
			if (mPosition != null){
				commonData_tag.pageTypeId = mPosition;
			}
			commonData_tag.divisionPoint = "3";
			commonData_tag.bizId = Integer.parseInt(tid);
			commonData_tag.bizIdType = 3;//话题
			commonData_tag.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData_tag.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			commonDataList.add(commonData_tag);
			CommonData commonData_friend = new CommonData();
			commonData_friend.pvUvType = 1;
			commonData_friend.form = "B";
			commonData_friend.attr = "b";
			commonData_friend.classify = "2";
			commonData_friend.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData_friend.pageType = pageType;
			}
			if (mPosition != null){
				commonData_friend.pageTypeId = mPosition;
			}
			commonData_friend.dataPoint = "T";
			commonData_friend.divisionPoint = "4";
			commonData_friend.bizId = Integer.parseInt(tid);
			commonData_friend.bizIdType = 3;//话题
			commonData_friend.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData_friend.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			commonDataList.add(commonData_friend);
			CommonData commonData_author = new CommonData();
			commonData_author.pvUvType = 1;
			commonData_author.form = "B";
			commonData_author.attr = "b";
			commonData_author.classify = "2";
			commonData_author.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData_author.pageType = pageType;
			}
			if (mPosition != null){
				commonData_author.pageTypeId = mPosition;
			}
			commonData_author.dataPoint = "T";
			commonData_author.divisionPoint = "2";
			commonData_author.bizId = Integer.parseInt(tid);
			commonData_author.bizIdType = 3;//话题
			commonData_author.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData_author.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			commonDataList.add(commonData_author);
			CommonData commonData_back = new CommonData();
			commonData_back.pvUvType = 1;
			commonData_back.form = "B";
			commonData_back.attr = "b";
			commonData_back.classify = "2";
			commonData_back.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData_back.pageType = pageType;
			}
			if (mPosition != null){
				commonData_back.pageTypeId = mPosition;
			}
			// The row for data point 1 has no division point, and neither does the share row for
			// data point 2 below.
			commonData_back.dataPoint = "1";
			commonData_back.bizId = Integer.parseInt(tid);
			commonData_back.bizIdType = 3;//话题
			commonData_back.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData_back.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			commonDataList.add(commonData_back);
			CommonData commonData_share = new CommonData();
			commonData_share.pvUvType = 1;
			commonData_share.form = "B";
			commonData_share.attr = "b";
			commonData_share.classify = "2";
			commonData_share.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData_share.pageType = pageType;
			}
			if (mPosition != null){
				commonData_share.pageTypeId = mPosition;
			}
			commonData_share.dataPoint = "2";
			commonData_share.bizId = Integer.parseInt(tid);
			commonData_share.bizIdType = 3;//话题
			commonData_share.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData_share.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			commonDataList.add(commonData_share);
			// One row each for the four bottom-bar points 6/1 to 6/4.
			for (int i = 1;i <= 4;i ++){
				CommonData commonData_common = new CommonData();
				commonData_common.pvUvType = 1;
				commonData_common.form = "B";
				commonData_common.attr = "b";
				commonData_common.classify = "2";
				commonData_common.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData_common.pageType = pageType;
				}
				if (mPosition != null){
					commonData_common.pageTypeId = mPosition;
				}
				commonData_common.dataPoint = "6";
				commonData_common.divisionPoint = String.valueOf(i);
				commonData_common.bizId = Integer.parseInt(tid);
				commonData_common.bizIdType = 3;//话题
				commonData_common.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData_common.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData_common);
			}
			CommonData commonData = new CommonData();
			commonData.pvUvType = 1;
			commonData.form = "B";
			commonData.attr = "b";
			commonData.classify = "2";
			commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData.pageType = pageType;
			}
			if (mPosition != null){
				commonData.pageTypeId = mPosition;
			}
			commonData.dataPoint = "3";
			commonData.divisionPoint = "1";
			commonData.bizId = Integer.parseInt(tid);
			commonData.bizIdType = 3;//话题
			commonData.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			// Only this row carries the page count and reading progress computed in onDestroy.
			commonData.bizTotalPage = mPages;
			commonData.bizReadProgress = totalPercent;
			commonDataList.add(commonData);
			if (likeVisible){
				CommonData commonData_like = new CommonData();
				commonData_like.pvUvType = 1;
				commonData_like.form = "B";
				commonData_like.attr = "b";
				commonData_like.classify = "2";
				commonData_like.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData_like.pageType = pageType;
				}
				if (mPosition != null){
					commonData_like.pageTypeId = mPosition;
				}
				commonData_like.dataPoint = "3";
				commonData_like.divisionPoint = "2";
				commonData_like.bizId = Integer.parseInt(tid);
				commonData_like.bizIdType = 3;//话题
				commonData_like.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData_like.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData_like);
			}
			if (favoriteVisible){
				CommonData commonData_favorite = new CommonData();
				commonData_favorite.pvUvType = 1;
				commonData_favorite.form = "B";
				commonData_favorite.attr = "b";
				commonData_favorite.classify = "2";
				commonData_favorite.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData_favorite.pageType = pageType;
				}
				if (mPosition != null){
					commonData_favorite.pageTypeId = mPosition;
				}
				commonData_favorite.dataPoint = "3";
				commonData_favorite.divisionPoint = "3";
				commonData_favorite.bizId = Integer.parseInt(tid);
				commonData_favorite.bizIdType = 3;//话题
				commonData_favorite.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData_favorite.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData_favorite);
			}
			if (shareVisible){
				CommonData commonData_share2 = new CommonData();
				commonData_share2.pvUvType = 1;
				commonData_share2.form = "B";
				commonData_share2.attr = "b";
				commonData_share2.classify = "2";
				commonData_share2.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData_share2.pageType = pageType;
				}
				if (mPosition != null){
					commonData_share2.pageTypeId = mPosition;
				}
				commonData_share2.dataPoint = "3";
				commonData_share2.divisionPoint = "4";
				commonData_share2.bizId = Integer.parseInt(tid);
				commonData_share2.bizIdType = 3;//话题
				commonData_share2.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData_share2.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData_share2);
			}
			// One exposure row per comment in the adapter, numbered from 1, so seven comments add
			// rows 5/1 to 5/7.
			if (commentsVisible && adapter.getList() != null && adapter.getList().size() > 0){
				for (int i = 0;i < adapter.getList().size();i ++){
					CommonData commonData1 = new CommonData();
					commonData1.pvUvType = 1;
					commonData1.form = "B";
					commonData1.attr = "b";
					commonData1.classify = "2";
					commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
					if (pageType != null){
						commonData1.pageType = pageType;
					}
					if (mPosition != null){
						commonData1.pageTypeId = mPosition;
					}
					commonData1.dataPoint = "5";
					commonData1.divisionPoint = String.valueOf(i+1);
					commonData1.bizId = Integer.parseInt(tid);
					commonData1.bizIdType = 3;//话题
					commonData1.bizPlateId = mTopicContent.getTopicContent().getFid();
					commonData1.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
					commonDataList.add(commonData1);
				}
			}
			// Ad rows use the ad id as bizId with bizIdType 1; the top slot is ad type 13 at 2/1
			// and the bottom slot is ad type 14 at 3/5, each counted only when its flag for that
			// kind of ad is 1.
			if (topGoogleAdVisible && mTopicContent.getAdsInfo().getFind_under_title().getIsGoogleAd() == 1){
				CommonData commonData1 = new CommonData();
				commonData1.pvUvType = 1;
				commonData1.form = "B";
				commonData1.attr = "b";
				commonData1.classify = "2";
				commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData1.pageType = pageType;
				}
				if (mPosition != null){
					commonData1.pageTypeId = mPosition;
				}
				commonData1.dataPoint = "2";
				commonData1.divisionPoint = "1";
				commonData1.bizId = mTopicContent.getAdsInfo().getFind_under_title().getAdId();
				commonData1.bizIdType = 1;//广告
				commonData1.bizAdType = 13;//标题下方广告
				commonData1.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData1.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData1);
			}
			if (topNativeAdVisible && mTopicContent.getAdsInfo().getFind_under_title().getIsCommonAd() == 1){
				CommonData commonData1 = new CommonData();
				commonData1.pvUvType = 1;
				commonData1.form = "B";
				commonData1.attr = "b";
				commonData1.classify = "2";
				commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData1.pageType = pageType;
				}
				if (mPosition != null){
					commonData1.pageTypeId = mPosition;
				}
				commonData1.dataPoint = "2";
				commonData1.divisionPoint = "1";
				commonData1.bizId = mTopicContent.getAdsInfo().getFind_under_title().getAdId();
				commonData1.bizIdType = 1;//广告
				commonData1.bizAdType = 13;//标题下方广告
				commonData1.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData1.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData1);
			}
			if (bottomGoogleAdVisible && mTopicContent.getAdsInfo().getFind_before_comment().getIsGoogleAd() == 1){
				CommonData commonData1 = new CommonData();
				commonData1.pvUvType = 1;
				commonData1.form = "B";
				commonData1.attr = "b";
				commonData1.classify = "2";
				commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData1.pageType = pageType;
				}
				if (mPosition != null){
					commonData1.pageTypeId = mPosition;
				}
				commonData1.dataPoint = "3";
				commonData1.divisionPoint = "5";
				commonData1.bizId = mTopicContent.getAdsInfo().getFind_before_comment().getAdId();
				commonData1.bizIdType = 1;//广告
				commonData1.bizAdType = 14;//帖子底部导流广告
				commonData1.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData1.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData1);
			}
			if (bottomNativeAdVisible && mTopicContent.getAdsInfo().getFind_before_comment().getIsCommonAd() == 1){
				CommonData commonData1 = new CommonData();
				commonData1.pvUvType = 1;
				commonData1.form = "B";
				commonData1.attr = "b";
				commonData1.classify = "2";
				commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
				if (pageType != null){
					commonData1.pageType = pageType;
				}
				if (mPosition != null){
					commonData1.pageTypeId = mPosition;
				}
				commonData1.dataPoint = "3";
				commonData1.divisionPoint = "5";
				commonData1.bizId = mTopicContent.getAdsInfo().getFind_before_comment().getAdId();
				commonData1.bizIdType = 1;//广告
				commonData1.bizAdType = 14;//帖子底部导流广告
				commonData1.bizPlateId = mTopicContent.getTopicContent().getFid();
				commonData1.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
				commonDataList.add(commonData1);
			}
		}
		return commonDataList;
	}

	/**
	 * Returns null when no content was loaded, and saveTrackingData then skips the time record.
	 */
	private TimeData constructTimeData() {
		if (null != mTopicContent && null != mTopicContent.getTopicContent()) {
			TimeData timeData = TrackingDataUtils.getTimeData();
			timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
			// Stay type 2 with the "findContent" page type; enter and leave times come from
			// onResume and onDestroy.
			timeData.stayType = 2;
			timeData.pageType = "findContent";
			timeData.bizId = Integer.parseInt(tid);
			timeData.bizIdType = 3;//话题
			timeData.bizPlateId = mTopicContent.getTopicContent().getFid();
			timeData.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			timeData.bizEnterTimeStamp = bizEnterTimeStamp;
			timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;
			return timeData;
		}else{
			return null;
		}
	}

	/**
	 * Builds one ad-click record: position 1 is the top slot (2/1, ad type 13) and any other value
	 * is the bottom slot (3/5, ad type 14); without content it returns null.
	 */
	private List<CommonData> constructAdClickCommonData(int position){
		if (null != mTopicContent && null != mTopicContent.getTopicContent()) {
			List<CommonData> commonDataList = new ArrayList<>();
			CommonData commonData = new CommonData();
			commonData.pvUvType = 2;
			commonData.form = "B";
			commonData.attr = "b";
			commonData.classify = "2";
			commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData.pageType = pageType;
			}
			if (mPosition != null){
				commonData.pageTypeId = mPosition;
			}
			if (position == 1){
				commonData = TrackingDataUtils.getCommonData("B","2",2);
				commonData.bizId = mTopicContent.getAdsInfo().getFind_under_title().getAdId();
				commonData.divisionPoint = "1";
				commonData.bizIdType = 1;
				commonData.bizAdType = 13;//标题下方广告
			}else{
				commonData = TrackingDataUtils.getCommonData("B","3",2);
				commonData.bizId = mTopicContent.getAdsInfo().getFind_before_comment().getAdId();
				commonData.divisionPoint = "5";
				commonData.bizIdType = 1;
				commonData.bizAdType = 14;//帖子底部导流广告
			}
			commonData.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			commonDataList.add(commonData);
			return commonDataList;
		}
		return null;
	}

	/**
	 * Builds one click record (pvUvType 2) whose status field depends on the points. For ("3",
	 * "4", Wechat.NAME, 1) it sets bizShareStatus 1 and bizShareFrom "wxfriend"; for ("3", "2",
	 * "", 2) it sets bizLikeStatus 2. In this file the status is 1 for success, 2 for failure and
	 * 3 for cancel. Without content it returns null.
	 */
	private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String shareName,int type){
		if (null != mTopicContent && null != mTopicContent.getTopicContent()) {
			List<CommonData> commonDataList = new ArrayList<>();
			CommonData commonData = new CommonData();
			commonData.pvUvType = 2;
			commonData.form = "B";
			commonData.attr = "b";
			commonData.classify = "2";
			commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
			if (pageType != null){
				commonData.pageType = pageType;
			}
			if (mPosition != null){
				commonData.pageTypeId = mPosition;
			}
			commonData.dataPoint = dataPoint;
			commonData.divisionPoint = divisionPoint;
			commonData.bizId = Integer.parseInt(tid);
			commonData.bizIdType = 3;//话题
			commonData.bizPlateId = mTopicContent.getTopicContent().getFid();
			commonData.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
			// Any non-empty share name takes this branch first, so share clicks never fill the
			// like or comment fields; "Card" gets an empty channel code.
			if (!shareName.equals("")){
				commonData.bizShareStatus = type;
				if (shareName.equals(Wechat.NAME)){
					commonData.bizShareFrom = "wxfriend";
				} else if (shareName.equals(WechatMoments.NAME)){
					commonData.bizShareFrom = "wxfriendcircle";
				} else if (shareName.equals(WechatFavorite.NAME)){
					commonData.bizShareFrom = "wxcollect";
				} else if (shareName.equals(SinaWeibo.NAME)){
					commonData.bizShareFrom = "xlwb";
				} else if (shareName.equals(Email.NAME)){
					commonData.bizShareFrom = "email";
				} else if (shareName.equals("Copy")){
					commonData.bizShareFrom = "copy";
				} else if (shareName.equals(QQ.NAME)){
					commonData.bizShareFrom = "qq";
				} else if (shareName.equals(QZone.NAME)){
					commonData.bizShareFrom = "qqspace";
				} else if (shareName.equals("Card")){
					commonData.bizShareFrom = "";
				}
			}else if (dataPoint.equals("3") && divisionPoint.equals("2")){
				// 3/2 and 6/3 are the two like buttons; 3/3 is the favourite button; 6/1 and 6/2
				// are the comment field and the comment icon.
				commonData.bizLikeStatus = type;
			} else if (dataPoint.equals("3") && divisionPoint.equals("3")){
				commonData.bizCollectStatus = type;
			}else if (dataPoint.equals("6") && divisionPoint.equals("1")){
				commonData.bizCommentStatus = type;
			}else if (dataPoint.equals("6") && divisionPoint.equals("2")){
				commonData.bizCommentStatus = type;
			}else if (dataPoint.equals("6") && divisionPoint.equals("3")){
				commonData.bizLikeStatus = type;
			}else if (dataPoint.equals("5")){
				// Replies to a comment record the replied-to author stored by doCommentReply.
				commonData.bizCoverUid = authorId;
				commonData.bizCommentStatus = type;
			}else if (dataPoint.equals("T") && divisionPoint.equals("2")){
				// T/2 is shared by collect, chat and complaint, so trackingAction decides which
				// status field is filled; a complaint fills neither.
				if (trackingAction.equals("collect")){
					commonData.bizCollectStatus = type;
				}else if (trackingAction.equals("chat")){
					commonData.bizCoverUid = mTopicContent.getTopicContent().getAuthorid();
					commonData.bizMsgStatus = type;
				}
			}else if (dataPoint.equals("T") && divisionPoint.equals("4")){
				commonData.bizCoverUid = mTopicContent.getTopicContent().getAuthorid();
				commonData.bizAttentionStatus = type;
			}else if (dataPoint.equals("T") && divisionPoint.equals("3")){
				// For T/3 the type argument carries the author id, as passed by
				// gotoOtherUserActivity.
				commonData.bizCoverUid = type;
			}
			commonDataList.add(commonData);
			return commonDataList;
		}
		return null;
	}

	/**
	 * Null or empty input is skipped, so builders that return null when no content was loaded
	 * never queue anything.
	 */
	@Override
	protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData){
		if (commonDataList != null && commonDataList.size() > 0){
			TrackingUtils.getInstance().addCommonItems(this, commonDataList);
		}
		if (timeData != null){
			TrackingUtils.getInstance().addTimeItem(this, timeData);
		}
	}

	/**
	 * Lets the tracking helper decide whether queued records should be uploaded now.
	 */
	@Override
	protected void checkAndUpload(){
		TrackingUtils.getInstance().checkAndUpload(this);
	}

	/**
	 * Sets up each ad slot from the content's ad info; when both the native and the banner flag
	 * are 1, the banner wins because its branch runs second and hides the native container.
	 */
	private void updateAdsViews(){
		if (null != mTopicContent.getAdsInfo()) {
			if (mTopicContent.getAdsInfo().getFind_under_title() != null){
				CommonAdvertisement commonAdvertisement = mTopicContent.getAdsInfo().getFind_under_title();
				// A native ad shows the server's image, or a placeholder in image-free mode; the
				// top slot also marks itself seen here because it sits directly under the title.
				if (commonAdvertisement.getIsCommonAd() == 1){//西瓜导流广告开关
					rl_native_top_ad.setVisibility(View.VISIBLE);
					rl_google_top_ad.setVisibility(View.GONE);
					topNativeAdVisible = true;
					if (noImageMode) {
						ImageUtils.setListImageViewNull(this, iv_native_top_ad);
					}
					else {
						ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mTopicContent.getAdsInfo().getFind_under_title().getAd_pic()), iv_native_top_ad);
					}
				}
				// A 320 × 100 dp placeholder is shown until the banner loads; loadBanner's
				// onAdLoaded hides it.
				if (commonAdvertisement.getIsGoogleAd() == 1){//谷歌广告开关
					rl_native_top_ad.setVisibility(View.GONE);
					rl_google_top_ad.setVisibility(View.VISIBLE);
					topGoogleAdVisible = true;
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_top_ad_default.getLayoutParams();
					layoutParams.height = DensityUtil.dip2px(mContext,100);
					layoutParams.width = DensityUtil.dip2px(mContext,320);
					layoutParams.gravity = Gravity.CENTER;
					iv_google_top_ad_default.setLayoutParams(layoutParams);
					iv_google_top_ad_default.setVisibility(View.VISIBLE);
					loadBanner(rl_google_top_ad,topAdView,mTopicContent.getAdsInfo().getFind_under_title().getUnit_id(),mTopicContent.getAdsInfo().getFind_under_title().getAdId(),1);
				}
			}
			if (mTopicContent.getAdsInfo().getFind_before_comment() != null){
				CommonAdvertisement commonAdvertisement = mTopicContent.getAdsInfo().getFind_before_comment();
				// The bottom native ad does not set its seen flag here; the scroll listener sets
				// it once the container comes into view.
				if (commonAdvertisement.getIsCommonAd() == 1){//西瓜导流广告开关
					rl_native_bottom_ad.setVisibility(View.VISIBLE);
					rl_google_bottom_ad.setVisibility(View.GONE);
					if (noImageMode) {
						ImageUtils.setListImageViewNull(this, iv_native_bottom_ad);
					}
					else {
						ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mTopicContent.getAdsInfo().getFind_before_comment().getAd_pic()), iv_native_bottom_ad);
					}
				}
				if (commonAdvertisement.getIsGoogleAd() == 1){//谷歌广告开关
					rl_native_bottom_ad.setVisibility(View.GONE);
					rl_google_bottom_ad.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_bottom_ad_default.getLayoutParams();
					layoutParams.height = DensityUtil.dip2px(mContext,100);
					layoutParams.width = DensityUtil.dip2px(mContext,320);
					layoutParams.gravity = Gravity.CENTER;
					iv_google_bottom_ad_default.setLayoutParams(layoutParams);
					iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
					loadBanner(rl_google_bottom_ad,bottomAdView,mTopicContent.getAdsInfo().getFind_before_comment().getUnit_id(),mTopicContent.getAdsInfo().getFind_before_comment().getAdId(),2);
				}
			}
		}
	}

	/**
	 * Adds the banner to its container, centred, at the large banner size and requests an ad;
	 * position 1 or 2 tells the listener which placeholder to hide and which slot to record.
	 */
	private void loadBanner(final RelativeLayout parentLayout,final AdView adView, String unit_id, final int adId, final int position){
		adView.setAdUnitId(unit_id);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		parentLayout.addView(adView,params);
		adView.setAdSize(AdSize.LARGE_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Opening an ad counts as the click: a tracking record is queued and the server is told
		// the ad id.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				Log.e("topAdView","topAdView : onAdLoaded.........................");
				if (position == 1){//头部广告
					iv_google_top_ad_default.setVisibility(View.GONE);
				}else if (position == 2){//底部广告
					iv_google_bottom_ad_default.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
					Log.e("topAdView","topAdView : onAdFailedToLoad.........................errorCode : "+errorCode);
			}

			@Override
			public void onAdOpened() {
				// 广告被打开时记录点击
				Log.e("topAdView","topAdView : onAdOpened......................... position : "+position+",adId: "+adId);
				saveTrackingData(constructAdClickCommonData(position),null);
				sendAdClickRequest(adId);
			}

			@Override
			public void onAdClicked() {
				Log.e("topAdView","topAdView : onAdClicked.........................");
			}

			@Override
			public void onAdLeftApplication() {
				Log.e("topAdView","topAdView : onAdLeftApplication.........................");
			}

			@Override
			public void onAdClosed() {
				Log.e("topAdView","topAdView : onAdClosed.........................");
			}
		});
	}

	/**
	 * Returns the banner container's width in dp, falling back to the full screen width before
	 * layout; 1080 px at density 2.75 gives 392.
	 */
	private int getAdWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		// If the ad hasn't been laid out, default to the full screen width.
		int temp = rl_google_top_ad.getWidth();
		float adWidthPixels = temp == 0 ? outMetrics.widthPixels : temp;

		return (int) (adWidthPixels / density);
	}

	/**
	 * Integer division truncates first, so any width from 320 to 639 gives 100, and widths below
	 * 320 give 0.
	 */
	private int getAdHeight(int adWidth){
		return adWidth/320 * 100;
	}

	/**
	 * Requests an anchored adaptive banner size for the container width in dp, with the same
	 * screen-width fallback as getAdWidth.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();	display.getMetrics(outMetrics);

		float density = outMetrics.density;

		int temp = rl_google_top_ad.getWidth();
		float adWidthPixels = temp == 0 ? outMetrics.widthPixels : temp;

		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Links in the app's own scheme open a native screen chosen by the "act" parameter, passing
	 * "id"; any other link opens in the in-app web view with the optional share data. Empty links
	 * and links without "act" do nothing.
	 */
	private void gotoNativeAdsActivity(String url,ShareBean share){
		if (TextUtils.isEmpty(url)){
			return;
		}
		if (url.startsWith("yeeyiapp://")) {
			Uri uri = Uri.parse(url);
			String act = uri.getQueryParameter("act");
			if (act == null || act.isEmpty()){
				return;
			}
			String id = uri.getQueryParameter("id");
			if (act.equals("getNewsContent")) {
				Intent intent = new Intent(this, NewsDetailActivity.class);
				// News ids go through Integer.valueOf, so a non-numeric id throws; the other
				// screens receive the id as a string.
				intent.putExtra("aid", Integer.valueOf(id));
				startActivity(intent);
			} else if (act.equals("getTopicContent")) {
				Intent intent = new Intent(this, TopicDetailActivity.class);
				intent.putExtra("tid", id);
				startActivity(intent);
			} else if (act.equals("getCategoryContent")) {
				Intent intent = new Intent(this, CategoryContentActivity.class);
				intent.putExtra("tid", id);
				startActivity(intent);
			}else if (act.equals("getTaskCent")){
				Intent intent = new Intent(this, MandateContentActivity.class);
				intent.putExtra("tid", id);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, WebviewActivity.class);
			intent.putExtra("url",url);
			intent.putExtra("title","");
			if (share != null){
				intent.putExtra("share",share);
			}
			startActivity(intent);
		}
	}

	//广告的统计
	private void sendAdClickRequest(int adId){
		// Reports an ad click to the server; the callback ignores both success and failure.
		RequestManager.getInstance().adClickRequest(adClickCallBack,adId);
	}
	private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>(){//无实现
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {}
		@Override
		public void onFailure(Call<BasicResult> call, Throwable t) {}
	};
	private void updateTopicRelatedTextView(CustomTextView view) {
	}

	/**
	 * Both adapter callbacks have empty bodies, so more and share clicks reported through this
	 * listener do nothing on this screen.
	 */
	@Override
	public void onMoreClick(View view, int position, String tid) {}

	@Override
	public void onShareClick(TopicItem item) {}

}
