/*
 * Shows one news article identified by its aid. onCreate reads the intent extras and builds the
 * list adapters, binds the views, wires the like, favourite, share and menu controls, and then
 * requests the article. The content callback renders the header, then the HTML body as a stack of
 * text, image and WebView children, then the related topic and related news, and finally asks for
 * the hot comments; their callback fills the comment list. When the article comes back without
 * news info, a list of hot news is shown instead. canReplyReturnValue is worked out from the
 * article's reply flags and gates the comment entry points. uppid and mUpAuthorId carry the reply
 * target from doCommentReply or checkCommentAuthority into the request sent by comment(String).
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.UrlBean;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.CommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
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
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CustomTagHandler;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the click, refresh, reply, action-sheet and comment-popup listener interfaces, so its
 * own views, the hot comment adapter and the action sheet all report back to this one instance.
 */
public class NewsContentActivity extends ThemeChangeExtendsAppCompatActivity implements View.OnClickListener,
        ListRefreshListener, CommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener {
    /**
     * Article id read from the intent extras. It keys the content, comment, like, favourite and
     * reply requests, as well as the like cache and the history entry. It stays 0 when the extras
     * cannot be read.
     */
    private int aid;

    @BindView(R.id.activityRoot)
    RelativeLayout activityRootView;

    @BindView(R.id.addComments)
    TextView addCommentsView;

    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;// 底部评论

    @BindView(R.id.newsWholeContent)
    ScrollView newsContentRL;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tv_editor)
    TextView mEditorView;

    private NewsHotAdapter mHotAdapter;
    /**
     * Created only by showEmptyUI, just before loadHotNews sends the only top-news request, so
     * mHotsNewsCallback finds both this list and mHotAdapter assigned.
     */
    private ArrayList<HotNewsBean> mHotsList;
    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;

    @BindView(R.id.tv_comment_count)
    TextView mCommentCountView;

    @BindView(R.id.tv_top_comment_count)
    TextView mTopCommentCountView;

    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.llyt_font_setting)
    View mFontSettingBtn;
    @BindView(R.id.llyt_font_seekbar)
    View mFontSeekLayout;
    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;

    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;// 评论layout

    /**
     * Set by the content callback and null until then. share and shareMore check it, so sharing
     * before the article loads either does nothing or shows a toast.
     */
    private NewsContent mNewsContent;

    /**
     * Starts empty for the adapter's constructor. The comments callback then replaces it with the
     * server's reply list, which may be null.
     */
    private List<CategoryCommentsItem> commentsList = new ArrayList<CategoryCommentsItem>();

    private List<NewsItem> relatedNewsList = new ArrayList<NewsItem>();

    private NewsCommentsAdapter hotCommentsAdapter;

    private ListViewForScrollView hotCommentsListView;

    private ListViewForScrollView relatedNewsListView;

    private NewsContentRelatedNewsAdapter relatedNewsAdapter;

    /**
     * Each entry comes from DataUtil.parseHtmlContentByType. Index 0 is a tag compared against
     * "p", "img", "iframe" and "video", and index 1 is the HTML or URL for that piece; entries
     * with any other tag are skipped when rendering.
     */
    private ArrayList<String[]> newsContentElementsList = new ArrayList<String[]>();

    /**
     * 1 means favourited and 0 means not. updateHeadInfo seeds it from the article,
     * updateFavoriteUI flips it after a successful request, and gotoFavourite reads it to choose
     * between the add and remove requests.
     */
    private FavouriteStatus favouriteStatus = new FavouriteStatus();

    /**
     * Holds the article's allow-reply and allow-guest flags, which updateNewsContentUI feeds to
     * DataUtil.canReply.
     */
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();

    /**
     * Loaded once in initView and shared by the like and favourite icons, so both play the same
     * add-one animation.
     */
    private Animation animation;

    /**
     * Becomes true when hot comments come back non-empty or after a reply succeeds. viewComments
     * opens the comment page only when it is true. Nothing in this class sets it back to false.
     */
    private boolean commentsNotNull = false;

    /**
     * ImageViews of the body images, in content order. displayPics casts each element, and index i
     * here matches index i in imageBeanList because both lists are filled in element order.
     */
    private List imgViewList = new ArrayList<>();

    private List<UrlBean> urlBeanList = new ArrayList<UrlBean>();

    private List<ImageBean> imageBeanList = new ArrayList<ImageBean>();

    /**
     * Id of the comment being replied to; 0 sends a top-level comment. doCommentReply sets it, and
     * checkCommentAuthority resets it.
     */
    private int uppid = 0;

    private int mUpAuthorId = 0; // 被回复者的作者ID

    /**
     * Grows in step with urlList inside updateHtmlContent, so the WebView at index i pairs with
     * the HTML at index i; onResume relies on that pairing.
     */
    private ArrayList<WebView> webViewList = new ArrayList<WebView>();

    private ArrayList<String> urlList = new ArrayList<String>();

    /**
     * Text views whose size follows the font slider: the editor line and every paragraph view
     * created by updateHtmlContent.
     */
    private ArrayList<TextView> textViewList = new ArrayList<>();

    @BindView(R.id.editComment)
    EditText editComment;

    @BindView(R.id.edit_comment_up_layer)
    TextView editCommentUpLayer;

    @BindView(R.id.editBottomIcons)
    LinearLayout editBottomIconsView;

    /**
     * When true, the loaded article is not saved to the reading history again.
     */
    private boolean fromHistory = false;

    /**
     * Read from SystemUtils in initData. When true, images get placeholders and receive no click
     * listeners.
     */
    private boolean noImageMode = false;

    /**
     * Result of DataUtil.canReply, which stays 0 until the article loads.
     * CommentUtil.isAllowComment interprets it, and the value 2 makes checkCommentAuthority show
     * the comments-closed toast. It is also passed to NewsCommentsActivity and to the hot comment
     * adapter.
     */
    private int canReplyReturnValue;

    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList = new RequestCallback<CategoryCommentList>()
    {
        @SuppressWarnings("static-access")
        public void onResponse(Call<CategoryCommentList> call,
                               Response<CategoryCommentList> response)
        {
            super.onResponse(call, response);
            // Only status 0 is used. The reply list may be null, and updateCommentUI treats null
            // like an empty list.
            if (response.body() != null && response.body().getStatus() == 0)
            {
                commentsList = response.body().getReplylist();
                updateCommentUI(response.body());
            }
        }

        public void onFailure(Call<CategoryCommentList> call,
                              Throwable paramThrowable)
        {
            super.onFailure(call, paramThrowable);
        }
    };

    private RequestCallback<NewsContent> mCallbackNewsContentList = new RequestCallback<NewsContent>()
    {
        @SuppressWarnings("static-access")
        public void onResponse(Call<NewsContent> call,
                               Response<NewsContent> response)
        {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            // A result that arrives after the activity began finishing leaves the views untouched.
            if (mContext != null
                    && !((Activity) mContext).isFinishing())
            {
                hideProgressBar();
                // A non-zero status hides the spinner but shows neither the content nor the error
                // view.
                if (response.body() != null && response.body().getStatus() == 0)
                {
                    mNewsContent = response.body();
                    if (mNewsContent != null && mNewsContent.getNewsInfo() != null)
                    {
                        // The article is rendered first, so the adapter already holds
                        // canReplyReturnValue when the hot comments requested by refreshList
                        // arrive.
                        updateNewsContentUI();
                        refreshList();
                    }else{
                        // Status 0 without news info falls back to the hot news list.
                        showEmptyUI();
                    }
                }
            }
        }

        public void onFailure(Call<NewsContent> call,
                              Throwable paramThrowable)
        {
            super.onFailure(call, paramThrowable);
            hideProgressBar();
            // The error view is tappable; onClick hides it, shows the spinner and sends the same
            // content request again.
            if (networkErrorView != null) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        }
    };

    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getStatus() == 0) {
                // Clearing before adding makes each result replace the list instead of appending
                // to it.
                mHotsList.clear();
                if (response.body().getHotNews() != null && !response.body().getHotNews().isEmpty()) {
                    mHotsList.addAll(response.body().getHotNews());
                }
                // The section was shown by showEmptyUI before this response; an empty result hides
                // it again.
                if (mHotsList.isEmpty()) {
                    mHotLayout.setVisibility(View.GONE);
                } else {
                    mHotLayout.setVisibility(View.VISIBLE);
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        }

        public void onFailure(Call<HotNewsResult> call, Throwable paramThrowable) {
            super.onFailure(call, paramThrowable);
        }
    };

    private RequestCallback<PublishResultBean> mCallbackReply = new RequestCallback<PublishResultBean>()
    {
        @SuppressWarnings("static-access")
        public void onResponse(Call<PublishResultBean> call,
                               Response<PublishResultBean> response)
        {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext != null
                    && !((Activity) mContext).isFinishing())
            {
                if (response.body() != null && response.body().getStatus() == 0)
                {
                    // Raises a shared flag so that user info is refreshed elsewhere after posting.
                    Constants.USER_INFO_NEED_REFRESH = true;
                    // The flag is set first so that viewComments(null) opens the comment page
                    // instead of showing the no-comment toast; the hot comments are then reloaded.
                    setCommentsNumNotNull(true);
                    viewComments(null);
                    refreshList();
                } else if (response.body() != null && response.body()
                        .getStatus() == 5100)
                {
                    UserUtils.logout();
                }
            }
        }

        public void onFailure(Call<PublishResultBean> call,
                              Throwable paramThrowable)
        {
            super.onFailure(call, paramThrowable);
        }
    };

    private RequestCallback<BasicResult> mCallbackFavorite = new RequestCallback<BasicResult>()
    {

        public void onResponse(Call<BasicResult> call,
                               Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext != null && !((Activity) mContext).isFinishing())
            {
                // Any non-null body is passed on; updateFavoriteUI decides by its status.
                if (response.body() != null)
                {
                    updateFavoriteUI(response.body());
                }
            }
        }

        public void onFailure(Call<BasicResult> call,
                              Throwable paramThrowable)
        {
            super.onFailure(call, paramThrowable);
        }
    };

    /**
     * Restored from the like cache for this aid in initLikeUI and set after a successful like.
     * While it is true, a like tap only shows a toast.
     */
    private boolean mIsLike = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData creates the adapters and reads aid, findViewById binds the
        // fields, and initView then uses both to wire the views and request the article.
        setContentView(R.layout.activity_news_content);
        OneKeyShareManager.initShare(this);
        initData();
        findViewById();
        initView();
    }

    private void initData() {
        try {// aid
            // If the intent carries no extras, getExtras() returns null and this line throws. The
            // catch then leaves aid at 0, fromHistory false and, because that read comes later in
            // the block, noImageMode false.
            aid = getIntent().getExtras().getInt("aid");
            Log.d("NewsContent", "initData aid=" + aid);
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
            noImageMode = SystemUtils.getImageMode();
        } catch (Exception e) {
        }

        // Built over the initial empty commentsList; later results reach the adapter through
        // setList in updateCommentUI.
        hotCommentsAdapter = new NewsCommentsAdapter(this, aid, commentsList);
        hotCommentsAdapter.setCommentReplyListener(this);
        hotCommentsAdapter.setCommentPopupListener(this);

        relatedNewsAdapter = new NewsContentRelatedNewsAdapter(this,
                relatedNewsList);
    }

    private void findViewById() {
        ButterKnife.bind(this);
        hotCommentsListView = findViewById(R.id.hotCommentsListView);
    }

    protected void initView() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);

        initLikeUI();
        initFavoriteUI();

        findViewById(R.id.llyt_sofa)
                .setOnClickListener(this);

        initRelatedListUI();
        hotCommentsListView.setFocusable(false);
        hotCommentsListView.setAdapter(hotCommentsAdapter);
        hotCommentsListView.setDivider(null);

        Typeface font = Typeface.createFromAsset(getAssets(),
                "fontawesome-webfont.ttf");

        editComment.setTypeface(font);
        // The bottom edit field cannot take focus, so tapping it opens no keyboard; the text that
        // gets sent is read from mCommentLayout.
        editComment.setFocusable(false);
        editComment.setFocusableInTouchMode(false);

        // The layout's send action calls back into comment(View) through mSendCommentListener.
        mCommentLayout.init(this,mSendCommentListener);
        mCommentLayout.hideImageChooseView();
        initQuickShareUI();
        initMenuUI();


        // The error view and comment bar stay hidden and the spinner shows until the content
        // callback decides what to display.
        networkErrorView.setOnClickListener(this);
        networkErrorView.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.GONE);
        displayProgressBar();
        RequestManager.getInstance().newsContentRequest(mCallbackNewsContentList, aid);
    }

    private void initLikeUI() {
        View likeContainerView = findViewById(R.id.thumbUpContainer);
        TextView thumbUpView = findViewById(R.id.thumbUp);
        TextView likeTopView = findViewById(R.id.like_top);
        TextView likeNumTopView = findViewById(R.id.likeNum_top);

        // Restores an earlier like from the cache so both thumb icons start filled.
        mIsLike = CacheUtils.isNewsLiked(String.valueOf(aid));
        if (mIsLike) {
            likeTopView.setText("{fa-thumbs-up}");
            thumbUpView.setText("{fa-thumbs-up}");
        } else {
            likeTopView.setText("{fa-thumbs-o-up}");
            thumbUpView.setText("{fa-thumbs-o-up}");
        }

        // Two tap targets share the like logic. The bottom container animates the bottom icon and
        // also fills the top one, while the top icon is both its own target and the animated view
        // and fills the bottom one. Both update likeNum_top.
        gotoLike(likeContainerView, thumbUpView, likeTopView, likeNumTopView, aid);
        gotoLike(likeTopView, likeTopView, thumbUpView, likeNumTopView, aid);
    }

    private void initFavoriteUI() {
        View favouriteContainerView = findViewById(R.id.favouriteContainer);
        TextView favouriteComponentView = findViewById(R.id.favouriteComponent);
        TextView favouriteView = findViewById(R.id.favourite);
        // Both targets use mCallbackFavorite, so a tap on either one updates both stars through
        // updateFavoriteUI.
        gotoFavourite(favouriteContainerView, favouriteComponentView, aid);
        gotoFavourite(favouriteView, favouriteView, aid);
    }

    private void initRelatedListUI() {
        relatedNewsListView = findViewById(R.id.relatedNewsListView);
        relatedNewsListView.setDivider(null);
        relatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each tap resolves its target activity from the item's outlink through
                // jumpToDiffActivity before starting it.
                NewsItem ni = (NewsItem) relatedNewsAdapter.getItem(position);
                Intent intent = new Intent();
                NewsListOutlink outlink = ni.getOutlink();
                jumpToDiffActivity(outlink, intent, ni);
                startActivity(intent);
            }
        });
        relatedNewsListView.setFocusable(false);
        relatedNewsListView.setAdapter(relatedNewsAdapter);

    }

    private void initMenuUI() {
        findViewById(R.id.llyt_menu).setOnClickListener(this);
        findViewById(R.id.v_blank2).setOnClickListener(this);

        // Each menu share button first closes the menu in onClick and then calls share with its
        // platform name.
        findViewById(R.id.llyt_share_WechatMoments).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQ).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQZone).setOnClickListener(this);
        findViewById(R.id.llyt_share_Wechat).setOnClickListener(this);
        findViewById(R.id.llyt_share_SinaWeibo).setOnClickListener(this);
        findViewById(R.id.llyt_share_SMS).setOnClickListener(this);
        findViewById(R.id.llyt_share_Email).setOnClickListener(this);
        findViewById(R.id.llyt_share_CopyPaste).setOnClickListener(this);
        findViewById(R.id.llyt_share_WechatFavorite).setOnClickListener(this);

        mFontSettingBtn.setOnClickListener(this);
        findViewById(R.id.tv_menu_cancel).setOnClickListener(this);

        // The slider starts at the saved size index.
        mSeekBar.setProgress(FontSizeChangeUtil.getTextSizeIndex());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is applied once per drag, when the finger lifts, to every view in
                // textViewList at that moment. Paragraphs added after this listener was set up are
                // therefore included.
                int current = seekBar.getProgress();
                FontSizeChangeUtil.changeFontSize(mContext, current, textViewList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_sofa:// 评论
                checkCommentAuthority(v);
                break;

            case R.id.network_error_bg:
                networkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                RequestManager.getInstance().newsContentRequest(mCallbackNewsContentList,
                        aid);
                break;

            case R.id.llyt_menu:
                // A tap on the menu panel itself does nothing.
                break;
            case R.id.v_blank:
            case R.id.v_blank2:
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;

            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                // share does nothing if the article or its share data has not loaded yet.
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
            case R.id.llyt_share_SMS:
                hideMenuLayout();
                share(ShortMessage.NAME);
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
            case R.id.llyt_font_setting:
                // Swaps the font button for the slider row; the case then falls through to
                // default, which only breaks.
                mFontSettingBtn.setVisibility(View.GONE);
                mFontSeekLayout.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    private void hideMenuLayout() {
        // Restores the font button so that the next time the menu opens it shows the button rather
        // than the slider.
        mFontSettingBtn.setVisibility(View.VISIBLE);
        mFontSeekLayout.setVisibility(View.GONE);
        mMenuParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the share menu first, then the comment input, and only after both leaves the
        // screen.
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
        } else if (mCommentLayout.isShown()) {
            mCommentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the keyboard is hidden if DataUtil judges that the touch fell outside the
        // focused input; the event then goes through the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 把操作放在用户点击的时候
            View v = getCurrentFocus();
            if (DataUtil.isShouldHideInput(v, ev)) {
                SystemUtils.hideKeyboard(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window and then to onTouchEvent, in the same order the activity's
        // default dispatch uses.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * ding is the icon animated on tap, anotherDing is the paired icon filled alongside it,
     * likeNum shows the server's count, and id is sent with the request.
     */
    private void gotoLike(View container, final TextView ding, final TextView anotherDing, final TextView likeNum, final int id) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsLike) {
                    showToast(R.string.ding_already);
                } else {
                    // The animation plays as soon as the request is sent, whatever the outcome.
                    ding.startAnimation(animation);
                    RequestCallback<LikeBean> likeCallback = new RequestCallback<LikeBean>() {
                        public void onResponse(Call<LikeBean> likeBeanCall, Response<LikeBean> response) {
                            super.onResponse(likeBeanCall, response);
                            checkAccountInfo(mContext, response.body());
                            if (response.body() != null) {
                                if (response.body().getStatus() == 0) {
                                    Resources.Theme theme = mContext.getTheme();
                                    TypedValue typedValue = new TypedValue();
                                    if (ding != null) {
                                        ding.setText("{fa-thumbs-up}");
                                    }
                                    if (anotherDing != null) {
                                        anotherDing.setText("{fa-thumbs-up}");
                                    }
                                    if (likeNum != null) {
                                        // The like count is recoloured only if the current theme
                                        // defines evberen_blue.
                                        if (theme.resolveAttribute(R.attr.evberen_blue, typedValue, true)) {
                                            likeNum.setTextColor(typedValue.data);
                                        }
                                        likeNum.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                    // The cache key uses the aid field; both callers pass that
                                    // same aid as id.
                                    CacheUtils.saveNewsLike(String.valueOf(aid));
                                    mIsLike = true;
                                }
                            }
                        }

                        public void onFailure(Call<LikeBean> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    };
                    RequestManager.getInstance().newsLikeRequest(likeCallback, id);
                }
            }
        });
    }

    private void initQuickShareUI() {
        // Three direct share buttons on the page bypass the menu and share straight away.
        findViewById(R.id.moments_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(WechatMoments.NAME);
            }
        });

        findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(Wechat.NAME);
            }
        });

        findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SinaWeibo.NAME);
            }
        });
    }

    private void share(String platform) {
        // Does nothing until the article, with its share data, has loaded.
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            // 1: 类型; aid: 对应编号
            OneKeyShareManager.showShare(mContext, platform, mNewsContent.getShare(), 1, aid);
        }
    }

    public void viewComments(View view) {
        // The comment page receives canReplyReturnValue so that it applies the same reply rule.
        if (getCommentsNumNotNull()) {
            Intent intent = new Intent(mContext, NewsCommentsActivity.class);
            intent.putExtra("aid", aid);
            intent.putExtra("canReplyReturnValue", canReplyReturnValue);
            startActivity(intent);
        } else {
            showToast(R.string.no_comment_temporary);
        }
    }

    @Override
    public void ReturnPreviousPage(View view) {
        // Goes straight to the default back action, skipping the menu and comment layers that
        // onBackPressed closes first.
        super.onBackPressed();
    }

    private void gotoFavourite(View container, final TextView favourite, final int id) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favourite.startAnimation(animation);
                // Chooses add or remove from the state at tap time. The state flips only in
                // updateFavoriteUI after the server reports success.
                if (favouriteStatus.getIsFavourite() == 0) {
                    RequestManager.getInstance().newsAddFavoriteRequest(
                            mCallbackFavorite, id);
                } else {
                    RequestManager.getInstance().newsRemoveFavoriteRequest(
                            mCallbackFavorite, id);
                }
            }
        });
    }

    public void checkCommentAuthority(View view) {
        // Starting a fresh comment clears any reply target left by doCommentReply, so the comment
        // is sent as top-level. Disallowed values other than 2 show nothing.
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            uppid = 0;
            mUpAuthorId = 0;
            mCommentLayout.setCommentHint("");
            uppid = 0;
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.showKeyboard();
        } else if (canReplyReturnValue == 2) {
            showToast(R.string.news_comment_close);
        }
    }

    public void comment(View view) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String content = mCommentLayout.getComment();
            // Only the exact empty string is rejected; whitespace-only text is sent.
            if (content.equals("")) {
                showToast(R.string.content_is_empty);
            } else if (SystemUtils.hasEmoji(content)) {
                showToast(R.string.emoji_not_supprt);
            } else {
                // Both inputs are cleared and the layout hidden before the request goes out.
                editComment.setText("");
                mCommentLayout.setVisibility(View.GONE);
                mCommentLayout.cleanOldComment();
                comment(content);
            }
        } else {
            DataUtil.canNotReplyToast(mContext, editComment,
                    canReplyReturnValue);
        }
    }

    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };

    private void comment(String comment) {
        // A guest comment sends 0 as the uid. The comment text and uppid each fill two parameter
        // slots.
        if (UserUtils.isUserlogin()) {
            RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid,
                    comment, uppid, uppid, comment, 0, SystemUtils.geolocation, mUpAuthorId, UserUtils.getLoginUser().getUid());
        } else {
            RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid,
                    comment, uppid, uppid, comment, 0, SystemUtils.geolocation, mUpAuthorId, 0);
        }
    }

    // 回复某人
    @Override
    public void doCommentReply(int uppid, String author, int mUpAuthorId) {
        // Parameters shadow the fields, hence the this. assignments. A null editComment routes to
        // the can-not-reply toast even when replies are allowed.
        if (CommentUtil.isAllowComment(canReplyReturnValue)
                && editComment != null) {
            mCommentLayout.setCommentHint(getString(R.string.reply2) + author + ":");
            this.uppid = uppid;
            this.mUpAuthorId = mUpAuthorId;
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.showKeyboard();
        } else {
            DataUtil.canNotReplyToast(mContext, editComment,
                    canReplyReturnValue);
        }
    }

    @Override
    public void refreshList() {
        // Requests the first 20 comments of the hot list. The guard depends on findViewById having
        // run.
        if (hotCommentsListView != null) {
            RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 20, aid, "hot", 0, 0);
        }
    }

    public void shareMore(View view) {
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            // The extras mirror share(): type 1 and the article's aid as bizId.
            Intent intent = new Intent(mContext, NewsQuickShareActivity.class);
            intent.putExtra("title", mNewsContent.getShare().getTitle());
            intent.putExtra("titleUrl", mNewsContent.getShare().getUrl());
            intent.putExtra("summary", mNewsContent.getShare().getSummary());
            intent.putExtra("imageUrl", mNewsContent.getShare().getSharedThumbnail());
            intent.putExtra("url", mNewsContent.getShare().getUrl());
            intent.putExtra("type", 1);
            intent.putExtra("bizId", aid);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    private void displayPics() {
        // Placeholders in no-image mode get no listeners, because updateNewsContentUI skips this
        // method in that mode.
        if (imgViewList != null && !imgViewList.equals("")) {
            for (int i = 0; i < imgViewList.size(); i++) {
                // Each listener captures its own index. For example, tapping the third image
                // passes position 2 with the whole imageBeanList, and imageBeanList[2] is that
                // same image because both lists follow element order.
                final int position = i;
                ((ImageView) imgViewList.get(i)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(NewsContentActivity.this, ImageBrowserActivity.class);
                        intent.putExtra("images", (Serializable) imageBeanList);
                        intent.putExtra("isdel", false);//是否可以删除(清除缓存时用)
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    public void needLogin() {
        LoginActivity.startActivityForActivity(this, -1);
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

    private void setCommentsNumNotNull(Boolean is) {
        commentsNotNull = is;
    }

    /**
     * 0 when the share menu was opened through showActionSheet, 1 when the action sheet came from
     * a comment popup.
     */
    private int popupFrom = 0;

    public void showActionSheet(View view) {
        popupFrom = 0;
        // Toggles the share menu and marks any later action-sheet button press as not coming from
        // a comment.
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int buttonPos) {
        // 仅处理评论弹出的菜单
        if (popupFrom != 0) {
            // The tid is passed both as the string and as an int parsed by SystemUtils.strToInt.
            CommentUtil.actOnOtherButtonClick(
                    mContext,
                    actionSheet,
                    buttonPos,
                    0,
                    currentCommentPopupTid,
                    SystemUtils.strToInt(currentCommentPopupTid));
        }
    }

    private String currentCommentPopupTid;

    @Override
    public void doCommentPopup(String tid, int replyNum, int uid, int sortid,
                               ShareBean share) {
        // Records which comment the sheet belongs to, so onOtherButtonClick can act on that tid.
        popupFrom = 1;
        currentCommentPopupTid = tid;
        CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this,
                uid, sortid);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each WebView is handled in its own try, so a failure on one still lets the rest be
        // processed.
        for (int i = 0; i < webViewList.size(); i++) {
            WebView tmpWebView = webViewList.get(i);
            try {
                Class c = tmpWebView.getClass();
                // WebView.onPause is looked up and invoked by reflection. The view then loads a
                // local asset URL that replaces the embedded page until onResume reloads the
                // stored HTML.
                Method onPause = c.getMethod("onPause");
                onPause.invoke(tmpWebView, (Object[]) null);
                tmpWebView.loadUrl("file:///android_asset/nonexistent.html");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume no content has loaded and both lists are empty, so nothing is
        // reloaded.
        if (webViewList.size() > 0 && urlList.size() > 0) {
            for (int i = 0; i < webViewList.size(); i++) {
                WebView webView = webViewList.get(i);
                try {
                    // Reloads the HTML stored at the same index as the view, with the same base
                    // URL that updateHtmlContent used.
                    webView.loadDataWithBaseURL("http://www.news-portal.example/", urlList.get(i), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateNewsContentUI() {
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            // The reply flags are stored first; canReplyReturnValue is computed from them at the
            // end of this method.
            replyAllowStatus.setAllowGuest(mNewsContent.getNewsInfo().getAllowGuest());
            replyAllowStatus.setAllowReply(mNewsContent.getNewsInfo().getAllowReply());
            commentBottomView.setVisibility(View.VISIBLE);
            updateHeadInfo();

            if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getEditor())) {
                String editorFormat = getString(R.string.editor_format);
                mEditorView.setText(String.format(editorFormat, mNewsContent.getNewsInfo().getEditor()));
                mEditorView.setVisibility(View.VISIBLE);
                // Adding the editor line here lets the font slider resize it along with the
                // paragraphs.
                textViewList.add(mEditorView);
            } else {
                mEditorView.setVisibility(View.GONE);
            }

            // The body must be built before displayPics runs, because it fills imgViewList and
            // imageBeanList.
            updateHtmlContent();
            updateRelateNews();
            hideProgressBar();
            newsContentRL.setVisibility(View.VISIBLE);

            if (!noImageMode) {
                displayPics();
            }
            if (!fromHistory) {
                // The history entry uses the current time as its date and marks the item as news
                // with isNews 1.
                NewsItem ni = new NewsItem();
                ni.setTitle(mNewsContent.getNewsInfo().getTitle());
                ni.setFroms(mNewsContent.getNewsInfo().getFroms());
                ni.setPubdate(DateTimeUtil.getCurrentTimeStamp());
                ni.setPic(mNewsContent.getNewsInfo().getPic());
                ni.setAid(aid);
                ni.setIsNews(1);
                CacheUtils.saveNewsToHistory(ni);
            }

            // Pushed to the hot comment adapter as well, so its reply actions follow the same
            // rule.
            canReplyReturnValue = DataUtil.canReply(mContext,
                    replyAllowStatus.getAllowReply(),
                    replyAllowStatus.getAllowGuest());
            hotCommentsAdapter.setReplyReturnValue(canReplyReturnValue);
        }
    }

    private void updateHeadInfo() {
        TextView newsTitle = findViewById(R.id.newsTitle);
        newsTitle.setText(mNewsContent.getNewsInfo().getTitle());

        TextView newsDate = findViewById(R.id.newsDate);
        newsDate.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(mNewsContent.getNewsInfo().getPubdate()));

        mCommentCountView.setText(mNewsContent.getReplyCount());
        mTopCommentCountView.setText(mNewsContent.getReplyCount());

        TextView newsSource = findViewById(R.id.newsSource);
        newsSource.setText(mNewsContent.getNewsInfo().getFroms());

        final TextView likeNumTopView = findViewById(R.id.likeNum_top);
        likeNumTopView.setText(String.valueOf(mNewsContent.getNewsInfo().getGood()));

        TextView favourite = findViewById(R.id.favouriteComponent);
        TextView favouriteTop = findViewById(R.id.favourite);
        // The stored state decides the star glyph and, when the tapped button is later pressed,
        // whether gotoFavourite adds or removes.
        int isFavourite = mNewsContent.getNewsInfo().getIsFavorite();
        favouriteStatus.setIsFavourite(mNewsContent.getNewsInfo().getIsFavorite());
        if (isFavourite == 1) {
            favourite.setText("{fa-star}");
            favouriteTop.setText("{fa-star}");
            Resources.Theme theme = getTheme();
            TypedValue typedValue = new TypedValue();
            if (theme.resolveAttribute(R.attr.favourite_font_color, typedValue, true)) {
                favourite.setTextColor(typedValue.data);
                favouriteTop.setTextColor(typedValue.data);
            }
        } else {
            favourite.setText("{fa-star-o}");
            favouriteTop.setText("{fa-star-o}");
        }

        // The themed colour is applied to both stars whether or not the article is favourited.
        Resources.Theme theme = getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(R.attr.favourite_font_color, typedValue, true)) {
            favourite.setTextColor(typedValue.data);
            favouriteTop.setTextColor(typedValue.data);
        }
    }

    private void updateHtmlContent() {
        int screenWidth = SystemUtils.getScreenWidth();
        LinearLayout mainLineaarLayout = findViewById(R.id.newsContent);
        mainLineaarLayout.removeAllViews();// 重复添加之前先清除

        // Parsing yields the ordered [tag, value] pairs; the two passes below walk them in the
        // same order.
        newsContentElementsList = DataUtil.parseHtmlContentByType(
                mNewsContent.getNewsInfo().getContent(), mContext);
        for (int i = 0; i < newsContentElementsList.size(); i++) {
            String[] strItem = newsContentElementsList.get(i);
            // The first pass collects the image URLs for the image browser before any view exists.
            if (strItem[0].equals("img")) {
                String imgUrl = strItem[1];
                // A root-relative path gets the site base URL prepended, so the browser receives a
                // full address.
                if (null != imgUrl && imgUrl.startsWith("/")) {
                    imgUrl = "http://www.news-portal.example/" + strItem[1];
                }
                imageBeanList.add(new ImageBean(imgUrl));
            }
        }

        for (int i = 0; i < newsContentElementsList.size(); i++) {
            String[] strItem = newsContentElementsList.get(i);
            if (strItem[0].equals("p")) {

                CustomTextView customTextView = new CustomTextView(this);
                String originStrItem = strItem[1];
                // colorConvert may rewrite the paragraph. If it did, the HTML is parsed with
                // CustomTagHandler using the view's current text colours; otherwise it is parsed
                // plainly and given the main text colour below.
                strItem[1] = DataUtil.colorConvert(strItem[1]);
                if (!originStrItem.equals(strItem[1])) {
                    customTextView.setText(Html.fromHtml(strItem[1], null, new CustomTagHandler(mContext, customTextView.getTextColors())));
                } else {
                    customTextView.setText(Html.fromHtml(strItem[1]));
                }
                // Alignment follows whole-paragraph center or right wrappers, checked on the
                // converted string.
                if (strItem[1].startsWith("<center>")
                        && strItem[1].endsWith("</center>")) {
                    customTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (strItem[1].startsWith("<right>")
                        && strItem[1].endsWith("</right>")) {
                    customTextView.setGravity(Gravity.RIGHT);
                }

                // The view is added before its layout params are copied, because a view not yet in
                // a parent returns null from getLayoutParams.
                mainLineaarLayout.addView(customTextView);
                customTextView.setTextIsSelectable(true);

                LinearLayout.LayoutParams cusTextParams = new LinearLayout.LayoutParams(customTextView.getLayoutParams());

                // The 12 dp bottom gap is converted with the screen density; at density 3.0 it is
                // 36 px.
                cusTextParams.setMargins(
                        0,
                        0,
                        0,
                        (int) (12 * mContext.getResources().getDisplayMetrics().density));
                customTextView.setLayoutParams(cusTextParams);
                customTextView.setLineSpacing(0, 1.3F);
                customTextView.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                customTextView.setLinksClickable(true);
                if (originStrItem.equals(strItem[1])) {//如果未进行着色处理
                    customTextView.setTextColor(getResources().getColor(R.color.textcolor_main_normal));
                }
                textViewList.add(customTextView);

            } else if (strItem[0].equals("img")) {
                ImageView iv = new ImageView(this);
                // The image spans the screen minus 14 dp on each side. For example, if dip2px(14)
                // returns 42 on a 1080 px wide screen, the width is 1080 - 84 = 996 px and the
                // height wraps the content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth
                        - SystemUtils.dip2px(14) * 2,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(
                        0,
                        0,
                        0,
                        (int) (12 * mContext.getResources().getDisplayMetrics().density));
                mainLineaarLayout.addView(iv, layoutParams);

                if (noImageMode) {
                    ImageUtils.setContentImageFullScreenViewNull(mContext, iv);
                } else {
                    ImageUtils.setImageViewWithUrlNoCrop(mContext, strItem[1], iv);
                }

                // Placeholders are recorded too, which keeps the index of each view in line with
                // imageBeanList.
                imgViewList.add(iv);
            } else if (strItem[0].equals("iframe") || strItem[0].equals("video")) {
                WebView mywebview = new WebView(this);
                mywebview.setWebViewClient(new WebViewClient());
                mywebview.setWebChromeClient(new WebChromeClient());
                // The embedded HTML is loaded as data with JavaScript and DOM storage enabled,
                // under the same base URL that onResume uses.
                mywebview.getSettings().setJavaScriptEnabled(true);
                mywebview.getSettings().setDomStorageEnabled(true);
                mywebview.getSettings().setDefaultTextEncodingName("utf-8");
                mywebview.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
                mywebview.getSettings().setLoadWithOverviewMode(true);
                Log.e("NewsContent", "iframe or video=" + strItem[1]);
                mywebview.loadDataWithBaseURL("http://www.news-portal.example/", strItem[1],
                        "text/html", "utf-8", null);
                mainLineaarLayout.addView(mywebview);
                LinearLayout.LayoutParams wvLayoutParams = new LinearLayout.LayoutParams(
                        mywebview.getLayoutParams());
                wvLayoutParams
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) (12 * mContext.getResources().getDisplayMetrics().density));
                mywebview.setLayoutParams(wvLayoutParams);

                // Recorded in step with urlList, so that onPause and onResume can find each view's
                // HTML by index.
                webViewList.add(mywebview);
                urlList.add(strItem[1]);
            }
        }
    }

    private void updateRelateNews() {

        View relatedTopicSection = findViewById(R.id.related_topic_section);
        LinearLayout topicPicLayout = findViewById(R.id.topic_pic_content);
        // The topic section appears only for a topic with a non-zero id.
        if ((mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0)) {
            relatedTopicSection.setVisibility(View.VISIBLE);
            relatedTopicSection.setBackgroundColor(ImageUtils.getColor(mContext, R.color.white));
            TextView topicTitle = findViewById(R.id.topic_title);
            topicTitle.setText("#" + mNewsContent.getNewsInfo().getTopic().getTopic_name() + "#");

            // measure(0, 0) measures with unspecified size, giving the title's natural width for
            // the underline below it.
            topicTitle.measure(0, 0);
            TextView topicBlueLine = findViewById(R.id.topic_blue_line);
            topicBlueLine.setWidth(topicTitle.getMeasuredWidth());

            GridLayout gridLayout = new GridLayout(mContext);
            gridLayout.setColumnCount(3);
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            gridLayout.setUseDefaultMargins(false);
            int paddingSmall = SystemUtils.dip2px(10);
            for (int i = 0; i < mNewsContent.getNewsInfo().getTopic().getTopic_pic().size(); i++) {
                ImageView topicImageView = new ImageView(mContext);
                GridLayout.LayoutParams topicImaGridLayout = new GridLayout.LayoutParams();
                // Each of the three columns gets a third of the screen width minus two 10 dp
                // paddings and 28 dp. For example, on a 1080 px screen at density 3 with dip2px
                // scaling by density, (1080 - 60 - 84) / 3 = 312 px wide and 312 * 73 / 109 = 208
                // px high in integer division.
                topicImaGridLayout.width = Double.valueOf((getResources()
                        .getDisplayMetrics().widthPixels - paddingSmall * 2 - SystemUtils.dip2px(28)) / 3).intValue();
                topicImaGridLayout.height = Double.valueOf(topicImaGridLayout.width * 73 / 109).intValue();
                topicImaGridLayout.setMargins(0, 0, paddingSmall, 0);
                topicImageView.setLayoutParams(topicImaGridLayout);
                gridLayout.addView(topicImageView);
                // A failure on one picture is swallowed, so the remaining pictures are still
                // placed.
                try {
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(mContext, topicImageView);
                    } else {
                        ImageUtils.setImageViewWithUrl(mContext, String.valueOf(mNewsContent.getNewsInfo().getTopic().getTopic_pic().get(i)), topicImageView);
                    }
                } catch (Exception e) {

                }
            }

            topicPicLayout.addView(gridLayout);
            relatedTopicSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TopicListActivity.class);
                    intent.putExtra("topic_id", mNewsContent.getNewsInfo().getTopic().getTopic_id());
                    intent.putExtra("name", mNewsContent.getNewsInfo().getTopic().getTopic_name());
                    startActivity(intent);
                }
            });
        } else {
            relatedTopicSection.setVisibility(View.GONE);
        }

        // The related news list is replaced on each call, with or without a topic.
        relatedNewsAdapter.setList(mNewsContent.getNewsInfo().getRelevantNews());
        relatedNewsAdapter.notifyDataSetChanged();
    }

    private void updateCommentUI(CategoryCommentList categoryCommentListResult) {
        // 评论内容
        View noCommentsView = findViewById(R.id.noCommentsView);
        View moreCommentsRL = findViewById(R.id.moreComments);

        // A null list and an empty list both show the no-comments view.
        if (commentsList != null && !commentsList.isEmpty()) {
            setCommentsNumNotNull(true);// 修改标志量为true，表示存在评论
            noCommentsView.setVisibility(View.GONE);
            hotCommentsAdapter.setList(commentsList);
            // The link to more comments shows from five loaded comments upward; with four it stays
            // hidden.
            if (hotCommentsAdapter.getCount() >= 5) {
                moreCommentsRL.setVisibility(View.VISIBLE);
            } else {
                moreCommentsRL.setVisibility(View.GONE);
            }

            hotCommentsAdapter.notifyDataSetChanged();
            hotCommentsAdapter.isAdmin = categoryCommentListResult.getIsAdmin();
        } else {
            // 设置无评论提示可见
            noCommentsView.setVisibility(View.VISIBLE);
            moreCommentsRL.setVisibility(View.GONE);
        }
    }

    private void updateFavoriteUI(BasicResult basicResult) {
        final TextView favourite = findViewById(R.id.favouriteComponent);
        final TextView favouritetop = findViewById(R.id.favourite);
        if (basicResult.getStatus() == 0) {
            // On success the local state simply flips; the server result carries no new state.
            if (favouriteStatus.getIsFavourite() == 0) {
                favouriteStatus.setIsFavourite(1);
                favouritetop.setText("{fa-star}");
                favourite.setText("{fa-star}");
            } else {
                favouriteStatus.setIsFavourite(0);
                favouritetop.setText("{fa-star-o}");
                favourite.setText("{fa-star-o}");
            }

            // Reports a favourite change to the calling activity.
            setResult(RESULT_OK);
        } else if (basicResult.getStatus() == 5100) {// 表示未登录，跳转到登录界面
            UserUtils.logout();
            needLogin();
        }
    }

    public void jumpToDiffActivity(NewsListOutlink outlink, Intent intent, NewsItem ni) {
        // The outlink fields are checked in a fixed order: an external URL first, then an article
        // aid, then a tid other than "0", then a cid other than "0", and finally a topic id. The
        // first match decides the target.
        if (outlink != null && !outlink.equals("")) {
            String url = outlink.getUrl();
            // This local aid shadows the field, so the article id comes from the outlink.
            int aid = outlink.getAid();
            String tid = outlink.getTid();
            String cid = outlink.getCid();
            int topic_id = outlink.getTopic_id();

            if (url != null && !url.equals("")) { // 外链
                intent.setClass(NewsContentActivity.this, WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", ni.getTitle());
            } else if (aid != 0) { //  aid
                intent.setClass(NewsContentActivity.this, NewsContentActivity.class);
                intent.putExtra("newsTitle", ni.getTitle());
                intent.putExtra("newsDate", ni.getDate());
                intent.putExtra("aid", aid);
            } else if (!tid.equals("0")) { // tid
                intent.setClass(NewsContentActivity.this, CategoryContentActivity.class);
                intent.putExtra("tid", tid);
            } else if (!cid.equals("0")) { // cid
                // The cid is passed under the "tid" key.
                intent.putExtra("tid", cid);
                intent.setClass(NewsContentActivity.this, TopicDetailActivity.class);
            } else if (topic_id != 0) {
                intent.setClass(NewsContentActivity.this, TopicListActivity.class);
                intent.putExtra("topic_id", topic_id);
            }
        } else {
            // Without an outlink the item opens as an article by its own aid.
            intent.setClass(NewsContentActivity.this, NewsContentActivity.class);
            intent.putExtra("newsTitle", ni.getTitle());
            intent.putExtra("newsDate", ni.getDate());
            intent.putExtra("newsContent", ni.getDescription());
            intent.putExtra("aid", ni.getAid());
        }

    }

    private void showEmptyUI() {
        // A fresh list and adapter are built each time this runs.
        mHotsList = new ArrayList<HotNewsBean>();
        mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
        mHotListView.setAdapter(mHotAdapter);

        mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HotNewsBean hotNewsBean = (HotNewsBean) parent.getAdapter().getItem(position);
                startNewsContentActivity(hotNewsBean);
            }
        });
        loadHotNews();
        // Shown before the response arrives; mHotsNewsCallback hides it again if the result is
        // empty.
        mHotLayout.setVisibility(View.VISIBLE);
    }

    private void loadHotNews() {
        RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
    }

    private void startNewsContentActivity(HotNewsBean hotNewsBean) {
        Intent intent = new Intent(mContext, NewsContentActivity.class);
        intent.putExtra("newsTitle", hotNewsBean.getTitle());
        // Opens another instance of this screen for the tapped hot article, passing only its title
        // and aid.
        intent.putExtra("aid", hotNewsBean.getAid());
        startActivity(intent);
    }
}
