/*
 * Shows a topic's comments in a pull-to-refresh list, lets a logged-in user post a comment or
 * reply to one, and sends per-comment popup actions through an action sheet. Intent extras supply
 * the topic id, author id, reply-permission code and whether to show the phone-binding prompt.
 * initData must run before findViewById and initView, because initListView attaches the adapter
 * that initData builds. refresh, loadMore and refreshList all send the same list request to one
 * shared callback, and the action_type they set tells that callback whether to replace or append
 * rows. A successful post through callbackReply reloads the list and scrolls it to the top.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicCommentsListAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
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

/**
 * 部落评论列表
 */

public class TopicCommentListActivity
    extends ThemeChangeExtendsAppCompatActivity
    implements IXListViewLoadMore, IXListViewRefreshListener,
    ListRefreshListener, NewsCommentReplyListener,
    OnMoreActionListener, ActionSheet.ActionSheetListener, CommentPopupListener {

  public String TAG = TopicCommentListActivity.class.getSimpleName();

  private ImageView backBtn;
  private EditText editComment;
  private XListView commentListView;
  private ProgressBar mProgressBar;
  private View mNetworkErrorView;

  private TopicCommentsListAdapter adapter;

  private String cid;
  /**
   * Parent id for the next post: checkCommentAuthority sets it to 0 for a top-level comment, and
   * doCommentReply sets it to the tapped comment's pid.
   */
  private int uppid = 0;
  /**
   * 3 means replace the rows (refresh, refreshList) and 4 means append them (loadMore);
   * callbackCommentList branches on it.
   */
  private int action_type = 3;
  /**
   * Only refreshList sets this to true, so the list jumps to its first row only after the user's
   * own post.
   */
  private boolean is_goto_top = false;
  /**
   * Cursor for loadMore, set to the smallest pid in the last page; refresh sends 0.
   */
  private int start = 0;
  public int isAdmin = 0;
  /**
   * Starts as the adapter's initial list, but each non-empty response replaces it with just that
   * page, so loadMore scans only the most recent page.
   */
  private List<CategoryCommentsItem> list = new ArrayList<>();
  private int authorId;
  private CommentLayout mCommentLayout;
  private boolean isCheckPhoneBindTip;

  /**
   * Target of the open action sheet, stored by doCommentPopup and read back by onOtherButtonClick.
   */
  private String currentCommentPopupTid;
  private int currentCommentPopupId;

  /**
   * Page number sent with every list request: refresh and refreshList reset it to 1, and loadMore
   * increments it before sending.
   */
  private int mPage = 1;

  /**
   * Permission code from the intent; CommentUtil.isAllowComment decides from it whether posting is
   * allowed, and canNotReplyToast explains a refusal.
   */
  private int canReplyReturnValue;

  private RequestCallback<CategoryCommentList> callbackCommentList
      = new RequestCallback<CategoryCommentList>() {
    @Override
    public void onResponse(Call<CategoryCommentList> call,
                           Response<CategoryCommentList> response) {
      super.onResponse(call, response);
      checkAccountInfo(mContext, response.body());

      // The response can arrive after the activity is finishing, so no views are touched in that
      // case.
      if (mContext != null && !((Activity) mContext).isFinishing()) {
        mNetworkErrorView.setVisibility(View.GONE);
        hideProgressBar();

        CategoryCommentList bean = response.body();
        if (bean != null) {
          if (bean.getStatus() == 0) {
            // The admin flag from each response is copied to the adapter and mirrored in the
            // public isAdmin field.
            adapter.isAdmin = bean.getIsAdmin();
            isAdmin = adapter.isAdmin;
            if (bean.getReplyList() != null && !bean.getReplyList().isEmpty()) {
              findViewById(R.id.no_data_bg).setVisibility(View.GONE);
              list = bean.getReplyList();
              if (action_type == 3) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                commentListView.stopRefresh(DateTimeUtil.getDate());
                // The page size is 20, so a shorter page is the last one; for example, 13 rows
                // disables pull-to-load.
                if (list.size() < 20) {
                  commentListView.disablePullLoad();
                } else {
                  // Re-enables loading, since an earlier short page may have disabled it.
                  commentListView.setPullLoadEnable(TopicCommentListActivity.this);
                }
              } else if (action_type == 4) {
                adapter.addList(list);
                adapter.notifyDataSetChanged();
                commentListView.stopLoadMore();
                // The append branch only ever disables loading; only a later refresh turns it back
                // on.
                if (list.size() < 20) {
                  commentListView.disablePullLoad();
                }
              }
              if (is_goto_top) {
                commentListView.setSelection(0);
              }
            } else {
              // The empty placeholder shows only for a refresh, so an empty load-more page leaves
              // the rows already loaded on screen.
              if (action_type == 3) {
                findViewById(R.id.no_data_bg).setVisibility(View.VISIBLE);
              } else {
                findViewById(R.id.no_data_bg).setVisibility(View.GONE);
              }

              commentListView.stopRefresh(DateTimeUtil.getDate());
              commentListView.stopLoadMore();
              commentListView.disablePullLoad();
            }
          } else {
            // A non-zero status only stops both spinners and keeps the current rows.
            commentListView.stopRefresh(DateTimeUtil.getDate());
            commentListView.stopLoadMore();
          }
        }
      }
    }

    @Override
    public void onFailure(Call<CategoryCommentList> call, Throwable e) {
      super.onFailure(call, e);
      hideProgressBar();
      commentListView.stopRefresh(DateTimeUtil.getDate());
      commentListView.stopLoadMore();
      // The error view replaces the list only when no page has been kept yet, so a failed
      // load-more leaves the rows visible.
      if (list == null || list.isEmpty()) {
        mNetworkErrorView.setVisibility(View.VISIBLE);
      } else {
        mNetworkErrorView.setVisibility(View.GONE);
      }
    }
  };

  /**
   * Shows the prompt at most once a day by storing today's year-month-day string and comparing it
   * on the next call; it runs from onCreate when the extra asks for it, and after each successful
   * reply.
   */
  private void checkPhoneBindTip() {
///////////////////////////是否执行绑定手机提示 	start   topicReply
    if (ConfigData.getInstance().getShowBindPhoneOnOffBean().isTopicReply()) {
      if (!SharedUtils.getTopicReplyTime(mContext).equals(SystemUtils.getTime_ymd())) {
        SharedUtils.setTopicReplyTime(mContext, SystemUtils.getTime_ymd());
        showToast("为了您的账号安全，请绑定手机号");
        // 跳转绑定手机界面
        BindPhoneActivity.startActivity(this, -1, true, true);
      }
    }
///////////////////////////是否执行绑定手机提示 	end
  }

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
   * If the extras are absent, the exception is swallowed and cid stays null, but the adapter and
   * its listeners are still set up.
   */
  private void initData() {
    try {
      cid = getIntent().getExtras().getString("cid");
      authorId = getIntent().getExtras().getInt("authorId");
      canReplyReturnValue = getIntent().getExtras().getInt("canReplyReturnValue");
      isCheckPhoneBindTip = getIntent().getExtras().getBoolean("checkPhoneBindTip");
      Log.d(TAG, "TopicCommentListActivity==============" + " cid=" + cid);
    } catch (Exception ignored) {
    }
    adapter = new TopicCommentsListAdapter(this, cid, list);
    adapter.setCommentReplyListener(this);
    adapter.setCommentPopupListener(this);
    adapter.setOnMoreActionListener(this);
    adapter.setType("all");
  }

  private void findViewById() {
    backBtn = findViewById(R.id.back);
    editComment = findViewById(R.id.editComment);
    mCommentLayout = findViewById(R.id.llyt_comment_layout);
    commentListView = findViewById(R.id.commentList);
    mProgressBar = findViewById(R.id.progressBar);
    mNetworkErrorView = findViewById(R.id.network_error_bg);
  }

  protected void initView() {
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    Typeface iconFontFont = Typeface.createFromAsset(getAssets(),
        "fontawesome-webfont.ttf");
    editComment.setTypeface(iconFontFont);
    // The edit box only displays text and cannot take focus; typing happens in mCommentLayout.
    editComment.setFocusable(false);
    editComment.setFocusableInTouchMode(false);
    mCommentLayout.init(this, mSendCommentListener);
    initListView();
    // Tapping the error view retries the first page with the spinner showing.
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

  private void initListView() {
    commentListView.setAdapter(adapter);
    commentListView.setPullRefreshEnable(this);
    commentListView.setPullLoadEnable(this);
    commentListView.setDivider(null);// 去除分割线
    commentListView.NotRefreshAtBegin();
    commentListView.stopLoadMoreEnd();
    // The first page loads here, with the spinner covering the list until the callback hides it.
    displayProgressBar();
    refresh();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // 按下时若点在输入框以外则隐藏软键盘
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (DataUtil.isShouldHideInput(v, event)) {
        SystemUtils.hideKeyboard(this, v);
      }
      return super.dispatchTouchEvent(event);
    }
    if (getWindow().superDispatchTouchEvent(event)) {
      return true;
    }
    return onTouchEvent(event);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The global flag is cleared only after the reload request has been sent.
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
   * Requests page 1 with start 0 and without jumping to the top, as used by pull-to-refresh and
   * the error-view retry.
   */
  private void refresh() {

    action_type = 3;
    is_goto_top = false;
    start = 0;
    mPage = 1;
    RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 20, cid, "all", start, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0, mPage);
  }

  private void loadMore() {
    action_type = 4;
    is_goto_top = false;
    start = 0;
    if (list.size() > 0) {
      Log.e(TAG, "list.size++++++" + list.size());
      // Keeps the smallest pid: start is 0, so the first pid read is taken, and each smaller one
      // replaces it; for pids 50, 42, 47, the scan from the end gives 47, then 42, and 50 is
      // skipped, so start is 42.
      for (int i = list.size() - 1; i >= 0; i--) {
        if (list.get(i).getPid() < start || start == 0) {
          start = list.get(i).getPid();
        }
      }
    }
    // Both the pid cursor and the page number are sent with the request.
    mPage = mPage + 1;
    RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 20, cid, "all", start, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0, mPage);
  }

  private void displayProgressBar() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  private void hideProgressBar() {
    mProgressBar.setVisibility(View.GONE);
  }

  /**
   * 检验是否能回复, 编辑区只负责显示用, 不能用于控制能否编辑
   */
  public void checkCommentAuthority(View v) {
    // Login is checked first and permission second; uppid goes back to 0 so the post is a
    // top-level comment and not a reply.
    if (UserUtils.isUserlogin()) {
      if (CommentUtil.isAllowComment(canReplyReturnValue)) {
        mCommentLayout.setCommentHint("");
        //评论
        uppid = 0;
        mCommentLayout.setVisibility(View.VISIBLE);
        mCommentLayout.showKeyboard();
      } else {
        DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
      }
    } else {
      needLogin();
    }
  }

  public void needLogin() {
    showToast(R.string.login_first);
    CommonUtils.showLoginDialog(this);
  }

  /**
   * On status 0, marks the user info for reload, reloads the list to the top and may show the
   * phone prompt; status 5100 logs the user out, and any other status or failure is ignored.
   */
  private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>() {
    @Override
    public void onResponse(Call<PublishResultBean> call,
                           Response<PublishResultBean> response) {
      super.onResponse(call, response);
      checkAccountInfo(mContext, response.body());

      if (response.body() != null) {
        if (response.body().getStatus() == 0) {
          Constants.USER_INFO_NEED_REFRESH = true;
          refreshList();

          ///////////////////////////是否执行绑定手机提示 	start   topicReply
          checkPhoneBindTip();
///////////////////////////是否执行绑定手机提示 	end
        } else if (response.body().getStatus() == 5100) {
          UserUtils.logout();
        }
      }
    }

    @Override
    public void onFailure(Call<PublishResultBean> call, Throwable e) {
      super.onFailure(call, e);
    }
  };

  public void comment(View v) {
    // Permission is checked again here because the send button in mCommentLayout also leads to
    // this method.
    if (CommentUtil.isAllowComment(canReplyReturnValue)) {
      String commentString = mCommentLayout.getComment();
      if (commentString.equals("")) {
        showToast(R.string.content_is_empty);
      } else {
        // Text that contains emoji is refused, and the composer stays open with the text still in
        // it.
        if (SystemUtils.hasEmoji(commentString)) {
          showToast(R.string.emoji_not_supprt);
          return;
        }
        // The composer is cleared and hidden before the request is sent, so the text survives only
        // in commentString.
        editComment.setText("");
        mCommentLayout.setVisibility(View.GONE);
        mCommentLayout.cleanOldComment();
        comment(commentString);
      }
    } else {
      DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
    }
  }

  private void comment(String comment) {

    // uppid goes into two argument positions, together with the device location and the topic
    // author's id.
    RequestManager.getInstance().topicReplyRequest(callbackReply, cid, uppid, uppid, comment, 0, SystemUtils.geolocation, authorId);
  }

  private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
    @Override
    public void sendComment() {
      // Routes the layout's send button through comment(View), so the same permission, empty-text
      // and emoji checks apply.
      comment(mCommentLayout);
    }
  };

  @Override
  public void refreshList() {
    // Does nothing before the list view is bound; otherwise it is like refresh, but sends a
    // literal 0 for start without resetting the field, and sets is_goto_top so the callback
    // scrolls to row 0.
    if (commentListView != null) {
      commentListView.NotRefreshAtBegin();
      action_type = 3;
      is_goto_top = true;
      mPage = 1;
      RequestManager.getInstance().topicCommentListRequest(callbackCommentList, 20, cid, "all", 0, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0, mPage);
    }
  }

  @Override
  public void doCommentReply(int pid, String username, int position, int viewId) {
    // Builds a hint from the reply2 string plus the user name and a colon, then targets the reply
    // at that comment's pid.
    if (CommentUtil.isAllowComment(canReplyReturnValue)) {
      String commentHint = getString(R.string.reply2) + username + ":";
      mCommentLayout.setCommentHint(commentHint);
      uppid = pid;
      mCommentLayout.setVisibility(View.VISIBLE);
      mCommentLayout.showKeyboard();
    } else {
      DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
    }
  }

  @Override
  public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    //空实现
  }

  @Override
  public void onOtherButtonClick(ActionSheet actionSheet, int index) {
    CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid, currentCommentPopupId);
  }

  @Override
  public void doCommentPopup(String tid, int commentId, int floor, int actionType, ShareBean share) {
    currentCommentPopupTid = tid;
    currentCommentPopupId = commentId;
    // The tid and comment id are kept in fields because the action sheet's click callback does not
    // carry them.
    CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this, floor, actionType);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // The two request codes deliver an image list under different extra keys; both lists go to
    // mCommentLayout as raw Lists.
    if (requestCode == 291
        && resultCode == RESULT_OK) {

      if (data != null) {
        List imageModels =
            (List) data.getSerializableExtra("images");
        mCommentLayout.setImageList(imageModels);
      }
    } else if (requestCode == 1110 && resultCode == RESULT_OK) {
      if (data != null) {
        List modelList =
            (List) data.getSerializableExtra("M_LIST");
        mCommentLayout.setImageList(modelList);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open composer and leaves the activity only when the composer is already
    // hidden.
    if (mCommentLayout.isShown()) {
      mCommentLayout.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onNeedLogin() {
    needLogin();
  }

  @Override
  public void onMoreClick(View v, int position, String name) {
    //空实现
  }

  @Override
  public void onShareClick(TopicItem content) {
    //空实现
  }
}
