/*
 * Shows a news item's comments as a paged pull-to-refresh list and lets the user comment on the
 * news or reply to one comment. refresh, loadMore and refreshList all send the same comment-list
 * request and set action_type, is_goto_top, start and page first. mCallbackCommentsList reads
 * those fields to decide whether to replace the rows or append them, and whether to scroll to the
 * top. Tapping the display-only input box or the adapter's reply callback sets uppid and
 * mUpAuthorId and opens NewsCommentView, whose OnPublish sends the reply request. A successful
 * reply calls refreshList so the new comment shows on page one, and the static
 * Constants.COMMENT_LIST_NEED_REFRESH flag, checked in onResume, lets other screens force a
 * reload.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CallUser;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.FriendListActivity;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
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
 * 新闻的全部评论：分页列表（下拉刷新、上拉加载），评论新闻、回复某条评论、举报和分享评论。
 * 打开时带 aid（新闻id）、canReplyReturnValue（能否回复），可选 newsTitle 和 thumbnail。
 */
public class NewsCommentsActivity extends ThemeChangeExtendsAppCompatActivity implements
        IXListViewLoadMore, IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener,
        CommentPopupListener, CallEditText.CallAction, NewsCommentView.OnCommentListener {

    /**
     * Number of comments asked for per request; a non-empty response shorter than this is taken as
     * the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the friend picker; onActivityResult matches it to add the chosen user as a
     * mention in the comment panel.
     */
    private static final int ACTIVITY_RESULT_CALL = 1025;

    private XListView commentListView;
    private EditText et_comment;
    private ProgressBar mProgressBar;
    private View mNetworkErrorView;
    private View mNoDataView;
    private NewsCommentView mNewsCommentView;
    private ReportView mReportView;

    private NewsCommentListAdapter adapter;
    /**
     * Starts as the same instance given to the adapter; later replaced by the response list on
     * refresh or by adapter.getList() after load-more, so its last item always gives the load-more
     * cursor.
     */
    private List<CategoryCommentsItem> list = new ArrayList<>();

    private int aid;
    /**
     * Passed to CommentUtil.isAllowComment before every comment action; checkCommentAuthority
     * gives the value 2 its own closed-comments toast.
     */
    private int canReplyReturnValue;
    private String newsTitle;
    /**
     * 被回复的评论id和作者，0 表示直接评论新闻
     */
    private int uppid = 0;
    private int mUpAuthorId = 0;
    /**
     * 3 刷新, 4 加载更多
     */
    private int action_type = 3;
    /**
     * Only refreshList sets this to true, so the list jumps to the first row only after the user
     * has posted.
     */
    private boolean is_goto_top = false;
    /**
     * 加载更多时以已显示的最后一条评论id为起点
     */
    private int start = 0;
    /**
     * Page number sent with each request, always naming the next page to fetch: a non-empty
     * refresh sets it to 2 and each non-empty load-more adds 1, so refresh then two load-mores
     * leave it at 4. Empty or failed responses leave it unchanged.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comments);
        // initData must run first because it builds the adapter that initView attaches, and
        // findViewById must run before initView because initView uses every bound view.
        initData();
        findViewById();
        initView();
    }

    private void initData() {
        aid = getIntent().getIntExtra("aid", 0);
        canReplyReturnValue = getIntent().getIntExtra("canReplyReturnValue", 0);
        newsTitle = getIntent().getStringExtra("newsTitle");
        adapter = new NewsCommentListAdapter(this, aid, list);
        adapter.setReplyReturnValue(canReplyReturnValue);
        adapter.setCommentReplyListener(this);
        adapter.setCommentPopupListener(this);
    }

    private void findViewById() {
        commentListView = findViewById(R.id.commentList);
        et_comment = findViewById(R.id.et_comment);
        mProgressBar = findViewById(R.id.progressBar);
        mNetworkErrorView = findViewById(R.id.network_error_bg);
        mNoDataView = findViewById(R.id.no_data_bg);
        mNewsCommentView = findViewById(R.id.NewsCommentView);
        mReportView = findViewById(R.id.reportView);
    }

    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(newsTitle)) {
            ((TextView) findViewById(R.id.tv_title)).setText(newsTitle);
        }
        // 输入框只做显示，点击后打开评论面板
        et_comment.setFocusable(false);
        et_comment.setFocusableInTouchMode(false);
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCommentAuthority(v);
            }
        });
        mNewsCommentView.initView(this);
        mNewsCommentView.setCallActionListener(this);
        mNewsCommentView.setOnCommentListener(this);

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
        // First load: hide any error view, show the spinner and fetch page one; the callback hides
        // the spinner again on success or failure.
        mNetworkErrorView.setVisibility(View.GONE);
        displayProgressBar();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared with other screens; it is cleared right after the reload
        // starts so one setting triggers one reload.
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
        loadMore();
    }

    private void refresh() {
        action_type = 3;
        is_goto_top = false;
        start = 0;
        page = 1;
        // Page one uses start 0; the 0 after "all" is the slot where the replies screen passes its
        // root comment id.
        RequestManager.getInstance().newsCommentsListRequest(mCallbackCommentsList, PAGE_SIZE, aid, "all", 0, start, page);
    }

    private void loadMore() {
        action_type = 4;
        is_goto_top = false;
        if (list.size() > 0) {
            // The cursor is the id of the last row shown; with an empty list start keeps its old
            // value, which is 0 after a refresh.
            start = list.get(list.size() - 1).getId();
        }
        RequestManager.getInstance().newsCommentsListRequest(mCallbackCommentsList, PAGE_SIZE, aid, "all", 0, start, page);
    }

    /**
     * 发表评论或回复后回到第一页并滚到顶部
     */
    @Override
    public void refreshList() {
        // Skips the reload when the list view has not been bound yet.
        if (commentListView != null) {
            commentListView.NotRefreshAtBegin();
            action_type = 3;
            is_goto_top = true;
            start = 0;
            page = 1;
            RequestManager.getInstance().newsCommentsListRequest(mCallbackCommentsList, PAGE_SIZE, aid, "all", 0, start, page);
        }
    }

    private RequestCallback<CategoryCommentList> mCallbackCommentsList = new RequestCallback<CategoryCommentList>() {
        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            // Runs before the finishing check, so the account check still happens if the screen is
            // closing.
            checkAccountInfo(mContext, response.body());
            // Once the activity is finishing, no views are touched.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            mNetworkErrorView.setVisibility(View.GONE);
            CategoryCommentList body = response.body();
            if (body != null && body.getStatus() == 0) {
                // The admin flag is copied on every successful response, refresh or load-more.
                adapter.isAdmin = body.getIsAdmin();
                List<CategoryCommentsItem> replies = body.getReplylist();
                if (replies == null || replies.isEmpty()) {
                    // 第一页为空时显示无评论
                    mNoDataView.setVisibility(action_type == 3 ? View.VISIBLE : View.GONE);
                    if (action_type == 3) {
                        // An empty refresh clears the adapter so rows from an earlier load do not
                        // stay on screen.
                        adapter.setList(new ArrayList<CategoryCommentsItem>(), null);
                        adapter.notifyDataSetChanged();
                    }
                    commentListView.stopRefresh(DateTimeUtil.getDate());
                    commentListView.stopLoadMore();
                    // An empty page turns off pull-to-load; a later non-empty full page turns it
                    // back on.
                    commentListView.disablePullLoad();
                } else {
                    mNoDataView.setVisibility(View.GONE);
                    if (action_type == 3) {
                        // The response list becomes both this field and the adapter's list, so
                        // loadMore reads its cursor from the same rows the adapter shows.
                        list = replies;
                        adapter.setList(list, body.getReplyContactUserList());
                        commentListView.stopRefresh(DateTimeUtil.getDate());
                    } else {
                        adapter.addList(replies, body.getReplyContactUserList());
                        // After appending, the field is pointed at the adapter's list so the next
                        // cursor is the id of the newest last row.
                        list = adapter.getList();
                        commentListView.stopLoadMore();
                    }
                    adapter.notifyDataSetChanged();
                    // 不足一页说明已到最后一页
                    if (replies.size() < PAGE_SIZE) {
                        commentListView.disablePullLoadShowEnd(getString(R.string.list_no_more_data));
                    } else {
                        // Re-enables loading, since an earlier short or empty page may have
                        // disabled it.
                        commentListView.setPullLoadEnable(NewsCommentsActivity.this);
                    }
                    if (is_goto_top) {
                        commentListView.setSelection(0);
                    }
                    // Example: a refresh that returns 20 rows sets page to 2; a load-more that
                    // returns 20 more sets it to 3.
                    page = action_type == 3 ? 2 : page + 1;
                }
            } else {
                // A null body or non-zero status only stops the pull indicators; rows, page and
                // the no-data view are left as they were.
                commentListView.stopRefresh(DateTimeUtil.getDate());
                commentListView.stopLoadMore();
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
            // 已有评论时保留列表，否则显示网络异常
            mNetworkErrorView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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
                    // Marks user info as stale for screens that check this flag.
                    Constants.USER_INFO_NEED_REFRESH = true;
                    refreshList();
                } else if (response.body().getStatus() == 5100) {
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

    /**
     * 直接评论新闻：允许评论时打开评论面板，2 为评论已关闭
     */
    public void checkCommentAuthority(View view) {
        // Checked in order: allowed opens the panel, 2 shows the closed toast, and any other value
        // goes to DataUtil.canNotReplyToast.
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            // Resets the target to 0 so the next publish comments on the news rather than on a
            // comment picked earlier.
            uppid = 0;
            mUpAuthorId = 0;
            mNewsCommentView.show();
        } else if (canReplyReturnValue == 2) {
            showToast(R.string.news_comment_close);
        } else {
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    @Override
    public void doCommentReply(int commentId, String userName, int authorId, int position) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            // Stores the tapped comment and its author as the target that OnPublish sends; it
            // stays until checkCommentAuthority resets it.
            uppid = commentId;
            mUpAuthorId = authorId;
            mNewsCommentView.show();
        } else {
            DataUtil.canNotReplyToast(this, et_comment, canReplyReturnValue);
        }
    }

    @Override
    public void doCommentPopup(String text, int id, int replyId, int type, ShareBean shareBean) {
        // Opens the report sheet for the comment id, passed as a string, with the share data.
        mReportView.showSheet(getSupportFragmentManager(), String.valueOf(id), shareBean);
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
        // A comment needs text or a picture; only when both are empty is it rejected.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picRequestId)) {
            showToast(R.string.content_is_empty);
            return;
        }
        mNewsCommentView.hide();
        displayProgressBar();
        int uid = UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0;
        // uppid fills both parent-comment arguments and content both text arguments; uid is 0 when
        // nobody is logged in.
        RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, content, uppid, uppid, content, 0,
                SystemUtils.geolocation, mUpAuthorId, uid, picRequestId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 291) {
            // 选择的图片
            List images = (List) data.getSerializableExtra("images");
            if (images != null && !images.isEmpty()) {
                mNewsCommentView.setImages(images);
            }
        } else if (requestCode == ACTIVITY_RESULT_CALL) {
            // @ 好友返回
            mNewsCommentView.addCallUser(new CallUser(data.getStringExtra("uid"), data.getStringExtra("name")));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the comment panel first, then the report sheet, and only then leaves the
        // screen.
        if (mNewsCommentView.isShown()) {
            mNewsCommentView.hide();
        } else if (mReportView.isShown()) {
            mReportView.close();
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
