/*
 * Shows one task post, chosen by the tid intent extra. It fetches the post and its first comments,
 * then lays out the post: a header image slider, the title and verification block, a table of
 * fields, the parsed HTML body, company images and contact rows, then related threads, related
 * news and up to three ad slots. onCreate runs initData, ButterKnife binding and initView, and
 * initView ends in refresh. The refresh callbacks fill mCatContent and the comment adapter, and
 * updateCatContentUI then renders everything from mCatContent in a fixed order. The bottom bar,
 * share buttons, action sheet and comment box all read mCatContent and the permission values
 * derived from it. A scroll listener sets one-way exposure flags, which onDestroy turns into
 * tracking records, together with a read-progress estimate, and queues through saveTrackingData.
 */
package com.evberen.yeeyiandroidapp.ui.category;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsSliderBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;


import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import androidx.core.app.ActivityCompat;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsList2Adapter;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.category.CatSec6;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ApproveList;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CustomTagHandler;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.MyClipboardManager;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CustomTextView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.twiceyuan.library.DensityUtil;
import io.rong.imkit.RongIM;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.graphics.Color;
import butterknife.ButterKnife;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.TopThread;
import com.evberen.yeeyiandroidapp.ui.other.ShareActivity;
import android.app.Activity;

/**
 * Implements five interfaces and acts as its own listener for them: reply taps and popups from the
 * comment adapter (doCommentReply, doCommentPopup), action-sheet button clicks and dismissal,
 * plain view clicks routed through one switch, and the comment layout's cancel event. mContext,
 * showToast, checkAccountInfo and the tracking hooks overridden near the end come from
 * ThemeChangeExtendsAppCompatActivity.
 */
