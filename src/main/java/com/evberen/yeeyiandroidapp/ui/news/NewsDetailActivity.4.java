package com.evberen.yeeyiandroidapp.ui.news;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements
        View.OnClickListener,
        IXListViewLoadMore,
        IXListViewRefreshListener,
        ListRefreshListener,
        NewsCommentReplyListener,
        CommentPopupListener,
        NewsCommentListAdapter.OnMoreActionListener,
        NewsCommentLayout.OnCancelCommentListener,
        CallEditText.CallAction,
        NewsCommentView.OnCommentListener,
        CustomScrollView.OnScrollToBottomListener,
        OnLongPressListener {

    private NewsCommentListAdapter hotCommentsAdapter;
    private XListViewForScrollView hotCommentsListView;
    private int canReplyReturnValue;

    private int aid;
    private NewsContentAryBean mContentAryBean;
    private NewsContent mNewsContent;
    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;
    private ListViewForScrollView relatedNewsListView;
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.iv_my_collect)
    ImageView iv_my_collect;
    @BindView(R.id.rl_favorite)
    RelativeLayout rl_favorite;
    @BindView(R.id.ll_my_collect)
    LinearLayout ll_my_collect;
    @BindView(R.id.rl_thumbUp)
    RelativeLayout rl_thumbUp;
    @BindView(R.id.tv_thumbUp)
    TextView tv_thumbUp;
    @BindView(R.id.iv_bottom_collect)
    ImageView iv_bottom_collect;
    @BindView(R.id.rl_bottom_collect)
    RelativeLayout rl_bottom_collect;

    @BindView(R.id.tv_editor)
    TextView mEditorView;
    @BindView(R.id.smart_ly)
    SmartRefreshLayout mSmartLy;

    //bottom view of menu
    @BindView(R.id.llyt_font_seekbar)
    View mFontSeekLayout;
    @BindView(R.id.llyt_font_setting)
    View mFontSettingBtn;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;

    private FavouriteStatus favouriteStatus = new FavouriteStatus();
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();

    private boolean fromHistory = false;
    private int currentUid = 0;
    private String currentTid = "";
    private int commentCount = 0;
    private String trackingAction;
    private boolean mIsLike;
    private String currentDataPoint;
    private String currentDivisionPoint;

    public BadgeView commentBadgeView;

    @BindView(R.id.back1)
    ImageView back1;
    @BindView(R.id.rel_title)
    LinearLayout rel_title;
    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;
    @BindView(R.id.contentHeader)
    RelativeLayout contentHeader;
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    @BindView(R.id.topic_pic_content)
    LinearLayout topic_pic_content;

    /**
     * Fades the title bar in while the header picture scrolls out of sight.
     */
    public void onScrollChanged1(int y) {
        Log.d("log_", "y==============================" + y);
        // A scroll offset of zero or less, as from overscroll, counts as the top: the title bar is
        // fully transparent and only the floating back button shows.
        if (y <= 0) {
            rel_title.setBackgroundColor(Color.argb(0, 245, 245, 245));
            contentHeader.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            // 1024 is the full-screen window flag, set as both value and mask so only that bit
            // changes. The last branch never clears it, so the window stays full screen once it
            // has been set.
            getWindow().setFlags(1024, 1024);
            back1.setVisibility(View.VISIBLE);
        } else if (y > 0 && y <= topic_pic_content.getHeight() + 20) {
            // Worked example: with a 400 px picture and y = 100, alpha = 100 / 400 * 255 = 63.75,
            // cast to 63. The band runs 20 px past the picture height, so alpha can exceed 255
            // there; Color.argb takes only the low byte of that value.
            float alpha = (float) y / topic_pic_content.getHeight() * 255.0F;
            rel_title.setBackgroundColor(Color.argb((int) alpha, 245, 245, 245));
            contentHeader.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            getWindow().setFlags(1024, 1024);
            back1.setVisibility(View.VISIBLE);
        } else {
            rel_title.setBackgroundColor(Color.argb(255, 245, 245, 245));
            tv_time.setVisibility(View.VISIBLE);
            contentHeader.setVisibility(View.VISIBLE);
            back1.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        hotCommentsListView.setAdapter(hotCommentsAdapter);
        hotCommentsListView.setFocusable(false);
        hotCommentsListView.setPullRefreshEnable(this);
        hotCommentsListView.setPullLoadEnable(this);
        hotCommentsListView.setDivider(null);
        hotCommentsListView.NotRefreshAtBegin();
        // Passing 1 when content is already on hand and 0 when it is not lets the loader tell a
        // refresh from a first load. The UI is then built from that content at once, or a progress
        // bar stands in until the load finishes.
        loadNewsContent(mContentAryBean != null ? 1 : 0);
        if (mContentAryBean != null) {
            initNewsContentUI();
        } else {
            displayProgressBar();
        }
    }

    private void initNewsContentUI() {
        commentBottomView.setVisibility(View.VISIBLE);
        initHeadInfo();
        updateHtmlContent(mContentAryBean.getContent(), mContentAryBean.getStyle(), mContentAryBean.getScript());
        updateHeadAdsView(mContentAryBean.getAdsInfo());
        updateBottomAdsView(mContentAryBean.getAdsInfo());
        updateAdsViews(mContentAryBean.getAdsInfo());
        mSmartLy.setVisibility(View.VISIBLE);
        // These three measurement calls discard their results and have no visible effect here.
        newsContentRL.getMeasuredHeightAndState();
        newsContentRL.getMeasuredHeight();
        newsContentRL.getHeight();
    }

    private void initNewsContentUI2() {
        // Everything from here to the null check below dereferences mNewsContent.getNewsInfo()
        // directly, so this method must only run once that info is loaded. The later check does
        // not protect these earlier lines.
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
        // The reply rules are copied into replyAllowStatus before canReply reads them further
        // down, so this order must hold.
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
            // Articles opened from the history list are not saved again. The saved entry takes the
            // current time as its pubdate, so history is ordered by when an article was viewed,
            // not when it was published.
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
            // A null or empty reply count means zero. Any other non-numeric text makes parseInt
            // throw NumberFormatException, which nothing here catches.
            if (mNewsContent.getReplyCount() != null && !mNewsContent.getReplyCount().equals("")) {
                commentCount = Integer.parseInt(mNewsContent.getReplyCount());
            } else {
                commentCount = 0;
            }
            commentBadgeView.setBadgeCount(commentCount);
            tv_comment_count.setText(StringUtils.intChange2Str(commentCount));
            // The value computed from the reply rules is passed to the hot comments adapter so its
            // rows follow the same permission.
            canReplyReturnValue = DataUtil.canReply(this, replyAllowStatus.getAllowReply(),
                    replyAllowStatus.getAllowGuest());
            hotCommentsAdapter.setReplyReturnValue(canReplyReturnValue);
        }
    }

    private void initLikeUI() {
        mIsLike = CacheUtils.isNewsLiked(String.valueOf(aid));
        gotoLike(rl_thumbUp, tv_thumbUp, aid);
    }

    private void updateLikeBtn(String likeCount) {
        tv_thumbUp.setText(likeCount + getResources().getString(R.string.topic_thumb));
        if (mIsLike) {
            tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_selected, 0, 0, 0);
        } else {
            tv_thumbUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_like_blue, 0, 0, 0);
        }
    }

    private void initFavoriteUI() {
        // Both favourite buttons act on the same article. They differ only in the first code
        // string, which is passed through to gotoFavourite.
        gotoFavourite(rl_favorite, iv_favorite, aid, "3", "3");
        gotoFavourite(rl_bottom_collect, iv_bottom_collect, aid, "6", "3");
    }

    private void initRelatedListUI() {
        relatedNewsListView = (ListViewForScrollView) findViewById(R.id.relatedNewsListView);
        relatedNewsListView.setDivider(null);
        relatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsItem item = (NewsItem) relatedNewsAdapter.getItem(position);
                // Tracking positions are 1-based, so the first related item is reported as "1".
                saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1)), null);
                Intent intent = new Intent();
                NewsListOutlink outlink = item.getOutlink();
                // jumpToDiffActivity fills in the intent according to the item's outlink. Request
                // code 273 lets the result be matched when this activity resumes.
                jumpToDiffActivity(outlink, intent, item, (int) id);
                startActivityForResult(intent, 273);
            }
        });
        relatedNewsListView.setFocusable(false);
        relatedNewsListView.setAdapter(relatedNewsAdapter);
    }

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
        // The seek bar starts at the stored font size index, so it opens at the size the user last
        // chose.
        mSeekBar.setProgress(FontSizeChangeUtil.getTextSizeIndex());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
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
     * Every share target first closes the menu and then shares under that platform's name. "Copy"
     * is a plain label passed in place of a platform name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

            case R.id.llyt_font_setting:
                mFontSettingBtn.setVisibility(View.GONE);
                ll_my_collect.setVisibility(View.GONE);
                mFontSeekLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_my_collect:
                // currentDataPoint and currentDivisionPoint record where the action started. They
                // are set before the call so that later tracking carries the right source.
                currentDataPoint = "T";
                currentDivisionPoint = "2";
                trackingAction = "collect";
                collect(iv_my_collect, aid);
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

            case R.id.column_rl:
                // Any exception while reading the column id or starting the activity is ignored,
                // so a malformed column leaves the tap without effect. An empty id exits the
                // switch without navigating.
                try {
                    String columnId = "";
                    if (mNewsContent != null && mNewsContent.getNewsInfo() != null && mNewsContent.getNewsInfo().getColumnInfo() != null) {
                        columnId = mNewsContent.getNewsInfo().getColumnInfo().getColumnId();
                    } else if(mContentAryBean !=null){
                        // Before the full news content arrives, the column comes from the
                        // preloaded content bean instead.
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

            case R.id.iv_bottom_ad:
            case R.id.rl_bottom_ad:
                // The number passed to constructAdClickCommonData tells the ad slots apart: 1 is
                // the head ad, 2 the bottom, 3 the top native, 4 the middle and 5 the bottom
                // native.
                saveTrackingData(constructAdClickCommonData(2), null);
                gotoBottomAdsActivity();
                break;
            case R.id.rl_head_ads:
                saveTrackingData(constructAdClickCommonData(1), null);
                gotoHeadAdsActivity();
                break;

            case R.id.rl_native_top_ad:
                // The native ad data lives only in mNewsContent, so taps before it has loaded are
                // ignored. The nested ad getters are not null-checked.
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

            case R.id.network_error_bg:
                // A tap on the network error view shows the progress bar and retries as a first
                // load, code 0.
                displayProgressBar();
                loadNewsContent(0);
                break;

            case R.id.rl_accusation:
                dismiss();
                gotoJubaoActivity(currentTid);
                break;

            case R.id.rl_add_black:
                dismiss();
                // Blacklisting needs a signed-in user. Guests are sent to log in, and the
                // blacklist is not reached.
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

            case R.id.iv_addComment:
                // With no comments there is nothing to scroll to, so the tap goes straight to the
                // comment permission check. Otherwise the view scrolls to the hot comment list,
                // and the source is logged directly because no comment flow will record it.
                if (commentCount == 0) {
                    currentDataPoint = "6";
                    currentDivisionPoint = "2";
                    checkCommentAuthority(v);
                } else {
                    saveTrackingData(constructClickCommonData("6", "2", "", 2, ""), null);
                    newsContentRL.scrollTo(0, hotCommentsListView.getTop());
                }
                break;

            case R.id.et_comment:
                currentDataPoint = "6";
                currentDivisionPoint = "1";
                checkCommentAuthority(v);
                break;

            // The sofa prompt goes to the permission check without setting the source fields, so
            // it reuses whatever was last stored in them.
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

            case R.id.tv_menu_cancel:
            case R.id.v_blank:
            case R.id.v_blank2:
                hideMenuLayout();
                break;

            default:
                break;
        }
    }

}
