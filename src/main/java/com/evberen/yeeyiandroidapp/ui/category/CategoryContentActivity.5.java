package com.evberen.yeeyiandroidapp.ui.category;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.network.model.TopThread;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.VideoPlayActivity;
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
import com.evberen.yeeyiandroidapp.view.ImageBeanSliderView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener,
        ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener,
        CommentLayout.OnCancelCommentListener, OnLongPressListener {
    private static String[] otherButtonTitles;
    private int allowModify;
    private int canReplyReturnValue;
    private int currentCommentPopupId;
    private String currentCommentPopupTid;
    private ThreadModify mCatContent;
    private String trackingAction;
    private String tid;
    private List<ImageBean> selectedImages = new ArrayList<>();// 资讯详情的slider图片集合
    private int isCommentsAdmin = 0;
    private int uppid = 0; // 回复的评论的id
    private int currentUserId = 0;
    private boolean noImageMode = false;

    private RequestCallback<CategoryCommentList> callbackCatContentCommentsList;
    private RequestCallback<PublishResultBean> callbackReply;
    private RequestCallback<TopThread> callbackTopThread;
    private RequestCallback<BasicResult> callbackDelThread;

    private int popupFrom;// 为0 是新闻帖子PopupFrom, 为1 是新闻评论PopupFrom
    private int authorId;

    /**
     * Rebuilds the slider from scratch; removeAllSliders runs first so a repeated call does not
     * append a second set of slides. In no-image mode every image becomes a default placeholder
     * slide with no click handler, so nothing can be opened from it.
     */
    private void addImageToSlider(final SliderLayout sliderLayout, final List<ImageBean> images) {
        sliderLayout.removeAllSliders();
        for (int i = 0; i < images.size(); i++) {
            if (noImageMode) {
                ImageBeanSliderView textSliderView = new ImageBeanSliderView(this);
                textSliderView.image(R.drawable.base_load_default_img).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                sliderLayout.addSlider(textSliderView);
            } else {
                ImageBeanSliderView textSliderView = new ImageBeanSliderView(this);
                // This check is true only before the first copy, so selectedImages ends up holding
                // just the path of the first image, not the whole list.
                if (selectedImages.size() == 0) {
                    ImageBean image = new ImageBean();
                    image.setPath(images.get(i).getPath());
                    selectedImages.add(image);
                }
                textSliderView.error(R.drawable.base_load_default_img);
                textSliderView.setImageBean(images.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                ImageBean bean = ((ImageBeanSliderView) slider).getImageBean();
                                // Image slides open the browser over the full list at this slide's
                                // index. Any other bean is treated as a video and opened in the
                                // preview player instead.
                                if (bean.isViewsIsImage()) {
                                    Intent intent = new Intent(CategoryContentActivity.this,
                                            ImageBrowserActivity.class);
                                    intent.putExtra("images", (Serializable) images);
                                    intent.putExtra("isdel", false);
                                    // Reads the "position" stored in the slide's bundle further
                                    // down. The bundle is attached after the listener, but the
                                    // click can only happen once the slide is added, so the value
                                    // is already there.
                                    intent.putExtra("position", slider.getBundle().getInt("position"));
                                    intent.putExtra("isShowVideo", false);
                                    startActivity(intent);
                                } else {
                                    VideoPlayActivity.startActivityPreview(CategoryContentActivity.this, bean);
                                }
                            }
                        });

                // add your extra information
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putInt("nid", 0);
                // Zero-based index into images, e.g. the third slide stores 2. The image browser
                // uses it to start on the image that was tapped.
                textSliderView.getBundle().putInt("position", i);

                sliderLayout.addSlider(textSliderView);
            }
        }
        sliderLayout.updateSlideLayout();
    }

    /**
     * Each share target records its click with result 1 when share data has loaded and 2 when
     * mCatContent or its share data is still null. In the second case nothing is shared.
     */
    private void initQuickShare() {
        View card = findViewById(R.id.card_share);
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBehaviorTimes("5");
                cardShare();
            }
        });
        findViewById(R.id.moments_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME, 1), null);
                    OneKeyShareManager.showShare(CategoryContentActivity.this, WechatMoments.NAME,
                            mCatContent.getShare(), 3, StringUtils.string2Int(tid));
                    showToast(R.string.share_by_wechat_moment);
                } else {
                    saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME, 2), null);
                }
            }
        });

        findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", Wechat.NAME, 1), null);
                    OneKeyShareManager.showShare(CategoryContentActivity.this, Wechat.NAME, mCatContent.getShare(), 3,
                            StringUtils.string2Int(tid));
                    showToast(R.string.share_by_wechat);
                } else {
                    saveTrackingData(constructClickCommonData("3", "4", Wechat.NAME, 2), null);
                }
            }
        });

        findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", SinaWeibo.NAME, 1), null);
                    OneKeyShareManager.showShare(CategoryContentActivity.this, SinaWeibo.NAME, mCatContent.getShare(),
                            3, StringUtils.string2Int(tid));
                    showToast(R.string.share_by_sina);
                } else {
                    saveTrackingData(constructClickCommonData("3", "4", SinaWeibo.NAME, 2), null);
                }
            }
        });
    }

    @BindView(R.id.llyt_call)
    View mBottomCallView;
    @BindView(R.id.llyt_zhanneixin)
    View mBottomZhanneiMsgView;
    @BindView(R.id.llyt_call_phone)
    View mCallPhoneView;
    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;
    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.llyt_copy_phone)
    View mCopyPhoneView;
    @BindView(R.id.llyt_phone)
    View mPhoneView;
    @BindView(R.id.llyt_private_message)
    LinearLayout mPrivateMessageLy;
    @BindView(R.id.request_ly)
    LinearLayout mRequestLy;
    @BindView(R.id.ll_collect)
    View ll_collect;
    @BindView(R.id.llyt_bottom_house_warning)
    View mBottomHouseWarningView;

    /**
     * All bottom-bar views route to this activity's onClick, which tells them apart by view.
     */
    private void initBottomBar() {
        mBottomCallView.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        mBottomZhanneiMsgView.setOnClickListener(this);
        mPrivateMessageLy.setOnClickListener(this);
        mRequestLy.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
        mBottomHouseWarningView.setOnClickListener(this);
        mCopyPhoneView.setOnClickListener(this);
        mCallPhoneView.setOnClickListener(this);
    }

    public void viewComments(View view) {
        if (getCommentsNumNotNull()) {
            Intent intent = new Intent(this, CategoryCommentListActivity.class);
            intent.putExtra("tid", tid);
            intent.putExtra("authorId", getAuthorid());
            intent.putExtra("canReplyReturnValue", canReplyReturnValue);
            intent.putExtra("checkPhoneBindTip", true);
            startActivity(intent);
        } else {
            showToast(R.string.no_comment_temporary);
        }
    }

    /**
     * popupFrom 0 marks this sheet as the thread's own menu, so onOtherButtonClick maps the index
     * through otherButtonTitles rather than handing it to CommentUtil. The buttons offered depend
     * on whether the viewer is the author, on allowModify == 1, and on isCommentsAdmin == 1.
     */
    public void showActionSheet(View view) {
        popupFrom = 0;
        if (getAuthorid() == UserUtils.getLoginUser().getUid()) {
            if (allowModify == 1) {
                if (isCommentsAdmin == 1) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "编辑", "删除", "禁言").setCancelableOnTouchOutside(true)
                            .setListener(this).show();
                    // otherButtonTitles is static and is overwritten each time a sheet is shown.
                    // The click handler looks up the tapped index in this array, so the order here
                    // is what decides which action runs.
                    CategoryContentActivity.otherButtonTitles = new String[] { "顶帖", "编辑", "删除", "禁言", "举报" };
                } else {
                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "编辑", "下线").setCancelableOnTouchOutside(true)
                            .setListener(this).show();
                    CategoryContentActivity.otherButtonTitles = new String[] { "顶帖", "编辑", "下线" };
                }
            } else {
                if (isCommentsAdmin == 1) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "删除", "禁言", "举报").setCancelableOnTouchOutside(true)
                            .setListener(this).show();
                    CategoryContentActivity.otherButtonTitles = new String[] { "顶帖", "删除", "禁言", "举报" };
                } else {
                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "举报").setCancelableOnTouchOutside(true).setListener(this).show();
                    CategoryContentActivity.otherButtonTitles = new String[] { "顶帖", "举报" };
                }
            }
        } else {
            if (isCommentsAdmin == 1) {
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles("删除", "禁言", "举报").setCancelableOnTouchOutside(true).setListener(this)
                        .show();
                CategoryContentActivity.otherButtonTitles = new String[] { "删除", "禁言", "举报" };
            } else {
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles("举报").setCancelableOnTouchOutside(true).setListener(this).show();
                CategoryContentActivity.otherButtonTitles = new String[] { "举报" };
            }
        }
    }

    // 根据点击item的不同，跳转到子界面
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Thread-menu clicks go through two steps: the tapped index is turned into a label, then
        // the label into a type code. A label not listed leaves type at -1, and then no case runs.
        if (popupFrom == 0) {
            int type = -1;
            switch (otherButtonTitles[index]) {
            case "顶帖":
                type = 0;
                break;
            case "编辑":
                type = 1;
                break;
            case "下线":
                type = 3;
                break;
            case "删除":
                type = 2;
                break;
            case "禁言":
                type = 4;
                break;
            case "举报":
                type = 5;
                break;
            }
            Intent intent;
            switch (type) {
            case 3:
                // Taking a thread offline sends the delete request directly with flag 1 and opens
                // no screen, unlike delete, which goes through DeletePostingActivity.
                RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 1);
                break;
            case 2:
                showToast(R.string.delete_topic);
                intent = new Intent();
                intent.putExtra("tid", tid);
                intent.setClass(CategoryContentActivity.this, DeletePostingActivity.class);
                // Result code 35 identifies this deletion screen when its result comes back to
                // this activity.
                startActivityForResult(intent, 35);
                break;
            case 4:
                showToast(R.string.stop_comment);
                intent = new Intent();
                intent.putExtra("uid", getAuthorid());
                intent.setClass(this, DenyPostingActivity.class);
                startActivity(intent);
                break;
            case 0:
                trackingAction = "top";
                // Bumping is only sent when the current user is the author. Otherwise the click is
                // recorded as result 2, and trackingAction is cleared so no later callback treats
                // it as a bump.
                if (currentUserId == getAuthorid()) {
                    RequestManager.getInstance().topThreadRequest(callbackTopThread, tid);
                } else {
                    saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
                    showToast(R.string.no_permission_ding);
                    trackingAction = "";
                }
                break;
            case 1:
                intent = new Intent();
                intent.putExtra("openContent", false);
                intent.putExtra("tid", tid);
                intent.putExtra("pid", getPid());
                // The fid is turned into a string by concatenation, because the edit screen reads
                // "id" as text.
                intent.putExtra("id", getFid() + "");
                intent.putExtra("typeid", "0");
                intent.putExtra("name", "");
                intent.setClass(this, CategoryModifyActivity.class);
                startActivity(intent);
                break;
            case 5:
                startJubaoActivity("T", "2");

                break;
            }
        } else {
            // popupFrom other than 0 means the sheet came from a comment. The popup's tid and
            // comment id, saved when that popup opened, are passed on with it.
            CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid,
                    currentCommentPopupId);
        }
    }

    /**
     * 检查是否允许回复
     */
    public void checkCommentAuthority(View view) {
        // A top-level comment on the thread: uppid is reset to 0 and the hint is cleared, so no
        // earlier reply target carries over. Logged-out users are sent to login, and blocked users
        // get a toast whose text depends on canReplyReturnValue.
        setPoint("note");
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint("");
                uppid = 0;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            } else {
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                CategoryContentActivity.this.needLogin();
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

    /**
     * 评论
     */
    public void comment(View view) {
        // Permission is checked again at send time because canReplyReturnValue can change after
        // the box was opened. Empty or emoji content is refused before anything is sent, and each
        // refusal is recorded as result 2.
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String content = mCommentLayout.getComment();
            if (content == null || content.equals("")) {
                showToast(R.string.content_is_empty);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }

            if (SystemUtils.hasEmoji(content)) {
                showToast(R.string.emoji_not_supprt);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }
            // The input is cleared and hidden before the request, so a second tap cannot resend
            // the same text. The content has already been copied into a local variable.
            editComment.setText("");
            mCommentLayout.setVisibility(View.GONE);
            mCommentLayout.cleanOldComment();
            comment(content);
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    /**
     * 回复内容
     */
    private void comment(String content) {
        // The pid sent with a reply is getAuthorid(). doCommentReply overwrites authorId, so a
        // reply to a comment carries that comment's pid.
        int pid = getAuthorid();

        // uppid is passed for both reply-target parameters. A value of 0 posts directly on the
        // thread.
        RequestManager.getInstance().threadReplyRequest(callbackReply, tid, uppid, uppid, content, 0,
                SystemUtils.geolocation, pid);
    }

    private String currentDataPoint;
    private String currentDivisionPoint;

    /**
     * 按下回复后要做的动作
     */
    @Override
    public void doCommentReply(int uppid, String content, int pid, int position) {
        // The data point "5" marks a reply to a listed comment. The division point is the
        // comment's one-based position, e.g. position 0 gives "1".
        currentDataPoint = "5";
        currentDivisionPoint = String.valueOf(position + 1);
        authorId = pid;
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                // The hint shows the reply label followed by the given content and a colon. uppid
                // is stored so the later send is addressed to this comment.
                mCommentLayout.setCommentHint(getString(R.string.reply2) + content + ":");
                this.uppid = uppid;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            } else {
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                CategoryContentActivity.this.needLogin();
            }
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.relatedCommentsListView)
    ListViewForScrollView relatedCommentsListView; // 显示热门回复的listview

    /**
     * Requests up to 5 replies starting at offset 0. A logged-out user is sent as uid 0. Nothing
     * is requested while the list view is not bound.
     */
    public void refreshList() {
        if (relatedCommentsListView != null) {
            RequestManager.getInstance().getThreadReplyRequest(callbackCatContentCommentsList, tid, 5, 0,
                    UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
        }
    }

    public void needLogin() {
        // -1 is the request value passed to the login screen from this activity.
        LoginActivity.startActivityForActivity(this, -1);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open comment box first and only leaves the screen when no box is showing.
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
}
