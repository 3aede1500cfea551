package com.evberen.yeeyiandroidapp.ui.news;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.google.android.gms.ads.AdView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements View.OnClickListener,IXListViewLoadMore,
        IXListViewRefreshListener,ListRefreshListener, NewsCommentReplyListener, CommentPopupListener, NewsCommentListAdapter.OnMoreActionListener ,
        CustomScrollView.OnScrollToBottomListener,NewsCommentLayout.OnCancelCommentListener, CallEditText.CallAction, NewsCommentView.OnCommentListener,
        OnLongPressListener{

    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList;
    private RequestCallback<NewsContent> mCallbackNewsContentList;
    private RequestCallback<BasicResult> mCallbackFavorite;

    private NewsContent mNewsContent;

    private Animation animation;

    @BindView(R.id.et_comment)
    EditText et_comment;
    private XListViewForScrollView hotCommentsListView;

    private FavouriteStatus favouriteStatus = new FavouriteStatus();

    private int aid;
    private int start;
    private int page;
    private int canReplyReturnValue;
    private boolean commentsNotNull = false;
    private boolean is_goto_top;
    private int action_type;
    private boolean mStartMob = false;
    private int uppid = 0;
    private int mUpAuthorId=0;


    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;

    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.iv_share_card) ImageView iv_share_card;
    @BindView(R.id.iv_share_friend) ImageView iv_share_friend;
    @BindView(R.id.iv_share_wechat) ImageView iv_share_wechat;
    @BindView(R.id.iv_share_qq) ImageView iv_share_qq;
    @BindView(R.id.iv_share_more) ImageView iv_share_more;
    @BindView(R.id.NewsCommentView) NewsCommentView mNewsCommentView;
    @BindView(R.id.commentToolBox) LinearLayout commentBottomView;
    @BindView(R.id.ll_my_collect) LinearLayout ll_my_collect;
    @BindView(R.id.reportView)
    ReportView mReportView;

    private String currentDataPoint;
    public long bizEnterTimeStamp;
    private String currentDivisionPoint;
    private int authorId;

    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    private void gotoNativeAdsActivity(String content,ShareBean share) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // For app links, an "act" that is missing, empty or not one of the four known values
        // starts nothing.
        if (content.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(content);
            String act = uri.getQueryParameter("act");
            if (act != null && !act.isEmpty()) {
                // The same "id" parameter is passed to all four targets. It is an int only for
                // news and a String for the others.
                String aidStr = uri.getQueryParameter("id");
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    // Integer.valueOf needs "id" to be a present, numeric value, or it throws
                    // before the activity starts.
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
            // The title is left empty and "share" is added only when non-null, so the web screen
            // must cope without a share payload.
            Intent intent = new Intent(NewsDetailActivity.this, WebviewActivity.class);
            intent.putExtra("url", content);
            intent.putExtra("title", "");
            if (share!=null)
            intent.putExtra("share", share);
            startActivity(intent);
        }

    }
    private RequestCallback<BasicResult> adClickCallBack;
    private void sendAdClickRequest(int adType) {
        RequestManager.getInstance().adClickRequest(adClickCallBack, adType);
    }

    /**
     * Reports an ad point with the fixed arguments "inner" and "1". The response status is read
     * but not acted on, and failures are ignored.
     */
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

    private boolean mIsLike;

    @BindView(R.id.llyt_menu_layout) View mMenuParentLayout;
    @BindView(R.id.llyt_font_seekbar) View mFontSeekLayout;

    @BindView(R.id.llyt_font_setting) View mFontSettingBtn;

    private void hideMenuLayout() {
        mFontSettingBtn.setVisibility(View.VISIBLE);
        ll_my_collect.setVisibility(View.VISIBLE);
        mFontSeekLayout.setVisibility(View.GONE);
        mMenuParentLayout.setVisibility(View.GONE);

        commentBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Each back press closes only the topmost overlay, in this order: menu, comment sheet,
     * full-screen video, report sheet. Only when none of them is open does the activity finish.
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
     * Attaches the like action to the container, not the counter view. The counter view is only
     * animated and updated.
     */
    private void gotoLike(View mBtnContainer, final TextView mBtn, final int detailId) {
        mBtnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeat tap sends no request. It is tracked with result code 2, the same code
                // used for a failed like, and the user sees a toast.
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

                        // Only status 0 counts as a liked article. Any other status leaves mIsLike
                        // false, so the user can retry.
                        if ((response.body() != null && response.body().getStatus() == 0)) {
                            saveTrackingData(constructClickCommonData("3", "2", "", 1, ""), null);
                            mIsLike = true;
                            updateLikeBtn(String.valueOf(response.body().getLikeNum()));
                            // Stores the article id in the cache so a later visit can show it as
                            // already liked.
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
     * Every quick-share button sets the tracking points to "3"/"4" before sharing, because share()
     * and the action sheet read those fields when they log the click.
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

        // The card button sets no tracking points, so cardShare() logs whatever points were set by
        // the last action.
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
     * Needs both the loaded article and its share data. Before the content request returns, this
     * logs result code 2 and only shows a toast.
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
            // Type 1 and bizId identify this share as a news article to the card screen. share()
            // passes the same pair to OneKeyShareManager.
            intent.putExtra("type", 1);
            intent.putExtra("bizId", aid);
            startActivity(intent);
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "Card", 2, ""), null);
            Toast.makeText(NewsDetailActivity.this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sharing is possible only after the article content with share data has arrived. Otherwise
     * the attempt is only tracked, with result code 2.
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
     * Opens the full comment list only when the comment flag is true. It passes
     * canReplyReturnValue so that screen applies the same reply permission.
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
     * The tracking points come from the caller, so the same handler can serve several favourite
     * buttons.
     */
    private void gotoFavourite(View favourite_container, final ImageView mBtnFavourite, final int detailInt, final String datapoint, final String divisionpoint) {
        favourite_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDataPoint = datapoint;
                currentDivisionPoint = divisionpoint;
                mBtnFavourite.startAnimation(animation);
                if (UserUtils.isUserlogin()) {
                    // favouriteStatus decides the direction: 0 adds a favourite and any other
                    // value removes it. Both requests report to mCallbackFavorite.
                    if (favouriteStatus.getIsFavourite() == 0) {
                        RequestManager.getInstance().newsAddFavoriteRequest(mCallbackFavorite, detailInt);
                    } else {
                        RequestManager.getInstance().newsRemoveFavoriteRequest(mCallbackFavorite, detailInt);
                    }
                } else {
                    // Logged-out users are tracked as result code 2 and shown the login prompt,
                    // and no request is sent.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint,  "", 2, ""),null);
                    needLogin();
                }
            }
        });
    }

    /**
     * canReplyReturnValue decides the outcome. Allowed values open the comment sheet, 2 means
     * comments are closed, and any other value gets the shared "cannot reply" toast.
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

    @Override
    public void sendCancelComment() {
        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2, ""), null);
    }

    @Override
    public void doCommentReply(int mUpId,String userName,int authorid,int position) {
        currentDataPoint = "5";
        // The list position is 0-based, and the division point is logged 1-based: position 0
        // becomes "1".
        currentDivisionPoint = String.valueOf(position+1);
        authorId = authorid;

        // Stores the parent comment id and its author so the sheet posts a reply. When replying is
        // not allowed, the previous uppid is left unchanged.
        if (CommentUtil.isAllowComment(canReplyReturnValue) && et_comment != null) {
            uppid = mUpId;
            mUpAuthorId=authorid;
            mNewsCommentView.show();
        } else {
            DataUtil.canNotReplyToast(NewsDetailActivity.this, et_comment, canReplyReturnValue);
        }
    }

    /**
     * Reloads the first page of comments, 10 per page, and asks the list to scroll back to the
     * top. It does nothing until the hot comment list exists.
     */
    @Override
    public void refreshList() {
        if (hotCommentsListView!=null){
            hotCommentsListView.NotRefreshAtBegin();
            // action_type 3 marks this load as a refresh, not a load-more, for the comments
            // callback.
            action_type=3;
            is_goto_top=true;
            start=0;
            page=1;
            RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10,aid,"all", 0, start, page);
        }
    }
    /**
     * The first argument is always the activity's own aid field. The second is the id passed in,
     * which shadows the field.
     */
    private void loadNewsContent(int aid) {
        RequestManager.getInstance().newsContentRequest(mCallbackNewsContentList,NewsDetailActivity.this.aid, aid);
    }

    /**
     * Same first-page reload as refreshList(), but it keeps the scroll position and does not need
     * the hot comment list.
     */
    private void refresh() {
        action_type=3;
        is_goto_top=false;
        start=0;
        page=1;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList, 10, aid,"all", 0,start, page);
    }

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

    /**
     * The argument is stored as given: true means comments exist, despite the parameter name.
     */
    private void setCommentsNumNotNull(Boolean isNull) {
        commentsNotNull = isNull;
    }

    /**
     * Toggles the menu. Unlike hideMenuLayout(), closing it here does not restore the font button,
     * the favourite row or the comment bar.
     */
    public void showActionSheet(View view)
    {
        if (mMenuParentLayout.isShown())
            mMenuParentLayout.setVisibility(View.GONE);
        else
            mMenuParentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the position and share data reach the report sheet. The comment text and author id are
     * ignored.
     */
    @Override
    public void doCommentPopup(String cn, int top, int childPosition,int authorid,ShareBean share) {
        mReportView.showSheet(getSupportFragmentManager(),String.valueOf(top),share);
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        mDetailView.onPause();

        // Analytics run only when the launching intent carried "mName". Screens opened without it,
        // such as app links from gotoNativeAdsActivity, are not tracked.
        String mName = getIntent().getStringExtra("mName");
        if (mName != null) {
            MobclickAgent.onPause(NewsDetailActivity.this);
            stopMob();
        }
        // The three ad views are paused unconditionally, so they must already be created by the
        // time the activity can pause.
        topAdView.pause();
        middleAdView.pause();
        bottomAdView.pause();
    }

    public void startMob() {
        String className = "新闻-" + getIntent().getStringExtra("mName") + "-详情";
        MobclickAgent.onPageStart(className);
        Log.d("lhu", "news===>startMob" + className);
        mStartMob = true;
    }

    /**
     * The mStartMob guard keeps a page end from being reported without a matching page start.
     */
    public void stopMob() {
        if (mStartMob) {
            String className = "新闻-" + getIntent().getStringExtra("mName") + "-详情";
            MobclickAgent.onPageEnd(className);
            Log.d("lhu", "news===>stopMob" + className);
            mStartMob = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The entry time is in whole seconds, not milliseconds, for example 1700000000123 ms
        // becomes 1700000000.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        mDetailView.onResume();

        String mName = getIntent().getStringExtra("mName");
        if (mName != null) {
            MobclickAgent.onResume(NewsDetailActivity.this);
            startMob();
        }
        // Runs on every resume, not only the first.
        checkAndUpload();
        topAdView.resume();
        middleAdView.resume();
        bottomAdView.resume();
    }
}
