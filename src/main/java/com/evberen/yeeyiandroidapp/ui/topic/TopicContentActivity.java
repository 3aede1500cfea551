/*
 * Shows one forum thread: it loads the thread body and its hot replies in two parallel requests,
 * renders the body's HTML into native views, and handles liking, favouriting, replying, sharing
 * and moderation. The content callback stores mTopicContent, and every later step reads it: author
 * id, share data, tags, and the reply permission in canReplyReturnValue that gates every comment
 * entry point. Replies go through CommentLayout, and uppid selects whether a reply targets the
 * thread or a comment. Embedded iframes and videos become WebViews, which can enter a fullscreen
 * holder laid over the decor view. ActionSheet clicks are sent to topic or comment handling
 * according to popupFrom.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicCommentsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.UrlBean;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.TopicContent;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.network.model.TopicTagItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.NoLineClickSpan;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 展示话题的具体回复信息
 */
public class TopicContentActivity extends ThemeChangeExtendsAppCompatActivity implements ListRefreshListener,
		NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener {

	/**
	 * Match-parent params, used both to put the video view into the holder and to add the holder
	 * to the decor view in showCustomView.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Thread id from the intent extras. It is sent as a string in every request and converted with
	 * string2Int only for share payloads.
	 */
	private String tid;
	private int fid;

	/**
	 * Target of the next reply. checkCommentAuthority sets 0 for a reply to the thread, and
	 * doCommentReply sets a comment's pid. comment(String) passes it in two argument positions.
	 */
	private int uppid = 0;
	private TopicCommentsListAdapter adapter;
	/**
	 * Backs the reply adapter. callbackCommentList replaces the reference with each response's
	 * reply list and hands the new list to the adapter.
	 */
	private List<CategoryCommentsItem> list = new ArrayList<CategoryCommentsItem>();

	private Animation animation;
	private TopicContent mTopicContent = null;

	/**
	 * Parsed message elements. Index 0 of each array names the kind ("p", "table", "img", "iframe"
	 * or "video"), and index 1 holds its HTML or URL, as updateHtmlContent reads them.
	 */
	private ArrayList<String[]> topicContentElementsList = new ArrayList<String[]>();

	/**
	 * Local copy of the favourite flag. It is set from the loaded content and flipped by
	 * callbackFavorite, and gotoFavourite reads it to choose the add or remove request.
	 */
	private FavouriteStatus favouriteStatus = new FavouriteStatus();
	private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();

	private ListViewForScrollView hotCommentsListView;

	/**
	 * ImageViews for "img" elements, added in step with imageBeanList, so a view's index is also
	 * its start position in the image browser.
	 */
	private List imgViewList = new ArrayList();
	private List<UrlBean> urlBeanList = new ArrayList<UrlBean>();
	private List<ImageBean> imageBeanList = new ArrayList<ImageBean>();

	/**
	 * This field and the two below are filled by updateTopicRelatedTextView from the topic tags.
	 * startTopicListActivity reads them when a tag span is tapped.
	 */
	private int related_topic_id = 0;
	private int related_fid = 0;
	private String related_topic_name = "";

	// 评论按钮处于是否可用状态
	private boolean commentsNotNull = false;
	/**
	 * Set from the content response. showActionSheet offers delete and mute only when it equals 1.
	 */
	private int mIsAdmin = 0;
	/**
	 * Whether this thread counts as liked. For a logged-in user it comes from the server flag,
	 * otherwise from the local cache. While true, a like tap only shows a toast.
	 */
	private boolean mIsLike = false;

	// 检查用户是否有权限发言：
	private int canReplyReturnValue;

	/**
	 * When true, updateTopicContentUI does not write this thread into the reading history.
	 */
	private boolean fromHistory = false;

	/**
	 * Read once in initData. When true, avatar and body images get placeholder views, and
	 * displayPics is skipped, so images open no browser.
	 */
	private boolean noImageMode = false;

	/**
	 * Shown while the content request runs. The content callback hides it on both response and
	 * failure.
	 */
	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	/**
	 * Holds the whole thread. It is made visible only after updateTopicContentUI has filled it.
	 */
	@BindView(R.id.topicWholeContent)
	ScrollView topicWholeContentRL;

	@BindView(R.id.llyt_comment_layout)
	CommentLayout mCommentLayout;

	/**
	 * 底部点赞评论收藏Bar
	 */
	@BindView(R.id.commentToolBox)
	LinearLayout commentBottomView;

	/** 底部收藏 */
	@BindView(R.id.favourite)
	TextView mFavoriteBottomView;

	/** 顶部收藏 */
	@BindView(R.id.favouriteComponent)
	TextView mFavoriteButtonView;

	/** 顶部点赞 */
	@BindView(R.id.thumbUp)
	TextView mLikeButtonView;
	/**
	 * initView turns focus off, so this view takes no typing. It is also passed as the anchor view
	 * to canNotReplyToast.
	 */
	@BindView(R.id.editComment)
	EditText editComment;

	@BindView(R.id.edit_comment_up_layer)
	TextView editCommentUpLayer;

	/** 评论个数 */
	@BindView(R.id.tv_comment_count)
	TextView mCommentCountView;

	/**
	 * Retry view, shown when the content request fails. Tapping it hides it and repeats both
	 * requests.
	 */
	@BindView(R.id.network_error_bg)
	LinearLayout networkErrorView;

	/**
	 * Parallel lists: webViewList[j] was loaded with the HTML in urlList[j]. updateHtmlContent
	 * appends to both together, onResume reloads each pair, and onDestroy detaches their clients.
	 */
	private ArrayList<WebView> webViewList = new ArrayList<>();
	private ArrayList<String> urlList = new ArrayList<>();

	@BindView(R.id.tv_header_divider)
	TextView tv_header_divider;

	/**
	 * 热门新闻
	 */
	private ArrayList<HotNewsBean> mHotsList;

	/**
	 * Hot-news section, used only when the thread content comes back empty (showEmptyUI).
	 */
	@BindView(R.id.llyt_category_empty)
	View mHotLayout;

	/** 热门新闻列表 */
	@BindView(R.id.hot_listview)
	ListViewForScrollView mHotListView;

	private NewsHotAdapter mHotAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView installs the adapter and click
		// handlers built from tid and the adapter that initData creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_content);
		// Share setup runs before any share button can be tapped.
		OneKeyShareManager.initShare(TopicContentActivity.this);
		initData();
		findViewById();
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every embedded WebView with its stored HTML on each resume. On the first resume
		// both lists are still empty, because the content arrives asynchronously after onCreate.
		if (webViewList.size() > 0 && urlList.size() > 0) {
			for (int j = 0; j < webViewList.size(); j++) {
				WebView webView = webViewList.get(j);
				try {
					webView.loadDataWithBaseURL("http://www.evberen.com/", urlList.get(j),
							"text/html", "utf-8", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initData() {
		// Any exception here is swallowed, for example when the extras bundle is null. tid then
		// stays null and the flags keep their defaults, yet the adapter below is still built.
		try {
			Bundle bundle = getIntent().getExtras();
			tid = bundle.getString("tid");
			fid = bundle.getInt("fid");
			Log.d("lhu", "onCreate tid=" + tid);
			fromHistory = bundle.getBoolean("fromHistory");
			noImageMode = SystemUtils.getImageMode();
		} catch (Exception e) {

		}
		// The adapter shares the list reference and gets this activity as its listener for reply
		// and popup callbacks.
		adapter = new TopicCommentsListAdapter(this, tid, list);
		adapter.setCommentReplyListener(this);
		adapter.setCommentPopupListener(this);
	}

	private void findViewById() {
		// Must run before any @BindView field is used. The reply list view is looked up by hand
		// instead.
		ButterKnife.bind(this);
		hotCommentsListView = (ListViewForScrollView) findViewById(R.id.topicCommentsListView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On a finger-down, the keyboard is hidden when DataUtil judges the touch to fall outside
		// the focused input, then normal dispatch runs. Other actions go straight to the window,
		// and onTouchEvent runs only if the window leaves them unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (DataUtil.isShouldHideInput(v, event)) {
				SystemUtils.hideKeyboard(TopicContentActivity.this, v);
			}
			return super.dispatchTouchEvent(event);
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	public void shareMore(View v) {
		// Opens the quick-share screen with the server's share data. Type 2 and the numeric tid as
		// bizId match the values the three quick-share buttons pass. Before the content has
		// loaded, only a toast appears.
		if (mTopicContent != null && mTopicContent.getShare() != null) {
			ShareBean shareBean = mTopicContent.getShare();
			Intent intent = new Intent(this, NewsQuickShareActivity.class);
			intent.putExtra("title", shareBean.getTitle());
			intent.putExtra("titleUrl", shareBean.getUrl());
			intent.putExtra("summary", shareBean.getSummary());
			intent.putExtra("url", shareBean.getUrl());
			intent.putExtra("imageUrl", shareBean.getSharedThumbnail());
			intent.putExtra("type", 2);
			intent.putExtra("bizId", StringUtils.string2Int(tid));
			startActivity(intent);
		} else {
			showToast(R.string.no_share_content);
		}

	}

	private void initView() {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);
		// The like and top favourite containers take the taps, while the text views inside them
		// play the animation. The bottom favourite view is both the button and the animated
		// target.
		gotoLike(findViewById(R.id.thumbUpContainer), mLikeButtonView, tid);
		gotoFavourite(findViewById(R.id.favouriteContainer), mFavoriteButtonView, tid);
		gotoFavourite(mFavoriteBottomView, mFavoriteBottomView, tid);
		// The sofa prompt opens the reply panel through the same permission check as the other
		// entry points.
		final View sofaAlertView = findViewById(R.id.llyt_sofa);
		sofaAlertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCommentAuthority(sofaAlertView);
			}
		});
		// The font is loaded from assets so that the icon glyphs in the input hint render.
		Typeface iconfont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		editComment.setTypeface(iconfont);
		editComment.setFocusable(false);
		editComment.setFocusableInTouchMode(false);
		// mSendCommentListener routes the layout's send action back into comment(View).
		mCommentLayout.init(this, mSendCommentListener);
		hotCommentsListView.setDivider(null);
		initQuickShare();

		networkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicContentActivity.this.networkErrorView.setVisibility(View.GONE);
				displayProgressBar();
				refresh();
			}
		});
		// Hidden until the content request fails.
		networkErrorView.setVisibility(View.GONE);

		// The bottom bar stays hidden until updateTopicContentUI has loaded content and reply
		// permission.
		commentBottomView.setVisibility(View.GONE);
		hotCommentsListView.setFocusable(false);
		hotCommentsListView.setAdapter(adapter);

		// Starts both requests. The content callback later hides the progress bar.
		displayProgressBar();
		refresh();
	}

	/**
	 * Returns 0 before the content has loaded. gotoOtherUserActivity treats 0 as anonymous, and
	 * showActionSheet excludes 0 from the owner check.
	 */
	public int getAuthorid() {
		if (mTopicContent != null && mTopicContent.getTopicContent() != null) {
			return mTopicContent.getTopicContent().getAuthorid();
		}
		return 0;
	}

	private void initQuickShare() {
		// Each share button does nothing until content with share data has loaded. All three pass
		// type 2 and the numeric tid.
		findViewById(R.id.moments_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTopicContent != null && mTopicContent.getShare() != null) {
					OneKeyShareManager.showShare(mContext, WechatMoments.NAME,
							mTopicContent.getShare(), 2,
							StringUtils.string2Int(tid));
					showToast(R.string.share_by_wechat_moment);
				}
			}
		});
		findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTopicContent != null && mTopicContent.getShare() != null) {
					OneKeyShareManager.showShare(mContext, Wechat.NAME, mTopicContent.getShare(),
							2, StringUtils.string2Int(tid));
					showToast(R.string.share_by_wechat);
				}
			}
		});
		findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTopicContent != null && mTopicContent.getShare() != null) {
					OneKeyShareManager.showShare(mContext, SinaWeibo.NAME, mTopicContent.getShare(),
							2, StringUtils.string2Int(tid));
					showToast(R.string.share_by_sina);
				}
			}
		});
	}

	public void viewComments(View v) {
		// commentsNotNull becomes true only after a non-empty hot-reply list or a successful
		// reply. The full list receives the same reply permission and author id, so it applies the
		// same rules.
		if (getCommentsNumNotNull()) {
			Intent intent = new Intent(TopicContentActivity.this, TopicCommentListActivity.class);
			intent.putExtra("canReplyReturnValue", canReplyReturnValue);
			intent.putExtra("authorId", getAuthorid());
			intent.putExtra("cid", tid);
			intent.putExtra("checkPhoneBindTip", true);
			startActivity(intent);
		} else {
			showToast(R.string.no_comment_temporary);
		}
	}

	private void gotoFavourite(View button, final TextView favouriteBtn, final String id) {
		// The request is chosen from the current favouriteStatus, which flips only after
		// callbackFavorite gets a status-0 response, so the icon follows the server's answer.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				favouriteBtn.startAnimation(animation);
				if (UserUtils.isUserlogin()) {
					if (favouriteStatus.getIsFavourite() == 0) {
						// 表示当前帖子没有被收藏而执行收藏操作
						RequestManager.getInstance().topicAddFavoriteRequest(callbackFavorite, id);
					} else {
						// 表示当前帖子已经被收藏过而执行取消收藏的操作
						RequestManager.getInstance().topicRemoveFavoriteRequest(callbackFavorite,
								id);
					}
				} else {
					needLogin();
				}
			}
		});
	}

	private void gotoLike(View button, final TextView likeBtn, final String id) {
		// Once liked, taps only show a toast. Otherwise the request sends the login uid, the
		// thread id and the type string "tid", and mIsLike is set only in callbackLike.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsLike) {
					showToast(mContext.getString(R.string.ding_already));
				} else {
					likeBtn.startAnimation(animation);
					RequestManager.getInstance().topicLikeRequest(callbackLike,
							UserUtils.getLoginUser().getUid(), id, "tid");
				}
			}
		});
	}

	private void gotoOtherUserActivity(View view, final int authorid) {
		// authorid is captured when the listener is bound in updateTopicContentUI. A value of 0
		// shows the anonymous warning instead of opening a profile.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (authorid != 0) {
					Intent intent = new Intent(mContext, OtherUserActivity2.class);
					intent.putExtra("uid", authorid);
					mContext.startActivity(intent);
				} else {
					showToast(R.string.anonymous_user_warning);
				}
			}
		});
	}

	public void checkCommentAuthority(View view) {
		// Resets uppid to 0 and clears the hint, so a reply target left over from doCommentReply
		// is not reused when the user replies to the thread.
		if (CommentUtil.isAllowComment(canReplyReturnValue)) {
			// 允许发言
			mCommentLayout.setCommentHint("");
			uppid = 0;
			mCommentLayout.setVisibility(View.VISIBLE);
			mCommentLayout.showKeyboard();
		} else {
			DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
		}
	}

	public void comment(View v) {
		// Checks run in order: permission, empty text, then emoji. Only after all pass is the
		// panel hidden and its old text cleared, with the text kept in content for the request.
		if (CommentUtil.isAllowComment(canReplyReturnValue)) {
			// 允许发言
			String content = mCommentLayout.getComment();
			if (content.equals("")) {
				showToast(R.string.content_is_empty);
			} else if (SystemUtils.hasEmoji(content)) {
				showToast(R.string.emoji_not_supprt);
			} else {
				editComment.setText("");
				// 把键盘关闭
				mCommentLayout.setVisibility(View.GONE);
				mCommentLayout.cleanOldComment();
				comment(content);
			}
		} else {
			// 禁止发言
			DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
		}
	}

	private void refresh() {
		// Requests up to 20 replies sorted "hot" from offset 0, with uid 0 when logged out. The
		// content request is sent next, and their callbacks may arrive in either order.
		RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 20, tid,
				"hot", 0,
				UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0, 1);
		RequestManager.getInstance().topicContentRequest(callbackTopicContent, tid);
	}

	private void comment(String content) {
		// getAuthorid returns 0 if content has not loaded. The send location comes from
		// SystemUtils.geolocation.
		int replyauthorid = getAuthorid();
		RequestManager.getInstance().topicReplyRequest(callbackReply, tid, uppid, uppid, content,
				0, SystemUtils.geolocation, replyauthorid);// 完成评论
	}

	/**
	 * On status 0 it flags user info for refresh, reloads the hot replies, marks replies as
	 * present and opens the full list. Status 5100 logs the user out. A null body or a finishing
	 * activity does nothing.
	 */
	private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>() {
		@Override
		public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (mContext != null && !((Activity) mContext).isFinishing() && response.body() != null) {
				if (response.body().getStatus() == 0) {
					Constants.USER_INFO_NEED_REFRESH = true;
					refreshList();
					setCommentsNumNotNull(true);
					viewComments(null);
				} else {
					if (response.body().getStatus() == 5100) {
						UserUtils.logout();
					}
				}
			}
		}

		@Override
		public void onFailure(Call<PublishResultBean> call, Throwable t) {
			super.onFailure(call, t);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 35 is the request code used when DeletePostingActivity is started. On OK the topic lists
		// are marked stale, OK is passed back to the opener, and this screen closes.
		if (requestCode == 35
				&& resultCode == RESULT_OK) {
			Constants.TOPIC_LIST_NEED_REFRESH = true;
			setResult(RESULT_OK);// 删除完成后返回删除完成状态
			finish();
		} else if (requestCode == 291 && resultCode == RESULT_OK) {
			if (data != null) {
				List pathList = (List) data.getSerializableExtra("images");
				mCommentLayout.setImageList(pathList);
			}
		} else if (requestCode == 1110 && resultCode == RESULT_OK
				&& data != null) {
			List imgList = (List) data.getSerializableExtra("M_LIST");
			mCommentLayout.setImageList(imgList);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Flips the flag from its previous value: 0 becomes 1 with the filled star, and 1 becomes 0
	 * with the outline. setResult(RESULT_OK) lets the opener know a favourite changed. Status 5100
	 * logs out and opens login.
	 */
	private RequestCallback<BasicResult> callbackFavorite = new RequestCallback<BasicResult>() {
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (mContext != null && !((Activity) mContext).isFinishing() && response.body() != null) {
				if (response.body().getStatus() == 0) {
					if (favouriteStatus.getIsFavourite() == 0) {
						favouriteStatus.setIsFavourite(1);
						mFavoriteBottomView.setText("{fa-star}");
						mFavoriteButtonView.setText("{fa-star}");
					} else {
						favouriteStatus.setIsFavourite(0);
						mFavoriteBottomView.setText("{fa-star-o}");
						mFavoriteButtonView.setText("{fa-star-o}");
					}
					setResult(RESULT_OK);
				} else if (response.body().getStatus() == 5100) {
					UserUtils.logout();
					needLogin();
				}
			}
		}

		@Override
		public void onFailure(Call<BasicResult> call, Throwable t) {
			super.onFailure(call, t);
		}
	};

	/**
	 * Used by the "下线" action. On status 0 it sets three refresh flags for other screens, returns
	 * OK and finishes. Any other status is ignored.
	 */
	private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (mContext != null && !((Activity) mContext).isFinishing() && response.body() != null) {
				if (response.body().getStatus() == 0) {
					Constants.TOPIC_LIST_NEED_REFRESH = true;
					Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
					Constants.USER_INFO_NEED_REFRESH = true;
					setResult(RESULT_OK);// 删除完成后返回删除完成状态
					finish();
				}
			}
		}

		@Override
		public void onFailure(Call<BasicResult> call, Throwable t) {
			super.onFailure(call, t);
		}
	};

	private RequestCallback<CategoryCommentList> callbackCommentList = new RequestCallback<CategoryCommentList>() {
		@Override
		public void onResponse(Call<CategoryCommentList> call,
				Response<CategoryCommentList> response) {
			super.onResponse(call, response);
			if (response.body() != null) {
				View mNoCommentView = findViewById(R.id.noCommentsView);
				View mMoreCommentView = findViewById(R.id.moreComments);
				if (response.body().getStatus() == 0) {
					// The field now refers to the response's list. With five or more replies the
					// "more comments" link is shown; with three, for example, it stays hidden. A
					// non-zero status leaves the views unchanged.
					list = response.body().getReplyList();
					if (list != null && !list.isEmpty()) {
						setCommentsNumNotNull(true);
						mNoCommentView.setVisibility(View.GONE);// 无评论提示
						adapter.setList(list);
						if (adapter.getCount() >= 5) {
							mMoreCommentView.setVisibility(View.VISIBLE);
						} else {
							mMoreCommentView.setVisibility(View.GONE);
						}

						adapter.notifyDataSetChanged();
						adapter.isAdmin = response.body().getIsAdmin();
					} else {
						mNoCommentView.setVisibility(View.VISIBLE);
						mMoreCommentView.setVisibility(View.GONE);// 无评论
					}
				}
			}
		}

		@Override
		public void onFailure(Call<CategoryCommentList> call, Throwable t) {
			super.onFailure(call, t);
		}
	};

	private RequestCallback<TopicContent> callbackTopicContent = new RequestCallback<TopicContent>() {
		@Override
		public void onResponse(Call<TopicContent> call, Response<TopicContent> response) {
			super.onResponse(call, response);
			// The progress bar is hidden on any response. Status 0 with a thread body fills the
			// page, and status 0 without one switches to the hot-news fallback. Another status
			// leaves only the progress bar hidden.
			hideProgressBar();
			if (mContext != null && !isFinishing() && response.body() != null) {
				if (response.body().getStatus() == 0) {
					mTopicContent = response.body();
					if (mTopicContent != null && mTopicContent.getTopicContent() != null) {
						updateTopicContentUI();
					} else {
						showEmptyUI();
					}
				}
			}
		}

		@Override
		public void onFailure(Call<TopicContent> call, Throwable t) {
			// A failed request shows the retry view, whose tap repeats both requests.
			super.onFailure(call, t);
			hideProgressBar();
			networkErrorView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 热门新闻请求回调
	 */
	private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
		@Override
		public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
			super.onResponse(call, response);
			if (response.body() != null) {
				if (response.body().getStatus() == 0) {
					// mHotsList is created in showEmptyUI, the only caller of loadHotNews, so it
					// exists here. The list is cleared and refilled, and an empty result hides the
					// whole section.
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

	private void displayProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}

	private boolean getCommentsNumNotNull() {
		return commentsNotNull;
	}

	private void setCommentsNumNotNull(Boolean b) {
		commentsNotNull = b;
	}

	@Override
	public void ReturnPreviousPage(View v) {
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open comment panel, and the next one leaves.
		if (mCommentLayout.isShown()) {
			mCommentLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void doCommentReply(int pid, String nickname, int clientId, int cMark) {
		// Sets the hint to the reply prefix plus nickname and a colon, and stores pid in uppid, so
		// the next send replies to that comment.
		if (CommentUtil.isAllowComment(canReplyReturnValue)) {
			// 允许发言
			String oldReplyHint = getString(R.string.reply2) + nickname + ":";
			mCommentLayout.setCommentHint(oldReplyHint);
			uppid = pid;
			mCommentLayout.setVisibility(View.VISIBLE);
			mCommentLayout.showKeyboard();
		} else {
			// 禁止发言
			DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
		}
	}

	@Override
	public void refreshList() {
		// Sends the same hot-reply request as refresh, guarded on the list view having been bound.
		if (hotCommentsListView != null) {
			RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 20, tid,
					"hot", 0,
					UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0, 1);
		}
	}

	public void needLogin() {
		LoginActivity.startActivityForActivity(this, -1);
	}

	public void showActionSheet(View v) {
		// Three sheet variants: an admin gets 删除/禁言/举报, the author (login uid equals a non-zero
		// author id) gets 下线/举报, and anyone else gets 举报. The labels are stored so that
		// onOtherButtonClick can map a button index back to its label.
		popupFrom = 0;
		if (mIsAdmin == 1) {
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle(R.string.btn_cancel)
					.setOtherButtonTitles("删除", "禁言", "举报").setCancelableOnTouchOutside(true)
					.setListener(this).show();
			otherButtonTitles = new String[] { "删除", "禁言", "举报" };
		} else if (getAuthorid() == UserUtils.getLoginUser().getUid() && getAuthorid() != 0) {
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle(R.string.btn_cancel).setOtherButtonTitles("下线", "举报")
					.setCancelableOnTouchOutside(true).setListener(this).show();
			otherButtonTitles = new String[] { "下线", "举报" };
		} else {
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle(R.string.btn_cancel).setOtherButtonTitles("举报")
					.setCancelableOnTouchOutside(true).setListener(this).show();

			otherButtonTitles = new String[] { "举报" };
		}
	}

	/**
	 * Labels of the sheet last opened by showActionSheet, indexed by button position.
	 */
	private static String[] otherButtonTitles;

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Maps index to label to action. For example, in the author sheet ["下线","举报"], index 0
		// gives "下线", which is action 2, so delThreadRequest is sent with 2. An unmatched label
		// leaves -1 and nothing runs.
		if (popupFrom == 0) {
			int action = -1;
			switch (otherButtonTitles[index]) {
			case "删除":
				action = 0;
				break;
			case "禁言":
				action = 1;
				break;
			case "下线":
				action = 2;
				break;
			case "举报":
				action = 3;
				break;
			}
			switch (action) {
			case 0:
				Intent intent = new Intent();// 需要回调数据
				intent.putExtra("tid", tid);
				intent.setClass(this, DeletePostingActivity.class);
				startActivityForResult(intent, 35);
				break;
			case 1:
				intent = new Intent();
				intent.putExtra("uid", getAuthorid());
				intent.setClass(this, DenyPostingActivity.class);
				startActivity(intent);
				break;
			case 2:
				RequestManager.getInstance().delThreadRequest(callbackDelThread, tid,
						2);
				break;
			case 3:
				intent = new Intent(mContext, ComplainActivity.class);
				intent.putExtra("tid", tid);
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			}
		} else {
			// A comment-level sheet goes to CommentUtil with the comment tid and id saved in
			// doCommentPopup.
			CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid, currentCommentPopupId);
		}
	}

	/**
	 * Set to 0 by showActionSheet and to 1 by doCommentPopup, to choose the handler in
	 * onOtherButtonClick.
	 */
	private int popupFrom = 0;//0-话题; 1-评论
	private String currentCommentPopupTid;
	private int currentCommentPopupId;

	@Override
	public void doCommentPopup(String tid,int id,int clientId,int cMark, ShareBean shareBean) {
		// Stores which comment the sheet concerns, because the click arrives later through
		// onOtherButtonClick.
		popupFrom = 1;
		currentCommentPopupTid = tid;
		currentCommentPopupId = id;
		CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this, clientId, cMark);
	}

	private void startTopicListActivity() {
		Intent i = new Intent(this, TopicListActivity.class);
		i.putExtra("topic_id", related_topic_id);
		i.putExtra("fid", related_fid);
		if (related_topic_name != null) {
			// Strips the '#' marks that updateTopicRelatedTextView added, so "#abc#" is passed as
			// "abc".
			String topicName = related_topic_name.replaceAll("#", "");
			i.putExtra("name", topicName);
		}
		Log.e("lhu", "fid=" + related_fid);
		startActivity(i);
	}

	private void updateLikeBtn() {
		// Swaps between the filled and outline thumbs-up icon tokens.
		if (mIsLike) {
			mLikeButtonView.setText("{fa-thumbs-up}");
		} else {
			mLikeButtonView.setText("{fa-thumbs-o-up}");
		}
	}

	private void updateTopicContentUI() {

		if (mTopicContent != null && mTopicContent.getTopicContent() != null) {

			// Runs in this order: flags, header, favourite state, body, image handlers, history,
			// and reply permission last.
			mIsAdmin = mTopicContent.getIsAdmin();
			replyAllowStatus.setAllowGuest(mTopicContent.getTopicContent().getAllowGuest());
			replyAllowStatus.setAllowReply(mTopicContent.getTopicContent().getAllowReply());
			if (UserUtils.isUserlogin()) {
				// A logged-in user gets the server's flag, and a guest gets the local cache that
				// callbackLike writes.
				mIsLike = (mTopicContent.getTopicContent().getIsLike() == 1) ? true : false;
			} else {
				mIsLike = CacheUtils.getTopicLike(mContext, tid);
			}
			updateLikeBtn();
			commentBottomView.setVisibility(View.VISIBLE);

			TextView topicTitle = (TextView) findViewById(R.id.topicTitle);
			topicTitle.setText(mTopicContent.getTopicContent().getSubject());

			TextView topicUsername = (TextView) findViewById(R.id.topicUsername);
			String authorStr = mTopicContent.getTopicContent().getAuthor();
			if (!TextUtils.isEmpty(authorStr)) {
				topicUsername.setText(authorStr);
			} else {
				topicUsername.setText("MEMBER_NAME");
			}

			TextView viewsNum = (TextView) findViewById(R.id.viewsNum);
			String view = mTopicContent.getTopicContent().getViews();
			viewsNum.setText(view);

			mCommentCountView.setText(mTopicContent.getTopicContent().getReplies());
			ImageView userfaceImageView = (ImageView) findViewById(R.id.image);
			TextView issueDateTextView = (TextView) findViewById(R.id.date);

			if (noImageMode) {
				ImageUtils.setUserfaceViewNull(mContext, userfaceImageView);
			} else {
				ImageUtils.setHeaderWithUrl(mContext, mTopicContent.getTopicContent().getUserface(),
						userfaceImageView);
			}
			String timeStr = DateTimeUtil.getTimeLapse(mTopicContent.getTopicContent().getDateline());
			String groupStr = mTopicContent.getTopicContent().getGroup_name();
			if (!TextUtils.isEmpty(groupStr)) {
				// The group_info format receives the elapsed time first and the group name second.
				String info = String.format(getString(R.string.group_info), timeStr, groupStr);
				issueDateTextView.setText(info);
			} else {
				issueDateTextView.setText(timeStr);
			}

			// The avatar click is bound here because the author id is known only after load.
			gotoOtherUserActivity(userfaceImageView, getAuthorid());
			if (mTopicContent.getTopicContent().getIsFavourite() == 1) {
				mFavoriteBottomView.setText("{fa-star}");
				mFavoriteButtonView.setText("{fa-star}");
				favouriteStatus.setIsFavourite(1);
			} else {
				mFavoriteBottomView.setText("{fa-star-o}");
				mFavoriteButtonView.setText("{fa-star-o}");
				favouriteStatus.setIsFavourite(0);
			}

			// Must run before displayPics, which attaches handlers to the imgViewList this step
			// fills.
			updateHtmlContent();
			hideProgressBar();
			topicWholeContentRL.setVisibility(View.VISIBLE);
			if (noImageMode) {
			} else {
				displayPics();
			}

			if (!fromHistory) {
				TopicItem topicItem = new TopicItem();
				topicItem.setAuthor(mTopicContent.getTopicContent().getAuthor());
				// The history entry is stamped with the current time, not with the thread's
				// dateline.
				topicItem.setDateline(String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
				topicItem.setFace(mTopicContent.getTopicContent().getUserface());
				topicItem.setSubject(mTopicContent.getTopicContent().getSubject());
				topicItem.setReplies(SystemUtils.strToInt(mTopicContent.getTopicContent()
						.getReplies()));
				topicItem
						.setLikes(SystemUtils.strToInt(mTopicContent.getTopicContent().getLikes()));
				topicItem.setIsLike(mTopicContent.getTopicContent().getIsLike());
				topicItem.setTid(tid);

				CacheUtils.saveTopicToHistory(topicItem);
			}
			// Reply permission is computed from the thread's allow-reply and allow-guest flags,
			// and the adapter gets the same value so its reply buttons follow it.
			canReplyReturnValue = DataUtil.canReply(mContext, replyAllowStatus.getAllowReply(),
					replyAllowStatus.getAllowGuest());
			adapter.setReplyReturnValue(canReplyReturnValue);
		}
	}

	private void updateHtmlContent() {
		TableLayout ll = (TableLayout) findViewById(R.id.topicContent);

		TableRow row = new TableRow(this);// 创建一个表格行
		// Width is the screen width minus twice dip2px(14). If dip2px(14) returns 42, a 1080-pixel
		// screen gives 996. Images use lp2 with a 16dp bottom gap, and text uses lp with a 12dp
		// gap.
		TableLayout.LayoutParams lp2 = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 0, 0, SystemUtils.dip2px(16));

		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, SystemUtils.dip2px(12));

		// Counts table cells, so cells are laid out two per TableRow.
		int rowCount = 0;

		topicContentElementsList = DataUtil.parseTopicHtmlContent(mTopicContent.getTopicContent()
				.getMessage(), mContext);
		for (int k = 0; k < topicContentElementsList.size(); k++) {
			int startPos = 0;
			String[] content = topicContentElementsList.get(k);
			// First element: if it is a paragraph, the topic tags go into that same text view
			// (startPos 1). Otherwise a separate tag view is added before it.
			if (k == 0) {
				if (content[0].equals("p")) {
					startPos = 1;
				} else {
					CustomTextView tv = new CustomTextView(this);
					updateTopicRelatedTextView(tv);
					ll.addView(tv, lp);
				}
			}
			if (content[0].equals("p")) {
				CustomTextView tv = new CustomTextView(this);
				tv.setTextColor(mContext.getResources().getColor(R.color.content_text));
				// The first paragraph appends its HTML so the tag spans and the LinkMovementMethod
				// stay. Other paragraphs use TextViewClickMovement for their links.
				if (k == 0 && startPos != 0) {
					updateTopicRelatedTextView(tv);
					tv.append(Html.fromHtml(content[1]));
				} else {
					tv.setText(Html.fromHtml(content[1]));
					tv.setMovementMethod(TextViewClickMovement.getInstance(mContext));
					tv.setLinksClickable(true);
				}
				// Alignment is read from the wrapping tags of the raw HTML: a <center> pair
				// centres the text and a <right> pair aligns it right.
				if (content[1].startsWith("<center>") && content[1].endsWith("</center>")) {
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					if (content[1].startsWith("<right>") && content[1].endsWith("</right>")) {
						tv.setGravity(Gravity.RIGHT);
					}
				}
				tv.setTextIsSelectable(true);
				tv.setLineSpacing(0.0f, 1.3f);
				ll.addView(tv, lp);
			} else if (content[0].equals("table")) {
				TextView tv = new TextView(this);
				tv.setText(Html.fromHtml(content[1]));
				// rowCount 0 starts a new row, 1 fills the same row, 2 starts another, and so on,
				// so cells pair up. The row made before the loop is replaced at the first cell.
				if (rowCount % 2 == 0) {
					row = new TableRow(this);
					ll.addView(row);
					row.addView(tv);
				} else {
					row.addView(tv);
				}
				rowCount++;
				tv.setTextIsSelectable(true);
				row.setLayoutParams(lp);
				tv.setTextColor(mContext.getResources().getColor(R.color.content_text));
			} else if (content[0].equals("img")) {
				String fullUrl = content[1];
				// A path starting with "/" gets the site base prepended. The bean is added in
				// every mode so indexes stay aligned with imgViewList.
				if (fullUrl != null && fullUrl.startsWith("/")) {
					fullUrl = "http://www.evberen.com/" + content[1];
				}
				imageBeanList.add(new ImageBean(fullUrl));
				ImageView imageView = new ImageView(this);
				if (noImageMode) {
					ImageUtils.setContentImageFullScreenViewNull(mContext, imageView);
				} else {
					ImageUtils.setImageViewWithUrlNoCrop(mContext, fullUrl, imageView);
				}
				ll.addView(imageView, lp2);
				imgViewList.add(imageView);

			} else if (content[0].equals("iframe") || content[0].equals("video")) {
				final WebView webView = new WebView(this);
				// These two clients are replaced by the custom ones set below.
				webView.setWebViewClient(new WebViewClient());
				webView.setWebChromeClient(new WebChromeClient());
				// Here, we can set webView's property
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);
				webView.getSettings().setDefaultTextEncodingName("utf-8");
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setAllowFileAccess(false); // 设置不可以访问文件
				webView.getSettings().setAllowFileAccessFromFileURLs(false);
				webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
				webView.getSettings().setSupportZoom(true);// 设置是否支持缩放
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

				// Every navigation is loaded inside the same WebView, and returning true stops the
				// default handling.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						webView.loadUrl(url);
						return true;
					}

					@Override
					public void onScaleChanged(WebView view, float oldScale, float newScale) {
						// The first scale change of any embedded WebView records the bounds in
						// fields shared by all of them. When zoom shrinks, the initial scale is
						// reset to minScale / newScale × 100; min 1.0 and new 0.5 gives 200.
						if (isFirstShown) {
							maxScale = oldScale;
							minScale = newScale;
							isFirstShown = false;
						}
						super.onScaleChanged(view, oldScale, newScale);
						if (oldScale > newScale) {
							view.setInitialScale((int) ((minScale / newScale) * 100));
						}
					}
				});

				webView.setWebChromeClient(new WebChromeClient() {
					@Override
					public View getVideoLoadingProgressView() {
						// Supplies an empty full-size frame as the video loading view.
						FrameLayout frameLayout = new FrameLayout(TopicContentActivity.this);
						frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						return frameLayout;
					}
					@Override
					public void onShowCustomView(View view, CustomViewCallback callback) {
						LogUtil.e("-------------- onShowCustomView -----------------");
						// Entering fullscreen video forces landscape, and leaving it restores
						// portrait.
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
				// The HTML is loaded against the site base URL so relative paths resolve, and the
				// same HTML is kept in urlList for onResume.
				webView.loadDataWithBaseURL("http://www.evberen.com/", content[1], "text/html",
						"utf-8", null);

				ll.addView(webView);

				// The params copied are those addView assigned, with a 12dp bottom gap added.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						webView.getLayoutParams());
				layoutParams.setMargins(0, 0, 0, SystemUtils.dip2px(12));
				webView.setLayoutParams(layoutParams);
				webViewList.add(webView);
				urlList.add(content[1]);
			}
		}
	}

	/**
	 * 点赞请求回调
	 */
	private RequestCallback<TopicLike> callbackLike = new RequestCallback<TopicLike>() {
		@Override
		public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			if (mContext != null && !((Activity) mContext).isFinishing() && response.body() != null) {
				// On status 0 the thread is marked liked and cached, so a guest sees it liked next
				// time through CacheUtils.getTopicLike. A failed response changes nothing.
				if (response.body().getStatus() == 0) {
					mIsLike = true;
					updateLikeBtn();
					CacheUtils.saveTopicLike(mContext, tid);
				}
			}
		}

		@Override
		public void onFailure(Call<TopicLike> call, Throwable t) {
			super.onFailure(call, t);
		}
	};

	private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
		@Override
		public void sendComment() {
			// The send action goes through comment(View), so it gets the same permission and
			// content checks as a button tap.
			comment(mCommentLayout);
		}
	};

	private void displayPics() {
		if (imgViewList != null && !imgViewList.isEmpty()) {
			for (int i = 0; i < imgViewList.size(); i++) {
				// Each listener captures its own index, and the browser opens the full image list
				// at that position with deletion turned off.
				final int position = i;
				ImageView imageView = (ImageView) imgViewList.get(position);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(TopicContentActivity.this,
								ImageBrowserActivity.class);
						intent.putExtra("images",
								(Serializable) imageBeanList);
						intent.putExtra("isdel", false);
						intent.putExtra("position", position);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Zoom bounds captured by the first onScaleChanged of any embedded WebView. minScale drives
	 * the initial-scale reset.
	 */
	private float maxScale = 0, minScale = 0;
	private boolean isFirstShown = true;

	/**
	 * Set together in showCustomView and released in hideCustomView.
	 */
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;

	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		LogUtil.e("-------------- showCustomView -----------------");

		// While a fullscreen view is already shown, the new request is refused at once through its
		// callback, so only one fullscreen view exists.
		if (customView != null) {
			LogUtil.e("-------------- customView != null -----------------");
			callback.onCustomViewHidden();
			return;
		}

		getWindow().getDecorView();

		// The holder goes straight onto the window's decor view so it covers the whole activity,
		// including the action bar.
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(TopicContentActivity.this);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}

	/**
	 * Non-null exactly while fullscreen video is shown. onKeyUp and hideCustomView test it.
	 */
	private View customView;

	private void hideCustomView() {
		LogUtil.e("-------------- hideCustomView -----------------");
		// Nothing to undo when no fullscreen view is showing.
		if (customView == null) {
			return;
		}

		setStatusBarVisibility(true);

		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);

		fullscreenContainer = null;
		customView = null;
		// The WebView is told last, after the holder has left the decor view and the fields are
		// cleared.
		customViewCallback.onCustomViewHidden();
	}

	private void setStatusBarVisibility(boolean visible) {
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// FLAG_FULLSCREEN is used as the mask, so only that bit changes: it is set to hide the
		// status bar and cleared to show it.
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Black fullscreen backdrop. onTouchEvent returns true, so touches the video view leaves
	 * unconsumed stop here instead of reaching views beneath.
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

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first exits fullscreen video and restores portrait. Otherwise it runs
			// onBackPressed, which may only close the comment panel. The key is consumed either
			// way.
			if (customView != null) {
				LogUtil.e("-------------- onKeyUp hideCustomView -----------------");
				hideCustomView();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				onBackPressed();
			}
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	private void updateTopicRelatedTextView(CustomTextView topic_related_tips) {
		// Appends each tag as a "#name#" clickable span to the given view. An empty tag list
		// appends nothing. Each iteration overwrites the related_* fields.
		for (int i = 0; i < mTopicContent.getTopicAry().size(); i++) {
			TopicTagItem topicAry = mTopicContent.getTopicAry().get(i);
			related_topic_id = topicAry.getTopic_id();
			related_fid = topicAry.getFid();
			related_topic_name = "#" + topicAry.getTopic_name() + "#";
			SpannableString spanableInfo = new SpannableString(related_topic_name);
			spanableInfo.setSpan(new NoLineClickSpan() {
				@Override
				public void onClick(View widget) {
					startTopicListActivity();
				}
			}, 0, related_topic_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			topic_related_tips.append(spanableInfo);
			topic_related_tips.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private void showEmptyUI() {
		// The list and adapter are created before the request, so mHotsCallback can fill
		// mHotsList. The section is shown at once and hidden by the callback if the result is
		// empty.
		findViewById(R.id.funcPopupWindow).setVisibility(View.GONE);
		mHotsList = new ArrayList<>();
		mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
		mHotListView.setAdapter(mHotAdapter);
		mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotNewsBean bean = (HotNewsBean) parent.getAdapter().getItem(position);
				startNewsContentActivity(bean);

			}
		});
		loadHotNews();
		mHotLayout.setVisibility(View.VISIBLE);
	}

	private void loadHotNews() {
		RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
	}

	private void startNewsContentActivity(HotNewsBean bean) {
		// Opens the news item by its aid, with its title.
		Intent i = new Intent(mContext, NewsDetailActivity.class);
		i.putExtra("newsTitle", bean.getTitle());
		i.putExtra("aid", bean.getAid());
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops every embedded WebView and removes its clients, so the WebViews no longer hold
		// this activity's anonymous client objects.
		for (int j = 0; j < webViewList.size(); j++) {
			WebView webView = webViewList.get(j);
			if (webView != null) {
				webView.stopLoading();
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);
			}
		}
	}
}