public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {
    //头部区域的图片轮播控件
    View sliderHead;
    /**
     * Resolved only inside updateCatContentUI, after the content arrives; the scroll listener in
     * initView reads its visibility to decide whether the warning block has been seen.
     */
    View viewWarning;
    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.edit_comment_up_layer)
    TextView editCommentUpLayer;

    /**
     * Rebuilt by updateSection1 from section_1, one ImageBean per header image URL in server
     * order; it is cleared first so that a refresh does not append a second copy.
     */
    private List<ImageBean> selectedImages = new ArrayList<>();// 保存多张被选中图片
    /**
     * Read once in initData from SystemUtils.getImageMode. When true, sliders show only the
     * default drawable with no tap handling, and section-4 pictures, native ad images and the
     * avatar go through ImageUtils' null-image variants. displayPics is also skipped, so section-4
     * pictures get no tap handler.
     */
    private boolean noImageMode = false; // 判断是否为无图模式

    @BindView(R.id.llyt_comment_layout)
    CommentLayout mCommentLayout;
    /**
     * The comment layout calls sendComment when its send action fires. It forwards to
     * comment(View) with the layout as the argument; that method never reads the argument, so all
     * validation and sending happen there.
     */
    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };

    //每个模块的埋点信息
    private String currentDataPoint = ""; // 评论点击回复的数据点、块点
    /**
     * These two strings are shared by several flows. Whichever action ran last (comment box,
     * reply, favorite) leaves its points here, and the asynchronous callbacks later build their
     * tracking record from them. Example: tapping the comment placeholder stores "6"/"2", while
     * replying to the third comment stores "5"/"3".
     */
    private String currentDivisionPoint = "";

    //网络通信相关
    private String tid;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_user_contact)
    LinearLayout ll_user_contact;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.llyt_quick_share)
    LinearLayout llyt_quick_share;

    @BindView(R.id.categoryWholeContent)
    CustomScrollView categoryWholeContentRL;
    @BindView(R.id.relatedCommentsListView)
    ListViewForScrollView relatedCommentsListView;
    /**
     * Created in initData, before the views are bound, over the mCommentList instance;
     * callbackCatContentCommentsList later passes each response list in with setList.
     */
    private CategoryCommentsAdapter commentsAdapter;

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
    /**
     * All three are created in initView, so onResume, onPause and onDestroy can call them even for
     * slots that never get an ad; loadBanner attaches one to its container only on first use.
     */
    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    /**
     * Exposure flags. The scroll listener in initView flips each one to true once its block has
     * been on screen, and nothing in this class sets them back. constructCommonData reads them in
     * onDestroy and adds records for each block that was seen.
     */
    private boolean shareVisible = false; // 分享
    private boolean commentsVisible = false; // 评论
    private boolean warningVisible = false; // 警告
    private boolean userInfoVisible = false; // 用户信息
    private boolean userContactVisible = false; // 个人联系信息
    private boolean newsVisible = false; // 相关新闻
    private boolean topicVisible = false; // 相关话题
    /**
     * These flags are set to true in updateAdsViews and are never reset back to false.
     */
    private boolean topGoogleAdVisible = false; // google 顶部广告
    private boolean topNativeAdVisible = false; // native 顶部广告
    /**
     * The middle and bottom ad flags are set only by the scroll listener, when their container is
     * VISIBLE and partly on screen. constructCommonData also needs the slot's isGoogleAd or
     * isCommonAd to equal 1 before it records an impression.
     */
    private boolean middleGoogleAdVisible = false; // google 中部广告
    private boolean middleNativeAdVisible = false; // native 中部广告
    private boolean bottomGoogleAdVisible = false; // google 底部广告
    private boolean bottomNativeAdVisible = false; // native 底部广告
    /**
     * Latest vertical offset reported by the scroll listener; onDestroy adds the scroll view's
     * height to it to find how far down the content the reader got.
     */
    private  int mDistance = 0;

    @BindView(R.id.llyt_phone)
    View mPhoneView;
    @BindView(R.id.llyt_related_news)
    View mRelatedNewsLayout;
    @BindView(R.id.llyt_related_thread)
    View mRelatedThreadLayout;
    /**
     * Header image slider inside the imageSlider include. Its size is set from the screen width in
     * initView and again in updateSection1, and it collapses to 0 by 0 when the post has no header
     * images.
     */
    private SliderLayout androidSliderImage;
    private View topSlider;

    //帖子内容
    private MandateContentBean mCatContent;
    /**
     * Card sharing needs the share block from the loaded content; without it, only a failure
     * record (status 2) and a toast result. The tid string goes through StringUtils.string2Int for
     * bizId, and type 3 is the same type value the quick-share buttons pass to OneKeyShareManager.
     */
    protected void cardShare() {
        if( !(mCatContent == null || mCatContent.getShare() == null)){
            saveTrackingData(constructClickCommonData("3", "4", "Card", 1), null);

            Intent intent=new  Intent(MandateContentActivity.this, CardShareActivity.class);
            intent.putExtra("thumbnail", mCatContent.getShare().getThumbnail());
            intent.putExtra("title", mCatContent.getShare().getTitle());
            intent.putExtra("cardHeader", mCatContent.getShare().getCardHeader());
            intent.putExtra("cardFooter", mCatContent.getShare().getCardFooter());
            intent.putExtra("cardRegion", mCatContent.getShare().getCardRegion());
            intent.putExtra("url", mCatContent.getShare().getUrl());
            intent.putExtra("source", "mandate");
            intent.putExtra("type", 3);
            intent.putExtra("bizId", StringUtils.string2Int(tid));
            startActivity(intent);
        }else{
            saveTrackingData(constructClickCommonData("3", "4", "Card", 2), null);
            Toast.makeText(this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs once from onCreate, after binding, and its order matters. The ad views come first
     * because the lifecycle callbacks use them. Then come slider sizing, listeners and the comment
     * adapter. The toolbar and error view are hidden and the progress bar shown before refresh
     * starts the network requests, and the scroll listener is attached last.
     */
    private void initView() {
        topAdView=new AdView(this);
        middleAdView=new AdView(this);
        bottomAdView=new AdView(this);

        topSlider = findViewById(R.id.imageSlider);
        androidSliderImage = (SliderLayout) topSlider.findViewById(R.id.sliderHead);
        //开启图片轮播控件的相关重要设置
        int width = DataUtil.getScreenWidth(this);
        // When DataUtil reports no usable width, the slider keeps the size from the layout file.
        // Otherwise the height comes from DataUtil.calculateCatContentHeaderSliderHeight, which
        // decides the header's aspect ratio.
        if(width > 0){
            int height=DataUtil.calculateCatContentHeaderSliderHeight(width);
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        androidSliderImage.setDrawingCacheEnabled(true);
        // The indicator view lives in the same include and is set as the slider's custom
        // indicator.
        androidSliderImage.setCustomIndicator((PagerIndicator) topSlider.findViewById(R.id.custom_slider_image_indicator_head));

        View view=findViewById(R.id.llyt_category_content);

        //绑定各个控件需要的listener
        view.findViewById(R.id.commentIcon).setOnClickListener(this);
        view.findViewById(R.id.commentsNum).setOnClickListener(this);
        findViewById(R.id.llyt_sofa).setOnClickListener(this);
        findViewById(R.id.tv_top_share).setOnClickListener(this);
        editCommentUpLayer.setOnClickListener(this);

        relatedCommentsListView.setDivider(null);
        relatedCommentsListView.setFocusable(false);
        // The adapter already exists here because initData ran before binding.
        relatedCommentsListView.setAdapter(commentsAdapter);
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        editComment.setTypeface(font);
        // The real input box is mCommentLayout. This field is made unfocusable so that touching it
        // cannot raise the keyboard; taps are handled through editCommentUpLayer's click listener
        // instead, which runs the permission check and opens the layout.
        editComment.setFocusableInTouchMode(false);
        editComment.setFocusable(false);
        // init hands the layout this activity and the send listener. The cancel listener is
        // attached separately, and onActivityResult attaches it again after images are picked.
        mCommentLayout.init(this, mSendCommentListener);
        mCommentLayout.setOnCancelCommentListener(this);
        initQuickShare();
        initBottomBar();

        networkErrorView.setOnClickListener(this);
        // Both views stay hidden until a response arrives: the error view appears from
        // callbackCatContent.onFailure, and the comment toolbar from updateCatContentUI.
        networkErrorView.setVisibility(View.GONE);
        commentBottomView.setVisibility(View.GONE);
        displayProgressBar();
        refresh();

        // Every scroll event retests each block. getHitRect fills the rectangle from the scroll
        // view, and getLocalVisibleRect returns true when some part of the tested view lies inside
        // the visible window. A block that was on screen once keeps its flag, so the record
        // written in onDestroy means "seen at some point", not "visible at the end".
        categoryWholeContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("lyy","newsContentRL : " + categoryWholeContentRL.getHeight());
                Log.e("lyy","ll_content : " + ll_content.getHeight());
                Log.e("lyy","scrollY : " + t);
                mDistance = t;
                Rect scrollBounds = new Rect();
                categoryWholeContentRL.getHitRect(scrollBounds);
                // 分享
                if (llyt_quick_share.getLocalVisibleRect(scrollBounds)) {
                    shareVisible = true;
                }
                // 评论
                if (relatedCommentsListView.getVisibility() == View.VISIBLE) {
                    if (relatedCommentsListView.getLocalVisibleRect(scrollBounds)) {
                        commentsVisible = true;
                    }
                }
                // 警告
                if (viewWarning.getVisibility() == View.VISIBLE) {
                    if (viewWarning.getLocalVisibleRect(scrollBounds)) {
                        warningVisible = true;
                    }
                }
                // 用户信息
                if (ll_user_info.getLocalVisibleRect(scrollBounds)) {
                    userInfoVisible = true;
                }
                // 用户联系信息
                if (ll_user_contact.getLocalVisibleRect(scrollBounds)) {
                    userContactVisible = true;
                }
                // 相关话题
                if (mRelatedThreadLayout.getVisibility() == View.VISIBLE) {
                    if (mRelatedThreadLayout.getLocalVisibleRect(scrollBounds)) {
                        topicVisible = true;
                    }
                }
                // 相关新闻
                if (mRelatedNewsLayout.getVisibility() == View.VISIBLE) {
                    if (mRelatedNewsLayout.getLocalVisibleRect(scrollBounds)) {
                        newsVisible = true;
                    }
                }

                // google 顶部广告
                if (rl_google_top_ad.getVisibility() == View.VISIBLE) {
                    if (rl_google_top_ad.getLocalVisibleRect(scrollBounds)) {
                        topGoogleAdVisible = true;
                    }
                }
                // native 顶部广告
                if (rl_native_top_ad.getVisibility() == View.VISIBLE) {
                    if (rl_native_top_ad.getLocalVisibleRect(scrollBounds)) {
                        topNativeAdVisible = true;
                    }
                }

                // google 中部广告
                if (rl_google_middle_ad.getVisibility() == View.VISIBLE) {
                    if (rl_google_middle_ad.getLocalVisibleRect(scrollBounds)) {
                        middleGoogleAdVisible = true;
                    }
                }
                // native 中部广告
                if (rl_native_middle_ad.getVisibility() == View.VISIBLE) {
                    if (rl_native_middle_ad.getLocalVisibleRect(scrollBounds)) {
                        middleNativeAdVisible = true;
                    }
                }

                // google 底部广告
                if (rl_google_bottom_ad.getVisibility() == View.VISIBLE) {
                    if (rl_google_bottom_ad.getLocalVisibleRect(scrollBounds)) {
                        bottomGoogleAdVisible = true;
                    }
                }
                // native 底部广告
                if (rl_native_bottom_ad.getVisibility() == View.VISIBLE) {
                    if (rl_native_bottom_ad.getLocalVisibleRect(scrollBounds)) {
                        bottomNativeAdVisible = true;
                    }
                }
            }
        });

        // The native ad containers share the activity's click switch; the Google containers are
        // driven instead by the AdView listener set in loadBanner.
        rl_native_top_ad.setOnClickListener(this);
        rl_native_middle_ad.setOnClickListener(this);
        rl_native_bottom_ad.setOnClickListener(this);
    }


    /**
     * One switch for all plain clicks. The messaging and calling buttons first report the tap
     * through recordBehaviorTimes and setPoint and then act. The three native-ad cases read the
     * matching slot from mCatContent.getAdsInfo() to send the click report and open the ad's link.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llyt_zhanneixin://发站内信
                recordBehaviorTimes("4");
                setPoint("message");
                sendZhanneiMsg();
                break;
            // This bottom-bar button copies the number through copyPhoneNum after reporting the
            // tap; dialing is reached only through the llyt_call_phone case.
            case R.id.llyt_call://呼叫或者复制(点击)
                recordBehaviorTimes("3");
                setPoint("tel");
                saveTrackingData(constructClickCommonData("6", "6", "", 0), null);
                copyPhoneNum();
                break;
            case R.id.llyt_phone://电话界面区域点击
                //首先隐藏自己
                if(mPhoneView.isShown()){
                    mPhoneView.setVisibility(View.GONE);
                }
                break;
            // callOrCopyPhone dials when passed true and copies when passed false.
            case R.id.llyt_copy_phone://复制电话
                callOrCopyPhone(false);
                break;
            case R.id.llyt_call_phone://拨打电话
                callOrCopyPhone(true);
                break;
            // Retry after a failed load: hide the error view, show progress and run both requests
            // again.
            case R.id.network_error_bg:
                networkErrorView.setVisibility(View.GONE);
                displayProgressBar();
                refresh();
                break;
            // Opening the comment box from this spot goes through the same permission and login
            // checks as the placeholder. It does not set currentDataPoint, so any refusal record
            // uses the points left by the previous action.
            case R.id.llyt_sofa:
                //抢沙发
                Log.e("lyy0","note======================================");
                checkCommentAuthority(v);
                break;
            case R.id.commentIcon:
            case R.id.commentsNum://查看所有的评论
                viewComments(v);
                break;
            // The three ad cases differ only in slot. constructAdClickCommonData(1, 2 or 3) picks
            // the top, middle or bottom slot's tracking fields, sendAdClickRequest reports that
            // slot's ad id, and gotoNativeAdsActivity opens its url with its share data.
            case R.id.rl_native_top_ad:// 顶部广告点击
                saveTrackingData(constructAdClickCommonData(1), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_under_title().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_under_title().getUrl(), mCatContent.getAdsInfo().getTopic_under_title().getShare());
                break;
            case R.id.rl_native_middle_ad:// 中部广告点击
                saveTrackingData(constructAdClickCommonData(2), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_after_report().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_after_report().getUrl(), mCatContent.getAdsInfo().getTopic_after_report().getShare());
                break;
            case R.id.rl_native_bottom_ad:// 底部广告点击
                saveTrackingData(constructAdClickCommonData(3), null);
                sendAdClickRequest(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId());
                gotoNativeAdsActivity(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getUrl(), mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getShare());
                break;
            // Both favorite buttons run the same toggle. They differ only in the data point stored
            // for tracking: "T" for the top icon and "6" for the bottom bar, each with division
            // "5".
            case R.id.tv_top_favorite:// 顶部收藏
                switchFavorite("T", "5");
                break;
            case R.id.tv_top_share:// 分享
                shareMore();
                break;
            case R.id.tv_jubao://举报
                startJubaoActivity("7", "");
                break;
            case R.id.ll_collect:
                switchFavorite("6", "5");
                break;
            // The placeholder stores its points before the check, so a refused attempt or a later
            // send result is tracked under "6"/"2".
            case R.id.edit_comment_up_layer:
                currentDataPoint = "6";
                currentDivisionPoint = "2";
                checkCommentAuthority(v);
                break;
            default:
                break;
        }
    }

    /**
     * These five getters read section_2 of the loaded content and return 0 while mCatContent, its
     * thread info or section_2 is missing, so they can be called before the first response. geTid
     * returns the int tid from section_2, not the tid string taken from the intent.
     */
    public int getAuthorid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getAuthorid();
        }
    }
    
    public int getFid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getFid();
        }
    }

    public int geTid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getTid();
        }
    }

    public int getPid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return mCatContent.getThreadInfo().getSection_2().getPid();
        }
    }

    /**
     * typeid arrives as a string. A value that is not a plain integer makes Integer.parseInt throw
     * NumberFormatException, and every tracking builder below parses it the same way.
     */
    public int getTypeid() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            return 0;
        } else {
            return Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
        }
    }

    //点击空白处，隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the focused view and the event go to DataUtil.isShouldHideInput, which
        // decides whether to hide the keyboard; the event is then dispatched normally. Other
        // actions take the same path as Activity's default dispatch, which adds onUserInteraction
        // only for ACTION_DOWN.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if(DataUtil.isShouldHideInput(v, ev)){
                //隐藏键盘
                SystemUtils.hideKeyboard(this, v);    //工具类
            }
            return super.dispatchTouchEvent(ev);
        }
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Rebuilds a slider from scratch: every existing slide is removed, one DefaultSliderView is
     * added per entry, and updateSlideLayout refreshes the pager once at the end. Each slide
     * carries its index as "position" in its bundle, and the tap handler opens
     * ImageBrowserActivity on the list built in this call at that index. Example: three URLs give
     * positions 0, 1 and 2, and tapping the second slide opens the browser on three images,
     * starting at index 1.
     */
    private void addImageToSlider(SliderLayout sliderHead , List<NewsSliderBean> imgPaths){
        sliderHead.removeAllSliders();
        final List<ImageBean> sliderImages = new ArrayList<>();
        for(int i=0;i<imgPaths.size();i++){
            // In no-image mode a slide shows only the default drawable, gets no tap handler and
            // adds nothing to sliderImages.
            if(noImageMode){
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                textSliderView
                        .image(R.drawable.base_load_default_img)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                ;
                sliderHead.addSlider(textSliderView);
            }else{
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                // Each slider builds its own images list, one entry per slide in the same order,
                // so a tap opens the browser on this slider's pictures.
                ImageBean img = new ImageBean();
                img.setPath(imgPaths.get(i).getThumbnail());
                sliderImages.add(img);
                textSliderView
                        .error(R.drawable.base_load_default_img)// 如果不存在要显示的图片就显示这个图片
                        .image(imgPaths.get(i).getThumbnail())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                Intent intent = new Intent(MandateContentActivity.this, ImageBrowserActivity.class);
                                // The list is read when a slide is tapped, after the loop has
                                // finished, so it holds every URL of this slider, not just those
                                // added before this slide.
                                intent.putExtra("images", (Serializable) sliderImages);
                                intent.putExtra("isdel", false);
                                intent.putExtra("position", slider.getBundle().getInt("position"));
                                startActivity(intent);
                            }
                        })
                ;

                //add your extra information
                textSliderView.bundle(new Bundle());
                // nid is stored next to position; the tap handler here reads only position.
                textSliderView.getBundle()
                        .putInt("nid", imgPaths.get(i).getNid());
                textSliderView.getBundle()
                        .putInt("position",i);

                sliderHead.addSlider(textSliderView);
            }
        }
        sliderHead.updateSlideLayout();
    }

    // 是否是版主或者超级版主
    private int isCommentsAdmin = 0;
    // 引用回复评论ID
    private int uppid = 0;

    /**
     * Static, so every instance of this activity shares it. showActionSheet writes the labels in
     * display order and onOtherButtonClick looks the tapped index up here, so each array must list
     * the shown buttons in the same order, starting at index 0.
     */
    private static String[] otherButtonTitles;

    /**
     * Becomes true when the comment preview returns at least one reply or a reply is posted;
     * viewComments refuses to open the full list until then. Nothing in this class sets it back to
     * false.
     */
    private boolean commentsNotNull = false;

    // 当前用户id
    private int currentUserId = 0;
    // 是帖子信息评论弹出菜单0还是评论评论回复弹出菜单1
    private int popupFrom = 0;
    /**
     * Set to "top" just before the top-thread request. constructClickCommonData fills
     * bizRefreshStatus for "T"/"2" records only while it holds that value, and callbackTopThread
     * clears it after saving its record.
     */
    private String trackingAction = "";

    /**
     * canReplyReturnValue comes from DataUtil.canReply in updateCatContentUI and gates every
     * comment entry point through CommentUtil.isAllowComment. allowModify comes from section_2.
     * authorId is the author of the comment being replied to and becomes bizCoverUid for data
     * point "5".
     */
    private int canReplyReturnValue, allowModify, authorId = 0;

    /**
     * Saved by doCommentPopup, because the action-sheet callback receives only an index;
     * CommentUtil needs them to know which reply the menu was opened for.
     */
    private String currentCommentPopupTid;
    private int currentCommentPopupId;

    @BindView(R.id.llyt_call)
    View mBottomCallView;
    @BindView(R.id.ll_collect)
    View ll_collect;
    @BindView(R.id.llyt_zhanneixin)
    View mBottomZhanneiMsgView;
    @BindView(R.id.llyt_bottom_house_warning)
    View mBottomHouseWarningView;
    @BindView(R.id.llyt_call_phone)
    View mCallPhoneView;
    @BindView(R.id.llyt_copy_phone)
    View mCopyPhoneView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Card sharing is enabled unconditionally and checks for share data on tap. Each of the three
     * platform buttons records the tap. With share data loaded, it hands the share block to
     * OneKeyShareManager with type 3 and the numeric tid and shows a confirmation toast (status
     * 1); otherwise it records only status 2.
     */
    private void initQuickShare() {
        //一键分享按钮
        final View cardShare = findViewById(R.id.card_share);
        cardShare.setVisibility(View.VISIBLE);
        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordBehaviorTimes("5");
                cardShare();
            }
        });
        findViewById(R.id.moments_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCatContent != null && mCatContent.getShare() != null) {
                    recordBehaviorTimes("5");
                    saveTrackingData(constructClickCommonData("3", "4", WechatMoments.NAME, 1), null);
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

    /**
     * Every bottom-bar and phone-overlay button routes to the shared onClick switch.
     */
    private void initBottomBar() {
        mBottomCallView.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        mBottomZhanneiMsgView.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
        mBottomHouseWarningView.setOnClickListener(this);
        mCopyPhoneView.setOnClickListener(this);
        mCallPhoneView.setOnClickListener(this);
    }

    /**
     * Opens the full comment list only after at least one reply is known to exist. It passes the
     * tid, the author id from section_2 and the reply permission value computed in
     * updateCatContentUI.
     */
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
     * Builds the post menu from three facts: whether the logged-in user wrote the post, whether
     * allowModify is 1, and whether the comment response marked the user as admin (isCommentsAdmin
     * is 1). Example: the author with allowModify 1 and no admin rights sees "顶帖", "编辑" and "下线";
     * a non-author without admin rights sees only "举报". popupFrom 0 tells onOtherButtonClick that
     * this menu, not a comment menu, is open.
     */
    public void showActionSheet(View view) {
        popupFrom = 0;
        if (UserUtils.getLoginUser() != null && getAuthorid() == UserUtils.getLoginUser().getUid()) {
            if (allowModify == 1) {
                if (isCommentsAdmin == 1) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "编辑", "删除", "禁言")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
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

    /**
     * Labels, not positions, select the action, so each action works whichever menu variant was
     * shown. Comment menus (popupFrom 1) are handed to CommentUtil together with the stored tid
     * and pid.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (popupFrom == 0) {
            switch (otherButtonTitles[index]) {
                case "顶帖":
                    trackingAction = "top";
                    // Topping is sent only when the user id captured in initData equals the post
                    // author. Otherwise a refusal record is saved and trackingAction is cleared
                    // again, so later "T"/"2" records carry no refresh status.
                    if (currentUserId == getAuthorid()) {
                        RequestManager.getInstance().topThreadRequest(callbackTopThread, tid);
                    } else {
                        saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
                        showToast(R.string.no_permission_ding);
                        trackingAction = "";
                    }

                    break;
                case "编辑":
                    // The edit screen gets the tid, plus the pid and fid from section_2, with a
                    // fixed typeid of "0" and an empty name.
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
                    // onActivityResult in this class has no case for request code 35, so that
                    // result goes to the superclass.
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
                    // The author's own offline action is a delete request with flag 1;
                    // callbackDelThread closes this screen on success.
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

    /**
     * Entry point for a top-level comment. After reporting the "note" click point, it needs both
     * reply permission and a login. When both hold, it clears the hint, resets uppid to 0 so the
     * reply targets the post itself, and opens the comment layout with the keyboard. Each refusal
     * saves a status 2 record under the current points.
     */
    public void checkCommentAuthority(View view) {
        setPoint("note");
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint("");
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

    /**
     * Closing the comment layout without sending counts as a failed comment attempt (status 2)
     * under the points of the action that opened it.
     */
    @Override
    public void sendCancelComment() {
        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
    }

    /**
     * Validates and sends the text from the comment layout. Empty text, and text containing emoji,
     * are rejected with a toast and a status 2 record, and the layout stays open with its text. On
     * success the text is captured in go before cleanOldComment clears the layout; both inputs are
     * emptied and the layout hidden before the request is sent.
     */
    public void comment(View v) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String go = mCommentLayout.getComment();
            if (go == null || go.equals("")) {
                showToast(R.string.content_is_empty);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }
            if (SystemUtils.hasEmoji(go)) {
                showToast(R.string.emoji_not_supprt);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }
            editComment.setText("");
            mCommentLayout.setVisibility(View.GONE);
            mCommentLayout.cleanOldComment();
            comment(go);
        } else {
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            DataUtil.canNotReplyToast(mContext, editComment, canReplyReturnValue);
        }
    }

    /**
     * uppid, which is 0 for a post-level comment or the replied comment's pid, fills both
     * reply-target arguments. The post author's id from section_2 and SystemUtils.geolocation go
     * along, and callbackReply handles the result.
     */
    private void comment(String comment) {
        int bindManId = getAuthorid();

        RequestManager.getInstance().threadReplyRequest(callbackReply,
                tid, uppid, uppid, comment, 0, SystemUtils.geolocation, bindManId);
    }

    /**
     * 评论点击回复对话框
     */
    @Override
    public void doCommentReply(int replyPid, String replyUsername, int authorId, int position) {
        // position is the adapter's 0-based row, so the division point is 1-based: replying from
        // the third row records "5"/"3". The replied comment's author is kept in authorId for
        // constructClickCommonData, and the hint shows the reply2 prefix, the username and a
        // colon.
        currentDataPoint = "5";
        currentDivisionPoint = String.valueOf(position + 1);
        this.authorId = authorId;
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint(getString(R.string.reply2) + replyUsername + ":");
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

    /**
     * Fetches the comment preview for this tid with the logged-in uid, or 0 when logged out. The 5
     * here pairs with the count test in callbackCatContentCommentsList that shows the
     * more-comments link.
     */
    public void refreshList() {
        if (relatedCommentsListView != null) {
            int uid = UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0;
            RequestManager.getInstance().getThreadReplyRequest(callbackCatContentCommentsList, tid, 5, 0, uid);
        }
    }

    /**
     * Opens the login screen with request code -1.
     */
    public void needLogin() {
        LoginActivity.startActivityForActivity(MandateContentActivity.this, -1);
    }

    /**
     * Back first closes an open comment layout; only a second back leaves the screen.
     * ReturnPreviousPage goes through here too.
     */
    @Override
    public void onBackPressed() {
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

    /**
     * popupFrom 1 switches onOtherButtonClick to the comment branch. The tid and pid are stored
     * because the action sheet reports only the tapped index.
     */
    @Override
    public void doCommentPopup(String tid, int pid, int authorId, int commentId, ShareBean shareBean) {
        popupFrom = 1;
        currentCommentPopupTid = tid;
        currentCommentPopupId = pid;
        CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this, authorId, commentId);
    }
    /**
     * 0 or 1 from section_2. switchFavorite chooses between add and remove from it, and only
     * callbackFavorite flips it, after the server answers with status 0.
     */
    private int  isFavourite;

    /**
     * Pairs of [type, content] parsed from section 4's HTML; updateCatContentUI checks its size to
     * decide whether a divider follows section 4.
     */
    private ArrayList<String[]> sec4ContentList = new ArrayList<>();
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();

    /**
     * Read from the fromHistory extra; when true, the post is not written to the history cache
     * again.
     */
    private boolean fromHistory = false; //是否从购房诉求历史查看
    @BindView(R.id.tv_top_favorite)
    TextView mTopFavorite;//是否在无图模式
    /**
     * imgViewList holds the section-4 ImageViews and imageBeanList their URLs, both in the order
     * the img items appear, so index i of one matches index i of the other. displayPics relies on
     * this to open the browser at the tapped picture.
     */
    private List imgViewList = new ArrayList<>();
    private List<ImageBean> imageBeanList = new ArrayList<>();


    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.userTv)
    TextView userTv;
    @BindView(R.id.callTv)
    TextView callTv;
    @BindView(R.id.noAuth)
    TextView noAuth;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.rl_5)
    RelativeLayout rl_5;
    @BindView(R.id.myauth_list)
    LinearLayout myauth_list;
    @BindView(R.id.iv_v)
    ImageView iv_v;
    @BindView(R.id.jiange)
    View view_no;

    /**
     * Renders the loaded content, returning at once unless section_2 exists, because almost every
     * step reads it. Favourite, reply and modify state is copied out first. Then the header slider
     * and section 2 are filled; the field table is emptied and refilled with sections 3, 4 and 6
     * and their dividers; contact rows, related lists and the warning text follow. Finally the
     * progress bar gives way to the content, history is saved, reply permission is computed,
     * section-4 pictures get tap handlers, and ads load last.
     */
    private void updateCatContentUI() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null)
            return;

        isFavourite = mCatContent.getThreadInfo().getSection_2().getIsFavourite();
        replyAllowStatus.setAllowReply(mCatContent.getThreadInfo().getSection_2().getAllowReply());
        replyAllowStatus.setAllowGuest(mCatContent.getThreadInfo().getSection_2().getAllowGuest());
        allowModify = mCatContent.getThreadInfo().getSection_2().getAllowModify();

        commentBottomView.setVisibility(View.VISIBLE);

        if (mCatContent.getThreadInfo().getSection_1().size() > 0) {
            sliderHead = findViewById(R.id.sliderHead);
            sliderHead.setVisibility(View.VISIBLE);
        }

        if (isFavourite == 1) {
            mTopFavorite.setText("{fa-star}");
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect_selected, 0, 0);
        } else {
            mTopFavorite.setText("{fa-star-o}");
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect, 0, 0);
        }


        updateSection1();
        updateSection2();

        TableLayout tLayout = (TableLayout) findViewById(R.id.catContent);
        // Emptied first because this method runs again on retry and on the reload triggered from
        // onResume, and sections 3, 4 and 6 only ever append rows.
        if (tLayout.getChildCount() > 0)
            tLayout.removeAllViews();
        updateSection3();
        updateSection4();

        // A divider with a 10 dp top margin separates section 4 from what follows whenever section
        // 4 produced any parsed items.
        if (sec4ContentList.size() > 0)
            addLineSection(SystemUtils.dip2px(10), 0);

        // Section 6 appends to the same table, so it must come after section 4 and its divider;
        // section 5 fills fixed views outside the table.
        updateSection6();
        updateSection5();


        updateRelatedThread();
        updateRelatedNews();
        updateWarningString();


        hideProgressBar();
        categoryWholeContentRL.setVisibility(View.VISIBLE);

        findViewById(R.id.tv_top_favorite).setOnClickListener(this);
        // viewWarning is resolved here, after the first render. It stays VISIBLE only for fid 142,
        // which also wires up the report button.
        viewWarning = findViewById(R.id.llyt_house_warning);
        if (getFid() == 142) {
            viewWarning.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_jubao).setOnClickListener(this);
        } else
            viewWarning.setVisibility(View.GONE);

        // Unless the screen was opened from history, the post is saved to the history cache with
        // its subject, the current timestamp as dateline, the share thumbnail as its only picture
        // when a share block exists, and the tid from the intent.
        if (!fromHistory) {
            //save current content to history
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setSubject(mCatContent.getThreadInfo().getSection_2().getSubject());
            categoryItem.setDateline(String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
            if (mCatContent.getShare() != null) {
                String[] pics = {mCatContent.getShare().getThumbnail()};
                categoryItem.setPic(Arrays.asList(pics));
            }
            categoryItem.setTid(String.valueOf(tid));

            CacheUtils.saveMandateToHistory(categoryItem);
        }

        // Reply permission is computed only now, from section_2's allowReply and allowGuest, so
        // comment entry points used before the first render see the field's default of 0. The
        // adapter receives the same value for its own reply buttons.
        canReplyReturnValue = DataUtil.canReply(mContext, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
        commentsAdapter.setReplyReturnValue(canReplyReturnValue);

        // Runs after updateSection4 has filled imgViewList.
        if (!noImageMode) displayPics();

        updateAdsViews();
    }

    /**
     * Turns section_1's URL strings into slider beans and refills selectedImages with the same
     * URLs. With no header images, the slider is emptied and shrunk to 0 by 0 so it takes no
     * space; otherwise it is rebuilt and resized from the screen width.
     */
    private void updateSection1() {
        ArrayList<NewsSliderBean> tempList = new ArrayList<NewsSliderBean>();

        if (selectedImages != null && selectedImages.size() > 0)
            selectedImages.clear();

        for (int z = 0; z < mCatContent.getThreadInfo().getSection_1().size(); z++) {
            NewsSliderBean slider = new NewsSliderBean();
            slider.setThumbnail(mCatContent.getThreadInfo().getSection_1().get(z));
            tempList.add(slider);
            selectedImages.add(new ImageBean(slider.getThumbnail()));
        }

        if (!tempList.isEmpty()) {
            addImageToSlider(androidSliderImage, tempList);

            int width = DataUtil.getScreenWidth(mContext);
            if (width > 0) {
                int height = DataUtil.calculateCatContentHeaderSliderHeight(width);
                androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        } else {
            androidSliderImage.removeAllSliders();
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

    }

    /**
     * Fills the title, view and reply counts, the posting and last-update dates (both formatted by
     * DateTimeUtil from Unix timestamps), the verification block, the budget line and, when
     * present, the address line. It reads section_2's user info without a null check of its own.
     */
    private void updateSection2() {//标题、日期、认证信息、价格、地址
        TextView catTitle = (TextView) findViewById(R.id.catTitle);
        catTitle.setText(mCatContent.getThreadInfo().getSection_2().getSubject());

        TextView viewNum = (TextView) findViewById(R.id.viewNum);
        viewNum.setText(mCatContent.getThreadInfo().getSection_2().getViews());

        TextView commentsNum = (TextView) findViewById(R.id.commentsNum);
        commentsNum.setText(mCatContent.getThreadInfo().getSection_2().getReplies());

        TextView date = (TextView) findViewById(R.id.date);
        String dataline_str = DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getDateline());

        date.setText(dataline_str);
        TextView updateDate = (TextView) findViewById(R.id.tv_update_time);
        String lastpost_str = DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getLastpost());
        String tx_update = String.format(getString(R.string.update_date), lastpost_str);
        updateDate.setText(tx_update);
        //用户认证信息
        List<ApproveList> approveList = mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveList();
        final ImageView iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
        final ImageView iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
        final ImageView iv_icon3 = (ImageView) findViewById(R.id.iv_icon3);
        final ImageView iv_icon4 = (ImageView) findViewById(R.id.iv_icon4);
        final ImageView iv_icon5 = (ImageView) findViewById(R.id.iv_icon5);
        final TextView auth_tx1 = (TextView) findViewById(R.id.auth_tx1);
        final TextView auth_tx2 = (TextView) findViewById(R.id.auth_tx2);
        final TextView auth_tx3 = (TextView) findViewById(R.id.auth_tx3);
        final TextView auth_tx4 = (TextView) findViewById(R.id.auth_tx4);
        final TextView auth_tx5 = (TextView) findViewById(R.id.auth_tx5);
        if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl())) {
            Glide.with(mContext).load(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl()).centerCrop().into(iv_v);
            iv_v.setVisibility(View.VISIBLE);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        // The verification block is touched only when approveStatus is 1; for any other value the
        // rows, list and labels keep whatever state the layout or an earlier render left.
        if (mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveStatus() == 1) {//只展示通过审核的。
            if (approveList.size() > 0) {
                // The loop body ignores i, so the outcome depends only on the list size: sizes 1
                // to 5 show that many rows from rl_1 upward and hide the rest. Example: three
                // entries show rl_1 to rl_3 and hide rl_4 and rl_5. A size above 5 matches no
                // branch and leaves the rows as they were.
                for (int i = 0; i < approveList.size(); i++) {
                    if (approveList.size() == 5) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.VISIBLE);
                        rl_5.setVisibility(View.VISIBLE);
                    } else if (approveList.size() == 4) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.VISIBLE);
                        rl_5.setVisibility(View.GONE);
                    } else if (approveList.size() == 3) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    } else if (approveList.size() == 2) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    } else if (approveList.size() == 1) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    }
                }
                // Each visible row n is filled from approveList entry n-1, which exists because
                // rows were shown by list size. The fifth icon loads without centerCrop and
                // dontAnimate, unlike the others.
                if (rl_5.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(4).getImageUrl()).into(iv_icon5);
                    auth_tx5.setText(approveList.get(4).getName());
                }
                if (rl_4.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(3).getImageUrl()).centerCrop().dontAnimate().into(iv_icon4);
                    auth_tx4.setText(approveList.get(3).getName());
                }
                if (rl_3.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(2).getImageUrl()).centerCrop().dontAnimate().into(iv_icon3);
                    auth_tx3.setText(approveList.get(2).getName());
                }
                if (rl_2.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(1).getImageUrl()).centerCrop().dontAnimate().into(iv_icon2);
                    auth_tx2.setText(approveList.get(1).getName());
                }
                if (rl_1.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(0).getImageUrl()).centerCrop().dontAnimate().into(iv_icon1);
                    auth_tx1.setText(approveList.get(0).getName());
                }
                myauth_list.setVisibility(View.VISIBLE);
                noAuth.setVisibility(View.GONE);
                view_no.setVisibility(View.VISIBLE);
                callTv.setVisibility(View.VISIBLE);
                userTv.setText("用户信息");
            } else {
                // With approval but an empty list, the list area is replaced by the noAuth text,
                // the call label is hidden and the heading becomes "联系方式".
                myauth_list.setVisibility(View.GONE);
                noAuth.setVisibility(View.VISIBLE);
                view_no.setVisibility(View.GONE);
                callTv.setVisibility(View.GONE);
                userTv.setText("联系方式");
            }
        }
        //意向价格
        RelativeLayout price_line = (RelativeLayout) findViewById(R.id.price_line);
        // The budget line is always shown, with the text exactly as section_2 supplies it.
        price_line.setVisibility(View.VISIBLE);
        TextView price_line_left = (TextView) findViewById(R.id.price_line_left);
        price_line_left.setText(mCatContent.getThreadInfo().getSection_2().getBudgetStr());
        if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getAddress())) {
            final RelativeLayout address_line = (RelativeLayout) findViewById(R.id.address_line);
            address_line.setVisibility(View.VISIBLE);
            // Long-pressing the address copies it to the clipboard. The address is read from
            // mCatContent at press time, so a later refresh changes what gets copied.
            address_line.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setText(mCatContent.getThreadInfo().getSection_2().getAddress());
                    Toast.makeText(mContext, "地址已复制到剪切板", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            TextView address_line_right = (TextView) findViewById(R.id.address_line_right);
            address_line_right.setText(mCatContent.getThreadInfo().getSection_2().getAddress());
        }

    }

    /**
     * Adds one table row per section-3 pair [label, value]. Rows span the screen width minus 14 dp
     * on each side, with a 12 dp bottom gap. The value cell sits 30 dp to the right of the label,
     * with 14 dp on its own right. Example: at density 2.0 the gap is 24 px and the value margins
     * are 60 px and 28 px.
     */
    private void updateSection3() {
        int catContentPadding = 14;
        //创建表格样式
        TableLayout catContent = (TableLayout) findViewById(R.id.catContent);
        DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        float mDesity = mDisplayMetrics.density;
        TableLayout.LayoutParams temp = new TableLayout.LayoutParams((SystemUtils.getScreenWidth() - SystemUtils.dip2px(catContentPadding) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomSep = (int) (12 * mDesity);
        temp.setMargins(0, 0, 0, bottomSep);

        TableLayout.LayoutParams temp_section_6 = new TableLayout.LayoutParams((SystemUtils.getScreenWidth() - SystemUtils.dip2px(catContentPadding) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSep = (int) (16 * mDesity);
        temp_section_6.setMargins(0, 0, 0, bottomSep);

        TableRow.LayoutParams temp_cell1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams temp_cell2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSep = (int) (30 * mDesity);
        int sepFromRightOfLabel = (int) (14 * mDesity);
        temp_cell2.setMargins(bottomSep, 0, sepFromRightOfLabel, 0);


        for (int z = 0; z < mCatContent.getThreadInfo().getSection_3().size(); z++) {
            String[] _tempArray = mCatContent.getThreadInfo().getSection_3().get(z);
            String cell1Content = _tempArray[0];
            String cell2Content = _tempArray[1];

            // Pairs with a null or empty value are dropped, and for fid 304 the "来源" row is
            // dropped too. The trailing divider below is still added whenever section_3 has
            // entries, even if every one was skipped.
            if (cell2Content == null || cell2Content.isEmpty()) continue;

            if (getFid() == 304 && cell1Content.equals("来源"))
                continue;

            TextView cell1 = new TextView(this);
            TextView cell2 = new TextView(this);

            cell1.setText(cell1Content);
            cell1.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));

            cell2.setText(cell2Content);
            cell2.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));

            // The row is attached before its cells get layout params; the same three params
            // objects are reused for every row.
            TableRow row = new TableRow(this);
            catContent.addView(row);
            row.addView(cell1);
            row.addView(cell2);
            cell1.setLayoutParams(temp_cell1);
            cell2.setLayoutParams(temp_cell2);
            row.setLayoutParams(temp);
            // Values use TextViewClickMovement so that links inside them respond to taps.
            cell2.setMovementMethod(TextViewClickMovement.getInstance(mContext));
            cell2.setLinksClickable(true);
        }
        if (mCatContent.getThreadInfo().getSection_3().size() > 0)
            addLineSection(0, SystemUtils.dip2px(12));
    }

    /**
     * Gives each section-4 ImageView a tap handler that opens ImageBrowserActivity on
     * imageBeanList at that view's index. position is copied into a final local on each iteration,
     * so each handler keeps its own index.
     */
    private void displayPics() {
        if (imgViewList == null || imgViewList.equals("")) {
            return;
        }
        for (int i = 0; i < imgViewList.size(); i++) {
            final int position = i;
            ((ImageView) imgViewList.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MandateContentActivity.this, ImageBrowserActivity.class);
                    intent.putExtra("images", (Serializable) imageBeanList);
                    intent.putExtra("isdel", false);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }
    public String TAG = MandateContentActivity.class.getSimpleName();


    /**
     * Filled by DataUtil.parseCatHtmlContentByType; only the entry keyed by SEC_4 is read.
     */
    private HashMap<String, ArrayList> catContentElementsList = new HashMap<String, ArrayList>();
    private CatSec6 sec6Content = new CatSec6();
    private String SEC_4 = "section_4";
    private View companySlider;
    /**
     * Phone number from the section-5 "电话" entry, trimmed. It stays null when the post lists no
     * phone, which is what callOrCopyPhone checks with TextUtils.isEmpty.
     */
    private String mTel;//是否是少流量模式
    /**
     * Parallel lists: each iframe or video item adds one WebView and its HTML at the same index,
     * so onResume can reload each view with its own markup after onPause blanked it.
     */
    private ArrayList<WebView> webViewList = new ArrayList<>();
    private ArrayList<String> urlList = new ArrayList<>();
    private SliderLayout companySlideImage;


    /**
     * Renders section 4's HTML message. A first pass collects every image URL into imageBeanList
     * for the image browser. The second pass adds a heading, then one view per parsed item in
     * order, then a closing notice. "p" items become selectable styled text, "table" items
     * two-cell rows, "img" items auto-height ImageViews, and "iframe" or "video" items WebViews;
     * other types are skipped.
     */
    private void updateSection4() {
        //section4
        TableLayout.LayoutParams tLp = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
        tLp.setMargins(0, 0, 0, SystemUtils.dip2px(16));
        TableRow.LayoutParams lWrap = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams lWrap2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        lWrap2.setMargins(SystemUtils.dip2px(30), 0, SystemUtils.dip2px(14), 0);

        TableLayout.LayoutParams tlp3 = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
        tlp3.setMargins(0, 0, 0, SystemUtils.dip2px(12));

        catContentElementsList = DataUtil.parseCatHtmlContentByType(mCatContent.getThreadInfo().getSection_4().getMessage(), mContext);
        sec4ContentList = catContentElementsList.get(SEC_4);
        TableLayout mTlSec4 = findViewById(R.id.catContent);
        TableRow lastRow = new TableRow(this);
        TableLayout.LayoutParams tlpTitle = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
        tlpTitle.setMargins(0, 0, 0, SystemUtils.dip2px(12));
        int screenWidth = SystemUtils.getScreenWidth();
        for (int i = 0; i < sec4ContentList.size(); i++) {
        String[] sec4ContentItem = sec4ContentList.get(i);
                if (sec4ContentItem[0].equals("img")) {// 内部是图片
                    String checkImageUrl = sec4ContentItem[1];
                    // Paths that start with "/" get the site root prepended for the browser list;
                    // the inline ImageView below receives the unprefixed string.
                    if (null != checkImageUrl && checkImageUrl.startsWith("/")) {
                        checkImageUrl = "http://www.evberen.com/" + sec4ContentItem[1];
                    }
                    imageBeanList.add(new ImageBean(checkImageUrl));
                }
            }
        TextView tvTitle = new TextView(this);
        tvTitle.setText("任务详情");
        tvTitle.setTextColor(getResources().getColor(R.color.category_table_label_text_color));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTlSec4.addView(tvTitle, tlpTitle);

        // perIndex counts table items across the whole section, not per table. Even counts open a
        // new row in the label style, and odd counts join the last row in the value style.
        // Example: three table items give a full first row and a second row holding only a label
        // cell. The initial lastRow is only a placeholder, because the first table item always has
        // perIndex 0.
        int perIndex = 0;
        for (int j = 0; j < sec4ContentList.size(); j++) {
            String[] sec4ContentItem = sec4ContentList.get(j);
            if (sec4ContentItem[0].equals("p")) {
                CustomTextView sec4Text = new CustomTextView(this);
                // The unconverted text is kept so the code can tell whether DataUtil.colorConvert
                // rewrote it. Unchanged text is parsed plainly and later given the main text
                // colour. Rewritten text goes through CustomTagHandler, seeded with the view's
                // current colours, and keeps the colours it carries.
                String sec4ContentItemOne = sec4ContentItem[1];
                // 进行字体颜色的转换（主要是#FFF之类的）
                sec4ContentItem[1] = DataUtil.colorConvert(sec4ContentItem[1]);
                // 然后在转换
                if (sec4ContentItemOne.equals(sec4ContentItem[1])) {
                    sec4Text.setText(Html.fromHtml(sec4ContentItem[1]));
                } else {
                    sec4Text.setText(Html.fromHtml(sec4ContentItem[1], null, new CustomTagHandler(mContext, sec4Text.getTextColors())));
                }
                // Alignment comes only from a paragraph wholly wrapped in <center> or <right>; any
                // other paragraph keeps the default gravity.
                if (sec4ContentItem[1].startsWith("<center>") && sec4ContentItem[1].endsWith("</center>")) {
                    sec4Text.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (sec4ContentItem[1].startsWith("<right>") && sec4ContentItem[1].endsWith("</right>")) {
                    sec4Text.setGravity(Gravity.RIGHT);
                }
                mTlSec4.addView(sec4Text, tlpTitle);
                sec4Text.setTextIsSelectable(true);
                sec4Text.setLineSpacing(0, 1.3f);
                // 设置TextView的响应事件
                sec4Text.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                sec4Text.setLinksClickable(true);
                if (sec4ContentItemOne.equals(sec4ContentItem[1])) {
                    sec4Text.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                }
            } else if (sec4ContentItem[0].equals("table")) {
                TextView sec4Text = new TextView(this);
                sec4Text.setText(Html.fromHtml(sec4ContentItem[1]));
                sec4Text.setLineSpacing(0, 1.3f);
                sec4Text.setTextIsSelectable(true);
                if (perIndex % 2 == 0) {
                    lastRow = new TableRow(this);
                    mTlSec4.addView(lastRow);
                    lastRow.addView(sec4Text);
                    sec4Text.setLayoutParams(lWrap);
                    sec4Text.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                } else {
                    lastRow.addView(sec4Text);
                    sec4Text.setLayoutParams(lWrap2);
                    sec4Text.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));
                }
                perIndex++;
                lastRow.setLayoutParams(tlp3);
                sec4Text.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                sec4Text.setLinksClickable(true);
            } else if (sec4ContentItem[0].equals("img")) {
                ImageView sec4Img = new ImageView(this);
                // Images fill the content width (the screen minus 14 dp on each side). FIT_XY with
                // adjustViewBounds lets the height follow the picture, and
                // ImageUtils.setImageViewAutoHeight gets the same width to compute that height.
                int windowContentWidth = screenWidth - SystemUtils.dip2px(14) * 2;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(windowContentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                sec4Img.setScaleType(ImageView.ScaleType.FIT_XY);//调整ImageView的属性，用于自适应图片尺寸大小
                sec4Img.setAdjustViewBounds(true);
                sec4Img.setLayoutParams(lp);
                mTlSec4.addView(sec4Img);
                if (noImageMode) {
                    ImageUtils.setContentImageFullScreenViewNull(this, sec4Img);
                } else {
                    // 按内容宽度自适应高度
                    ImageUtils.setImageViewAutoHeight(this, sec4ContentItem[1], sec4Img, windowContentWidth);
                }
                // Added in the same order as the URLs in imageBeanList, which keeps both lists
                // index-aligned.
                imgViewList.add(sec4Img);
            } else if (sec4ContentItem[0].equals("iframe") || sec4ContentItem[0].equals("video")) {
                // Embedded media run in a WebView with JavaScript and DOM storage enabled and a
                // wide viewport scaled to fit. The item's markup is loaded as HTML against the
                // site root as base URL, so relative links resolve.
                WebView webview = new WebView(this);
                webview.setWebViewClient(new WebViewClient());
                webview.setWebChromeClient(new WebChromeClient());
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setDefaultTextEncodingName("utf-8");
                webview.getSettings().setUseWideViewPort(true);
                webview.getSettings().setLoadWithOverviewMode(true);
                Log.e(TAG, "iframe or video=" + sec4ContentItem[1]);

                webview.loadDataWithBaseURL("http://www.evberen.com/", sec4ContentItem[1], "text/html", "utf-8", null);
                mTlSec4.addView(webview);
                // ViewGroup.addView assigns default layout params when the child has none, so
                // getLayoutParams is non-null here and is copied to add a 12 dp bottom margin.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        webview.getLayoutParams());
                ll.setMargins(0, 0, 0, SystemUtils.dip2px(12));
                webview.setLayoutParams(ll);

                webViewList.add(webview);
                urlList.add(sec4ContentItem[1]);
            }
        }
        TextView tvNotice = new TextView(this);
        tvNotice.setText("*如果您有任务需要寻找帮助，可以到“发布”中去编写您的“同城任务”。");
        tvNotice.setTextColor(getResources().getColor(R.color.category_table_label_text_color));
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTlSec4.addView(tvNotice, tlpTitle);
    }

    /**
     * Adds the company block only when section_6 has at least one picture. The inflated view gets
     * the company name, sized by the user's font setting, and a slider sized like the header
     * slider with one slide per picture through addImageToSlider, so taps open the browser on the
     * company images. The block is appended to the shared table after section 4.
     */
    private void updateSection6() {
        sec6Content = mCatContent.getThreadInfo().getSection_6();
        if (sec6Content == null || sec6Content.getPic() == null || sec6Content.getPic().isEmpty())
            return;
        TableLayout mTlSec6 = findViewById(R.id.catContent);
        companySlider = getLayoutInflater().inflate(R.layout.view_company_images, null);
        TextView tvCompanyName = companySlider.findViewById(R.id.tv_company_name);
        tvCompanyName.setText(sec6Content.getName());
        FontSizeChangeUtil.updateTextViewSize(mContext, tvCompanyName);
        companySlideImage = companySlider.findViewById(R.id.sl_company_images);
        int screenWidth = DataUtil.getScreenWidth(mContext);
        if ((screenWidth) > 0) {
            int height = DataUtil.calculateCatContentHeaderSliderHeight(screenWidth);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
            companySlideImage.setLayoutParams(lp);
        }
        companySlideImage.setDrawingCacheEnabled(true);
        companySlideImage.setCustomIndicator((PagerIndicator) companySlider.findViewById(R.id.company_indicator));
        ArrayList<NewsSliderBean> sliderBannerList = new ArrayList<>();
        NewsSliderBean sliderBanner;
        for (int i = 0; i < sec6Content.getPic().size(); i++) {
            sliderBanner = new NewsSliderBean();
            sliderBanner.setThumbnail(sec6Content.getPic().get(i).getPicUrl());
            sliderBannerList.add(sliderBanner);
        }
        addImageToSlider(companySlideImage, sliderBannerList);
        companySlideImage.setVisibility(View.VISIBLE);
        mTlSec6.addView(companySlider);
    }

    /**
     * Reports a behavior type for this tid; the callback ignores both outcomes.
     */
    protected void recordBehaviorTimes(String type) {
        // 记录行为次数
        RequestManager.getInstance().recordBehaviorTimes(callbackrecordBehaviorTimes, tid, type);
    }

    /**
     * Fills the author block first, then hides all five contact rows and shows only those whose
     * section-5 value is non-empty. Keys are matched against fixed labels and unknown keys are
     * ignored; a repeated key overwrites the earlier row text, and for the phone also mTel.
     */
    private void updateSection5() {
        updateUserInfo();
        View userInfoName = findViewById(R.id.user_info_name);
        View userInfoTel = findViewById(R.id.user_info_tel);
        View userInfoWechat = findViewById(R.id.user_info_wechat);
        View userInfoQQ = findViewById(R.id.user_info_qq);
        View userInfoEmail = findViewById(R.id.user_info_email);
        userInfoName.setVisibility(View.GONE);
        userInfoTel.setVisibility(View.GONE);
        userInfoWechat.setVisibility(View.GONE);
        userInfoQQ.setVisibility(View.GONE);
        userInfoEmail.setVisibility(View.GONE);
        for (int i = 0; i < mCatContent.getThreadInfo().getSection_5().size(); i++) {
            final String[] sec5Item = mCatContent.getThreadInfo().getSection_5().get(i);
            String key = sec5Item[0];
            final String label = sec5Item[1];
            switch (key) {
                case "姓名":
                    if (label != null && !label.isEmpty()) {
                        userInfoName.setVisibility(View.VISIBLE);
                        TextView tvName = userInfoName.findViewById(R.id.tv_name);
                        tvName.setText(label.trim());
                    }
                    break;
                case "电话":
                    if (label != null && !label.isEmpty()) {
                        userInfoTel.setVisibility(View.VISIBLE);
                        TextView tvTel = userInfoTel.findViewById(R.id.tv_tel);
                        tvTel.setText(label.trim());
                        // mTel feeds the bottom bar's copy and call actions. The row's own tap
                        // goes through checkDialog, which asks for the call permission when
                        // needed.
                        mTel = label.trim();
                        tvTel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordBehaviorTimes("1");
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                checkDialog(label);
                            }
                        });
                    }
                    break;
                case "微信":
                    if (label != null && !label.isEmpty()) {
                        userInfoWechat.setVisibility(View.VISIBLE);
                        TextView tvWechat = userInfoWechat.findViewById(R.id.tv_wechat);
                        tvWechat.setText(label.trim());
                        // WeChat and QQ values are copied to the clipboard on tap rather than
                        // opening anything.
                        tvWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordBehaviorTimes("3");
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                copyToBoard(label);
                            }
                        });
                    }
                    break;
                case "QQ":
                    if (label != null && !label.isEmpty()) {
                        userInfoQQ.setVisibility(View.VISIBLE);
                        TextView tvQQ = userInfoQQ.findViewById(R.id.tv_qq);
                        tvQQ.setText(label.trim());
                        tvQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordBehaviorTimes("3");
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                copyToBoard(label);
                            }
                        });
                    }
                    break;
                case "邮箱":
                    if (label != null && !label.isEmpty()) {
                        userInfoEmail.setVisibility(View.VISIBLE);
                        final TextView tvEmail = userInfoEmail.findViewById(R.id.tv_email);
                        tvEmail.setText(label.trim());
                        tvEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                                // handle email addresses.
                                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", label, null));
                                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

                            }
                        });

                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Fills the author block from section_2: name, avatar (blanked in no-image mode), registration
     * date, and the collect, contact and share counts when record_info is present. The see-page
     * link opens OtherUserActivity2 for a non-zero author id and shows the anonymous-user toast
     * for 0.
     */
    private void updateUserInfo() {
        View userInfoContainer;
        userInfoContainer = findViewById(R.id.user_info_container);
        TextView userName = findViewById(R.id.user_name);
        String username = mCatContent.getThreadInfo().getSection_2().getAuthor();
        userName.setText(String.format(getString(R.string.user_name_format), username));
        TextView tvSeePage = findViewById(R.id.seePage);

        ImageView userFace = findViewById(R.id.user_avator);
        if (noImageMode) {
            ImageUtils.setUserfaceViewNull(mContext, userFace);
        } else {
            String userface = mCatContent.getThreadInfo().getSection_2().getUserface();
            ImageUtils.setFaceViewWithUrl(mContext, userface, userFace);
        }
        TextView userRegistryTime = findViewById(R.id.user_registry_time);
        String registryTime = mCatContent.getThreadInfo().getSection_2().getUserInfo().getRegdate();
        userRegistryTime.setText(String.format(getString(R.string.registry_time_format), registryTime));
        DrawableTextView dtvCollection = findViewById(R.id.category_collection);
        DrawableTextView dtvPhone = findViewById(R.id.category_phone);
        DrawableTextView dtvShare = findViewById(R.id.category_share);
        if (mCatContent.getThreadInfo().getRecord_info() != null) {
            dtvCollection.setText(String.format("被收藏%s次", mCatContent.getThreadInfo().getRecord_info().getCollect_count()));
            dtvPhone.setText(String.format("被联系%s次", mCatContent.getThreadInfo().getRecord_info().getContact_count()));
            dtvShare.setText(String.format("被分享%s次", mCatContent.getThreadInfo().getRecord_info().getShare_count()));
        }
        tvSeePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = getAuthorid();
                saveTrackingData(constructClickCommonData("8", "1", "", 0), null);
                if (userId != 0) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", userId);
                    mContext.startActivity(intent);
                } else {
                    showToast(R.string.anonymous_user_warning);
                }
            }
        });
    }

    private CategoryListAdapter mRelateThreadAdapter;
    private List<NewsItem> mRelatedNewsList;
    private ArrayList<CategoryItem> mRelatedThreadList;
    private ArrayList<HotNewsBean> mHotsList;
    private NewsHotAdapter mHotAdapter;
    private NewsList2Adapter mRelateNewsAdapter;

    @BindView(R.id.tv_content_house_warning)
    TextView mContentHouseWarningTextView;
    @BindView(R.id.tv_bottom_house_warning)
    TextView mBottomHouseWarningTextView;

    /**
     * mPosition defaults to "" and is replaced by the "mPosition" extra when one is given; the
     * tracking builders copy it into pageTypeId when it is non-null.
     */
    private String mPosition = "";
    private String pageType = "";

    /**
     * Requested with code 37 in checkDialog; onRequestPermissionsResult matches the same code.
     */
    private static final String[] CALL_PERMS = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * City code from the intent, or from SharedUtils when the intent has none. It is sent with the
     * content request and parsed to an int in setPoint, so it must be a plain integer string.
     */
    private String cityValue;

    private boolean isLoading = false;

    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;
    @BindView(R.id.related_thread_listview)
    ListViewForScrollView mRelatedThreadListView;
    @BindView(R.id.related_news_listview)
    ListViewForScrollView mRelatedNewsListView;

    /**
     * Shows related news only when the list exists and is non-empty. The items are copied and
     * normalised by updateNewsList before the adapter sees them. A tap's division point continues
     * the numbering after the related threads: with 3 related threads, tapping the second news row
     * (position 1) records "5". Before NewsDetailActivity opens, the title, dates, type fields and
     * the list's style and script are copied into the item's content object, which is passed as
     * NewsContent.
     */
    private void updateRelatedNews() {
        if (mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getRelated_news() != null
                && mCatContent.getThreadInfo().getRelated_news().getNewList() != null && !mCatContent.getThreadInfo().getRelated_news().getNewList().isEmpty()) {
            mRelatedNewsList = new ArrayList<>();
            mRelatedNewsList.addAll(mCatContent.getThreadInfo().getRelated_news().getNewList());
            updateNewsList(mRelatedNewsList);
            mRelateNewsAdapter = new NewsList2Adapter(mContext, mRelatedNewsList);
            mRelatedNewsListView.setAdapter(mRelateNewsAdapter);
            mRelatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewsItem newsItem = (NewsItem) parent.getAdapter().getItem(position);
                    if (mCatContent.getThreadInfo().getRelated_thread() != null) {
                        saveTrackingData(constructNewsClickCommonData(newsItem, String.valueOf(mCatContent.getThreadInfo().getRelated_thread().size() + position + 1)), null);
                    } else {
                        saveTrackingData(constructNewsClickCommonData(newsItem, String.valueOf(position + 1)), null);
                    }
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("aid", newsItem.getAid());
                    newsItem.getContentAry().setTitle(newsItem.getTitle());
                    newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                    newsItem.getContentAry().setType_1(newsItem.getType_1());
                    newsItem.getContentAry().setType_2(newsItem.getType_2());
                    newsItem.getContentAry().setType_3(newsItem.getType_3());
                    newsItem.getContentAry().setType_4(newsItem.getType_4());
                    newsItem.getContentAry().setStyle(mCatContent.getThreadInfo().getRelated_news().getStyle());
                    newsItem.getContentAry().setScript(mCatContent.getThreadInfo().getRelated_news().getScript());
                    intent.putExtra("NewsContent", newsItem.getContentAry());
                    startActivity(intent);
                }
            });
            mRelatedNewsListView.setFocusable(false);
            mRelatedNewsLayout.setVisibility(View.VISIBLE);
        } else {
            mRelatedNewsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows related threads when there are any. The adapter's display mode follows the post's fid:
     * 142 gives 1, 161 gives 2, 291 and 304 give 3, anything else 0. A tap records the item's
     * 1-based position and opens another instance of this activity for that tid. The adapter's
     * favorite callback toggles this screen's progress bar while its favorite request runs.
     */
    private void updateRelatedThread() {
        if (mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getRelated_thread() != null
                && !mCatContent.getThreadInfo().getRelated_thread().isEmpty()) {
            mRelatedThreadList = new ArrayList<>();
            mRelatedThreadList.addAll(mCatContent.getThreadInfo().getRelated_thread());
            mRelateThreadAdapter = new CategoryListAdapter(mContext);
            // list display mode depends on the forum
            switch (getFid()) {
                case 142:
                    mRelateThreadAdapter.setMode(1);
                    break;
                case 161:
                    mRelateThreadAdapter.setMode(2);
                    break;
                case 291:
                case 304:
                    mRelateThreadAdapter.setMode(3);
                    break;
                default:
                    mRelateThreadAdapter.setMode(0);
                    break;
            }
            mRelateThreadAdapter.setDivide(true);
            mRelateThreadAdapter.setList(mRelatedThreadList);
            mRelatedThreadListView.setAdapter(mRelateThreadAdapter);
            mRelateThreadAdapter.setListener(new ItemClickListener() {

                @Override
                public void onClickItem(Object object) {
                    CategoryItem item = (CategoryItem) object;
                    saveTrackingData(constructCatClickCommonData(item, String.valueOf(item.getPosition() + 1)), null);
                    Intent intent = new Intent(mContext, MandateContentActivity.class);
                    intent.putExtra("tid", item.getTid());
                    startActivity(intent);
                }
            }, new CategoryListAdapter.OnClickFavorite() {

                @Override
                public void onFavoriteChange(boolean isCollectting) {
                    if (isCollectting)
                        displayProgressBar();
                    else
                        hideProgressBar();
                }
            });
            mRelatedThreadListView.setFocusable(false);
            mRelatedThreadLayout.setVisibility(View.VISIBLE);
        } else {
            mRelatedThreadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a 1 dp divider to the field table with the given top and bottom margins. It is
     * called after section 3 with (0, 12 dp) and after section 4 with (10 dp, 0).
     */
    private void addLineSection(int top, int bottom) {
        TableLayout catContent = findViewById(R.id.catContent);
        LinearLayout lyAddLine = new LinearLayout(this);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(1.0F));
        params.setMargins(0, top, 0, bottom);
        lyAddLine.setLayoutParams(params);
        lyAddLine.setBackgroundColor(mContext.getResources().getColor(R.color.share_circle_divider_color));
        catContent.addView(lyAddLine);
    }

    /**
     * ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it
     * startActivity throws SecurityException, which is caught here and answered with a toast. With
     * no dialer app, startActivity throws ActivityNotFoundException, which is only logged.
     */
    private void callPhone(String phonenum) {
        try {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            phoneIntent.setData(Uri.parse("tel:" + phonenum));
            startActivity(phoneIntent);
        } catch (ActivityNotFoundException ex) {
            Log.e("Calling a Phone Number", "Call failed", ex);
        } catch (SecurityException e) {
            Log.e("lhu", "permission not allowed!");
            showToast(R.string.msg_call_permission);
        }
    }

    private String mPhoneNumber;

    /**
     * The number is stored in a field because, when permission must first be requested, the call
     * happens later in onRequestPermissionsResult, which has no other way to get it.
     */
    private void checkDialog(String phone) {
        mPhoneNumber = phone;
        if (SystemUtils.checkPermission(MandateContentActivity.this, Manifest.permission.CALL_PHONE)) {
            callPhone(mPhoneNumber);
        } else {
            ActivityCompat.requestPermissions(MandateContentActivity.this, CALL_PERMS, 37);
        }
    }

    /**
     * Code 37 is this screen's call-permission request. A grant dials the stored number, denial or
     * cancellation shows the permission toast, and any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 37: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(mPhoneNumber);
                } else {
                    showToast(R.string.msg_call_permission);
                }

                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadHotNews() {
        RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
    }

    private void startNewsContentActivity(HotNewsBean item) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("newsTitle", item.getTitle());
        intent.putExtra("aid", item.getAid());
        startActivity(intent);
    }

    /**
     * status is the favourite state at request time: 0 means an add failed, anything else means a
     * removal failed.
     */
    private void favoriteToast(int status) {
        if (status == 0) {
            showToast(R.string.collect_fail);
        } else {
            showToast(R.string.cancel_collect_fail);
        }
    }

    /**
     * Used when the server answers with status 0 but no thread info. The menu, favorite and share
     * buttons are hidden and a hot-news list replaces the post. mHotsList and its adapter are
     * created before loadHotNews so that the callback can clear and fill the list.
     */
    private void showEmptyUI() {
        findViewById(R.id.funcPopupWindow).setVisibility(View.GONE);
        findViewById(R.id.tv_top_favorite).setVisibility(View.GONE);
        findViewById(R.id.tv_top_share).setVisibility(View.GONE);

        mHotsList = new ArrayList<>();
        mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
        mHotListView.setAdapter(mHotAdapter);
        mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotNewsBean item = (HotNewsBean) parent.getAdapter().getItem(position);
                startNewsContentActivity(item);
            }

        });
        loadHotNews();
        mHotLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Adapts news items in place for the list adapter: id copies aid, date copies pubdate, and
     * isNews and type are both set to 1. A null list is left alone.
     */
    public static void updateNewsList(List<NewsItem> newsList) {
        if (newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                NewsItem item = newsList.get(i);
                item.setId(item.getAid());
                item.setDate(item.getPubdate());
                item.setIsNews(1);
                item.setType(1);
            }
        }
    }

    private void sendZhanneiMsg() {
        // isLoading stops a second tap from starting a parallel token and user-info request chain.
        // Every path that sets it clears it again once the request chain finishes.
        if (isLoading) {
            return;
        }
        // Messaging needs a login and a known author (a non-zero id from section_2). Otherwise a
        // status 2 record is saved and either the login screen or a toast follows.
        if (UserUtils.isUserlogin()) {
            if (getAuthorid() != 0) {
                isLoading = true;
                final int toUid = getAuthorid();
                RequestManager.getInstance().getRongyunToken(new Callback<BasicResult>() {

                    @Override
                    public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                        // The token response is only logged; the chat path continues whenever
                        // RongIM returns an instance.
                        Log.e("getRongyunToken", new Gson().toJson(response.body()));
                        if (RongIM.getInstance() != null) {
                            RequestManager.getInstance().getUserInfoRequest(new Callback<UserDetail>() {

                                @Override
                                public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                                    UserDetail detail = response.body();
                                    // The chat opens with the author's uid and the username from
                                    // the user-info reply. Status 1 is recorded only then; a reply
                                    // without user info records nothing.
                                    if (RongIM.getInstance() != null && detail != null && detail.getUserInfo() != null) {
                                        UserInfo userInfo = detail.getUserInfo();
                                        saveTrackingData(constructClickCommonData("6", "7", "", 1), null);
                                        OpenChatActivityUtil.openChatActivity(MandateContentActivity.this, toUid + "", userInfo.getUsername());
                                    }
                                    isLoading = false;
                                }

                                @Override
                                public void onFailure(Call<UserDetail> call, Throwable t) {
                                    saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
                                    isLoading = false;
                                }
                            }, toUid);
                        } else {
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResult> call, Throwable t) {
                        saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
                        isLoading = false;
                    }
                }, toUid + "");
            } else {
                saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
                showToast(R.string.no_authod_id);
            }
        } else {
            saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
            needLogin();
        }
    }

    /**
     * Shows the phone overlay; the house warning inside it appears only for fid 142.
     */
    private void showPhoneLayout() {
        mPhoneView.setVisibility(View.VISIBLE);
        if (getFid() == 142) mBottomHouseWarningView.setVisibility(View.VISIBLE);
        else mBottomHouseWarningView.setVisibility(View.GONE);
    }

    /**
     * Copies the text and confirms with a toast that includes it. Below API 11 the older text
     * clipboard is used; from API 11 on, a plain-text ClipData is set as the primary clip.
     */
    private void copyToBoard(String tel) {
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tel);
        } else {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", tel);
            clipboard.setPrimaryClip(clip);
        }
        showToast(tel + " 已拷贝到剪切板");
    }

    /**
     * Reporting needs a login; without one, a status 2 record goes out under the given points and
     * the login screen opens. The parameters shadow the fields of the same name, so the fields are
     * left untouched. The complaint screen receives the tid, the fid and typeid from section_2,
     * the points, and pageType and position when they are set.
     */
    private void startJubaoActivity(String currentDataPoint, String divisionPoint) {
        if (!UserUtils.isUserlogin()) {
            saveTrackingData(constructClickCommonData(currentDataPoint, divisionPoint, "", 2), null);
            needLogin();
            return;
        }
        Intent intent = new Intent(mContext, ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        intent.putExtra("from", "catDetail");
        intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
        intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());

        intent.putExtra("dataPoint", currentDataPoint);
        intent.putExtra("divisionPoint", divisionPoint);
        if (pageType != null) {
            intent.putExtra("pageType", pageType);
        }
        if (mPosition != null && !mPosition.equals(""))
            intent.putExtra("position", mPosition);
        startActivity(intent);
    }

    /**
     * Copies mTel through MyClipboardManager and picks the toast from its boolean result; mTel is
     * null when the post has no phone entry.
     */
    private void copyPhoneNum() {
        if (MyClipboardManager.copyToClipboard(getApplicationContext(), mTel)) {
            showToast(R.string.cat_copy_phone_success);
        } else {
            showToast(R.string.cat_copy_phone_fail);
        }
    }

    /**
     * Needs loaded content and a phone number from section 5. Passing true dials through
     * callPhone; passing false copies through copyToBoard.
     */
    private void callOrCopyPhone(boolean copy) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            showToast(R.string.no_authod_id);
            return;
        }

        if (!TextUtils.isEmpty(mTel)) {
            if (!copy)
                copyToBoard(mTel);
            else
                callPhone(mTel);
        } else {
            showToast(R.string.no_phone_number);
        }
    }

    /**
     * Only fid 142 shows this warning. Both red strings must occur in the warning text, because
     * indexOf otherwise returns -1 and setSpan would get a negative start. Exactly four characters
     * from each match are coloured, whatever the length of the red strings: a match at index 10
     * colours 10 to 13, with end 14 exclusive. The same spannable goes to both the content warning
     * and the bottom-bar warning.
     */
    private void updateWarningString() {
        if (getFid() != 142) return;
        String warningString = getString(R.string.house_rent_warning2);
        String redWarningString1 = getString(R.string.red_warning_1);
        String redWarningString2 = getString(R.string.red_warning_2);
        int redWarningIndex1 = warningString.indexOf(redWarningString1);
        int redWarningIndex2 = warningString.indexOf(redWarningString2);

        SpannableString spanableInfo = new SpannableString(warningString);
        spanableInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_e2)), redWarningIndex1, redWarningIndex1 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_e2)), redWarningIndex2, redWarningIndex2 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBottomHouseWarningTextView.setText(spanableInfo);
        mContentHouseWarningTextView.setText(spanableInfo);
    }

    /**
     * Stores the points in the fields so that callbackFavorite can record the outcome under them.
     * A login is required; after that the progress bar shows, and isFavourite, which flips only
     * when the server confirms, decides between an add and a remove request.
     */
    private void switchFavorite(String currentDataPoint, String currentDivisionPoint) {
        this.currentDataPoint = currentDataPoint;
        this.currentDivisionPoint = currentDivisionPoint;
        if (!UserUtils.isUserlogin()) {
            saveTrackingData(constructClickCommonData(this.currentDataPoint, this.currentDivisionPoint, "", 2), null);
            needLogin();
            return;
        }
        displayProgressBar();
        if (isFavourite == 0)
            RequestManager.getInstance().threadAddFavoriteRequest(callbackFavorite, String.valueOf(tid));
        else
            RequestManager.getInstance().threadRemoveFavoriteRequest(callbackFavorite, String.valueOf(tid));
    }

    /**
     * Reports a click point for this post with the fid, typeid, city and server tid; the reply is
     * read and discarded, and failures are ignored. cityValue and typeid both go through
     * Integer.parseInt, so both must be plain integers.
     */
    private void setPoint(String dataPoint) {
        Log.e("lyy0", "点击名字" + dataPoint + "fid ==" + getFid() + "typeid ==" + getTypeid() + "tid====" + geTid());
        RequestManager.getInstance().threadClickPointRequest(new Callback<BasicResult>() {

            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {

            }

        }, dataPoint, getFid(), getTypeid(), Integer.parseInt(cityValue), geTid());
    }
    /**
     * Accumulates page-view records; constructCommonData appends to this same list and returns it,
     * and onDestroy calls it once.
     */
    private List<CommonData> commonDataList=new ArrayList<>();
    /**
     * Both are computed in onDestroy just before constructCommonData copies them into the
     * reading-progress record; until then they hold 0 and an empty string.
     */
    private int mPages=0;
    private String totalPercent="";
    /**
     * Builds the page-view records (pvUvType 1) saved when the screen is destroyed. Every record
     * carries form "B", attr "b", classify "3", the parsed city, and pageType and position when
     * non-null. Unless a record describes a related item or an ad, it also carries bizId from tid
     * with bizIdType 3 and the post's fid and typeid. Ten records are added whenever thread info
     * exists, one more when header images exist, and more for each exposure flag that is true;
     * with no content the list is returned unchanged.
     */
    private List<CommonData> constructCommonData() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null) {
            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;
            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "3";
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData.pageTypeId = mPosition;
            }
            commonData.dataPoint = "T";
            commonData.divisionPoint = "2";
            commonData.bizId = Integer.parseInt(tid);
            commonData.bizIdType = 3;
            commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);
            CommonData commonData1 = new CommonData();
            commonData1.pvUvType = 1;
            commonData1.form = "B";
            commonData1.attr = "b";
            commonData1.classify = "3";
            commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData1.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData1.pageTypeId = mPosition;
            }
            commonData1.dataPoint = "T";
            commonData1.divisionPoint = "5";
            commonData1.bizId = Integer.parseInt(tid);
            commonData1.bizIdType = 3;
            commonData1.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData1.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData1);
            CommonData commonData2 = new CommonData();
            commonData2.pvUvType = 1;
            commonData2.form = "B";
            commonData2.attr = "b";
            commonData2.classify = "3";
            commonData2.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData2.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData2.pageTypeId = mPosition;
            }
            commonData2.dataPoint = "T";
            commonData2.divisionPoint = "6";
            commonData2.bizId = Integer.parseInt(tid);
            commonData2.bizIdType = 3;
            commonData2.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData2.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData2);
            CommonData commonData3 = new CommonData();
            commonData3.pvUvType = 1;
            commonData3.form = "B";
            commonData3.attr = "b";
            commonData3.classify = "3";
            commonData3.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData3.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData3.pageTypeId = mPosition;
            }
            commonData3.dataPoint = "1";
            commonData3.bizId = Integer.parseInt(tid);
            commonData3.bizIdType = 3;
            commonData3.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData3.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData3);
            CommonData commonData4 = new CommonData();
            commonData4.pvUvType = 1;
            commonData4.form = "B";
            commonData4.attr = "b";
            commonData4.classify = "3";
            commonData4.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData4.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData4.pageTypeId = mPosition;
            }
            commonData4.dataPoint = "2";
            commonData4.bizId = Integer.parseInt(tid);
            commonData4.bizIdType = 3;
            commonData4.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData4.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData4);
            CommonData commonData5 = new CommonData();
            commonData5.pvUvType = 1;
            commonData5.form = "B";
            commonData5.attr = "b";
            commonData5.classify = "3";
            commonData5.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData5.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData5.pageTypeId = mPosition;
            }
            commonData5.dataPoint = "6";
            commonData5.divisionPoint = "5";
            commonData5.bizId = Integer.parseInt(tid);
            commonData5.bizIdType = 3;
            commonData5.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData5.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData5);
            CommonData commonData6 = new CommonData();
            commonData6.pvUvType = 1;
            commonData6.form = "B";
            commonData6.attr = "b";
            commonData6.classify = "3";
            commonData6.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData6.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData6.pageTypeId = mPosition;
            }
            commonData6.dataPoint = "6";
            commonData6.divisionPoint = "2";
            commonData6.bizId = Integer.parseInt(tid);
            commonData6.bizIdType = 3;
            commonData6.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData6.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData6);
            CommonData commonData7 = new CommonData();
            commonData7.pvUvType = 1;
            commonData7.form = "B";
            commonData7.attr = "b";
            commonData7.classify = "3";
            commonData7.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData7.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData7.pageTypeId = mPosition;
            }
            commonData7.dataPoint = "6";
            commonData7.divisionPoint = "6";
            commonData7.bizId = Integer.parseInt(tid);
            commonData7.bizIdType = 3;
            commonData7.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData7.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData7);
            CommonData commonData8 = new CommonData();
            commonData8.pvUvType = 1;
            commonData8.form = "B";
            commonData8.attr = "b";
            commonData8.classify = "3";
            commonData8.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData8.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData8.pageTypeId = mPosition;
            }
            commonData8.dataPoint = "6";
            commonData8.divisionPoint = "7";
            commonData8.bizId = Integer.parseInt(tid);
            commonData8.bizIdType = 3;
            commonData8.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData8.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData8);
            // The header-image record is added only when section_1 has entries.
            if (mCatContent.getThreadInfo().getSection_1() != null&&mCatContent.getThreadInfo().getSection_1().size()>0){
                CommonData commonData9 = new CommonData();
                commonData9.pvUvType = 1;
                commonData9.form = "B";
                commonData9.attr = "b";
                commonData9.classify = "3";
                commonData9.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData9.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData9.pageTypeId = mPosition;
                }
                commonData9.dataPoint = "3";
                commonData9.divisionPoint = "0";
                commonData9.bizId = Integer.parseInt(tid);
                commonData9.bizIdType = 3;
                commonData9.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData9.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData9);
            }
            // Reading-progress record: mPages and totalPercent, both computed in onDestroy, go
            // into bizTotalPage and bizReadProgress.
            CommonData commonData9 = new CommonData();
            commonData9.pvUvType = 1;
            commonData9.form = "B";
            commonData9.attr = "b";
            commonData9.classify = "3";
            commonData9.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData9.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData9.pageTypeId = mPosition;
            }
            commonData9.dataPoint = "3";
            commonData9.divisionPoint = "1";
            commonData9.bizId = Integer.parseInt(tid);
            commonData9.bizIdType = 3;
            commonData9.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData9.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonData9.bizTotalPage = mPages;
            commonData9.bizReadProgress = totalPercent;
            commonDataList.add(commonData9);
            // The warning, user-info, contact and share records each depend only on their own
            // exposure flag.
            if (warningVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "7";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if (userInfoVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "8";
                commonData10.divisionPoint = "1";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if (userContactVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "8";
                commonData10.divisionPoint = "2";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if (shareVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "3";
                commonData10.divisionPoint = "4";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            // related threads and news share one running position counter
            int belowN=0;
            // Related threads take divisions 1 to n, and related news continue from n+1 when both
            // were seen. Example: 2 threads and 3 news give divisions 1 and 2 for the threads and
            // 3, 4 and 5 for the news. Thread records use the item's own tid and fid; news records
            // use aid with bizIdType 2, and cid.
            if (topicVisible){
                if(mCatContent.getThreadInfo().getRelated_thread()!=null&&mCatContent.getThreadInfo().getRelated_thread().size()>0){
                    for( int i = 0; i< mCatContent.getThreadInfo().getRelated_thread().size(); i++ ) {
                        CategoryItem item= mCatContent.getThreadInfo().getRelated_thread().get(i);
                        CommonData commonData10 = new CommonData();
                        commonData10.pvUvType = 1;
                        commonData10.form = "B";
                        commonData10.attr = "b";
                        commonData10.classify = "3";
                        commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                        if (pageType!=null) {
                            commonData10.pageType = pageType;
                        }
                        if (mPosition!=null) {
                            commonData10.pageTypeId = mPosition;
                        }
                        commonData10.dataPoint = "4";
                        belowN++;
                        commonData10.divisionPoint = String.valueOf(belowN);
                        commonData10.bizId = Integer.parseInt(item.getTid());
                        commonData10.bizIdType = 3;
                        commonData10.bizPlateId = item.getFid();
                        commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                        commonDataList.add(commonData10);
                    }
                }
            }
            if (newsVisible){
                // newsVisible can become true only while mRelatedNewsLayout is VISIBLE, and
                // updateRelatedNews makes it visible only when related_news and its list are
                // non-null and non-empty.
                if(mCatContent.getThreadInfo().getRelated_news().getNewList()!=null&&mCatContent.getThreadInfo().getRelated_news().getNewList().size()>0){
                    for( int i = 0; i< mCatContent.getThreadInfo().getRelated_news().getNewList().size(); i++ ) {
                        NewsItem item= mCatContent.getThreadInfo().getRelated_news().getNewList().get(i);
                        CommonData commonData10 = new CommonData();
                        commonData10.pvUvType = 1;
                        commonData10.form = "B";
                        commonData10.attr = "b";
                        commonData10.classify = "3";
                        commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                        if (pageType!=null) {
                            commonData10.pageType = pageType;
                        }
                        if (mPosition!=null) {
                            commonData10.pageTypeId = mPosition;
                        }
                        commonData10.dataPoint = "4";
                        belowN++;
                        commonData10.divisionPoint = String.valueOf(belowN);
                        commonData10.bizId = item.getAid();
                        commonData10.bizIdType = 2;
                        commonData10.bizPlateId = item.getCid();
                        commonDataList.add(commonData10);
                    }
                }
            }
            // One record per reply currently in the adapter, numbered from 1 upward, all pointing
            // at this post.
            if (commentsVisible){
                if(commentsAdapter.getList()!=null&&commentsAdapter.getList().size()>0){
                    for( int i = 0; i< commentsAdapter.getList().size(); i++ ) {
                        CommonData commonData10 = new CommonData();
                        commonData10.pvUvType = 1;
                        commonData10.form = "B";
                        commonData10.attr = "b";
                        commonData10.classify = "3";
                        commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                        if (pageType!=null) {
                            commonData10.pageType = pageType;
                        }
                        if (mPosition!=null) {
                            commonData10.pageTypeId = mPosition;
                        }
                        commonData10.dataPoint = "5";
                        commonData10.divisionPoint = String.valueOf(i+1);
                        commonData10.bizId = Integer.parseInt(tid);
                        commonData10.bizIdType = 3;
                        commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                        commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                        commonDataList.add(commonData10);
                    }
                }
            }
            // Ad impressions need both the exposure flag and the slot's type flag. Top-slot
            // records use "2"/"1" with ad type 15, middle "7"/"1" with 16, and bottom "3"/"5" with
            // 17, matching constructAdClickCommonData. Each carries the ad id with bizIdType 1.
            if(topGoogleAdVisible&&mCatContent.getAdsInfo().getTopic_under_title().getIsGoogleAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "2";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 15;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(topNativeAdVisible&&mCatContent.getAdsInfo().getTopic_under_title().getIsCommonAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "2";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 15;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(middleGoogleAdVisible&&mCatContent.getAdsInfo().getTopic_after_report().getIsGoogleAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "7";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 16;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(middleNativeAdVisible&&mCatContent.getAdsInfo().getTopic_after_report().getIsCommonAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "7";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 16;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(bottomGoogleAdVisible&&mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsGoogleAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "3";
                commonData10.divisionPoint = "5";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 17;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(bottomNativeAdVisible&&mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsCommonAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "3";
                commonData10.divisionPoint = "5";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 17;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
        }
        return commonDataList;
    }

    /**
     * Builds the stay-time record (stayType 2, pageType "threadContent") for this post. Both
     * timestamps are in seconds: onResume sets the enter time and onDestroy the leave time, so the
     * record spans from the last resume to destruction. Example: resumed at 1000 and destroyed at
     * 1090, the record covers 90 seconds.
     */
    private TimeData constructTimeData() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "threadContent";

        int tid = Integer.parseInt(this.tid);
        timeData.bizId = tid;
        timeData.bizIdType = 3;

        int cid = mCatContent.getThreadInfo().getSection_2().getFid();
        timeData.bizPlateId = cid;
        timeData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        return timeData;
    }

    /**
     * Click record for a native or Google ad. type 1 picks the top slot, 2 the middle slot, and
     * any other value the bottom slot; TrackingDataUtils.getCommonData supplies the base record
     * for the slot's data point. Returns null without content, and saveTrackingData skips null
     * lists.
     */
    private List<CommonData> constructAdClickCommonData(int type) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        List<CommonData> commonDataList = new ArrayList<>();

        // Filled in but never added to the list
        CommonData pageData = new CommonData();
        pageData.pvUvType = 2;
        pageData.form = "B";
        pageData.attr = "b";
        pageData.classify = "3";
        pageData.city = Integer.parseInt(SharedUtils.getCityValue(this));

        if (pageType != null)
            pageData.pageType = pageType;

        if (mPosition != null)
            pageData.pageTypeId = mPosition;

        CommonData commonData;
        if (type == 1) {
            commonData = TrackingDataUtils.getCommonData("B", "2", 2);
            commonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
            commonData.divisionPoint = "1";
            commonData.bizIdType = 1;
            commonData.bizAdType = 15;
        } else if (type == 2) {
            commonData = TrackingDataUtils.getCommonData("B", "7", 2);
            commonData.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
            commonData.divisionPoint = "1";
            commonData.bizIdType = 1;
            commonData.bizAdType = 16;
        } else {
            commonData = TrackingDataUtils.getCommonData("B", "3", 2);
            commonData.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
            commonData.divisionPoint = "5";
            commonData.bizIdType = 1;
            commonData.bizAdType = 17;
        }

        commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
        commonDataList.add(commonData);
        return commonDataList;
    }

    /**
     * Click record (pvUvType 2) for a related-news tap: data point "4", the caller's division, aid
     * with bizIdType 2, and the news item's cid as the plate.
     */
    private List<CommonData> constructNewsClickCommonData(NewsItem data, String divisionPoint) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "B";
        commonData.attr = "b";
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));

        if (pageType != null)
            commonData.pageType = pageType;

        if (mPosition != null)
            commonData.pageTypeId = mPosition;

        commonData.dataPoint = "4";
        commonData.divisionPoint = divisionPoint;

        commonData.bizId = data.getAid();
        commonData.bizIdType = 2;
        commonData.bizPlateId = data.getCid();
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        commonDataList.add(commonData);
        return commonDataList;
    }

    /**
     * Click record for a related-thread tap. It has the same shape as the news record, but bizId
     * is the item's tid with bizIdType 3, and the plate is the item's fid.
     */
    private  List<CommonData> constructCatClickCommonData(CategoryItem data, String divisionPoint) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "B";
        commonData.attr = "b";
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));

        if (pageType != null)
            commonData.pageType = pageType;

        if (mPosition != null)
            commonData.pageTypeId = mPosition;

        commonData.dataPoint = "4";
        commonData.divisionPoint = divisionPoint;

        commonData.bizId = Integer.parseInt(data.getTid());
        commonData.bizIdType = 3;
        commonData.bizPlateId = data.getFid();
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        commonDataList.add(commonData);
        return commonDataList;
    }

    /**
     * General click record for this post. A non-empty platform marks a share: status goes to
     * bizShareStatus and the platform name maps to a bizShareFrom code; "Card" maps to an empty
     * code and unknown names set none. Without a platform, the points are checked in order to pick
     * the status field: ("6","7") stores the author uid and bizMsgStatus, and "5" with any
     * division stores the replied comment's author and bizCommentStatus. Callers pass 1 on
     * success, 2 on refusal or failure, 3 for a confirmed favorite removal and 0 for plain taps.
     */
    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String platform, int status){
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        List<CommonData> commonDataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "B";
        commonData.attr = "b";
        commonData.classify = "3";
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));

        if (pageType != null)
            commonData.pageType = pageType;

        if (mPosition != null)
            commonData.pageTypeId = mPosition;

        commonData.dataPoint = dataPoint;
        commonData.divisionPoint = divisionPoint;

        // tid must be a numeric string here, because Integer.parseInt throws otherwise.
        int tid = Integer.parseInt(this.tid);
        commonData.bizId = tid;
        commonData.bizIdType = 3;

        int cid = mCatContent.getThreadInfo().getSection_2().getFid();
        commonData.bizPlateId = cid;
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        if (!platform.equals("")) {
            commonData.bizShareStatus = status;

            if (platform.equals(Wechat.NAME))
                commonData.bizShareFrom = "wxfriend";
            else if (platform.equals(WechatMoments.NAME))
                commonData.bizShareFrom = "wxfriendcircle";
            else if (platform.equals(WechatFavorite.NAME))
                commonData.bizShareFrom = "wxcollect";
            else if (platform.equals(SinaWeibo.NAME))
                commonData.bizShareFrom = "xlwb";
            else if (platform.equals(Email.NAME))
                commonData.bizShareFrom = "email";
            else if (platform.equals("Copy"))
                commonData.bizShareFrom = "copy";
            else if (platform.equals(QQ.NAME))
                commonData.bizShareFrom = "qq";
            else if (platform.equals(QZone.NAME))
                commonData.bizShareFrom = "qqspace";
            else if (platform.equals("Card"))
                commonData.bizShareFrom = "";
        } else {
            if (dataPoint.equals("6") && divisionPoint.equals("2")){
                commonData.bizCommentStatus = status;
            } else if (dataPoint.equals("6") && divisionPoint.equals("7")){
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                commonData.bizMsgStatus = status;
            } else if (dataPoint.equals("6") && divisionPoint.equals("5")){
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                commonData.bizCollectStatus = status;
            } else if (dataPoint.equals("T") && divisionPoint.equals("5")) {
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                commonData.bizCollectStatus = status;
            } else if (dataPoint.equals("5")) {
                commonData.bizCoverUid = authorId;
                commonData.bizCommentStatus = status;
            } else if (dataPoint.equals("T") && divisionPoint.equals("2")){
                // Only the top-thread action fills bizRefreshStatus. A report from the post menu
                // also uses "T"/"2" but leaves it unset, because trackingAction is empty at that
                // point.
                if (trackingAction.equals("top"))
                    commonData.bizRefreshStatus = status;
            } else if (dataPoint.equals("8")) {
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
            }
        }

        commonDataList.add(commonData);
        return commonDataList;
    }

    /**
     * Seconds since the epoch; see constructTimeData.
     */
    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    /**
     * Queues records in TrackingUtils. Null or empty lists and a null time record are skipped, so
     * the builders can return null when content is missing. Upload happens separately, in
     * checkAndUpload, which onResume calls.
     */
    @Override
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        if (commonDataList != null && commonDataList.size() > 0)
            TrackingUtils.getInstance().addCommonItems(MandateContentActivity.this, commonDataList);

        if (timeData != null)
            TrackingUtils.getInstance().addTimeItem(MandateContentActivity.this, timeData);
    }

    @Override
    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(MandateContentActivity.this);
    }

    private int mHeight = 0;

    private int mPageHeight = 0;

    /**
     * Formats the read ratio with exactly two decimals, for example 0.6 becomes "0.60".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Final tracking: the leave time is stamped, the read progress is estimated from view heights,
     * and the page-view and stay-time records are saved before the ad views are destroyed.
     */
    @Override
    protected void onDestroy() {
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;

        // mHeight starts as the body height: the content column, minus the comment preview when it
        // is shown, and further below minus the related-thread and related-news blocks when shown.
        // mPageHeight is the scroll view's height.
        if (relatedCommentsListView.getVisibility() == View.VISIBLE) {
            mHeight = ll_content.getHeight() - relatedCommentsListView.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        }

        // Bottom edge of the visible area, measured from the top of the content
        int height = mDistance + mPageHeight;

        if (mRelatedThreadLayout.getVisibility() == View.VISIBLE)
            mHeight = mHeight - mRelatedThreadLayout.getHeight();
        if (mRelatedNewsLayout.getVisibility() == View.VISIBLE)
            mHeight = mHeight - mRelatedNewsLayout.getHeight();

        // Pages is the body height in screenfuls, rounded up: a 3000 px body in a 1200 px view
        // gives ceil(2.5) = 3. A view height of zero leaves mPages at 0.
        if (mPageHeight != 0)
            mPages = (int)Math.ceil((double)mHeight / (double)mPageHeight);

        // Reaching any block below the body counts as fully read. Otherwise the ratio is the
        // viewport's bottom over the body height: scrolled 600 in a 1200 view over a 3000 body
        // gives 1800/3000 = "0.60". The ratio is not clamped, so a viewport bottom past the body
        // gives a value above 1.00.
        if (topicVisible || newsVisible || commentsVisible)
            totalPercent = "1.00";
        else {
            if (mHeight != 0)
                totalPercent = df.format((double)height / (double)mHeight);
        }

        List<CommonData> commonDataList = constructCommonData();
        TimeData timeData = constructTimeData();
        saveTrackingData(commonDataList, timeData);

        // The ad views are destroyed after tracking is saved and before super.onDestroy.
        topAdView.destroy();
        middleAdView.destroy();
        bottomAdView.destroy();
        super.onDestroy();
    }
    @BindView(R.id.iv_native_top_ad)
    ImageView iv_native_top_ad;
    @BindView(R.id.iv_google_top_ad_default)
    ImageView iv_google_top_ad_default;
    @BindView(R.id.iv_native_middle_ad)
    ImageView iv_native_middle_ad;
    @BindView(R.id.iv_google_middle_ad_default)
    ImageView iv_google_middle_ad_default;
    @BindView(R.id.iv_native_bottom_ad)
    ImageView iv_native_bottom_ad;
    @BindView(R.id.iv_google_bottom_ad_default)
    ImageView iv_google_bottom_ad_default;

    /**
     * Configures the three ad slots. In each slot, isCommonAd 1 shows the native container with
     * the ad image (a placeholder in no-image mode). isGoogleAd 1 shows the Google container with
     * a 320 by 100 dp placeholder and requests a banner. The Google check runs second, so when
     * both flags are 1 the Google container is the one left visible. Only the top slot sets its
     * exposure flags here; the other slots get theirs from scrolling.
     */
    private void updateAdsViews() {
        if (mCatContent.getAdsInfo() == null) return;

        if (mCatContent.getAdsInfo().getTopic_under_title() != null) {
            final CommonAdvertisement topic_under_title = mCatContent.getAdsInfo().getTopic_under_title();
            if (topic_under_title.getIsCommonAd() == 1) {
                rl_native_top_ad.setVisibility(View.VISIBLE);
                rl_google_top_ad.setVisibility(View.GONE);
                topNativeAdVisible = true;
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(this, iv_native_top_ad);
                } else {
                    ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo().getTopic_under_title().getAd_pic()), iv_native_top_ad);
                }
            }
            if (topic_under_title.getIsGoogleAd() == 1) {
                rl_native_top_ad.setVisibility(View.GONE);
                rl_google_top_ad.setVisibility(View.VISIBLE);
                topGoogleAdVisible = true;
                // The placeholder fills the banner's 320 by 100 dp box until onAdLoaded in
                // loadBanner hides it.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_google_top_ad_default.getLayoutParams();
                lp.height = DensityUtil.dip2px(mContext, 100f);
                lp.width = DensityUtil.dip2px(mContext, 320f);
                lp.gravity = Gravity.CENTER;
                iv_google_top_ad_default.setLayoutParams(lp);
                iv_google_top_ad_default.setVisibility(View.VISIBLE);
                // The last argument (1, 2 or 3) identifies the slot, both for the placeholder to
                // hide and for the click record.
                loadBanner(rl_google_top_ad, topAdView, mCatContent.getAdsInfo().getTopic_under_title().getUnit_id(), mCatContent.getAdsInfo().getTopic_under_title().getAdId(), 1);
            }
        }

        if (mCatContent.getAdsInfo().getTopic_after_report() != null) {
            final CommonAdvertisement topic_after_report = mCatContent.getAdsInfo().getTopic_after_report();
            if (topic_after_report.getIsCommonAd() == 1) {
                rl_native_middle_ad.setVisibility(View.VISIBLE);
                rl_google_middle_ad.setVisibility(View.GONE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(this, iv_native_middle_ad);
                } else {
                    ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo().getTopic_after_report().getAd_pic()), iv_native_middle_ad);
                }
            }

            if (topic_after_report.getIsGoogleAd() == 1) {
                rl_native_middle_ad.setVisibility(View.GONE);
                rl_google_middle_ad.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_google_middle_ad_default.getLayoutParams();
                lp.height = DensityUtil.dip2px(mContext, 100f);
                lp.width = DensityUtil.dip2px(mContext, 320f);
                lp.gravity = Gravity.CENTER;
                iv_google_middle_ad_default.setLayoutParams(lp);
                iv_google_middle_ad_default.setVisibility(View.VISIBLE);
                loadBanner(rl_google_middle_ad, middleAdView, mCatContent.getAdsInfo().getTopic_after_report().getUnit_id(), mCatContent.getAdsInfo().getTopic_after_report().getAdId(), 2);
            }
        }

        if (mCatContent.getAdsInfo().getTopic_before_relatedrecommend() != null) {
            final CommonAdvertisement topic_before_relatedrecommend = mCatContent.getAdsInfo().getTopic_before_relatedrecommend();
            if (topic_before_relatedrecommend.getIsCommonAd() == 1) {
                rl_native_bottom_ad.setVisibility(View.VISIBLE);
                rl_google_bottom_ad.setVisibility(View.GONE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(this, iv_native_bottom_ad);
                } else {
                    ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAd_pic()), iv_native_bottom_ad);
                }
            }
            if (topic_before_relatedrecommend.getIsGoogleAd() == 1) {
                rl_native_bottom_ad.setVisibility(View.GONE);
                rl_google_bottom_ad.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_google_bottom_ad_default.getLayoutParams();
                lp.height = DensityUtil.dip2px(mContext, 100f);
                lp.width = DensityUtil.dip2px(mContext, 320f);
                lp.gravity = Gravity.CENTER;
                iv_google_bottom_ad_default.setLayoutParams(lp);
                iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
                loadBanner(rl_google_bottom_ad, bottomAdView, mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getUnit_id(), mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId(), 3);
            }
        }
    }

    /**
     * On the first call the given AdView is configured and attached to the container; every call
     * then sends a request.
     * The ad unit id and ad size are set before loadAd, because the Mobile Ads SDK needs both
     * before the first request. The listener is attached after the request is sent.
     */
    private void loadBanner(RelativeLayout ll_root, AdView adView, String adUnitId, int adId, int position) {
        // A second call, for example after a refresh, finds the view already attached and skips
        // setup, sending only a new request.
        if (adView.getParent() == null) {
        adView.setAdUnitId(adUnitId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_root.addView(adView, params);
        adView.setAdSize(AdSize.LARGE_BANNER);
        }
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // setAdListener replaces any earlier listener, so each call leaves exactly one listener on
        // the view.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("topAdView", "topAdView : onAdLoaded.........................");
                if (position == 1) {
                    iv_google_top_ad_default.setVisibility(View.GONE);
                } else if (position == 2) {
                    iv_google_middle_ad_default.setVisibility(View.GONE);
                } else if (position == 3) {
                    iv_google_bottom_ad_default.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("topAdView", "topAdView : onAdFailedToLoad.........................errorCode : " + errorCode);
            }

            // Ad clicks are counted when the ad opens, not in onAdClicked: a click record for this
            // slot is saved and the ad id is reported. Example: position 2 gives data point "7"
            // with ad type 16.
            @Override
            public void onAdOpened() {
                Log.e("topAdView", "topAdView : onAdOpened......................... position : " + position + ",adId: " + adId);
                saveTrackingData(constructAdClickCommonData(position), null);
                sendAdClickRequest(adId);
            }

            @Override
            public void onAdClicked() {
                Log.e("topAdView", "topAdView : onAdClicked.........................");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("topAdView", "topAdView : onAdLeftApplication.........................");
            }

            @Override
            public void onAdClosed() {
                Log.e("topAdView", "topAdView : onAdClosed.........................");
            }
        });
    }

    /**
     * Gets the ad container width in dp, or the screen width if not yet laid out.
     */
    private int getAdWidth() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.density;
        int adWidthPixels = rl_google_top_ad.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The variable named widthPixels holds the density, so this converts pixels to dp: a 1080
        // px container at density 3.0 gives 360.
        return (int) (adWidthPixels / widthPixels);
    }

    /**
     * Gets the ad height for the given width at a 320x100 ratio.
     */
    private int getAdHeight(int adWidth) {
        // Integer division runs before the multiplication, so results step in whole hundreds: 360
        // gives 100, 640 gives 200, and any width under 320 gives 0.
        return adWidth / 320 * 100;
    }

    /**
     * Anchored adaptive banner size for the top container's width in dp, falling back to the
     * screen width before layout; the dp conversion is the same as in getAdWidth.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.density;

        float adWidthPixels = rl_google_top_ad.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / widthPixels);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * native广告跳转链接
     * 参数url链接地址,参数sharebean分享类
     */
    private void gotoNativeAdsActivity(String url, ShareBean ad_share) {
        // Empty urls do nothing. Links that use the app's own scheme are resolved in-app by their
        // act parameter: news by an integer aid, and topic, category and task content by a tid
        // string; a missing or unknown act does nothing. Any other url opens WebviewActivity with
        // an empty title and the ad's share data when present.
        if (TextUtils.isEmpty(url)) return;
        //判断native广告链接是否为本地链接,本地链接yeeyiapp://
        if (url.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            if (act == null || act.isEmpty()) return;
            String jsonId = uri.getQueryParameter("id");
            if (act.equals("getNewsContent")) {
                Intent intent = new Intent(this, NewsDetailActivity.class);
                // Integer.valueOf throws NumberFormatException when id is missing or not numeric.
                intent.putExtra("aid", Integer.valueOf(jsonId));
                startActivity(intent);
            } else if (act.equals("getTopicContent")) {
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("tid", jsonId);
                startActivity(intent);
            } else if (act.equals("getCategoryContent")) {
                Intent intent = new Intent(this, CategoryContentActivity.class);
                intent.putExtra("tid", jsonId);
                startActivity(intent);
            } else if (act.equals("getTaskCent")) {
                Intent intent = new Intent(this, MandateContentActivity.class);
                intent.putExtra("tid", jsonId);
                startActivity(intent);
            }
        } else {
            // 外部链接
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            if (ad_share != null) {
                intent.putExtra("share", ad_share);
            }
            startActivity(intent);
        }
    }

    /**
     * 发送native广告点击统计  adId：广告id
     */
    private void sendAdClickRequest(int adId) {
        // Fire-and-forget: adClickCallBack ignores both the response and any failure.
        RequestManager.getInstance().adClickRequest(adClickCallBack, adId);
    }

    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    /**
     * Dismissing the action sheet needs no cleanup, because popupFrom is set afresh each time a
     * menu opens.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * The toolbar back action uses the same path as the system back key, so an open comment layout
     * closes first.
     */
    @Override
    public void ReturnPreviousPage(View v) {
        onBackPressed();
    }

    // ---------------- 页面创建、恢复和暂停，帖子内容、评论、收藏、顶贴、删除的请求（与分类信息详情页同一流程）

    private String from = "";
    /**
     * Starts empty and is handed to the adapter in initData; each non-empty comment response
     * replaces it and is passed to the adapter with setList.
     */
    private List<CategoryCommentsItem> mCommentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData sets tid and creates the comments adapter before the views use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_content);
        // Sharing is set up before any share button can be tapped.
        OneKeyShareManager.initShare(this);
        initData();
        // Binding must follow setContentView and come before initView, which uses the bound fields
        // immediately.
        ButterKnife.bind(this);
        initView();
        // The isUserPage extra is kept in from. It is read after initView, so nothing during setup
        // depends on it.
        from = getIntent().getStringExtra("isUserPage");
    }

    @Override
    protected int getBarColor() {
        // Light grey bar colour for this screen.
        return Color.parseColor("#FAFAFA");
    }

    /**
     * Reads tid, cityValue, mPosition and fromHistory from the intent extras. Any exception there,
     * for example from missing extras, is printed and leaves the remaining fields at their
     * defaults. An empty city falls back to the saved city value. currentUserId is captured only
     * here, so a login during this screen's life does not change the top-thread permission check.
     */
    private void initData() {
        try {
            tid = getIntent().getExtras().getString("tid");
            cityValue = getIntent().getExtras().getString("cityValue");
            if (getIntent().getExtras().getString("mPosition") != null) {
                mPosition = getIntent().getExtras().getString("mPosition");
            }
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cityValue)) {
            cityValue = SharedUtils.getCityValue(mContext);
        }
        noImageMode = SystemUtils.getImageMode();
        // The adapter gets the tid and the shared comment list, and uses this activity for both
        // popup and reply callbacks.
        commentsAdapter = new CategoryCommentsAdapter(this, tid, mCommentList);
        commentsAdapter.setCommentPopupListener(this);
        commentsAdapter.setCommentReplyListener(this);
        if (UserUtils.getLoginUser() != null) {
            currentUserId = UserUtils.getLoginUser().getUid();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stay time starts at the latest resume, in seconds.
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        // When the global refresh flag is set for this post's tid, the flag is cleared and the
        // post reloaded, so each setting of the flag causes one reload.
        if (Constants.CATEGORY_CONTENT_NEED_REFRESH
                && Constants.CATEGORY_CONTENT_NEED_REFRESH_TID == SystemUtils.strToInt(tid)) {
            Constants.CATEGORY_CONTENT_NEED_REFRESH = false;
            Constants.CATEGORY_CONTENT_NEED_REFRESH_TID = -1;
            displayProgressBar();
            refresh();
        }
        // Reloads each embedded media view with its stored markup, undoing the blank page that
        // onPause loaded; the two bounds keep the lists in step.
        for (int i = 0; i < webViewList.size() && i < urlList.size(); i++) {
            webViewList.get(i).loadDataWithBaseURL("http://www.classifieds.example/", urlList.get(i), "text/html", "utf-8", null);
        }
        // Queued tracking records are offered for upload on every resume.
        checkAndUpload();
        topAdView.resume();
        middleAdView.resume();
        bottomAdView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume reloads each view from urlList at the same index.
        for (WebView webView : webViewList) {
            // 加载空白内容，保证后台视频的停止播放
            webView.onPause();
            webView.loadUrl("file:///android_asset/nonexistent.html");
        }
        topAdView.pause();
        middleAdView.pause();
        bottomAdView.pause();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The content and comment requests run in parallel; neither waits for the other, and each
        // callback updates its own part of the screen.
        RequestManager.getInstance().mandateContent(callbackCatContent, tid, cityValue);
        refreshList();
    }

    /**
     * 顶部分享
     */
    public void shareMore() {
        // Opens the full share screen with the share block and ids; without loaded share data,
        // only a toast appears.
        if (mCatContent != null && mCatContent.getShare() != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            intent.putExtra("tracking", 2);
            intent.putExtra("tid", SystemUtils.strToInt(tid));
            intent.putExtra("fid", getFid());
            intent.putExtra("typeid", getTypeid());
            intent.putExtra("isTop", 1);
            intent.putExtra("source", "category");
            intent.putExtra("isCategory", true); // 分类信息
            intent.putExtra("type", 3);
            intent.putExtra("bizId", SystemUtils.strToInt(tid)); // 帖子ID
            intent.putExtra("shareData", mCatContent.getShare());
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    /**
     * Request 291 returns images picked for the comment under "images" and re-attaches the cancel
     * listener; request 1110 returns a list under "M_LIST". Both need RESULT_OK and non-null data,
     * and every result is also passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            mCommentLayout.setImageList((List) data.getSerializableExtra("images"));
            mCommentLayout.setOnCancelCommentListener(this);
        } else if (requestCode == 1110 && resultCode == RESULT_OK && data != null) {
            mCommentLayout.setImageList((List) data.getSerializableExtra("M_LIST"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the post content. The finishing check runs after checkAccountInfo and before any
     * view work. Status 0 replaces mCatContent and either renders it or, when thread info is
     * missing, shows the hot-news fallback; any other status only hides the progress bar. A
     * network failure shows the error view, and tapping it retries.
     */
    private RequestCallback<MandateContentBean> callbackCatContent = new RequestCallback<MandateContentBean>() {
        @Override
        public void onResponse(Call<MandateContentBean> call, Response<MandateContentBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            hideProgressBar();
            if (response.body() != null && response.body().getStatus() == 0) {
                mCatContent = response.body();
                if (mCatContent.getThreadInfo() != null) {
                    updateCatContentUI();
                } else {
                    showEmptyUI();
                }
            }
        }

        @Override
        public void onFailure(Call<MandateContentBean> call, Throwable e) {
            super.onFailure(call, e);
            hideProgressBar();
            networkErrorView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Handles the comment preview. Status 0 stores the list and the admin flag, which is also
     * copied to the adapter. An empty list shows the no-comments view. A non-empty list enables
     * viewComments, feeds the adapter, and shows the more-comments link when the adapter count is
     * 5 or more.
     */
    private RequestCallback<CategoryCommentList> callbackCatContentCommentsList = new RequestCallback<CategoryCommentList>() {
        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            View noResultView = findViewById(R.id.noCommentsView);
            View moreComments = findViewById(R.id.moreComments);
            if (response.body() != null && response.body().getStatus() == 0) {
                //一、如果有数据，显示列表
                //二、如果没有数据，显示提示信息
                mCommentList = response.body().getReplylist();
                isCommentsAdmin = response.body().getIsAdmin();
                commentsAdapter.isAdmin = isCommentsAdmin;
                if (mCommentList == null || mCommentList.isEmpty()) {
                    noResultView.setVisibility(View.VISIBLE);
                    moreComments.setVisibility(View.GONE);
                } else {
                    setCommentsNumNotNull(true);
                    noResultView.setVisibility(View.GONE);
                    commentsAdapter.setList(mCommentList);
                    moreComments.setVisibility(commentsAdapter.getCount() >= 5 ? View.VISIBLE : View.GONE);
                    commentsAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Fills the hot-news fallback list; the section stays hidden when the server sends no items.
     */
    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getStatus() == 0) {
                mHotsList.clear();
                if (response.body().getHotNews() != null) {
                    mHotsList.addAll(response.body().getHotNews());
                }
                if (mHotsList.isEmpty()) {
                    mHotLayout.setVisibility(View.GONE);
                } else {
                    mHotLayout.setVisibility(View.VISIBLE);
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Result of an add or remove favorite. Status 0 flips isFavourite and both icons, saves status
     * 1 for an add or 3 for a removal, and sets RESULT_OK for the caller. Status 5100 saves a
     * status 2 record, logs the user out and opens login. The progress bar is hidden in both
     * onResponse and onFailure.
     */
    private RequestCallback<BasicResult> callbackFavorite = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            hideProgressBar();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // The flag flips only after the server confirms, so the star matches the
                    // server state.
                    if (isFavourite == 0) {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1), null);
                        isFavourite = 1;
                        mTopFavorite.setText("{fa-star}");
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect_selected, 0, 0);
                    } else {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 3), null);
                        isFavourite = 0;
                        mTopFavorite.setText("{fa-star-o}");
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect, 0, 0);
                    }
                    setResult(Activity.RESULT_OK);
                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                    UserUtils.logout();
                    needLogin();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            hideProgressBar();
        }
    };

    /**
     * Result of sending a comment. On status 0 the success record is saved, viewComments opens the
     * full list (the flag was just set, so it always does) and the preview is reloaded. Status
     * 5100 logs the user out without opening the login screen.
     */
    private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1), null);
                    setCommentsNumNotNull(true);
                    // 回复成功后关闭评论框并重新取评论列表
                    viewComments(null);
                    refreshList();
                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
        }
    };

    /**
     * The success record is saved before trackingAction is cleared, so it still carries
     * bizRefreshStatus. The returned times value is stored in ConfigData when it is numeric; a
     * non-numeric value is ignored.
     */
    private RequestCallback<TopThread> callbackTopThread = new RequestCallback<TopThread>() {
        @Override
        public void onResponse(Call<TopThread> call, Response<TopThread> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            saveTrackingData(constructClickCommonData("T", "2", "", 1), null);
            trackingAction = "";
            TopThread topThread = response.body();
            if (topThread != null && topThread.getTimes() != null) {
                try {
                    ConfigData.getInstance().setTopPostsNum(Integer.valueOf(topThread.getTimes()));
                } catch (NumberFormatException ignored) {
                }
            }
        }

        @Override
        public void onFailure(Call<TopThread> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
            trackingAction = "";
        }
    };

    /**
     * Only status 0 matters: the list, user-info and search screens are flagged to reload,
     * RESULT_OK is set, and this screen closes.
     */
    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null && response.body().getStatus() == 0) {
                // 列表、个人中心和搜索页面回来时重新加载
                Constants.CATEGORY_LIST_NEED_REFRESH = true;
                Constants.USER_INFO_NEED_REFRESH = true;
                Constants.CATEGORY_SEARCH_NEED_REFRESH = true;
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    };

    /**
     * Behavior-count reports need no handling of either outcome.
     */
    private RequestCallback<BasicResult> callbackrecordBehaviorTimes = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
        }
    };
}
