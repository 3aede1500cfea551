/*
 * Shows one root comment of a news item in a list header with its replies paged below, and lets
 * the user like the root, reply to it or to any reply, report replies and share the news item.
 * refresh, refreshList and onLoadMore send the comment-list request with rootid and a start
 * cursor; is_refresh and goToTop tell mCallbackCommentsList whether to rebuild the header and
 * replace the rows or append them, and whether to scroll to the top. A separate news-content
 * request fills mNewsContent, which share and cardShare need; until it arrives both show a failure
 * toast. mApiRootId and mApiUpAuthorId hold the target of the next reply: replyRoot or
 * doCommentReply set them and OnPublish reads them. A root like, a reply like or a published reply
 * sets the static Constants.COMMENT_LIST_NEED_REFRESH so screens that check it in onResume reload.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsSubCommentsAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CallUser;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.CommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.RootReply;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.FriendListActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.OtherUserUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 一条新闻评论及其全部回复：顶部是原评论（可点赞、可回复），isShowNewsMod 为 true（默认）时
 * 还显示所属新闻的标题和缩略图，点击进入新闻；底部栏可回复原评论、点赞和分享新闻。
 * 打开时带 aid（新闻id）、rootid（原评论id）和 canReplyReturnValue。
 */
public class NewsSubCommentsListActivity extends ThemeChangeExtendsAppCompatActivity implements
        IXListViewLoadMore, IXListViewRefreshListener, CommentReplyListener, CommentPopupListener,
        CallEditText.CallAction, NewsCommentView.OnCommentListener,
        NewsSubCommentsAdapter.OnSubCommentsItemClickListener {

    /**
     * Replies asked for per request; a response shorter than this turns off load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the friend picker; onActivityResult matches it to add a mention to the
     * comment panel.
     */
    private static final int ACTIVITY_RESULT_CALL = 1025;

    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.subCommentsTable)
    XListView commentListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_bg)
    View mNetworkErrorView;
    @BindView(R.id.iv_bottom_thumbUp)
    ImageView iv_bottom_thumbUp;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Bottom bar with the input box, like and share; hidden while the share menu is open and when
     * the root comment is missing.
     */
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    //分享菜单
    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    @BindView(R.id.reportView)
    ReportView mReportView;
    @BindView(R.id.NewsCommentView)
    NewsCommentView mNewsCommentView;
    //原评论已删除时显示
    @BindView(R.id.error_rl)
    RelativeLayout mErrorRl;

    /**
     * Inflated once in initView and added as the list header; updateHeader and updateLikeView only
     * run from network callbacks, after it exists.
     */
    private View mHeaderView;
    private NewsSubCommentsAdapter adapter;
    /**
     * The rows shown; replaced on refresh and pointed at the adapter's list after load-more, so
     * its last item gives the load-more cursor.
     */
    private List<CategoryCommentsItem> list = new ArrayList<>();

    private int aid;
    private int rootid;
    private int canReplyReturnValue;
    /**
     * Defaults to true when the intent has no such extra; decides in updateHeader whether the news
     * title and thumbnail block is shown.
     */
    private boolean isShowNewsMod = true;
    /**
     * Null until a response brings a root comment; replyRoot then sends author 0, and onFailure
     * shows the network error only while it is null.
     */
    private RootReply mRootReply;
    /**
     * Null until the news-content request succeeds with status 0; share and cardShare check it.
     */
    private NewsContent mNewsContent;
    /**
     * 下一条回复的目标：默认是原评论，点击某条回复后改为那条回复
     */
    private int mApiRootId;
    private int mApiUpAuthorId;
    /**
     * 分页游标：0 为第一页，否则为已显示的最后一条回复id
     */
    private int start = 0;
    /**
     * True for refresh and refreshList, false for load-more; the callback uses it to replace rows
     * and rebuild the header or to append.
     */
    private boolean is_refresh = true;
    /**
     * Only refreshList sets this, so the list scrolls to the top only after the user posts a
     * reply.
     */
    private boolean goToTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_sub_comments_list);
        // initData only reads the intent and builds the adapter, so it can run before binding;
        // ButterKnife.bind needs the content view set and must come before initView, which uses
        // the bound views.
        initData();
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        aid = getIntent().getIntExtra("aid", 0);
        rootid = getIntent().getIntExtra("rootid", 0);
        canReplyReturnValue = getIntent().getIntExtra("canReplyReturnValue", 0);
        isShowNewsMod = getIntent().getBooleanExtra("isShowNewsMod", true);
        // The reply target starts at the root comment, so publishing without tapping any reply
        // answers the root; the author starts at 0.
        mApiRootId = rootid;
        adapter = new NewsSubCommentsAdapter(this, aid, list);
        adapter.setCommentReplyListener(this);
        adapter.setCommentPopupListener(this);
        adapter.setOnSubCommentsItemClickListener(this);
    }

    private void initView() {
        et_comment.setFocusable(false);
        et_comment.setFocusableInTouchMode(false);
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyRoot();
            }
        });
        mNewsCommentView.initView(this);
        mNewsCommentView.setCallActionListener(this);
        mNewsCommentView.setOnCommentListener(this);

        mHeaderView = getLayoutInflater().inflate(R.layout.news_sub_comments_list_header, null);
        // The news block stays hidden until updateHeader decides from isShowNewsMod.
        mHeaderView.findViewById(R.id.news_ly).setVisibility(View.GONE);
        // The header is added before the adapter is set, so the root comment sits above the
        // replies.
        commentListView.addHeaderView(mHeaderView);
        commentListView.setAdapter(adapter);
        commentListView.setPullRefreshEnable(this);
        commentListView.setPullLoadEnable(this);
        commentListView.setDivider(null);
        commentListView.NotRefreshAtBegin();

        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refresh();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);
        // The deleted-comment view stays hidden until a response comes back without a root
        // comment.
        mErrorRl.setVisibility(View.GONE);
        displayProgressBar();
        refresh();
        // 分享用的是所属新闻的分享信息
        RequestManager.getInstance().newsContentRequest(mCallbackNewsContent, aid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.COMMENT_LIST_NEED_REFRESH) {
            refresh();
            Constants.COMMENT_LIST_NEED_REFRESH = false;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        is_refresh = false;
        goToTop = false;
        if (list.size() > 0) {
            // The cursor becomes the id of the last reply shown; with an empty list start keeps
            // its old value, which is 0 after a refresh.
            start = list.get(list.size() - 1).getId();
        }
        // Unlike the all-comments screen, paging here uses only the start cursor and no page
        // number.
        RequestManager.getInstance().newsCommentsListRequest(mCallbackCommentsList, PAGE_SIZE, aid, "all", rootid, start);
    }

    private void refresh() {
        is_refresh = true;
        goToTop = false;
        start = 0;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackCommentsList, PAGE_SIZE, aid, "all", rootid, start);
    }

    private void refreshList() {
        // Used after a reply is published: reloads from the first reply and scrolls back to the
        // top.
        commentListView.NotRefreshAtBegin();
        is_refresh = true;
        goToTop = true;
        start = 0;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackCommentsList, PAGE_SIZE, aid, "all", rootid, start);
    }

    @OnClick({R.id.iv_bottom_thumbUp, R.id.iv_share, R.id.error_rl, R.id.v_blank2, R.id.tv_menu_cancel,
            R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_WechatFavorite,
            R.id.llyt_share_QQ, R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email,
            R.id.llyt_share_CopyPaste, R.id.card_share, R.id.finish_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom_thumbUp:
                likeRoot();
                break;
            case R.id.iv_share:
                // The share menu takes the bottom bar's place until hideMenuLayout swaps them
                // back.
                mMenuParentLayout.setVisibility(View.VISIBLE);
                commentBottomView.setVisibility(View.GONE);
                break;
            case R.id.v_blank2:
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            case R.id.llyt_share_Wechat:
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatMoments:
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_QQ:
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                share(QZone.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                share(Email.NAME);
                break;
            case R.id.llyt_share_CopyPaste:
                // "Copy" is passed to OneKeyShareManager as the platform name.
                share("Copy");
                break;
            case R.id.card_share:
                cardShare();
                break;
            // Tapping the deleted-comment view closes the screen, as does finish_tv.
            case R.id.error_rl:
            case R.id.finish_tv:
                finish();
                break;
            default:
                break;
        }
    }

    private void hideMenuLayout() {
        mMenuParentLayout.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.VISIBLE);
    }

    private void share(String platform) {
        hideMenuLayout();
        // Shares the news item's share data, not the comment's; with no news content yet it only
        // shows a toast.
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            OneKeyShareManager.showShare(this, platform, mNewsContent.getShare(), 1, aid);
        } else {
            showToast("分享失败");
        }
    }

    private void cardShare() {
        hideMenuLayout();
        if (mNewsContent != null && mNewsContent.getShare() != null) {
            ShareBean share = mNewsContent.getShare();
            // Builds the card from the news share data, with source "news", type 1 and the news id
            // as bizId.
            Intent intent = new Intent(this, CardShareActivity.class);
            intent.putExtra("thumbnail", share.getThumbnail());
            intent.putExtra("title", share.getTitle());
            intent.putExtra("cardHeader", share.getCardHeader());
            intent.putExtra("cardFooter", share.getCardFooter());
            intent.putExtra("cardRegion", share.getCardRegion());
            intent.putExtra("url", share.getUrl());
            intent.putExtra("source", "news");
            intent.putExtra("type", 1);
            intent.putExtra("bizId", aid);
            startActivity(intent);
        } else {
            showToast("卡片分享失败");
        }
    }

    /**
     * 回复原评论
     */
    private void replyRoot() {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            mApiRootId = rootid;
            // The author comes from the loaded root comment, or 0 if no root has loaded yet.
            mApiUpAuthorId = mRootReply == null ? 0 : mRootReply.getUserid();
            mNewsCommentView.show();
        } else if (canReplyReturnValue == 2) {
            showToast(R.string.news_comment_close);
        } else {
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    /**
     * 回复列表中的某条回复
     */
    @Override
    public void doCommentReply(int commentId, String userName, int authorId) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            // The target switches to the tapped reply and stays there until replyRoot resets it to
            // the root.
            mApiRootId = commentId;
            mApiUpAuthorId = authorId;
            mNewsCommentView.show();
        } else {
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    @Override
    public void doCommentPopup(String text, int id, int replyId, int type, ShareBean shareBean) {
        // Opens the report sheet for the reply id, as a string, with the share data.
        mReportView.showSheet(getSupportFragmentManager(), String.valueOf(id), shareBean);
    }

    /**
     * 回复被点赞后，返回的评论列表重新加载以显示新的点赞数
     */
    @Override
    public void onLike() {
        Constants.COMMENT_LIST_NEED_REFRESH = true;
    }

    @Override
    public void startCallUserActivity() {
        Intent intent = new Intent(this, FriendListActivity.class);
        intent.putExtra("isCall", true);
        startActivityForResult(intent, ACTIVITY_RESULT_CALL);
    }

    @Override
    public void OnPublish(String content, String picRequestId) {
        // Permission is checked again at publish time, not only when the panel opened.
        if (!CommentUtil.isAllowComment(canReplyReturnValue)) {
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
            return;
        }
        // A reply needs text or a picture; only when both are empty is it rejected.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picRequestId)) {
            showToast(R.string.content_is_empty);
            return;
        }
        mNewsCommentView.hide();
        displayProgressBar();
        int uid = UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0;
        // mApiRootId fills both parent arguments and content both text arguments; uid is 0 when
        // nobody is logged in.
        RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, content, mApiRootId, mApiRootId, content, 0,
                SystemUtils.geolocation, mApiUpAuthorId, uid, picRequestId);
    }

    private void likeRoot() {
        // The local like cache blocks a second request; it is written only after a like succeeds.
        if (CacheUtils.isNewsReplyLiked(String.valueOf(rootid))) {
            showToast(R.string.ding_already);
            return;
        }
        RequestManager.getInstance().commentLikeRequest(mCallbackLike, rootid);
    }

    private void updateLikeView(boolean isLiked) {
        // Keeps the bottom-bar icon and the header's like icon and count colour in step with one
        // liked state.
        iv_bottom_thumbUp.setImageResource(isLiked ? R.drawable.icon_bottom_like_selected : R.drawable.icon_bottom_like_normal);
        TextView like = mHeaderView.findViewById(R.id.like);
        TextView likeNum = mHeaderView.findViewById(R.id.likeNum);
        int color = getResources().getColor(isLiked ? R.color.evberen_blue : R.color.side_text);
        like.setText(isLiked ? "{fa-thumbs-up}" : "{fa-thumbs-o-up}");
        like.setTextColor(color);
        likeNum.setTextColor(color);
    }

    /**
     * 原评论填入列表头部
     */
    private void updateHeader(final RootReply root) {
        // Stored first so replyRoot can read the root author even before the rest of the header is
        // filled.
        mRootReply = root;
        ImageView senderFace = mHeaderView.findViewById(R.id.senderImage);
        TextView senderUserName = mHeaderView.findViewById(R.id.senderUsername);
        // When SystemUtils.getImageMode() is true the avatar gets the placeholder instead of
        // loading the user's face URL.
        if (SystemUtils.getImageMode()) {
            ImageUtils.setUserfaceViewNull(this, senderFace);
        } else {
            ImageUtils.setFaceViewWithUrl(this, root.getUserface(), senderFace);
        }
        senderUserName.setText(root.getUsername());
        ((TextView) mHeaderView.findViewById(R.id.senderDate)).setText(DateTimeUtil.getTimeLapse(root.getAddtime()));
        ((TextView) mHeaderView.findViewById(R.id.senderComments)).setText(root.getContent());
        ((TextView) mHeaderView.findViewById(R.id.likeNum)).setText(String.valueOf(root.getLikes()));
        ((TextView) mHeaderView.findViewById(R.id.subCommentsNum)).setText(String.valueOf(root.getReplies()));
        // The liked state comes from the local cache, not from the response.
        updateLikeView(CacheUtils.isNewsReplyLiked(String.valueOf(rootid)));
        // The header's listeners are set again on every refresh; each new listener replaces the
        // old one.
        mHeaderView.findViewById(R.id.like_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeRoot();
            }
        });
        mHeaderView.findViewById(R.id.comment_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyRoot();
            }
        });
        OtherUserUtils.gotoOtherUserDetail(senderFace, root.getUserid());
        OtherUserUtils.gotoOtherUserDetail(senderUserName, root.getUserid());
        View newsLy = mHeaderView.findViewById(R.id.news_ly);
        // With isShowNewsMod true the header shows the news title and picture, and tapping it
        // opens NewsDetailActivity for this aid.
        if (isShowNewsMod) {
            newsLy.setVisibility(View.VISIBLE);
            ((TextView) mHeaderView.findViewById(R.id.newsTitle)).setText(root.getTitle());
            ImageUtils.setImageViewWithUrl(this, root.getPic(), (ImageView) mHeaderView.findViewById(R.id.thumbnail));
            newsLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsSubCommentsListActivity.this, NewsDetailActivity.class);
                    intent.putExtra("aid", aid);
                    intent.putExtra("newsTitle", root.getTitle());
                    startActivity(intent);
                }
            });
        } else {
            newsLy.setVisibility(View.GONE);
        }
    }

    private RequestCallback<CategoryCommentList> mCallbackCommentsList = new RequestCallback<CategoryCommentList>() {
        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            CategoryCommentList body = response.body();
            // A null body or non-zero status only stops the indicators; header and rows stay as
            // they were.
            if (body == null || body.getStatus() != 0) {
                commentListView.stopRefresh(DateTimeUtil.getDate());
                commentListView.stopLoadMore();
                return;
            }
            // 原评论不存在（已删除）
            if (body.getRootReply() == null) {
                mErrorRl.setVisibility(View.VISIBLE);
                commentBottomView.setVisibility(View.GONE);
                // A missing root shows the deleted-comment view over the screen and hides the
                // bottom bar; the list and header are not updated.
                return;
            }
            adapter.isAdmin = body.getIsAdmin();
            // Contact users are added on every successful response, both refresh and load-more.
            adapter.addReplyContactUser(body.getReplyContactUserList());
            List<CategoryCommentsItem> replies = body.getReplylist();
            if (replies == null) {
                // A null reply list is treated as empty, so the size check below turns off
                // load-more.
                replies = new ArrayList<>();
            }
            if (is_refresh) {
                // The header is rebuilt only on refresh; load-more keeps the root comment as
                // shown.
                updateHeader(body.getRootReply());
                list = replies;
                adapter.setList(list);
                commentListView.stopRefresh(DateTimeUtil.getDate());
                if (goToTop) {
                    commentListView.setSelection(0);
                }
            } else {
                adapter.addList(replies);
                list = adapter.getList();
                commentListView.stopLoadMore();
            }
            adapter.notifyDataSetChanged();
            // Example: 20 replies keep load-more on; 7 replies turn it off with no end text,
            // unlike the all-comments screen.
            if (replies.size() < PAGE_SIZE) {
                commentListView.disablePullLoad();
            } else {
                commentListView.setPullLoadEnable(NewsSubCommentsListActivity.this);
            }
        }

        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable t) {
            super.onFailure(call, t);
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            commentListView.stopRefresh(DateTimeUtil.getDate());
            commentListView.stopLoadMore();
            // The network error view is shown only when no root comment has been shown yet;
            // otherwise the loaded content stays.
            if (mRootReply == null) {
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
        }
    };

    private RequestCallback<NewsContent> mCallbackNewsContent = new RequestCallback<NewsContent>() {
        @Override
        public void onResponse(Call<NewsContent> call, Response<NewsContent> response) {
            super.onResponse(call, response);
            // Only a status-0 response is kept; on failure mNewsContent stays null and sharing
            // shows its failure toast.
            if (response.body() != null && response.body().getStatus() == 0) {
                mNewsContent = response.body();
            }
        }
    };

    private RequestCallback<LikeBean> mCallbackLike = new RequestCallback<LikeBean>() {
        @Override
        public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (response.body() != null && response.body().getStatus() == 0) {
                // The like is cached before the views change, so a later tap is stopped by
                // likeRoot's cache check.
                CacheUtils.saveNewsReplyLike(String.valueOf(rootid));
                updateLikeView(true);
                ((TextView) mHeaderView.findViewById(R.id.likeNum)).setText(String.valueOf(response.body().getLikeNum()));
                Constants.COMMENT_LIST_NEED_REFRESH = true;
            } else {
                showToast(R.string.ding_fail_later_try);
            }
        }
    };

    private RequestCallback<PublishResultBean> mCallbackReply = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    Constants.USER_INFO_NEED_REFRESH = true;
                    // Marks user info stale and tells the screens that check the comment flag to
                    // reload once they resume.
                    Constants.COMMENT_LIST_NEED_REFRESH = true;
                    refreshList();
                } else if (response.body().getStatus() == 5100) {
                    // Status 5100 logs the user out instead of showing the failure toast.
                    UserUtils.logout();
                } else {
                    showToast(R.string.ding_fail_later_try);
                }
            } else {
                showToast(R.string.ding_fail_later_try);
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            showToast(R.string.ding_fail_later_try);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 291) {
            List images = (List) data.getSerializableExtra("images");
            if (images != null && !images.isEmpty()) {
                mNewsCommentView.setImages(images);
            }
        } else if (requestCode == ACTIVITY_RESULT_CALL) {
            // The picked friend's uid and name, both read as strings, become a mention in the
            // comment panel.
            mNewsCommentView.addCallUser(new CallUser(data.getStringExtra("uid"), data.getStringExtra("name")));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order, the comment panel, the report sheet and the share menu before
        // leaving the screen.
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hide();
        } else if (mReportView.isShown()) {
            mReportView.close();
        } else if (mMenuParentLayout.getVisibility() == View.VISIBLE) {
            hideMenuLayout();
        } else {
            super.onBackPressed();
        }
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
