/*
 * Shows the paged list of replies to one thread, whose tid and posting rights come from the
 * launching intent, and lets the user post a reply or reply to a reply. Each request sets the
 * shared fields is_refresh, start and goToTop just before calling RequestManager, and
 * callbackThreadReply reads them to decide whether to replace or append rows, scroll, or show the
 * error view. A send from CommentLayout goes through comment(View) and comment(String), and on
 * success callbackReply calls refreshList, which reloads the first page and scrolls to the top.
 * The target of the next reply is kept in uppid, and the comment picked for the action sheet is
 * held until a button is chosen.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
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
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryCommentListActivity extends ThemeChangeExtendsAppCompatActivity implements IXListViewLoadMore,
        IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener, ActionSheet.ActionSheetListener,
        CommentPopupListener {
    public String TAG = CategoryCommentListActivity.class.getSimpleName();
    private ImageView backBtn;
    private EditText editComment;
    private TextView editCommentUpLayer;
    private CommentLayout mCommentLayout;
    private XListView commentListView;
    private CategoryCommentsAdapter adapter;
    /**
     * Reply target sent in both parent-id slots of threadReplyRequest. 0 means a reply to the
     * thread itself (set by checkCommentAuthority); doCommentReply sets it to the uid of the
     * comment being answered.
     */
    private int uppid = 0;
    private int mUpAuthorId = 0;
    /**
     * Thread author id from the intent, passed with every posted reply.
     */
    private int mAuthorId = 0;
    /**
     * Starts as the adapter's backing list, but each successful response reassigns it to just the
     * page it returned. loadMore therefore scans only the last fetched page for its cursor.
     */
    private List<CategoryCommentsItem> list = new ArrayList<CategoryCommentsItem>();
    /**
     * True makes the next response replace the adapter's rows; false makes it append them.
     */
    private boolean is_refresh;
    /**
     * Paging cursor. 0 requests the first page; after a load-more it holds the smallest pid of the
     * last page.
     */
    private int start = 0;
    /**
     * Posting permission code from the intent, checked through CommentUtil.isAllowComment before
     * each reply path.
     */
    private int canReplyReturnValue;
    private String tid;
    /**
     * Only refreshList sets this to true, so the list jumps back to the top only after a reply is
     * posted.
     */
    private boolean goToTop;
    private ProgressBar mProgressBar;
    private View mNetworkErrorView;
    /**
     * Set by doCommentPopup and read back in onOtherButtonClick, because the action sheet reports
     * only the button index.
     */
    private int currentCommentPopupId;
    private String currentCommentPopupTid;
    private RequestCallback<CategoryCommentList> callbackThreadReply = new RequestCallback<CategoryCommentList>() {

        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            // The account check runs before the finishing guard, so it happens even if the screen
            // is closing.
            checkAccountInfo(mContext, response.body());
            if (mContext == null || ((Activity) mContext).isFinishing()){
                return;
            }
            hideProgressBar();
            if (response.body() != null && response.body().getStatus() == 0) {
                list = response.body().getReplylist();
                adapter.isAdmin = response.body().getIsAdmin();
                // An empty or missing page ends both spinners and turns off load-more, whether it
                // came from a refresh or a load-more.
                if (list == null || list.isEmpty()){
                    commentListView.stopRefresh(DateTimeUtil.getDate());
                    commentListView.stopLoadMore();
                    commentListView.disablePullLoad();
                }
                else if (is_refresh) {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    commentListView.stopRefresh(DateTimeUtil.getDate());
                    if (goToTop){
                        commentListView.setSelection(0);
                    }
                    // Pages are requested 20 at a time, so a short page means there is nothing
                    // older. For example, 13 rows disables pull-to-load.
                    if (list.size() < 20){
                        commentListView.disablePullLoad();
                    }else {
                        // Load-more is turned back on here because an earlier short page may have
                        // disabled it.
                        commentListView.setPullLoadEnable(CategoryCommentListActivity.this);
                    }
                } else {
                    adapter.addList(list);// 添加数据
                    adapter.notifyDataSetChanged();
                    commentListView.stopLoadMore();
                    if (list.size() < 20){
                        commentListView.disablePullLoad();
                    }
                }
            } else {
                // The error view is shown only for a first-page load; a failed load-more keeps the
                // rows already shown.
                if (start == 0){
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                }
                commentListView.stopRefresh(DateTimeUtil.getDate());
                commentListView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            if (start == 0){
                mNetworkErrorView.setVisibility(View.VISIBLE);
            }
            commentListView.stopRefresh(DateTimeUtil.getDate());
            commentListView.stopLoadMore();
        }

    };
    /**
     * Status 0 reloads the list and may prompt for phone binding. Status 5100 logs the user out.
     * Any other status, and any failure, is ignored.
     */
    private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    refreshList();
                    checkPhoneBindTip();
                } else if (response.body().getStatus() == 5100) {
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
        }

    };
    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };
    // 是否检测手机绑定提醒
    private boolean isCheckPhoneBindTip;

    /**
     * Prompts for phone binding at most once per day. It returns early if the remote switch is off
     * or if today's date is already stored. The date is stored before the bind screen opens, so
     * later replies on the same day skip the prompt.
     */
    private void checkPhoneBindTip() {
        if (!ConfigData.getInstance().getShowBindPhoneOnOffBean().isThreadReply()) {
            return;
        }
        if (SharedUtils.getThreadReplyTime(mContext).equals(SystemUtils.getTime_ymd())) {
            return;
        }
        SharedUtils.setThreadReplyTime(mContext, SystemUtils.getTime_ymd());
        showToast("为了您的账号安全，请绑定手机号");
        BindPhoneActivity.startActivity(this, -1, true, true);
    }

    /**
     * initData must run first: it builds the adapter and reads tid, and initView then attaches the
     * adapter and fires the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initData();
        findViewById();
        initView();
        if (isCheckPhoneBindTip) {
            checkPhoneBindTip();
        }
    }

    /**
     * If the intent has no extras, getExtras() returns null and the exception is caught. The
     * fields then keep their defaults: tid null, ids and permission 0, no bind check.
     */
    private void initData() {
        try {
            tid = getIntent().getExtras().getString("tid");
            mAuthorId = getIntent().getExtras().getInt("authorId");
            Log.d(TAG, "+++++++++++++++  tid=" + tid);
            canReplyReturnValue = getIntent().getExtras().getInt("canReplyReturnValue");
            isCheckPhoneBindTip = getIntent().getExtras().getBoolean("checkPhoneBindTip");
        } catch (Exception e) {
        }

        adapter = new CategoryCommentsAdapter(CategoryCommentListActivity.this, tid, list);
        adapter.setCommentReplyListener(this);
        adapter.setCommentPopupListener(this);
        adapter.setType("all");
    }

    private void findViewById() {
        backBtn = (ImageView) findViewById(R.id.back);
        editComment = (EditText) findViewById(R.id.editComment);
        editCommentUpLayer = (TextView) findViewById(R.id.edit_comment_up_layer);
        mCommentLayout = (CommentLayout) findViewById(R.id.llyt_comment_layout);
        commentListView = (XListView) findViewById(R.id.commentList);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mNetworkErrorView = findViewById(R.id.network_error_bg);
    }

    protected void initView() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The edit box only shows icon glyphs and is made non-focusable, so tapping it does not
        // open a keyboard on it; typing happens in mCommentLayout.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        editComment.setTypeface(iconFont);
        editComment.setFocusableInTouchMode(false);
        editComment.setFocusable(false);
        mCommentLayout.init(this, mSendCommentListener);
        initListView();
        // Tapping the error view hides it, shows the spinner and retries the first page.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refresh();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);
    }

    /**
     * The list is set up with both pull-to-refresh and pull-to-load handled by this activity, then
     * the first page is requested behind the progress bar.
     */
    private void initListView() {
        commentListView.setAdapter(adapter);
        commentListView.setPullRefreshEnable(this);// 设置可下滑刷新
        commentListView.setPullLoadEnable(this);// 设置可上拉加载更多
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        commentListView.setDivider(null);
        commentListView.NotRefreshAtBegin();
        commentListView.stopLoadMoreEnd();
        displayProgressBar();
        refresh();
    }


    /**
     * On ACTION_DOWN, the soft keyboard is hidden when DataUtil judges the touch to fall outside
     * the focused view, and the event is then dispatched normally. Other actions go to the window
     * first and then to onTouchEvent, the same path Activity uses by default.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View currentV = getCurrentFocus();
            if (DataUtil.isShouldHideInput(currentV, event)) {
                SystemUtils.hideKeyboard(this, currentV);// 隐藏键盘
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * The global flag is cleared after the reload is issued, so each time it is set causes one
     * refresh on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.COMMENT_LIST_NEED_REFRESH) {
            refresh();
            Constants.COMMENT_LIST_NEED_REFRESH = false;
        }
    }

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMore();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        refresh();
    }

    /**
     * Reloads the first page without scrolling. The uid is 0 when no user is logged in.
     */
    private void refresh() {
        is_refresh = true;
        start = 0;
        goToTop = false;
        RequestManager.getInstance().getThreadReplyRequest(callbackThreadReply, String.valueOf(tid),
                20, start, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
    }

    /**
     * Walks the last page to find its smallest pid for the cursor; start == 0 makes the first row
     * seen the starting value. For example, with start 0 and pids [90, 85, 80], i=2 sets start to
     * 80, and 85 and 90 are not smaller, so the request uses start=80.
     */
    private void loadMore() {
        is_refresh = false;
        if (list.size() > 0) {
            Log.e(TAG, "list.size++++++" + list.size());
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getPid() < start || start == 0) {
                    start = list.get(i).getPid();
                }
            }
        }
        goToTop = false;
        RequestManager.getInstance().getThreadReplyRequest(callbackThreadReply, tid, 20, start,
                UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Opens the composer for a reply to the thread itself. It clears the hint and resets uppid so
     * no earlier reply target carries over.
     */
    public void checkCommentAuthority(View v) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            mCommentLayout.setCommentHint("");
            uppid = 0;
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.showKeyboard();
        } else {
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    /**
     * Content is checked in order (empty, then emoji) before anything is cleared. After validation
     * the input and composer are cleared and hidden before the request is sent, so the text is
     * gone whatever the server returns.
     */
    public void comment(View v) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String comment = mCommentLayout.getComment();
            if (comment == null || comment.equals("")) {
                showToast(R.string.content_is_empty);
                return;
            }
            if (SystemUtils.hasEmoji(comment)) {
                showToast(R.string.emoji_not_supprt);
                return;
            }
            editComment.setText("");
            mCommentLayout.setVisibility(View.GONE);
            mCommentLayout.cleanOldComment();
            comment(comment);
        } else {
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }

    }

    /**
     * uppid fills both parent-id arguments, together with the current geolocation and the thread
     * author's id.
     */
    private void comment(String message) {
        RequestManager.getInstance().threadReplyRequest(callbackReply, tid, uppid, uppid, message, 0,
                SystemUtils.geolocation, mAuthorId);
    }

    /**
     * Called after a successful post and through ListRefreshListener. It does the same reload as
     * refresh, but with goToTop set so the list scrolls to the new first page; it does nothing
     * before the views are bound.
     */
    @Override
    public void refreshList() {
        if (commentListView != null) {
            commentListView.NotRefreshAtBegin();
            is_refresh = true;
            start = 0;
            goToTop = true;
            RequestManager.getInstance().getThreadReplyRequest(callbackThreadReply, tid,
                    20, start, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
        }
    }

    /**
     * Prepares a reply to one comment: the hint becomes the reply prefix plus the username, and
     * uppid takes the passed uid. Without posting permission it shows the same refusal toast as
     * the other entry points.
     */
    @Override
    public void doCommentReply(int uid, String username, int authorId, int tpid) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (editComment != null) {
                mCommentLayout.setCommentHint(getString(R.string.reply2) + username + ":");
                uppid = uid;
                mUpAuthorId = authorId;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            }
        } else {
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    /**
     * Stores the comment's type and pid for onOtherButtonClick, then opens the action sheet with
     * this activity as its listener.
     */
    @Override
    public void doCommentPopup(String type, int pid, int showTypeIndex, int position, ShareBean shareBean) {
        currentCommentPopupTid = type;
        currentCommentPopupId = pid;
        CommentUtil.showActionSheet(getApplicationContext(), getSupportFragmentManager(), this, showTypeIndex, position);
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        CommentUtil.actOnOtherButtonClick(getApplicationContext(), actionSheet, index, 1, currentCommentPopupTid,
                currentCommentPopupId);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Both request codes return picked images to the composer, read from different extra keys
     * ("images" for 291, "M_LIST" for 1110). A result without data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291 && resultCode == RESULT_OK) {// 选择图片
            if (data != null) {
                List list = (List) data.getSerializableExtra("images");
                mCommentLayout.setImageList(list);
            }
        } else if (requestCode == 1110 && resultCode == RESULT_OK) {
            if (data != null) {
                List list = (List) data.getSerializableExtra("M_LIST");
                mCommentLayout.setImageList(list);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes an open composer and leaves the screen only when it is hidden.
     */
    @Override
    public void onBackPressed() {
        if (mCommentLayout.isShown()){
            mCommentLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
