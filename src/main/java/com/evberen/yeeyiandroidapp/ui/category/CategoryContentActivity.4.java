package com.evberen.yeeyiandroidapp.ui.category;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.AdView;
import com.varunjohn1990.iosdialogs4android.IOSDialog;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeDeliveryBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener,
        ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener,
        CommentLayout.OnCancelCommentListener, OnLongPressListener {

    @BindView(R.id.categoryWholeContent)
    CustomScrollView categoryWholeContentRL;//整个帖子内容的滑动

    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.rl_native_top_ad)
    RelativeLayout rl_native_top_ad;
    @BindView(R.id.rl_google_middle_ad)
    RelativeLayout rl_google_middle_ad;
    @BindView(R.id.rl_native_middle_ad)
    RelativeLayout rl_native_middle_ad;
    @BindView(R.id.rl_google_bottom_ad)
    RelativeLayout rl_google_bottom_ad;
    @BindView(R.id.rl_native_bottom_ad)
    RelativeLayout rl_native_bottom_ad;

    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;

    @BindView(R.id.relatedCommentsListView)
    ListViewForScrollView relatedCommentsListView;
    private CategoryCommentsAdapter commentsAdapter;
    private CommentLayout.OnSendCommentListener mSendCommentListener;

    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;

    @BindView(R.id.llyt_phone)
    View mPhoneView;

    @BindView(R.id.llyt_related_thread)
    View mRelatedThreadLayout;

    @BindView(R.id.llyt_related_news)
    View mRelatedNewsLayout;

    View sliderHead;

    @BindView(R.id.biography_comment_tv)
    TextView mBiographyCommentTv;

    @BindView(R.id.edit_comment_up_layer)
    TextView editCommentUpLayer;
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView; // 底部写评论按钮的界面
    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.llyt_quick_share)
    LinearLayout llyt_quick_share;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.ll_user_contact)
    LinearLayout ll_user_contact;
    View viewWarning;

    // 配图
    private SliderLayout androidSliderImage;
    private View topSlider;
    private String tid;
    private ThreadModify mCatContent;
    private String currentDataPoint;
    private String currentDivisionPoint;
    private int mDistance;
    private boolean shareVisible;
    private boolean commentsVisible;
    private boolean warningVisible;
    private boolean userInfoVisible;
    private boolean userContactVisible;
    private boolean newsVisible;
    private boolean topicVisible;
    private boolean topGoogleAdVisible;
    private boolean topNativeAdVisible;
    private boolean middleGoogleAdVisible;
    private boolean middleNativeAdVisible;
    private boolean bottomGoogleAdVisible;
    private boolean bottomNativeAdVisible;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes through the normal Activity dispatch, after the keyboard may be
        // hidden. Every other action goes straight to the window and falls back to onTouchEvent,
        // so changing this branch changes how move and up events reach child views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The check runs on the focus taken at the moment of the down event, so a tap outside
            // the focused input closes the keyboard before the tap is handled.
            if (DataUtil.isShouldHideInput(v, ev)) {
                SystemUtils.hideKeyboard(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // When the window consumes the event, onTouchEvent is skipped, in the same way as the
        // default Activity dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 初始化界面；滑动时记录各个区块（分享、评论、用户信息、相关推荐、广告）是否已经显示过。
     */
    private void initView() {
        topAdView = new AdView(this);
        middleAdView = new AdView(this);
        bottomAdView = new AdView(this);
        topSlider = findViewById(R.id.imageSlider);
        androidSliderImage = (SliderLayout) topSlider.findViewById(R.id.sliderHead);
        int screenWidth = DataUtil.getScreenWidth(this);
        // A width of 0 or less leaves the slider's layout params unchanged. Otherwise the height
        // comes from the screen width, so the header keeps the ratio given by
        // calculateCatContentHeaderSliderHeight.
        if (screenWidth > 0) {
            int height = DataUtil.calculateCatContentHeaderSliderHeight(screenWidth);
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(
                    screenWidth, height));
        }

        androidSliderImage.setDrawingCacheEnabled(true);
        androidSliderImage.setCustomIndicator((PagerIndicator) topSlider.findViewById(R.id.custom_slider_image_indicator_head));

        View llyt_category_content = findViewById(R.id.llyt_category_content);
        llyt_category_content.findViewById(R.id.commentIcon).setOnClickListener(this);
        llyt_category_content.findViewById(R.id.commentsNum).setOnClickListener(this);
        findViewById(R.id.llyt_sofa).setOnClickListener(this);
        findViewById(R.id.tv_top_share).setOnClickListener(this);

        editCommentUpLayer.setOnClickListener(this);
        mBiographyCommentTv.setOnClickListener(this);

        relatedCommentsListView.setDivider(null);
        relatedCommentsListView.setFocusable(false);
        // Because commentsAdapter is only set outside this method, the list is attached to
        // whatever the field holds at this point.
        relatedCommentsListView.setAdapter(commentsAdapter);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        editComment.setTypeface(typeface);
        // The comment box can't take focus or open the keyboard itself. Taps reach the overlay
        // editCommentUpLayer instead, which goes through checkCommentAuthority first.
        editComment.setFocusableInTouchMode(false);
        editComment.setFocusable(false);

        mCommentLayout.init(this, mSendCommentListener);
        mCommentLayout.setOnCancelCommentListener(this);

        initQuickShare();
        initBottomBar();

        networkErrorView.setOnClickListener(this);
        networkErrorView.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.GONE);

        // The progress bar is shown before refresh, and the error view is hidden a few lines
        // earlier. The retry in onClick for network_error_bg uses the same order.
        displayProgressBar();
        refresh();

        categoryWholeContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                Log.e("lyy", "newsContentRL : " + categoryWholeContentRL.getHeight());
                Log.e("lyy", "ll_content : " + ll_content.getHeight());
                Log.e("lyy", "scrollY : " + y);
                // Keeps the latest vertical scroll offset. The flags below are set to true and
                // never reset here, so they record that a block has appeared at some point, not
                // that it is visible now.
                mDistance = y;
                // The same Rect goes to every getLocalVisibleRect call, and each call overwrites
                // it. A later check therefore does not see the scroll view's hit rect; it only
                // gets a buffer to write into.
                Rect rect = new Rect();
                categoryWholeContentRL.getHitRect(rect);
                if (llyt_quick_share.getLocalVisibleRect(rect)) {
                    shareVisible = true;
                }
                // Sections that may be hidden are tested for VISIBLE first, so a GONE block is
                // never counted as seen. The share, user info and contact blocks have no such
                // guard.
                if (relatedCommentsListView.getVisibility() == View.VISIBLE && relatedCommentsListView.getLocalVisibleRect(rect)) {
                    commentsVisible = true;
                }
                if (viewWarning.getVisibility() == View.VISIBLE && viewWarning.getLocalVisibleRect(rect)) {
                    warningVisible = true;
                }
                if (ll_user_info.getLocalVisibleRect(rect)) {
                    userInfoVisible = true;
                }
                if (ll_user_contact.getLocalVisibleRect(rect)) {
                    userContactVisible = true;
                }
                // 推荐相关帖子
                if (mRelatedThreadLayout.getVisibility() == View.VISIBLE && mRelatedThreadLayout.getLocalVisibleRect(rect)) {
                    topicVisible = true;
                }
                // 推荐相关新闻
                if (mRelatedNewsLayout.getVisibility() == View.VISIBLE && mRelatedNewsLayout.getLocalVisibleRect(rect)) {
                    newsVisible = true;
                }
                if (rl_google_top_ad.getVisibility() == View.VISIBLE && rl_google_top_ad.getLocalVisibleRect(rect)) {
                    topGoogleAdVisible = true;
                }
                if (rl_native_top_ad.getVisibility() == View.VISIBLE && rl_native_top_ad.getLocalVisibleRect(rect)) {
                    topNativeAdVisible = true;
                }
                if (rl_google_middle_ad.getVisibility() == View.VISIBLE && rl_google_middle_ad.getLocalVisibleRect(rect)) {
                    middleGoogleAdVisible = true;
                }
                if (rl_native_middle_ad.getVisibility() == View.VISIBLE && rl_native_middle_ad.getLocalVisibleRect(rect)) {

                    middleNativeAdVisible = true;
                }
                if (rl_google_bottom_ad.getVisibility() == View.VISIBLE && rl_google_bottom_ad.getLocalVisibleRect(rect)) {

                    bottomGoogleAdVisible = true;
                }
                if (rl_native_bottom_ad.getVisibility() == View.VISIBLE && rl_native_bottom_ad.getLocalVisibleRect(rect)) {

                    bottomNativeAdVisible = true;
                }
            }
        });
        rl_native_top_ad.setOnClickListener(this);
        rl_native_middle_ad.setOnClickListener(this);
        rl_native_bottom_ad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentIcon:
            case R.id.commentsNum:
                viewComments(v);
                break;
            case R.id.llyt_sofa:
                Log.e("lyy0", "note======================================");
                checkCommentAuthority(v);
                break;
            case R.id.edit_comment_up_layer:
            case R.id.biography_comment_tv:
                // Writing a comment from the overlay or the biography button first sets the
                // tracking data point to "6" and the division to "2". The sofa button calls
                // checkCommentAuthority without changing either, so it keeps the previous values.
                currentDataPoint = "6";
                currentDivisionPoint = "2";
                checkCommentAuthority(v);
                break;
            case R.id.request_ly:
                // 投简历
                checkBiography();
                break;
            case R.id.tv_top_share:
                shareMore();
                break;
            case R.id.tv_jubao:
                startJubaoActivity("7", "");
                break;
            case R.id.network_error_bg:
                networkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refresh();
                break;
            case R.id.llyt_call_phone:
                callOrCopyPhone(true);
                break;
            case R.id.llyt_copy_phone:
                callOrCopyPhone(false);
                break;
            case R.id.llyt_phone:
                // A tap on the phone panel only closes it while it is shown, so a hidden panel
                // stays as it is.
                if (mPhoneView.isShown()) {
                    mPhoneView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_top_favorite:
                switchFavorite("T", "5");
                break;
            case R.id.ll_collect:
                switchFavorite("6", "5");
                break;
            // The call action records behaviour "3" and the point "tel" before the number is
            // copied, so tracking runs even if the copy fails.
            case R.id.llyt_call:
                recordBehaviorTimes("3");
                setPoint("tel");
                saveTrackingData(constructClickCommonData("6", "6", "", 0), null);
                copyPhoneNum();
                break;
            case R.id.llyt_zhanneixin:
            // Both message buttons are tracked as behaviour "4" and send to getAuthorid(), which
            // is 0 when the thread data is not loaded yet.
            case R.id.llyt_private_message:
                recordBehaviorTimes("4");
                setPoint("message");
                sendZhanneiMsg(getAuthorid());
                break;
            // The native ad handlers read mCatContent.getAdsInfo() and the matching slot without a
            // null check. They depend on the ad views being clickable only after content with that
            // slot has loaded. The 1, 2 and 3 passed to constructAdClickCommonData stand for the
            // top, middle and bottom positions.
            case R.id.rl_native_top_ad:
                saveTrackingData(constructAdClickCommonData(1), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_under_title().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_under_title().getUrl(),
                        mCatContent.getAdsInfo().getTopic_under_title().getShare());
                break;
            case R.id.rl_native_middle_ad:
                saveTrackingData(constructAdClickCommonData(2), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_after_report().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_after_report().getUrl(),
                        mCatContent.getAdsInfo().getTopic_after_report().getShare());
                break;
            case R.id.rl_native_bottom_ad:
                saveTrackingData(constructAdClickCommonData(3), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getUrl(),
                        mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getShare());
                break;
            default:
                break;
        }
    }

    RequestCallback<ResumeDeliveryBean> sendBiographyCallback;

    private ResumeCheckInfoBean mResumeCheckInfo;

    private void sendBiography() {
        RequestManager.getInstance().resumeDelivery(sendBiographyCallback, tid);
    }

    private void startActivityBiography() {
        Intent intent = new Intent(this, MyBiographyActivity.class);
        // Request code 4097 lets the result from the resume editor be told apart when it returns
        // to this activity.
        startActivityForResult(intent, 4097);
    }

    /**
     * Resume delivery proceeds only when getResumeDeliveryStatus() is 0; any other status ignores
     * the tap. mResumeCheckInfo must be loaded first, because it is read without a null check. A
     * user who is not logged in gets the login dialog instead.
     */
    private void checkBiography() {
        if (mResumeCheckInfo.getResumeDeliveryStatus() == 0) {
            if (UserUtils.isUserlogin()) {
                // With no resume at all, the user goes straight to the editor. The sending path is
                // reached only when a resume exists.
                if (mResumeCheckInfo.getResumeExist() == 0) {
                    startActivityBiography();
                } else {
                    // The user info, job expectations and contacts parts must each be above 0
                    // before sending is allowed. If any one is missing, the dialog offers only
                    // "complete" or "cancel".
                    if (mResumeCheckInfo.getResumeScheduleUserInfo() > 0
                            && mResumeCheckInfo.getResumeScheduleJobExpectations() > 0
                            && mResumeCheckInfo.getResumeScheduleUserContacts() > 0) {
                        // When every required part is filled but the overall completion is below
                        // 0.7, for example 0.6, the user can still send anyway. At 0.7 or more the
                        // resume is sent without asking.
                        if (mResumeCheckInfo.getResumeScheduleSum() < 0.7) {
                            new IOSDialog.Builder(this).message("您的简历填写不完整，填写完整简历可以让Boss更了解你。")
                                    .positiveButtonText("去完善").negativeButtonText("继续发送")
                                    .positiveClickListener(new IOSDialog.Listener() {
                                        @Override
                                        public void onClick(IOSDialog iosDialog) {
                                            iosDialog.dismiss();
                                            startActivityBiography();
                                        }
                                    }).negativeClickListener(new IOSDialog.Listener() {
                                @Override
                                public void onClick(IOSDialog iosDialog) {
                                    iosDialog.dismiss();
                                    sendBiography();
                                }
                            }).build().show();
                        } else {
                            sendBiography();
                        }
                    } else {
                        new IOSDialog.Builder(this).message("您的简历填写不完整，请先去完善您的简历。")
                                .positiveButtonText("去完善").negativeButtonText("取消")
                                .positiveClickListener(new IOSDialog.Listener() {
                                    @Override
                                    public void onClick(IOSDialog iosDialog) {
                                        iosDialog.dismiss();
                                        startActivityBiography();
                                    }
                                }).negativeClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                iosDialog.dismiss();
                            }
                        }).build().show();
                    }
                }
            } else {
                CommonUtils.showLoginDialog(CategoryContentActivity.this);
            }
        }
    }

    /* ************************************* 数据获取 *********************************************/
    public int getAuthorid() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null)
            return mCatContent.getThreadInfo().getSection_2().getAuthorid();
        return 0;
    }

    public int getFid() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null)
            return mCatContent.getThreadInfo().getSection_2().getFid();
        return 0;
    }

    public int geTid() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null)
            return mCatContent.getThreadInfo().getSection_2().getTid();
        return 0;
    }

    public int getPid() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null)
            return mCatContent.getThreadInfo().getSection_2().getPid();
        return 0;
    }

    public int getTypeid() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null)
            return Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
        return 0;
    }

}
