/*
 * Shows the replies under one root comment of a news article in a pull-to-refresh list, with the
 * root comment itself drawn in a header view, and lets the user reply, like the root comment or
 * open an action sheet on a reply. Every list load goes through mCallbackNewsCommentsList, which
 * reads the shared fields is_refresh, start and goToTop to decide whether to replace or append the
 * page and whether to rebuild the header. Replies are sent to whichever target mApiRootId and
 * mApiUpAuthorId last held; those targets are set by checkCommentAuthority for the root or by
 * doCommentReply for a reply. A successful reply reloads the list from the top.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsSubCommentsAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.CommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OtherUserUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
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
 * 展开子评页面
 */
public class NewsSubCommentsActivity extends ThemeChangeExtendsAppCompatActivity implements
        IXListViewLoadMore, IXListViewRefreshListener, ListRefreshListener, CommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener{
    public String TAG=NewsSubCommentsActivity.class.getSimpleName();
    private NewsSubCommentsAdapter adapter;
    @BindView(R.id.network_error_bg) View mNetworkErrorView;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.subCommentsTable)
    XListView commentListView;
    @BindView(R.id.llyt_comment_layout) CommentLayout mCommentLayout;
    @BindView(R.id.edit_comment_up_layer) TextView  editCommentUpLayer;
    /**
     * Author of the root comment, read from the intent extras; used for the default "reply to"
     * hint and as the default reply target.
     */
    private int mUpAuthorId = 0;
    private String mUpAuthorName;
    /**
     * Target of the next reply sent by comment(String); they are reset to the root comment in
     * checkCommentAuthority and replaced by doCommentReply when the user replies to a specific
     * item.
     */
    private int mApiUpAuthorId;
    private int mApiRootId;
    private int aid;
    private int rootid;
    /**
     * Paging cursor sent to the server: 0 for a fresh load, otherwise the id of the last item
     * loaded so far.
     */
    private int start = 0;
    /**
     * Holds only the most recently received page, not the whole adapter content, because each
     * response overwrites it.
     */
    private List<CategoryCommentsItem> list = new ArrayList<>();
    public int isAdmin = 0;
    private int isCommentsAdmin = 0;
    private Animation animation;
    /**
     * Server-supplied reply permission: CommentUtil.isAllowComment decides whether replying is
     * allowed, and the codes 2 and 3 get their own messages in checkCommentAuthority.
     */
    private int canReplyReturnValue;
    /**
     * Set before each request so the shared list callback knows whether the response replaces the
     * list (true) or is appended (false).
     */
    private boolean is_refresh = false;
    /**
     * Only refreshList sets this true, so only a reload after a reply or an adapter request
     * scrolls back to the first row.
     */
    private boolean goToTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_sub_comments);
        // Order matters: initData creates the adapter and reads the ids, ButterKnife must bind the
        // views next, and only then can initView configure them and attach the adapter.
        initData();
        findViewById();
        initView();
    }

    private void initData() {
        Bundle bundle;
        // Any failure while reading the extras, such as a missing bundle, is swallowed, leaving
        // aid, rootid and the author id at 0 and the author name null.
        try{
            bundle = getIntent().getExtras();
            aid = bundle.getInt("aid");
            rootid = bundle.getInt("rootid");
            mUpAuthorId = getIntent().getIntExtra("authorId", 0);
            mUpAuthorName = getIntent().getStringExtra("authorName");
            mApiUpAuthorId = mUpAuthorId;
            mApiRootId = rootid;
            canReplyReturnValue = getIntent().getExtras().getInt("canReplyReturnValue");
        }catch(Exception e){
        }
        // The adapter gets its own reference to the initial empty list; later pages reach it
        // through setList and addList.
        adapter = new NewsSubCommentsAdapter(this, aid, list);
        adapter.setCommentReplyListener(this);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.add_one);
    }

    private void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        // The icon font lets text tokens such as the thumbs-up markers in updateLikeButton render
        // as icons.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        editComment.setTypeface(iconfont);
        // The bottom field cannot take focus, so no keyboard opens on it; the text that is sent is
        // read from mCommentLayout instead.
        editComment.setFocusable(false);
        editComment.setFocusableInTouchMode(false);
        // Pressing send in the comment layout leads to comment(View) through mSendCommentListener.
        mCommentLayout.init(this, mSendCommentListener);
        mCommentLayout.hideImageChooseView();
        editComment.setHint(getString(R.string.reply2) + mUpAuthorName + ":");
        initListView();
        // Tapping the network error view hides it, shows the spinner and retries the first page.
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNetworkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refresh();
            }
        });
        mNetworkErrorView.setVisibility(View.GONE);
    }

    private void initListView() {
        commentListView.setPullRefreshEnable(this);
        commentListView.setPullLoadEnable(this);
        commentListView.setDivider(null);
        // Called before the adapter is attached and the first refresh() is issued, so the list
        // starts loading without a pull gesture.
        commentListView.NotRefreshAtBegin();
        // The header holds the root comment; its child views are looked up by id from the activity
        // in the list callback once a refresh response arrives.
        View v = getLayoutInflater().inflate(R.layout.news_sub_comments_original_comment, null);
        commentListView.addHeaderView(v);
        commentListView.setAdapter(adapter);
        refresh();
    }
    
    @Override 
    public boolean dispatchTouchEvent(MotionEvent ev) { 
      // On a touch down, the keyboard is hidden when DataUtil.isShouldHideInput reports the touch
      // against the focused view, and the event is then dispatched normally.
      if(ev.getAction() == MotionEvent.ACTION_DOWN)
      { 
         View v = getCurrentFocus();
           if(DataUtil.isShouldHideInput(v, ev)){
             SystemUtils.hideKeyboard(this, v);
           }
           return super.dispatchTouchEvent( ev );
      }
      // 必不可少，否则所有的组件都不会有TouchEvent了
      if(getWindow().superDispatchTouchEvent(ev))
      {
        return true;
      }
      return onTouchEvent(ev);
    } 

    @Override
    public void onLoadMore() {
        System.out.println("loadmore");
        loadMore();
    }


    @Override protected void onResume() {
        super.onResume();
        // A global flag set elsewhere asks for a reload when the screen comes back; it is cleared
        // here so the reload happens once.
        if (Constants.COMMENT_LIST_NEED_REFRESH) {
            refresh();
            Constants.COMMENT_LIST_NEED_REFRESH = false;
        }
    }

    @Override public void onBackPressed() {
        // Back first closes an open comment layout and only leaves the activity when the layout is
        // already hidden.
        if(mCommentLayout.isShown()){
            mCommentLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        System.out.println("refresh");
        refresh();
    }

    private void loadMore(){
        is_refresh = false;
        // Because list holds the last received page, its last element is also the last item loaded
        // overall. For example, if the last page ended with id 8812, the next request asks for
        // items after cursor 8812.
        if(list.size()>0){
            start = list.get(list.size()-1).getId();
        }
        goToTop = false;
        // Pages are 20 items; the callback compares the returned count with this same 20 to decide
        // whether more pages may exist.
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList,  20, aid, "all", rootid, start);
    }
    
    private void refresh(){
        is_refresh = true;
        // Resets the cursor so the response replaces the adapter content and the header is
        // rebuilt.
        start = 0;
        goToTop = false;
        RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList,  20, aid, "all", rootid, start);
    }

    public void checkCommentAuthority(final View view) {
        // Resets the reply target to the root comment before opening the input, so a reply to an
        // earlier item does not carry over. Code 2 shows the closed-comments message and code 3
        // asks for login; any other disallowed code does nothing here.
        if(CommentUtil.isAllowComment(canReplyReturnValue)){
            mApiUpAuthorId = mUpAuthorId;
            mApiRootId = rootid;
            mCommentLayout.setCommentHint(getString(R.string.reply2) + mUpAuthorName + ":");
            mCommentLayout.setVisibility(View.VISIBLE);
            mCommentLayout.showKeyboard();
        }else if(canReplyReturnValue==2){
            showToast(R.string.news_comment_close);
        }else if(canReplyReturnValue==3){
            needLogin();
        }
    }

    public void needLogin(){
        showToast(R.string.login_first);
        CommonUtils.showLoginDialog(this);
    }

    public void  comment(View view){
        if(CommentUtil.isAllowComment(canReplyReturnValue)){
            String comment = mCommentLayout.getComment();
            // Empty text and text containing emoji are rejected before anything is cleared, so the
            // user's input stays in the layout.
            if (comment.equals("")) {
                showToast(R.string.content_is_empty);
                return;
            }
            if (SystemUtils.hasEmoji(comment)){
                showToast(R.string.emoji_not_supprt);
                return;
            }
            // Both input places are cleared and the layout closed before the request is sent.
            editComment.setText("");
            mCommentLayout.setVisibility(View.GONE);
            mCommentLayout.cleanOldComment();
            comment(comment);
        }else{
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    private void comment(String content) {
        displayProgressBar();
       // A logged-in user's uid is sent; otherwise 0 is passed in that position.
       if(UserUtils.isUserlogin()){
           // mApiRootId and content are each passed twice, so the two paired parameters always
           // receive the same values.
           RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, content, mApiRootId, mApiRootId, content, 0,SystemUtils.geolocation,mApiUpAuthorId,UserUtils.getLoginUser().getUid());
       }else{
           RequestManager.getInstance().newsReplyRequest(mCallbackReply, aid, content, mApiRootId, mApiRootId, content, 0,SystemUtils.geolocation,mApiUpAuthorId,0);
       }
    }

    @Override
    public void doCommentReply(int rootId, String authorName, int authorId) {

        // The layout is opened only when replying is allowed and the layout exists; in every other
        // case control falls through to the cannot-reply message.
        if(CommentUtil.isAllowComment(canReplyReturnValue)){
            if(mCommentLayout!=null){
                mCommentLayout.setCommentHint(getString(R.string.reply2) + authorName + ":");
                mApiUpAuthorId = authorId;
                mApiRootId = rootId;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
                return;
            }
        }
        DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);

    }

    @Override
    public void refreshList() {
        // Same request as refresh(), but with goToTop set so the response scrolls the list to its
        // first row.
        if (commentListView != null){
            commentListView.NotRefreshAtBegin();
            is_refresh = true;
            start = 0;
            goToTop = true;
            RequestManager.getInstance().newsCommentsListRequest(mCallbackNewsCommentsList,  20, aid, "all", rootid, start);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Acts on the tid and pid stored by the last doCommentPopup, so a popup must have been
        // shown before a button click arrives.
        CommentUtil.actOnOtherButtonClick(getApplicationContext(), actionSheet, index,0, currentCommentPopupTid, currentCommentPopupId);
    }

    private String currentCommentPopupTid;
    private int currentCommentPopupId;

    @Override
    public void doCommentPopup(String newTid, int newPid, int isAdmin, int uid, ShareBean share) {
        // Stored for onOtherButtonClick, which runs later when the user picks an action sheet
        // button.
        currentCommentPopupTid = newTid;
        currentCommentPopupId = newPid;
        CommentUtil.showActionSheet(getApplicationContext(), getSupportFragmentManager(), this, isAdmin, uid);
    }

    private CommentLayout.OnSendCommentListener mSendCommentListener =
            new CommentLayout.OnSendCommentListener() {
                @Override
                public void sendComment() {
                    // Passes the layout as the view argument of comment(View), which reads the
                    // text from mCommentLayout itself.
                    comment(mCommentLayout);
                }
            };


    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList =
            new RequestCallback<CategoryCommentList>() {
                @Override
                public void onResponse(Call<CategoryCommentList> call,
                                       Response<CategoryCommentList> response) {
                    super.onResponse(call, response);
                    checkAccountInfo(mContext, response.body());
                    // Responses arriving after the activity started finishing are ignored so views
                    // are not updated on a closing screen.
                    if (mContext != null && !((Activity) mContext).isFinishing()){
                        hideProgressBar();
                        if(response.body() != null && response.body().getStatus() == 0){
                            // The page replaces the field; a null reply list means no more items,
                            // so both loading and further paging are stopped.
                            list = response.body().getReplylist();
                            isCommentsAdmin = response.body().getIsAdmin();
                            adapter.isAdmin = isCommentsAdmin;
                            if(list==null){
                                commentListView.stopLoadMore();
                                commentListView.disablePullLoad();
                            }else{
                                // On a refresh the whole adapter list is replaced and every header
                                // field is filled from getRootReply.
                                if(is_refresh){
                                    adapter.setList(list);
                                    ImageView senderFace = (ImageView) findViewById(R.id.senderImage);
                                    // Image loading failures are caught and logged so the
                                    // remaining header fields are still filled.
                                    try{//子评首条评论用户头像
                                        ImageUtils.setImageViewWithUrl(mContext,response.body().getRootReply().getUserface(),senderFace);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    TextView senderUserName = (TextView) findViewById(R.id.senderUsername);
                                    senderUserName.setText(response.body().getRootReply().getUsername());
                                    TextView senderDate = (TextView) findViewById(R.id.senderDate);
                                    senderDate.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(response.body().getRootReply().getAddtime()));
                                    TextView senderComments = (TextView) findViewById(R.id.senderComments);
                                    senderComments.setText(response.body().getRootReply().getContent());
                                    TextView likeNum = (TextView) findViewById(R.id.likeNum);
                                    likeNum.setText(Integer.toString(response.body().getRootReply().getLikes()));

                                    TextView subCommentsNum = (TextView) findViewById(R.id.subCommentsNum);
                                    subCommentsNum.setText(Integer.toString(response.body().getRootReply().getReplies()));
                                    senderComments.setMovementMethod(TextViewClickMovement.getInstance(getApplicationContext()));
                                    senderComments.setLinksClickable(true);

                                    View like = findViewById(R.id.like_container);
                                    // The liked state is read from the local cache once per
                                    // refresh and captured by the click listener below.
                                    final boolean isLiked = CacheUtils.isNewsReplyLiked(String.valueOf(rootid));
                                    TextView likeButton = (TextView) findViewById(R.id.like);
                                    updateLikeButton(likeButton, likeNum, isLiked);
                                    like.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isLiked) {
                                                showToast(mContext.getString(R.string.ding_already));
                                            } else {
                                                TextView likeButton = (TextView) findViewById(R.id.like);
                                                likeButton.startAnimation(animation);
                                                RequestManager.getInstance()
                                                        .commentLikeRequest(mCallbackLike, rootid);
                                            }
                                        }

                                    });

                                    View comment = findViewById(R.id.comment_container);
                                    comment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            checkCommentAuthority(v);
                                        }
                                    });
                                    // Tapping the root author's face or name opens that user's
                                    // profile.
                                    OtherUserUtils.gotoOtherUserDetail(senderFace,response.body().getRootReply().getUserid());
                                    OtherUserUtils.gotoOtherUserDetail(senderUserName,response.body().getRootReply().getUserid());
                                    TextView title = (TextView) findViewById(R.id.newsTitle);
                                    title.setText(response.body().getRootReply().getTitle());
                                    ImageView thumbnail = (ImageView) findViewById(R.id.thumbnail);
                                    try{//子评首条评论缩略图
                                        ImageUtils.setImageViewWithUrl(mContext,response.body().getRootReply().getPic(),thumbnail);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }

                                    // Ends the pull-to-refresh indicator, passing the current date
                                    // for its display.
                                    commentListView.stopRefresh(DateTimeUtil.getDate());
                                    if(goToTop){
                                        commentListView.setSelection(0);
                                    }
                                    isCommentsAdmin = response.body().getIsAdmin();
                                    adapter.isAdmin = isCommentsAdmin;
                                    adapter.notifyDataSetChanged();
                                    // A short page means the end was reached: with 7 items paging
                                    // is disabled, while with exactly 20 it is enabled again,
                                    // possibly after an earlier short page turned it off.
                                    if(list.size()<20){
                                        commentListView.disablePullLoad();
                                    }else{
                                        commentListView.setPullLoadEnable(NewsSubCommentsActivity.this);
                                    }
                                }else{
                                    // Load-more pages are appended, and the header is left as it
                                    // was.
                                    adapter.addList(list);
                                    commentListView.stopLoadMore();
                                    adapter.notifyDataSetChanged();
                                    if(list.size()<20){
                                        commentListView.disablePullLoad();
                                    }
                                }
                            }

                        }else{
                            // A non-zero status or missing body only stops both loading
                            // indicators, keeping the current content.
                            commentListView.stopRefresh(DateTimeUtil.getDate());
                            commentListView.stopLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoryCommentList> call, Throwable t) {
                    super.onFailure(call, t);
                    // On a network failure both loading indicators are stopped so the list does
                    // not keep spinning.
                    if (mContext != null && !((Activity) mContext).isFinishing()){
                        commentListView.stopRefresh(DateTimeUtil.getDate());
                        commentListView.stopLoadMore();
                    }
                }
            };


    private RequestCallback<LikeBean> mCallbackLike = new RequestCallback<LikeBean>() {
        @Override
        public void onResponse(Call<LikeBean> call,
                Response<LikeBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext != null && !((Activity) mContext).isFinishing()){
                if(response.body() != null){
                    // On status 0 the button turns to the liked style, the count shows the
                    // server's total and the root id is cached as liked; any other status changes
                    // nothing.
                    if(response.body().getStatus()==0){
                        TextView likeButton = (TextView) findViewById(R.id.like);
                        TextView likeNum = (TextView) findViewById(R.id.likeNum);
                        if (likeButton != null) {
                            updateLikeButton(likeButton, likeNum, true);
                            likeNum.setText(String.valueOf(response.body().getLikeNum()));
                        }
                        CacheUtils.saveNewsReplyLike(String.valueOf(rootid));
                    }
                }else{
                    showToast(R.string.ding_fail_later_try);
                }
            }
        }

        @Override
        public void onFailure(Call<LikeBean> call, Throwable t) {
            super.onFailure(call, t);

        }
    };

    /**
     * 提交评论回调
     */
    private RequestCallback<PublishResultBean> mCallbackReply = new RequestCallback<PublishResultBean>(){
        @Override
        public void onResponse(Call<PublishResultBean> call,
                Response<PublishResultBean> response) {
            super.onResponse(call, response);
            if (mContext != null && !((Activity) mContext).isFinishing()){
                checkAccountInfo(mContext, response.body());
                hideProgressBar();
                if(response.body() != null){
                    if(response.body().getStatus()==0){
                        // After a successful reply the user-info flag is raised and the list
                        // reloads from the first page, scrolling to the top.
                        Constants.USER_INFO_NEED_REFRESH = true;
                        refreshList();
                    }else if (response.body().getStatus() == 5100) {
                        UserUtils.logout();
                    }
                }

            }
        }
        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            // The spinner shown by comment(String) is hidden on failure as well as on a response.
            if (mContext != null && !((Activity) mContext).isFinishing()){
                hideProgressBar();
            }
        }
    };

    /**
     * Switches between the filled and outline thumbs-up icon tokens and colours both the icon and
     * the count, blue when liked and the side-text colour otherwise.
     */
    private void updateLikeButton(TextView likeButton, TextView likeNum, boolean isLiked) {
        if (isLiked) {
            likeButton.setText("{fa-thumbs-up}");
            likeButton.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
            likeNum.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
        } else {
            likeButton.setText("{fa-thumbs-o-up}");
            likeButton.setTextColor(mContext.getResources().getColor(R.color.side_text));
            likeNum.setTextColor(mContext.getResources().getColor(R.color.side_text));
        }
    }

    private void displayProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

}
