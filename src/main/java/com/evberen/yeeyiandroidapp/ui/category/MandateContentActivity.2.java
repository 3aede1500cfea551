package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements
        NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {

    // 是否是版主或者超级版主
    private int isCommentsAdmin = 0;
    // 引用回复评论ID
    private int uppid = 0;

    /**
     * Static, so it is shared by every instance of this activity; showActionSheet overwrites it
     * each time, and onOtherButtonClick reads whatever was written last.
     */
    private static String[] otherButtonTitles;

    private boolean commentsNotNull = false;

    // 当前用户id
    private int currentUserId = 0;
    // 是帖子信息评论弹出菜单0还是评论评论回复弹出菜单1
    private int popupFrom = 0;
    // 评论点击回复的数据点、块点
    private String currentDataPoint = "", currentDivisionPoint = "";
    private String trackingAction = "";

    private String tid;

    private int canReplyReturnValue, allowModify, authorId = 0;

    private String currentCommentPopupTid;
    private int currentCommentPopupId;

    @BindView(R.id.llyt_call)
    View mBottomCallView;
    @BindView(R.id.ll_collect)
    View ll_collect;
    @BindView(R.id.llyt_zhanneixin)
    View mBottomZhanneiMsgView;
    @BindView(R.id.llyt_phone)
    View mPhoneView;
    @BindView(R.id.llyt_bottom_house_warning)
    View mBottomHouseWarningView;
    @BindView(R.id.llyt_call_phone)
    View mCallPhoneView;
    @BindView(R.id.llyt_copy_phone)
    View mCopyPhoneView;

    private MandateContentBean mCatContent;

    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;
    @BindView(R.id.relatedCommentsListView)
    ListViewForScrollView relatedCommentsListView;

    private void initQuickShare() {
        //一键分享按钮
        final View cardShare = findViewById(R.id.card_share);
        cardShare.setVisibility(View.VISIBLE);
        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaviour code "5" is recorded for the card share here and for each platform
                // share below.
                recordBehaviorTimes("5");
                cardShare();
            }
        });
        findViewById(R.id.moments_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs loaded content with share data; a tap before that only records a
                // failed click (last argument 2) and opens nothing.
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME, 1), null);
                    // Type 3 and the tid parsed as an int go to the share manager together with
                    // the chosen platform name.
                    OneKeyShareManager.showShare(MandateContentActivity.this, WechatMoments.NAME, mCatContent.getShare(), 3, StringUtils.string2Int(tid));
                    showToast(R.string.share_by_wechat_moment);
                } else {
                    saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME, 2), null);
                }
            }
        });
        findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", Wechat.NAME, 1), null);
                    OneKeyShareManager.showShare(MandateContentActivity.this, Wechat.NAME, mCatContent.getShare(), 3, StringUtils.string2Int(tid));
                    showToast(R.string.share_by_wechat);
                } else {
                    saveTrackingData(constructClickCommonData("3", "4", Wechat.NAME, 2), null);
                }
            }
        });
        findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", SinaWeibo.NAME, 1), null);
                    OneKeyShareManager.showShare(MandateContentActivity.this, SinaWeibo.NAME, mCatContent.getShare(), 3, StringUtils.string2Int(tid));
                    showToast(R.string.share_by_sina);
                } else {
                    saveTrackingData(constructClickCommonData("3", "4", SinaWeibo.NAME, 2), null);
                }
            }
        });
    }

    private void initBottomBar() {
        mBottomCallView.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        mBottomZhanneiMsgView.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
        mBottomHouseWarningView.setOnClickListener(this);
        mCopyPhoneView.setOnClickListener(this);
        mCallPhoneView.setOnClickListener(this);
    }

    public void viewComments(View view) {
        // commentsNotNull starts false, so the list opens only after something calls
        // setCommentsNumNotNull(true); until then a "no comments" toast is shown.
        if (getCommentsNumNotNull()) {
            Intent intent = new Intent(this, CategoryCommentListActivity.class);
            intent.putExtra("tid", tid);
            intent.putExtra("authorId", getAuthorid());
            intent.putExtra("canReplyReturnValue", canReplyReturnValue);
            // Asks the comment list to check for a bound phone number before letting the user
            // reply.
            intent.putExtra("checkPhoneBindTip", true);
            startActivity(intent);
        } else {
            showToast(R.string.no_comment_temporary);
        }
    }

    public void showActionSheet(View view) {
        // Reset to the post menu, since an earlier comment popup may have left it at 1.
        popupFrom = 0;
        // The choice of labels depends on three things: whether the logged-in user wrote the post,
        // allowModify == 1, and isCommentsAdmin == 1. Only admins get "删除" and "禁言", and only the
        // author gets "顶帖".
        if (getAuthorid() == UserUtils.getLoginUser().getUid()) {
            if (allowModify == 1) {
                if (isCommentsAdmin == 1) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "编辑", "删除", "禁言")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                    // This array has a fifth entry, "举报", that the sheet does not show, so indexes
                    // 0 to 3 still line up and the extra entry is never reached from this sheet.
                    otherButtonTitles = new String[]{"顶帖", "编辑", "删除", "禁言", "举报"};
                } else {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "编辑", "下线")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                    otherButtonTitles = new String[]{"顶帖", "编辑", "下线"};
                }
            } else {
                if (isCommentsAdmin == 1) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "删除", "禁言", "举报")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                    otherButtonTitles = new String[]{"顶帖", "删除", "禁言", "举报"};
                } else {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "举报")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                    otherButtonTitles = new String[]{"顶帖", "举报"};
                }
            }
        } else {
            if (isCommentsAdmin == 1) {
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles("删除", "禁言", "举报")
                        .setCancelableOnTouchOutside(true).setListener(this).show();
                otherButtonTitles = new String[]{"删除", "禁言", "举报"};
            } else {
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles("举报")
                        .setCancelableOnTouchOutside(true).setListener(this).show();
                otherButtonTitles = new String[]{"举报"};
            }
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // popupFrom tells which sheet produced the tap: 0 is the post's own menu, matched by label
        // below, and 1 is a comment's menu, handed to CommentUtil together with the tid and pid
        // saved in doCommentPopup.
        if (popupFrom == 0) {
            // otherButtonTitles must list the same labels in the same order as the sheet just
            // shown, because the tapped index is mapped back to an action by reading this array.
            // Adding a label to one but not the other shifts every later index onto the wrong
            // action or past the end of the array.
            switch (otherButtonTitles[index]) {
                case "顶帖":
                    // Set before the request so the top-thread callback can tell which action it
                    // is finishing.
                    trackingAction = "top";
                    // The author is compared with currentUserId here, whereas the menu was chosen
                    // by comparing with the logged-in uid, so the two can disagree; when they
                    // differ, a failed click is recorded and trackingAction is cleared again.
                    if (currentUserId == getAuthorid()) {
                        RequestManager.getInstance().topThreadRequest(callbackTopThread, tid);
                    } else {
                        saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
                        showToast(R.string.no_permission_ding);
                        trackingAction = "";
                    }

                    break;
                case "编辑":
                    Intent intent = new Intent();
                    intent.putExtra("openContent", false);
                    intent.putExtra("tid", tid);
                    intent.putExtra("pid", getPid());
                    intent.putExtra("id", "" + getFid());
                    intent.putExtra("typeid", "0");
                    intent.putExtra("name", "");
                    intent.setClass(this, MandateModifyActivity.class);
                    startActivity(intent);
                    break;
                case "删除":
                    showToast(R.string.delete_topic);
                    Intent delInt = new Intent();
                    delInt.putExtra("tid", tid);
                    delInt.setClass(this, DeletePostingActivity.class);
                    // Request code 35 is used when deletion is started here; onActivityResult must
                    // check for this same value.
                    startActivityForResult(delInt, 35);
                    break;
                case "禁言":
                    showToast(R.string.stop_comment);
                    Intent stopCommentIntent = new Intent();
                    stopCommentIntent.putExtra("uid", getAuthorid());
                    stopCommentIntent.setClass(this, DenyPostingActivity.class);
                    startActivity(stopCommentIntent);
                    break;
                case "下线":												//作者下线自己的信息贴
                    // The trailing 1 is passed as the third argument of delThreadRequest; deleting
                    // as an admin goes through DeletePostingActivity instead.
                    RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 1);
                    break;
                case "举报":
                    startJubaoActivity("T", "2");
                    break;
            }
        } else {
            CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid, currentCommentPopupId);
        }
    }

    public void checkCommentAuthority(View view) {
        setPoint("note");
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint("");
                // Clearing uppid makes the next comment a reply to the post itself rather than to
                // the comment a reply was last opened for.
                uppid = 0;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            } else {
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                needLogin();
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    @Override
    public void sendCancelComment() {
        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
    }

    public void comment(View v) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String go = mCommentLayout.getComment();
            // An empty or null comment is refused before anything is cleared, so the text stays in
            // the box; the failed click is still recorded.
            if (go == null || go.equals("")) {
                showToast(R.string.content_is_empty);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }
            // Emoji are refused the same way, leaving the typed text in place.
            if (SystemUtils.hasEmoji(go)) {
                showToast(R.string.emoji_not_supprt);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }
            // The box is cleared and hidden before the request goes out, so the text is already
            // gone if the request later fails.
            editComment.setText("");
            mCommentLayout.setVisibility(View.GONE);
            mCommentLayout.cleanOldComment();
            comment(go);
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    private void comment(String comment) {
        // The post's author is sent as bindManId, even when replying to another user's comment.
        int bindManId = getAuthorid();

        RequestManager.getInstance().threadReplyRequest(callbackReply,
                tid, uppid, uppid, comment, 0, SystemUtils.geolocation, bindManId);
    }

    /**
     * 评论点击回复对话框
     */
    @Override
    public void doCommentReply(int replyPid, String replyUsername, int authorId, int position) {
        // Data point "5" marks a reply from the comment list, and the division point is the
        // 1-based row, e.g. position 2 becomes "3".
        currentDataPoint = "5";
        currentDivisionPoint = String.valueOf(position + 1);
        this.authorId = authorId;
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint(getString(R.string.reply2) + replyUsername + ":");
                // Stores the pid being replied to; comment(String) sends it as both reply ids in
                // threadReplyRequest.
                uppid = replyPid;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            } else {
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                needLogin();
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    public void refreshList() {
        if (relatedCommentsListView != null) {
            // Logged-out users are sent with uid 0. The request asks for 5 replies starting at
            // offset 0.
            int uid = UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0;
            // Skipped while the list view is not bound yet, so this call does nothing before view
            // binding.
            RequestManager.getInstance().getThreadReplyRequest(callbackCatContentCommentsList, tid, 5, 0, uid);
        }
    }

    public void needLogin() {
        LoginActivity.startActivityForActivity(MandateContentActivity.this, -1);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box and only leaves the screen when no box is showing.
        if (mCommentLayout.isShown()) {
            mCommentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private boolean getCommentsNumNotNull() {
        return this.commentsNotNull;
    }

    private void setCommentsNumNotNull(Boolean commentsNumNotNull) {
        this.commentsNotNull = commentsNumNotNull;
    }

    @Override
    public void doCommentPopup(String tid, int pid, int authorId, int commentId, ShareBean shareBean) {
        // Set before the sheet is shown so the tap is routed to the comment branch of
        // onOtherButtonClick rather than matched against otherButtonTitles.
        popupFrom = 1;
        currentCommentPopupTid = tid;
        currentCommentPopupId = pid;
        CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this, authorId, commentId);
    }

}
