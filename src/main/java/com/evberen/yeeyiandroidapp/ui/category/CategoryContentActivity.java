/*
 * Shows one classified thread, chosen by the "tid" extra, and handles everything a reader can do
 * on it. onCreate reads the extras, binds the views and calls refresh(), which requests the thread
 * and its first five replies. callbackCatContent stores the thread in mCatContent, and
 * updateCatContentUI then builds the header slider, info table, HTML body, contact rows, related
 * lists and ad slots; the reply callback fills the inline list. Click, comment, action-sheet and
 * long-press handlers read IDs from mCatContent, so most of them do real work only after that
 * load. Flags latched while scrolling, plus scroll metrics, become tracking records in onDestroy.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.Manifest;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsList2Adapter;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.entity.category.CatSec6;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeDeliveryBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.network.model.TopThread;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import io.rong.imageloader.core.DisplayImageOptions;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;


import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import butterknife.ButterKnife;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ApproveList;
import com.evberen.yeeyiandroidapp.network.model.CategoryImageTypeBean;
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.maps.MapsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.other.DeletePostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.DenyPostingActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.ShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.VideoPlayActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CategoryCardShareActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.CustomTagHandler;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.MyClipboardManager;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CustomTextView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.ImageBeanSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.hjq.xtoast.XToast;
import com.joanzapata.iconify.widget.IconTextView;
import com.twiceyuan.library.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.varunjohn1990.iosdialogs4android.IOSDialog;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imkit.RongIM;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import retrofit2.Callback;

/**
 * Detail screen for one category thread. The class itself implements the comment-reply,
 * action-sheet, comment-popup, click, comment-cancel and long-press listener interfaces, so a
 * single instance answers all of them. Each request callback returns early once the activity is
 * finishing, so views are not touched after the screen has closed. It fills its views from the
 * ThreadModify held in mCatContent and handles comment, action-sheet and long-press callbacks.
 * Besides the listener roles it implements, it builds the page's tracking records from the loaded
 * thread content and the per-block visibility flags.
 */
public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity
        implements NewsCommentReplyListener, ActionSheet.ActionSheetListener
        , CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {
    public    String              TAG                      = CategoryContentActivity.class.getSimpleName();
    /**
     * Adapter for the inline reply list. initData creates it with tid and mCommentList.
     * callbackCatContentCommentsList later gives it new lists and the admin flag, and
     * updateCatContentUI gives it the reply permission.
     */
    private CategoryCommentsAdapter       commentsAdapter;
    /**
     * Rebuilt by updateSection1 from section_1. addImageToSlider appends to it only while it is
     * empty.
     */
    private List<ImageBean>               selectedImages           = new ArrayList<>(); // 资讯详情的slider图片集合
    /**
     * Set to 1 when the reply-list response says the viewer is an admin; showActionSheet then adds
     * delete and mute entries. Stays 0 until that response arrives.
     */
    private int                           isCommentsAdmin          = 0;
    /**
     * 0 means a top-level comment and is set by checkCommentAuthority. doCommentReply stores the
     * id of the reply being answered here, and comment(String) sends it.
     */
    private int uppid = 0; // 回复的评论的id
    /**
     * Map returned by DataUtil.parseCatHtmlContentByType; only the SEC_4 entry is read from it.
     */
    private HashMap<String, ArrayList>    catContentElementsList
                                                                   = new HashMap<>();
    /**
     * Each entry is {type, content}, where type is "p", "table", "img", "iframe" or "video".
     * updateSection4 lays the entries out in order, and updateCatContentUI adds a divider after
     * them when the list is non-empty.
     */
    private ArrayList<String[]>           sec4ContentList          = new ArrayList<>();
    private CatSec6                       sec6Content              = new CatSec6(); // 分类信息公司推荐内容
    /**
     * Key under which the parsed body entries sit in catContentElementsList.
     */
    private String                        SEC_4                    = "section_4";
    /**
     * Replaced as a whole by each reply-list response, and can become null when the response
     * carries no list.
     */
    private List<CategoryCommentsItem>    mCommentList             = new ArrayList<>();
    /**
     * Filled from section_2's allowReply and allowGuest flags; DataUtil.canReply turns these into
     * canReplyReturnValue.
     */
    private ReplyAllowStatus              replyAllowStatus         = new ReplyAllowStatus();
    /**
     * Result of DataUtil.canReply. Every comment entry point asks CommentUtil.isAllowComment about
     * it and shows DataUtil.canNotReplyToast when refused. It stays 0 until the thread loads.
     */
    private int                           canReplyReturnValue;
    /**
     * Set to true when a reply list with entries arrives or a reply is posted; viewComments opens
     * the full list only while it is true. Code here only ever sets it to true.
     */
    private boolean                       commentsNotNull          = false;
    /**
     * pid and tid of the reply whose popup was opened. They are kept for
     * CommentUtil.actOnOtherButtonClick, which runs later, when the action sheet reports an index.
     */
    private int                           currentCommentPopupId;
    private String                        currentCommentPopupTid;
    /**
     * 0 or 1, read from section_2. switchFavorite chooses add or remove from it, and
     * callbackFavorite flips it when the request succeeds.
     */
    private int                           isFavourite;
    /**
     * When this is 1, the author's action sheet includes "编辑".
     */
    private int                           allowModify;
    /**
     * Three banner views created in initView, so onResume, onPause and onDestroy can call them
     * whether or not loadBanner ever attached them.
     */
    private AdView                        topAdView;
    private AdView                        middleAdView;
    private AdView                        bottomAdView;
    /**
     * uid of the user logged in when initData ran, or 0 for a guest. onResume compares it with the
     * current login, and onOtherButtonClick allows "顶帖" only when it equals the author id.
     */
    private int                           currentUserId            = 0;
    /**
     * When true, updateCatContentUI does not write this thread into the browsing history.
     */
    private boolean                       fromHistory              = false; // Activity 是否从历史中启动
    @BindView(R.id.categoryWholeContent) CustomScrollView categoryWholeContentRL; //整个帖子内容的滑动
    /**
     * Read once in initData from SystemUtils.getImageMode. When on, sliders, body images, the
     * avatar and native ads get placeholders, and displayPics is not called.
     */
    private boolean                       noImageMode              = false; // 设置中是否进入无图模式
    /**
     * topSlider holds the header slider. companySlider is inflated by updateSection6 only when
     * section_6 has pictures.
     */
    private View                          topSlider, companySlider;
    // 配图
    private SliderLayout                  androidSliderImage, companySlideImage;
    /**
     * iframe和视频内容的WebView及其对应内容
     */
    private ArrayList<WebView>            webViewList              = new ArrayList<>();
    /**
     * HTML for the WebView at the same index in webViewList. onResume reloads it, because onPause
     * replaced each page with a blank asset.
     */
    private ArrayList<String>             urlList                  = new ArrayList<>();
    /**
     * tid comes from the "tid" extra and is sent with nearly every request. cityValue falls back
     * to the saved city when its extra is empty; setPoint parses it as an int.
     */
    private String                        tid, cityValue; // 分类信息ID（帖子唯一ID）, 城市
    /**
     * Set from the "isUserPage" extra at the end of onCreate. The value "1" makes the reply
     * callback either open the comment box or scroll to the replies.
     */
    private String                        from                     = "";
    /**
     * Starts as "" and is copied into each record's pageTypeId. The null checks in
     * constructCommonData only matter if something later assigns null.
     */
    private String                        mPosition                = ""; // 帖子在列表中的位置 统计用
    /**
     * Taken from the "pageType" extra and may be null; the tracking builders and
     * startJubaoActivity check it before copying it.
     */
    private String                        pageType                 = "";
    /**
     * ImageViews created for "img" body entries, in body order, so index i here matches index i in
     * imageBeanList when displayPics wires the taps.
     */
    private List                          imgViewList              = new ArrayList(); //无图模式
    /**
     * 预览用数据
     */
    private List<ImageBean>               imageBeanList            = new ArrayList<>();

	/**
	 * Request code for MyBiographyActivity. onActivityResult reloads the resume status whenever
	 * this code comes back, whatever the result code.
	 */
	private final int START_ACTIVITY_BIOGRAPHY = 0x1001;

    /**
     * The same action string goToSet uses to open this app's details page in system settings.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    @BindView(R.id.comments_rl)            RelativeLayout           mCommentsRl;
    @BindView(R.id.related_thread_listview) ListViewForScrollView   mRelatedThreadListView;
    @BindView(R.id.tv_content_house_warning) TextView           mContentHouseWarningTextView;
    @BindView(R.id.tv_bottom_house_warning) TextView           mBottomHouseWarningTextView;
    @BindView(R.id.iv_v)                   ImageView                iv_v;
    @BindView(R.id.myauth_list)            LinearLayout             myauth_list;
    @BindView(R.id.ll_user_info)           LinearLayout             ll_user_info;
    @BindView(R.id.ll_user_contact)        LinearLayout             ll_user_contact;
    @BindView(R.id.hot_listview)           ListViewForScrollView    mHotListView;
    @BindView(R.id.relatedCommentsListView) ListViewForScrollView   relatedCommentsListView;
    @BindView(R.id.related_news_listview)  ListViewForScrollView    mRelatedNewsListView;
    @BindView(R.id.biography_comment_tv)   TextView                 mBiographyCommentTv;
    @BindView(R.id.iv_native_bottom_ad)    ImageView                iv_native_bottom_ad;
    @BindView(R.id.llyt_private_message)   LinearLayout             mPrivateMessageLy;
    @BindView(R.id.rl_google_bottom_ad)    RelativeLayout           rl_google_bottom_ad;
    @BindView(R.id.iv_google_bottom_ad_default) ImageView            iv_google_bottom_ad_default;
    @BindView(R.id.llyt_call)              View                     mBottomCallView;
    @BindView(R.id.llyt_zhanneixin)        View                     mBottomZhanneiMsgView;
    @BindView(R.id.llyt_bottom_house_warning) View                        mBottomHouseWarningView;
    /**
     * Overlay editor used for writing. checkCommentAuthority and doCommentReply show it; it is
     * hidden after sending and by the first back press.
     */
    @BindView(R.id.llyt_comment_layout)    CommentLayout            mCommentLayout;
    @BindView(R.id.tv_message)             TextView                 tv_message;
    @BindView(R.id.progressBar)            ProgressBar              progressBar;
    @BindView(R.id.network_error_bg)       LinearLayout             networkErrorView;
    @BindView(R.id.ll_collect)             View                     ll_collect;
    @BindView(R.id.editComment)            EditText                 editComment;
    /**
     * Tappable layer over editComment, which initView makes non-focusable, so a tap opens
     * mCommentLayout instead of typing inline.
     */
    @BindView(R.id.edit_comment_up_layer)  TextView                 editCommentUpLayer;
    @BindView(R.id.tv_collect)             TextView                 tv_collect;
    @BindView(R.id.commentToolBox)         LinearLayout             commentBottomView; // 底部写评论按钮的界面
    @BindView(R.id.callTv)                 TextView                 callTv;
    @BindView(R.id.request_tv)             TextView                 mRequestTv;
    @BindView(R.id.request_ly)             LinearLayout             mRequestLy;
    @BindView(R.id.userTv)                 TextView                 userTv;
    @BindView(R.id.tv_phone)               TextView                 tv_phone;
    /**
     * Icon text that switches between "{fa-star}" and "{fa-star-o}" to show the favorite state.
     */
    @BindView(R.id.tv_top_favorite)        TextView                 mTopFavorite;
    @BindView(R.id.llyt_phone)        View                 mPhoneView;
    @BindView(R.id.llyt_call_phone)        View                 mCallPhoneView;
    @BindView(R.id.llyt_copy_phone)        View                 mCopyPhoneView;
    /**
     * Hot-news block shown by showEmptyUI when the response has no thread info.
     */
    @BindView(R.id.llyt_category_empty)    View                 mHotLayout;
    @BindView(R.id.llyt_quick_share)       LinearLayout         llyt_quick_share;
    /**
     * Shown in place of the badges when the author's approveStatus is 1 but the approval list is
     * empty.
     */
    @BindView(R.id.noAuth)                 TextView             noAuth;
    /**
     * Five badge slots; for a list of n entries (1 to 5), updateSection2 shows the first n slots.
     */
    @BindView(R.id.rl_1)                   RelativeLayout       rl_1;
    @BindView(R.id.rl_2)                   RelativeLayout       rl_2;
    @BindView(R.id.rl_3)                   RelativeLayout       rl_3;
    @BindView(R.id.rl_4)                   RelativeLayout       rl_4;
    @BindView(R.id.rl_5)                   RelativeLayout       rl_5;
    /**
     * Titles of the action sheet that showActionSheet last built, in button order. The sheet
     * reports only an index, so onOtherButtonClick maps that index back to a title through this
     * array. It is static, so all instances share it.
     */
    private static String[]              otherButtonTitles;
                         /**
                          * Looked up in updateCatContentUI and made visible when section_1 has
                          * images.
                          */
                         View            sliderHead;
    @BindView(R.id.llyt_related_thread)    View            mRelatedThreadLayout;
    @BindView(R.id.llyt_related_news)      View            mRelatedNewsLayout;
    private              CategoryListAdapter mRelateThreadAdapter;
    private              ArrayList<CategoryItem> mRelatedThreadList;
    private              NewsList2Adapter    mRelateNewsAdapter;
    private              List<NewsItem>      mRelatedNewsList;
    @BindView(R.id.iv_google_top_ad_default) ImageView            iv_google_top_ad_default;
    @BindView(R.id.iv_google_middle_ad_default) ImageView            iv_google_middle_ad_default;
    @BindView(R.id.rl_native_top_ad)      RelativeLayout           rl_native_top_ad;
    @BindView(R.id.iv_native_top_ad)      ImageView                iv_native_top_ad;
    //Google Ad
    @BindView(R.id.rl_google_top_ad)      RelativeLayout           rl_google_top_ad;
    @BindView(R.id.rl_native_middle_ad)   RelativeLayout           rl_native_middle_ad;
    @BindView(R.id.iv_native_middle_ad)           ImageView                 iv_native_middle_ad;
    @BindView(R.id.rl_google_middle_ad)          RelativeLayout             rl_google_middle_ad;
    @BindView(R.id.rl_native_bottom_ad)    RelativeLayout           rl_native_bottom_ad;
    @BindView(R.id.jiange)                View                view_no;
    @BindView(R.id.ll_content)          LinearLayout ll_content;
    /**
     * Request code for CALL_PHONE. onRequestPermissionsResult dials mPhoneNumber when this code
     * comes back granted.
     */
    private static final int                    CALL_REQUEST = 0x25;
    private static final String[]              CALL_PERMS   = {
            Manifest.permission.CALL_PHONE,
    };
                         /**
                          * In-body warning block. updateCatContentUI finds it and shows it only
                          * for fid 142, and the scroll listener reads its visibility to set
                          * warningVisible.
                          */
                         View                  viewWarning;
    /**
     * Static callback that only logs: success for status 0, or a failure.
     */
    private static       RequestCallback<BasicResult> mUploadMsgCallBack
                                                            = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() == 0) {
                    LogUtil.d("上传成功................");
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            LogUtil.d("上传失败................");
        }
    };
    /**
     * Last successful thread response. It stays null until callbackCatContent stores one, and most
     * getters and handlers check it first.
     */
    private              ThreadModify          mCatContent;
    private              NewsHotAdapter             mHotAdapter;
    /**
     * Created only in showEmptyUI. That method runs before loadHotNews, so mHotsNewsCallback
     * always finds this list set.
     */
    private              ArrayList<HotNewsBean>     mHotsList;

    /**
     * Handles the thread load. On status 0 it stores the body and builds the page when thread info
     * is present, or falls back to hot news when it is not; other statuses only hide the spinner.
     */
    private RequestCallback<ThreadModify> callbackCatContent = new RequestCallback<ThreadModify>() {

        @Override
        public void onResponse(Call<ThreadModify> call, Response<ThreadModify> response) {
            super.onResponse(call, response);
            // Runs before the finishing check, so account handling still happens even if the
            // screen closed in the meantime.
            checkAccountInfo(mContext, response.body());
            // mContext is cast to Activity here; once it is finishing, the callback returns before
            // touching any view.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
				return;
			}

            hideProgressBar();
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    mCatContent = response.body();
                    // A status-0 body that has no thread info is treated as an empty thread.
                    if (mCatContent != null && mCatContent.getThreadInfo() != null) {
						updateCatContentUI();
					} else {
						showEmptyUI();
					}
                }
            }
        }

        @Override
        public void onFailure(Call<ThreadModify> call, Throwable e) {
            super.onFailure(call, e);
            // On failure the spinner is hidden and the error view shown; tapping that view hides
            // it and calls refresh again.
            hideProgressBar();
            networkErrorView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Handles the first page of replies, which refresh and refreshList request with size 5 and
     * offset 0.
     */
    private RequestCallback<CategoryCommentList> callbackCatContentCommentsList = new RequestCallback<CategoryCommentList>() {

        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
				return;
			}

            // The placeholder and "more" views are looked up again on every response.
            View noResultView = findViewById(R.id.noCommentsView);
            View moreComments = findViewById(R.id.moreComments);
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    //一、如果有数据，显示列表
                    //二、如果没有数据，显示提示信息
                    mCommentList = response.body().getReplylist();
                    // The admin flag is kept here for showActionSheet and also copied into the
                    // adapter.
                    isCommentsAdmin = response.body().getIsAdmin();
                    commentsAdapter.isAdmin = isCommentsAdmin;
                    // A null or empty list shows the no-comments placeholder, and the adapter
                    // keeps whatever list it held before.
                    if (mCommentList == null || mCommentList.isEmpty()) {
                        noResultView.setVisibility(View.VISIBLE);
                        moreComments.setVisibility(View.GONE);
                    } else {
                        // Records that comments exist, so viewComments will open the full list.
                        setCommentsNumNotNull(true);
                        noResultView.setVisibility(View.GONE);
                        commentsAdapter.setList(mCommentList);
                        // The request asks for 5 replies, so a count of 5 shows the "more" link; 3
                        // replies hide it.
                        if (commentsAdapter.getCount() >= 5) {
                            moreComments.setVisibility(View.VISIBLE);
                        } else {
                            moreComments.setVisibility(View.GONE);
                        }
                        commentsAdapter.notifyDataSetChanged();
                    }
                    // from is set at the end of onCreate. Retrofit delivers this callback on the
                    // main thread after onCreate has returned, so from is already set by now.
                    if (from != null && from.equals("1")) {
                        if (mCommentList == null || mCommentList.size() == 0) {
                            // When opened from the user page with no replies, the comment box
                            // opens at once.
                            checkCommentAuthority(getWindow().getDecorView().findViewById(R.id.contentHeader));
                        } else {
                            // Waits 200 ms so the list is laid out and getTop returns its final
                            // offset before the scroll view jumps to it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    categoryWholeContentRL.scrollTo(0, relatedCommentsListView.getTop());
                                }
                            }, 200);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable e) {
            super.onFailure(call, e);

        }
    };

    /**
     * Fills the hot list for showEmptyUI, and hides the block when the response has no items.
     */
    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {

        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);

            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // Cleared first, so a second response replaces the items instead of adding to
                    // them.
                    mHotsList.clear();
                    if (response.body().getHotNews() != null && !response.body().getHotNews().isEmpty()) {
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
        }

        @Override
        public void onFailure(Call<HotNewsResult> call, Throwable e) {
            super.onFailure(call, e);

        }
    };

    /**
     * One callback serves both add and remove. It reads isFavourite as it was before the request
     * to tell which one finished.
     */
    private RequestCallback<BasicResult> callbackFavorite = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            // Hides the spinner that switchFavorite showed, whatever the status.
            hideProgressBar();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    if (isFavourite == 0) {
                        // Add succeeded: records status 1, sets isFavourite to 1 and fills both
                        // star icons.
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1), null);
                        isFavourite = 1;
                        mTopFavorite.setText("{fa-star}");
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect_selected, 0, 0);
                    } else {
                        // Remove succeeded: records status 3, sets isFavourite to 0 and empties
                        // both star icons.
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 3), null);
                        isFavourite = 0;
                        mTopFavorite.setText("{fa-star-o}");
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect, 0, 0);
                    }
                    // RESULT_OK tells the caller that the favorite state changed.
                    setResult(Activity.RESULT_OK);
                } else if (response.body().getStatus() == 5100) {
                    // Status 5100 records status 2, logs the user out and opens login.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                    UserUtils.logout();
                    needLogin();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            // A network failure records status 2 and leaves isFavourite unchanged.
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            hideProgressBar();
        }
    };

    /**
     * Handles posting a comment or reply. The data and division points it records are whatever the
     * last entry point set.
     */
    private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);

            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // On success it records status 1, marks comments as present, opens
                    // CategoryCommentListActivity through viewComments, and reloads the first 5
                    // replies on this page.
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1), null);
                    setCommentsNumNotNull(true);
                    viewComments(null);
                    refreshList();
                } else if (response.body().getStatus() == 5100) {
                    // Status 5100 records status 2 and logs out, but does not open login.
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
     * Handles "顶帖". A message in the body is shown as a centred 5-second XToast in place of the
     * base class's handling, and the remaining count in times is saved to ConfigData.
     */
    private RequestCallback<TopThread> callbackTopThread = new RequestCallback<TopThread>() {
        @Override
        public void onResponse(Call<TopThread> call, Response<TopThread> response) {
            // A null body or a non-numeric times value throws inside this block; the catch drops
            // it, and the steps after the throw do not run.
            try {
                TopThread topThread = response.body();
                if (topThread.getMessage() != null) {
                    new XToast<>(
                            (Activity) mContext
                    )
                            .setView(R.layout.toast_layout) // 设置布局文件
                            .setGravity(Gravity.CENTER)// 设置对齐方式
                            .setYOffset(SystemUtils.dip2px(40))// 设置垂直偏移
                            .setDuration(5000)
                            .setText(topThread.getMessage())// 设置文本
                            .show();
                } else {
                    super.onResponse(call, response);
                }
                checkAccountInfo(mContext, response.body());
                // Records the top action with status 1, then clears trackingAction so later T/2
                // records carry no refresh status.
                saveTrackingData(constructClickCommonData("T", "2", "", 1), null);
                trackingAction = "";
                if (topThread != null) {
                    String times = topThread.getTimes();
                    if (times != null) {
                        // times arrives as a string: for example "3" becomes 3 and is stored as
                        // the number of tops left.
                        int integer = Integer.valueOf(times);
                        ConfigData.getInstance().setTopPostsNum(integer);
                        LogUtil.debug_v("顶贴", "当前次数:" + integer);
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(Call<TopThread> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
            trackingAction = "";
        }
    };

    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // On status 0 it flags the category list, user info and search screens for
                    // refresh, then closes with RESULT_OK.
                    Constants.CATEGORY_LIST_NEED_REFRESH = true;
                    Constants.USER_INFO_NEED_REFRESH = true;
                    Constants.CATEGORY_SEARCH_NEED_REFRESH = true;
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
        }
    };


	/**
	 * True between startMob and stopMob, so a page end is sent only after a page start.
	 */
	private boolean mStartMob = false; // 页面统计是否已开始

    /**
     * Phone number from section_5's "电话" row, used by the copy and call actions. It stays null
     * when the thread has no such row.
     */
    private String mTel; // 电话号码
    /**
     * Number passed to checkDialog, kept so the permission callback can still dial it after the
     * dialog.
     */
    private String mPhoneNumber;

    /**
     * Loads whether the viewer has a resume and whether it was already sent, then refreshes the
     * apply button text.
     */
    RequestCallback<ResumeCheckInfoResultBean> resumeCheckInfoCallback = new RequestCallback<ResumeCheckInfoResultBean>() {
        @Override
        public void onResponse(Call<ResumeCheckInfoResultBean> call, Response<ResumeCheckInfoResultBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
				return;
			}
            if (response != null && response.body() != null) {
                // Replaces any status that updateCatContentUI took from the thread response.
                mResumeCheckInfo = response.body().getCheckInfo();
                updateBiographyRequestTv();
            }
        }

        @Override
        public void onFailure(Call<ResumeCheckInfoResultBean> call, Throwable e) {
            super.onFailure(call, e);
            if (isFinishing()) {
				return;
			}
        }
    };

    /**
     * Handles sending a resume. On status 0 it marks the resume as sent and opens a chat with the
     * profession uid from the response.
     */
    RequestCallback<ResumeDeliveryBean> sendBiographyCallback = new RequestCallback<ResumeDeliveryBean>() {
        @Override
        public void onResponse(Call<ResumeDeliveryBean> call, Response<ResumeDeliveryBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
				return;
			}
            if (response != null && response.body() != null) {
                try {
                    if (response.body().getStatus() == 0) {
                        // A null mResumeCheckInfo or a non-numeric profession uid throws here, and
                        // the catch swallows it.
                        mResumeCheckInfo.setResumeDeliveryStatus(1.0f);
                        updateBiographyRequestTv();
                        sendZhanneiMsg(Integer.parseInt(response.body().getProfessionUid()));
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeDeliveryBean> call, Throwable e) {
            super.onFailure(call, e);
            if (isFinishing()) {
				return;
			}
        }
    };
    /**
     * Resume status for fid 161 threads: delivery status, whether a resume exists, and how
     * complete it is. Null until loaded.
     */
    private ResumeCheckInfoBean          mResumeCheckInfo;

    /**
     * Called by mCommentLayout's send button; comment(View) checks the text and posts it.
     */
    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };

    private int popupFrom = 0; // 为0 是新闻帖子PopupFrom, 为1 是新闻评论PopupFrom

	/**
	 * 图片显示所需的DisplayImageOptions
	 */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    /**
     * Only logs the message returned by the behaviour counter request.
     */
    private RequestCallback<BasicResult> callbackrecordBehaviorTimes = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            try {
                LogUtil.debug_v("联系用户", response.body().getMessage() != null ? response.body().getMessage() : "没有返回Message");
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
        }
    };

    /**
     * Stops sendZhanneiMsg from starting a second token-and-user-info chain while one is running.
     * Every exit of that chain clears it.
     */
    private boolean isLoading = false;

	//打点需要的数据
	private String currentDataPoint = "";
	/**
	 * Data and division point of the last comment or favorite action. Entry points set them before
	 * starting a request, and callbacks read them when the response arrives, so a tap in between
	 * changes what the earlier response records.
	 */
	private String currentDivisionPoint = "";
	/**
	 * Holds "top" only while a top request runs; constructClickCommonData adds a refresh status to
	 * T/2 records only in that window.
	 */
	private String trackingAction = "";
	//打点预留
	private int authorId = 0;
	/**
	 * Page records collected by constructCommonData, which appends to this field; onDestroy calls
	 * it.
	 */
	private List<CommonData> commonDataList = new ArrayList<>();


    // 用于打点记录的各区域可见状态
    private boolean shareVisible = false;
    /**
     * Set by the scroll listener in initView and read in onDestroy; once true, these flags stay
     * true. updateAdsViews also sets the two top-ad flags when the top slot is shown.
     */
    private boolean commentsVisible = false; //判断评论是否已显示
    private boolean warningVisible = false;
    private boolean userInfoVisible = false;
    private boolean userContactVisible = false;
    private boolean newsVisible = false; //判断接下来看点是否已显示
    private boolean topicVisible = false; //判断话题是否已显示
    private boolean topGoogleAdVisible = false; //判断大谷歌广告是否显示在页面
    private boolean topNativeAdVisible = false; //判断大自己广告是否显示在页面
    private boolean middleGoogleAdVisible = false;
    private boolean middleNativeAdVisible = false;
    private boolean bottomGoogleAdVisible = false;
    private boolean bottomNativeAdVisible = false;


    //时长打点
    public long bizEnterTimeStamp = 0;

//进入帖子的时间戳
    public long bizLeaveTimeStamp = 0;
    /**
     * Values for tracking how far the page has been scrolled. totalPercent is kept as a String,
     * and df is the DecimalFormat used to produce that text.
     */
//离开帖子的时间戳

    private int mHeight = 0; //正文内容的高度
    /**
     * Viewport height of the scroll view, measured in onDestroy.
     */
    private int mPageHeight = 0;
    /**
     * How many viewports the body spans, ceil(mHeight / mPageHeight); sent as bizTotalPage.
     */
    private int mPages = 0;
    private String totalPercent = ""; //页面浏览比例
    /**
     * Last scroll Y reported by the scroll listener.
     */
    private int mDistance = 0;
    /**
     * For example, 0.7619 formats as "0.76".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
 // 保留两位小数

// Ads Click RequestCallback
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {

        // The response to an ad click report is ignored.
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById binds the views and before initView looks
        // views up.
        setContentView(R.layout.activity_category_content);
        // The share SDK is set up before any share button can be tapped.
        OneKeyShareManager.initShare(this);
        // initData runs first: it sets tid and creates commentsAdapter, which initView attaches
        // and refresh needs.
        initData();
        findViewById();
        // initView also starts the load, so tid must already be set by this point.
        initView();
        // 用来标识从个人详情进入
        from = getIntent().getStringExtra("isUserPage");
    }

    @Override
    protected int getBarColor() {
        // Status-bar colour for this screen, read by the themed base class.
        return Color.parseColor("#FAFAFA");
    }

    /**
     * 每次程序生命周期恢复，都要重新开始计算时间
     */
    public void startMob() {
        // The page name is built from the "mName" and "mCityName" extras; a missing extra appears
        // as "null" in the string.
        String cityName = getIntent().getStringExtra("mCityName");
        String pageName = "分类信息-" + getIntent().getStringExtra("mName") + "-" + cityName + "-详情";
        MobclickAgent.onPageStart(pageName); //统计页面
        Log.d("lhu", "news===>startMob" + pageName);
        // Marks the page as started so stopMob sends a matching end.
        mStartMob = true;
    }

    public void stopMob() {
        String cityName = getIntent().getStringExtra("mCityName");
        // The end is sent only if startMob ran, which keeps starts and ends paired.
        if (mStartMob) {
            String pageName = "分类信息-" + getIntent().getStringExtra("mName") + "-" + cityName + "-详情";
            MobclickAgent.onPageEnd(pageName);
            Log.d("lhu", "news===>stopMob" + pageName);
            mStartMob = false;
        }
    }

    private void updateBiographyRequestTv() {
        // Leaves the text unchanged while no status has been loaded; status 0 means not sent, and
        // any other value shows the sent label.
        if (mResumeCheckInfo != null) {
            if (mResumeCheckInfo.getResumeDeliveryStatus() == 0) {
                mRequestTv.setText("申请职位");
            } else {
                mRequestTv.setText("已申请");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载简历投递状态
        if (UserUtils.getLoginUser() != null && UserUtils.getLoginUser().getUid() != currentUserId) {
            // currentUserId is the uid captured in initData (0 for a guest), so this reload runs
            // only when the login has changed since then, for example after logging in from this
            // screen.
            RequestManager.getInstance().resumeCheckInfo(resumeCheckInfoCallback, tid);
        }

        //每次生命周期恢复的时候，刷新一下
        bizEnterTimeStamp = System.currentTimeMillis() / 1000;
        //是否需要刷新页面
        if (Constants.CATEGORY_CONTENT_NEED_REFRESH
                && Constants.CATEGORY_CONTENT_NEED_REFRESH_TID == SystemUtils.strToInt(tid)) {
            // Another screen asks for a reload by setting this flag and this thread's id. Both are
            // cleared before reloading, so the reload happens once.
            Constants.CATEGORY_CONTENT_NEED_REFRESH = false;
            Constants.CATEGORY_CONTENT_NEED_REFRESH_TID = -1;
            displayProgressBar();
            refresh();
        }


        // onPause replaced each WebView's page with a blank asset; reloading the stored HTML
        // brings the iframes and videos back.
        if (webViewList.size() > 0 && urlList.size() > 0)
            for (int i = 0; i < webViewList.size(); i++) {
                WebView webView = webViewList.get(i);
                try {
                    webView.loadDataWithBaseURL("http://www.classifieds.example/", urlList.get(i), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        //for Mob from
        if (getIntent().getStringExtra("mName") != null) {
            // Analytics resume and page start run only for launches that pass "mName".
            MobclickAgent.onResume(mContext);
            startMob();
        }
        // Queued tracking records are checked and uploaded on every resume.
        checkAndUpload();

        // Resumes the banners; they exist from initView even if they were never attached.
        topAdView.resume();
        middleAdView.resume();
        bottomAdView.resume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses each WebView through reflection, then loads a missing asset so any media stops
        // playing; onResume puts the HTML back.
        for (int i = 0; i < webViewList.size(); i++) {
            WebView webView = webViewList.get(i);
            try {
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView);
                webView.loadUrl("file:///android_asset/nonexistent.html");//加载空白内容，保证后台视频的停止播放
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //for Mob from
        if (getIntent().getStringExtra("mName") != null) {
            // Mirrors onResume: only launches with "mName" send the pause and the page end.
            MobclickAgent.onPause(mContext);
            stopMob();
        }

        topAdView.pause();
        middleAdView.pause();
        bottomAdView.pause();



    }

    /**
     * 刷新
     */
    private void refresh() {
        // The thread body and the first page of replies (size 5, offset 0) load in parallel, and
        // their callbacks may arrive in either order.
        RequestManager.getInstance().catContentRequest(callbackCatContent, tid);
        // Guests send uid 0.
        RequestManager.getInstance().getThreadReplyRequest(callbackCatContentCommentsList, tid, 5, 0, UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
    }

    //设置
    private void goToSet() {
        // Opens this package's application details page in system settings; the notification
        // dialog in initData leads here.
        if (Build.VERSION.SDK_INT >= 1) {
            Intent mIntent = new Intent();
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(mIntent);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Intent mIntent = new Intent();
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
            startActivity(mIntent);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Any exception here, such as missing extras, is printed and the method goes on with
        // whatever was already set, so tid can stay null.
        try {
            tid = getIntent().getExtras().getString("tid");
            cityValue = getIntent().getExtras().getString("cityValue");
            // mPosition keeps "" when the extra is absent.
            if (getIntent().getExtras().getString("mPosition") != null) {
                mPosition = getIntent().getExtras().getString("mPosition");
            }
            pageType = getIntent().getExtras().getString("pageType");
            // An empty cityValue extra falls back to the city saved in SharedUtils.
            if (TextUtils.isEmpty(cityValue)) {
                cityValue = SharedUtils.getCityValue(mContext);
            }
            Log.d("lhu", ">>>>>>>>>>>>>initData id=" + tid);
            fromHistory = getIntent().getExtras().getBoolean("fromHistory");
            noImageMode = SystemUtils.getImageMode();

            //是否是推送进入，并且开启通知栏
            if (getIntent().getExtras().getBoolean("isP")) {
                //通知未开启时提示打开通知栏
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                // For launches with "isP" set, checks whether notifications are allowed; if not, a
                // dialog offers goToSet.
                boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
                if (!areNotificationsEnabled) {

                    new AlertDialog.Builder(this)
                            .setTitle("消息通知未开启")
                            .setMessage("您的消息通知未开启，可能会错过重要的消息通知哦！~")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToSet();
                                }
                            })
                            .show();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here rather than in initView so initView can attach it. It shares mCommentList
        // until a reply response replaces that list.
        commentsAdapter = new CategoryCommentsAdapter(this, tid, mCommentList);
        commentsAdapter.setCommentPopupListener(this);
        commentsAdapter.setCommentReplyListener(this);
        // Captures the current login for onResume and for the top permission check.
        if (UserUtils.getLoginUser() != null) {
            currentUserId = UserUtils.getLoginUser().getUid();
        }
    }

    private void findViewById() {
        // ButterKnife binds every @BindView field; all later view access depends on this running
        // after setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 35 comes back from DeletePostingActivity. A confirmed delete flags the list and
        // search screens for refresh and closes this screen.
        if (requestCode == 35 && resultCode == RESULT_OK) {
            //标记分类列表需要刷新
            Constants.CATEGORY_LIST_NEED_REFRESH = true;
            Constants.CATEGORY_SEARCH_NEED_REFRESH = true;
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            List imageList = (List) data.getSerializableExtra("images");
            mCommentLayout.setImageList(imageList);
            mCommentLayout.setOnCancelCommentListener(this);
        } else if (requestCode == 1110 && resultCode == RESULT_OK && data != null) {
            List M_LIST = (List) data.getSerializableExtra("M_LIST");
            mCommentLayout.setImageList(M_LIST);
        } else if (requestCode == START_ACTIVITY_BIOGRAPHY) {
            //加载简历投递状态
            RequestManager.getInstance().resumeCheckInfo(resumeCheckInfoCallback, tid);
        } else if (requestCode == NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("listPosition", -1);
            NewsContentAryBean newsContentAryBean = (NewsContentAryBean) data.getSerializableExtra("NewsContent");
            int mAid = data.getIntExtra("aid", -1);
            if (position >= 0 && newsContentAryBean != null) {
                mRelateNewsAdapter.updateItem(position, newsContentAryBean, mAid);
            }
        }
        // Always forwarded to the base class as well.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    public void shareMore(View v) {
        // Shares only when the thread has share data; otherwise a toast is shown. tid is parsed
        // twice: Integer.parseInt for "tid" and StringUtils.string2Int for "bizId".
        if (mCatContent != null && mCatContent.getShare() != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            ShareBean share = mCatContent.getShare();
            intent.putExtra("tracking", 2);
            intent.putExtra("tid", Integer.parseInt(tid));
            intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
            intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());
            intent.putExtra("source", "category");
            intent.putExtra("isCategory", true); // 分类信息
            intent.putExtra("type", 3);
            int bizId = StringUtils.string2Int(tid);
            intent.putExtra("bizId", bizId); // 帖子ID
            intent.putExtra("shareData", share);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    /**
     * 顶部分享
     */
    public void shareMore() {
        if (mCatContent != null && mCatContent.getShare() != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            ShareBean share = mCatContent.getShare();
            intent.putExtra("tracking", 2);
            intent.putExtra("tid", Integer.parseInt(tid));
            intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
            intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());

            // Extras are the same as in shareMore(View), plus "isTop" set to 1.
            intent.putExtra("isTop", 1); // 判断是不是顶部 展开 的shareActivity

            intent.putExtra("source", "category");
            intent.putExtra("isCategory", true); // 分类信息
            intent.putExtra("type", 3);
            int bizId = StringUtils.string2Int(tid);
            intent.putExtra("bizId", bizId); // 帖子ID
            intent.putExtra("shareData", share);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }

    /**
     * 卡片分享
     */
    protected void cardShare() {

        if (mCatContent != null && mCatContent.getShare() != null) {
            // Card share records status 1 with platform "Card", which constructClickCommonData
            // maps to an empty share source.
            saveTrackingData(constructClickCommonData("3", "4", "Card", 1), null);
            Intent intent = new Intent(this, CategoryCardShareActivity.class);
            intent.putExtra("shareData", mCatContent.getShare());
            intent.putExtra("fid", getFid());
            // bizId uses SystemUtils.strToInt, and fid comes from getFid, which gives 0 when
            // section_2 is missing.
            intent.putExtra("bizId", SystemUtils.strToInt(tid));
            startActivity(intent);
        } else {
            saveTrackingData(constructClickCommonData("3", "4", "Card", 2), null);
            Toast.makeText(this, "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a fresh touch, hides the keyboard when DataUtil decides the touch is outside the
        // focused view, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (DataUtil.isShouldHideInput(v, ev)) {
                SystemUtils.hideKeyboard(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and fall back to onTouchEvent only when no view
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 初始化界面；滑动时记录各个区块（分享、评论、用户信息、相关推荐、广告）是否已经显示过。
     */
    private void initView() {
        // The banners are created now but attached to their containers only in loadBanner.
        topAdView = new AdView(this);
        middleAdView = new AdView(this);
        bottomAdView = new AdView(this);
        topSlider = findViewById(R.id.imageSlider);
        androidSliderImage = (SliderLayout) topSlider.findViewById(R.id.sliderHead);
        // Header slider height comes from the screen width through DataUtil; a width of 0 leaves
        // the layout size as it was.
        int screenWidth = DataUtil.getScreenWidth(this);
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

        // These views all route to onClick in this class.
        editCommentUpLayer.setOnClickListener(this);
        mBiographyCommentTv.setOnClickListener(this);

        relatedCommentsListView.setDivider(null);
        relatedCommentsListView.setFocusable(false);
        relatedCommentsListView.setAdapter(commentsAdapter);
        // The Font Awesome font from assets makes icon glyphs in editComment render.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        editComment.setTypeface(typeface);
        // editComment takes no focus; the actual writing happens in mCommentLayout.
        editComment.setFocusableInTouchMode(false);
        editComment.setFocusable(false);

        // mSendCommentListener calls comment(View) when the layout's send button is pressed.
        mCommentLayout.init(this, mSendCommentListener);
        mCommentLayout.setOnCancelCommentListener(this);

        initQuickShare();
        initBottomBar();

        // The error view hides itself and retries from onClick.
        networkErrorView.setOnClickListener(this);
        networkErrorView.setVisibility(View.GONE);
        // The bottom bar stays hidden until updateCatContentUI shows it.
        commentBottomView.setVisibility(View.GONE);

        // The spinner shows until a thread callback hides it.
        displayProgressBar();
        refresh();

        // Each scroll event checks which blocks have any visible part and latches the matching
        // flag; onDestroy later turns these flags into exposure records.
        categoryWholeContentRL.setOnEvberenScrollChangedListener(new CustomScrollView.OnEvberenScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                Log.e("lyy", "newsContentRL : " + categoryWholeContentRL.getHeight());
                Log.e("lyy", "ll_content : " + ll_content.getHeight());
                Log.e("lyy", "scrollY : " + y);
                // Latest scroll Y, which onDestroy uses as how far down the reader got.
                mDistance = y;
                Rect rect = new Rect();
                // getLocalVisibleRect overwrites rect with the checked view's own visible area and
                // returns whether any of it is on screen, so the hit rect only serves as a
                // reusable Rect.
                categoryWholeContentRL.getHitRect(rect);
                if (llyt_quick_share.getLocalVisibleRect(rect)) {
                    shareVisible = true;
                }
                // Blocks that are GONE are skipped by the visibility test.
                if (relatedCommentsListView.getVisibility() == View.VISIBLE && relatedCommentsListView.getLocalVisibleRect(rect)) {
                    commentsVisible = true;
                }
                // viewWarning is assigned in updateCatContentUI, so this check relies on the
                // content having loaded.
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
                    // Related threads latch topicVisible.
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
        // Native ad slots also route to onClick, which reads the ad data from mCatContent.
        rl_native_top_ad.setOnClickListener(this);
        rl_native_middle_ad.setOnClickListener(this);
        rl_native_bottom_ad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each branch sets tracking points and/or calls one helper.
        switch (v.getId()) {
            case R.id.commentIcon:
            case R.id.commentsNum:
                viewComments(v);
                break;
            // The sofa button leaves currentDataPoint and currentDivisionPoint as they were.
            case R.id.llyt_sofa:
                Log.e("lyy0", "note======================================");
                checkCommentAuthority(v);
                break;
            case R.id.edit_comment_up_layer:
            case R.id.biography_comment_tv:
                // Writing from the bottom bar tracks as 6/2, which constructClickCommonData stores
                // as bizCommentStatus.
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
            // Retry after a failed load.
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
                // Tapping the phone panel's background hides the panel.
                if (mPhoneView.isShown()) {
                    mPhoneView.setVisibility(View.GONE);
                }
                break;
            // The top star and the bottom collect button both toggle the favorite, tracked as T/5
            // and 6/5.
            case R.id.tv_top_favorite:
                switchFavorite("T", "5");
                break;
            case R.id.ll_collect:
                switchFavorite("6", "5");
                break;
            case R.id.llyt_call:
                // The bottom call button records behaviour 3 and a "tel" point, then copies mTel
                // instead of dialling.
                recordBehaviorTimes("3");
                setPoint("tel");
                saveTrackingData(constructClickCommonData("6", "6", "", 0), null);
                copyPhoneNum();
                break;
            case R.id.llyt_zhanneixin:
            case R.id.llyt_private_message:
                // Both message buttons record behaviour 4 and a "message" point, then open a chat
                // with the author.
                recordBehaviorTimes("4");
                setPoint("message");
                sendZhanneiMsg(getAuthorid());
                break;
            case R.id.rl_native_top_ad:
                // Native ad: record the click, report it by ad id, then open its URL. Each slot
                // reads its own entry of getAdsInfo.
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

    private void sendBiography() {
        // Sends the application for this tid; sendBiographyCallback handles the result.
        RequestManager.getInstance().resumeDelivery(sendBiographyCallback, tid);
    }

    private void startActivityBiography() {
        Intent intent = new Intent(this, MyBiographyActivity.class);
        // START_ACTIVITY_BIOGRAPHY lets the result from the resume editor be told apart when it returns
        // to this activity.
        startActivityForResult(intent, START_ACTIVITY_BIOGRAPHY);
    }

    /**
     * Does nothing once the resume has been sent (status not 0). For a logged-in user, missing
     * status or no resume opens the editor; a resume lacking user info, expectations or contacts
     * gets a dialog to complete it; otherwise it is sent. When the overall progress is below 0.7 a
     * warning comes first, so 0.65 asks and 0.8 sends directly. Guests get the login dialog.
     */
    private void checkBiography() {
        if (mResumeCheckInfo == null || mResumeCheckInfo.getResumeDeliveryStatus() == 0) {
            if (UserUtils.isUserlogin()) {
                if (mResumeCheckInfo == null || mResumeCheckInfo.getResumeExist() == 0) {
                    startActivityBiography();
                } else {
                    // All three parts must be started (above 0) before any send is offered.
                    if (mResumeCheckInfo.getResumeScheduleUserInfo() > 0
                            && mResumeCheckInfo.getResumeScheduleJobExpectations() > 0
                            && mResumeCheckInfo.getResumeScheduleUserContacts() > 0) {
                        // Below 0.7 the user can still choose "继续发送" to send anyway.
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
        // These getters return 0 until the thread and its section_2 have loaded.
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

    private void addImageToSlider(final SliderLayout sliderLayout, final List<ImageBean> images) {
        // Replaces any previous slides. In no-image mode the slides are placeholders with no click
        // handling.
        sliderLayout.removeAllSliders();
        for (int i = 0; i < images.size(); i++) {
            if (noImageMode) {
                ImageBeanSliderView textSliderView = new ImageBeanSliderView(this);
                textSliderView.image(R.drawable.base_load_default_img).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                sliderLayout.addSlider(textSliderView);
            } else {
                ImageBeanSliderView textSliderView = new ImageBeanSliderView(this);
                // Filled only when empty. updateSection1 fills selectedImages first, so for its
                // call nothing is added here.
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
                                // Image items open the browser; video items open
                                // VideoPlayActivity's preview for that bean.
                                if (bean.isViewsIsImage()) {
                                    Intent intent = new Intent(CategoryContentActivity.this,
                                            ImageBrowserActivity.class);
                                    // The whole list goes to the browser, videos included, and the
                                    // slide's stored position picks the starting item.
                                    intent.putExtra("images", (Serializable) images);
                                    intent.putExtra("isdel", false);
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
                // Each slide's bundle carries its index, which the click handler reads back.
                textSliderView.getBundle().putInt("nid", 0);
                textSliderView.getBundle().putInt("position", i);

                sliderLayout.addSlider(textSliderView);
            }
        }
        // Refreshes the slider once after the batch of adds.
        sliderLayout.updateSlideLayout();
    }

    private void initQuickShare() {
        View card = findViewById(R.id.card_share);
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card share counts as behaviour 5 even when cardShare then finds no share data.
                recordBehaviorTimes("5");
                cardShare();
            }
        });
        findViewById(R.id.moments_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform button records status 1 and shares when share data exists, or
                // records status 2 and shares nothing.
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

    private void initBottomBar() {
        // All bottom-bar and phone-panel views go to onClick.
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
        // Opens the full list only when comments have been seen, passing tid, the author id and
        // canReplyReturnValue.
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

    public void showActionSheet(View view) {
        // Marks this sheet as the thread's own rather than a reply's.
        popupFrom = 0;
        // The author gets "顶帖", plus "编辑" when allowModify is 1. Admins get delete and mute, and
        // non-authors can report. The titles are stored in otherButtonTitles so onOtherButtonClick
        // can map the index back.
        if (UserUtils.getLoginUser() != null && getAuthorid() == UserUtils.getLoginUser().getUid()) {
            if (allowModify == 1) {
                if (isCommentsAdmin == 1) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                            .setOtherButtonTitles("顶帖", "编辑", "删除", "禁言").setCancelableOnTouchOutside(true)
                            .setListener(this).show();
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
        // popupFrom 0 means the thread sheet, handled here; 1 means a reply's sheet, handed to
        // CommentUtil.
        if (popupFrom == 0) {
            int type = -1;
            // Maps the clicked title to an action code; a title not listed keeps -1, and no action
            // runs.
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
                // Takes the thread down directly with flag 1; callbackDelThread closes the screen
                // on success.
                RequestManager.getInstance().delThreadRequest(callbackDelThread, tid, 1);
                break;
            case 2:
                showToast(R.string.delete_topic);
                intent = new Intent();
                intent.putExtra("tid", tid);
                intent.setClass(CategoryContentActivity.this, DeletePostingActivity.class);
                // Request code 35 makes onActivityResult close this screen once deletion is
                // confirmed.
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
                // Only the author may top; anyone else gets a failed T/2 record and a toast.
                if (currentUserId == getAuthorid()) {
                    RequestManager.getInstance().topThreadRequest(callbackTopThread, tid);
                } else {
                    saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
                    showToast(R.string.no_permission_ding);
                    trackingAction = "";
                }
                break;
            case 1:
                // Opens CategoryModifyActivity with this tid, its pid and its fid as a string.
                intent = new Intent();
                intent.putExtra("openContent", false);
                intent.putExtra("tid", tid);
                intent.putExtra("pid", getPid());
                intent.putExtra("id", getFid() + "");
                intent.putExtra("typeid", "0");
                intent.putExtra("name", "");
                intent.setClass(this, CategoryModifyActivity.class);
                startActivity(intent);
                break;
            case 5:
                // A report from the sheet is tracked as T/2.
                startJubaoActivity("T", "2");

                break;
            }
        } else {
            // Passes 1, the stored reply tid and the reply pid to CommentUtil.
            CommentUtil.actOnOtherButtonClick(mContext, actionSheet, index, 1, currentCommentPopupTid,
                    currentCommentPopupId);
        }
    }

    /**
     * 检查是否允许回复
     */
    public void checkCommentAuthority(View view) {
        // Sends a "note" click point before checking permission.
        setPoint("note");
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint("");
                // uppid 0 with an empty hint makes the next post a top-level comment.
                uppid = 0;
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.showKeyboard();
            } else {
                // Guests record status 2 and are sent to login.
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
        // Cancelling the comment box records status 2 under the current points.
        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
    }

    /**
     * 评论
     */
    public void comment(View view) {
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            String content = mCommentLayout.getComment();
            // Empty text records status 2 and keeps the box open.
            if (content == null || content.equals("")) {
                showToast(R.string.content_is_empty);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }

            // Text containing emoji is refused the same way.
            if (SystemUtils.hasEmoji(content)) {
                showToast(R.string.emoji_not_supprt);
                saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                return;
            }
            // Clears and hides the box before sending; the text is already held in content.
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
        // pid here is the author id from section_2, or 0 when that is not loaded.
        int pid = getAuthorid();

        // uppid goes into both reply-target positions; it is 0 for a new comment.
        RequestManager.getInstance().threadReplyRequest(callbackReply, tid, uppid, uppid, content, 0,
                SystemUtils.geolocation, pid);
    }

    /**
     * 按下回复后要做的动作
     */
    @Override
    public void doCommentReply(int uppid, String content, int pid, int position) {
        // Replies track as data point 5 with a 1-based position, so the first reply (position 0)
        // gives division "1".
        currentDataPoint = "5";
        currentDivisionPoint = String.valueOf(position + 1);
        // pid is kept as the tracked author of the reply and read back as bizCoverUid.
        authorId = pid;
        if (CommentUtil.isAllowComment(canReplyReturnValue)) {
            if (UserUtils.isUserlogin()) {
                mCommentLayout.setCommentHint(getString(R.string.reply2) + content + ":");
                // Remembers which reply is being answered until comment(String) sends it.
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
    } // 显示热门回复的listview

    public void refreshList() {
        // Requests only once the list view is bound.
        if (relatedCommentsListView != null) {
            RequestManager.getInstance().getThreadReplyRequest(callbackCatContentCommentsList, tid, 5, 0,
                    UserUtils.isUserlogin() ? UserUtils.getLoginUser().getUid() : 0);
        }
    }

    public void needLogin() {
        LoginActivity.startActivityForActivity(this, -1);
    }

    @Override
    public void onBackPressed() {
        // Back closes the comment box first; a second back leaves the screen.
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
        return commentsNotNull;
    }

    private void setCommentsNumNotNull(Boolean commentsNotNull) {
        this.commentsNotNull = commentsNotNull;
    }


    @Override
    public void doCommentPopup(String tid, int pid, int floor, int fromWho, ShareBean shareData) {
        // Marks the next action sheet result as belonging to a reply.
        popupFrom = 1;
        currentCommentPopupTid = tid;
        currentCommentPopupId = pid;
        CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this,  floor, fromWho);
    }



    private void updateCatContentUI() {
        // Builds the page from mCatContent; nothing happens if section_2 is missing. Order
        // matters: section_3 rows, the section_4 body, a divider and the section_6 slider are
        // appended in turn to the catContent table, which is emptied first. displayPics runs after
        // section_4 has filled imgViewList.
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null) {

            // Favorite, reply and modify flags come from section_2.
            isFavourite = mCatContent.getThreadInfo().getSection_2().getIsFavourite();
            replyAllowStatus.setAllowReply(mCatContent.getThreadInfo().getSection_2().getAllowReply());
            replyAllowStatus.setAllowGuest(mCatContent.getThreadInfo().getSection_2().getAllowGuest());
            allowModify = mCatContent.getThreadInfo().getSection_2().getAllowModify();
            // fid 161 switches the layout: resume status from the response, a resume button and
            // private message, and no inline comment list.
            if (getFid() == 161) {
                mResumeCheckInfo = mCatContent.getResumeCheckInfo();
                mCommentsRl.setVisibility(View.GONE);
                mBiographyCommentTv.setVisibility(View.VISIBLE);
                mPrivateMessageLy.setVisibility(View.VISIBLE);
                mBottomZhanneiMsgView.setVisibility(View.GONE);
                mRequestLy.setVisibility(View.VISIBLE);
                updateBiographyRequestTv();
            } else {
                mCommentsRl.setVisibility(View.VISIBLE);
                mBiographyCommentTv.setVisibility(View.GONE);
                mPrivateMessageLy.setVisibility(View.GONE);
                mBottomZhanneiMsgView.setVisibility(View.VISIBLE);
                mRequestLy.setVisibility(View.GONE);
            }
            // The bottom bar appears only once content has loaded.
            commentBottomView.setVisibility(View.VISIBLE);
            //判断是否有图片
            if (mCatContent.getThreadInfo().getSection_1().size() > 0) {
                // The header slider is shown when section_1 has items; with none, updateSection1
                // collapses it to 0x0.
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
            // Earlier rows are removed so a refresh does not append a second copy of the table.
            TableLayout section3 = (TableLayout) findViewById(R.id.catContent);
            if (section3.getChildCount() > 0) {
                section3.removeAllViews();
            }
            updateSection3();
            updateSection4();

            // A divider follows the body only when the body has entries.
            if (sec4ContentList.size() > 0) {
                addLineSection(SystemUtils.dip2px(10), 0);
            }
            // updateSection6 appends to the table; updateSection5 fills the contact views outside
            // it.
            updateSection6();
            updateSection5();
            updateRelatedThread();
            updateRelatedNews();
            updateWarningString();

            hideProgressBar();
            categoryWholeContentRL.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_top_favorite).setOnClickListener(this);

            // The warning block and its report link show only for fid 142.
            viewWarning = findViewById(R.id.llyt_house_warning);
            if (getFid() == 142) {
                viewWarning.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_jubao).setOnClickListener(this);
            } else {
                viewWarning.setVisibility(View.GONE);
            }

            // History entry holds the subject, the current time, the share thumbnail and the tid.
            if (!fromHistory) {
                CategoryItem categoryToHistory = new CategoryItem();
                categoryToHistory.setSubject(mCatContent.getThreadInfo().getSection_2().getSubject());
                categoryToHistory.setDateline(String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
                if (mCatContent.getShare() != null) {
                    List<String> picList = Arrays.asList(mCatContent.getShare().getThumbnail());
                    categoryToHistory.setPic(picList);
                }
                categoryToHistory.setTid(String.valueOf(tid));
                CacheUtils.saveCategoryToHistory(categoryToHistory);
            }

            // Reply permission is worked out only here, so the comment entry points refuse until
            // the thread has loaded.
            canReplyReturnValue = DataUtil.canReply(mContext, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
            commentsAdapter.setReplyReturnValue(canReplyReturnValue);

            // Image taps are wired only when images are being loaded.
            if (!noImageMode) {
                displayPics();
            }

            // Ads are laid out last, after all content blocks.
            updateAdsViews();
        }
    }

    private void updateSection1() {
        List<ImageBean> sliderList = new ArrayList<>();
        // Cleared first; after the loop it is non-empty, so addImageToSlider does not add to it
        // again.
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedImages.clear();
        }
        int i = 0;
        for (; i < mCatContent.getThreadInfo().getSection_1().size(); i++) {
            CategoryImageTypeBean imageData = mCatContent.getThreadInfo().getSection_1().get(i);
            ImageBean image = new ImageBean(imageData.getPicUrl());
            // Type 2 entries become video items carrying their video URL.
            if (imageData.getType() == 2) {
                image.setViewsIsImage(false);
                image.setVideoPath(imageData.getVideoUrl());
            }
            sliderList.add(image);
            selectedImages.add(image);
        }
        // With items, the slider is filled and sized from the screen width; without, it is emptied
        // and collapsed to 0x0.
        if (!sliderList.isEmpty()) {
            addImageToSlider(androidSliderImage, sliderList);
            int screenWidth = DataUtil.getScreenWidth(mContext);
            if (screenWidth > 0) {
                int height = DataUtil.calculateCatContentHeaderSliderHeight(screenWidth);
                androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
            }
        } else {
            //不显示这个图片框
            androidSliderImage.removeAllSliders();
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    private void updateSection2() {
        TextView rowTitleTV = (TextView) findViewById(R.id.catTitle);
        rowTitleTV.setText(mCatContent.getThreadInfo().getSection_2().getSubject());
        TextView rowViewNumTV = (TextView) findViewById(R.id.viewNum);
        rowViewNumTV.setText(mCatContent.getThreadInfo().getSection_2().getViews());
        TextView commentsNumTV = (TextView) findViewById(R.id.commentsNum);
        commentsNumTV.setText(mCatContent.getThreadInfo().getSection_2().getReplies());
        TextView commentTimeTV = (TextView) findViewById(R.id.date);
        // Both dates are formatted from Unix timestamps.
        commentTimeTV.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getDateline()));
        TextView updateTimeTV = (TextView) findViewById(R.id.tv_update_time);
        String upTime = DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getLastpost());
        updateTimeTV.setText(String.format(getString(R.string.update_date), upTime));
        List<ApproveList> approveList = mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveList();
        ImageView ig1 = (ImageView) findViewById(R.id.iv_icon1);
        ImageView ig2 = (ImageView) findViewById(R.id.iv_icon2);
        ImageView ig3 = (ImageView) findViewById(R.id.iv_icon3);
        ImageView ig4 = (ImageView) findViewById(R.id.iv_icon4);
        ImageView ig5 = (ImageView) findViewById(R.id.iv_icon5);
        TextView tx1 = (TextView) findViewById(R.id.auth_tx1);
        TextView tx2 = (TextView) findViewById(R.id.auth_tx2);
        TextView tx3 = (TextView) findViewById(R.id.auth_tx3);
        TextView tx4 = (TextView) findViewById(R.id.auth_tx4);
        TextView tx5 = (TextView) findViewById(R.id.auth_tx5);

        // The approval head badge shows only when a URL is present.
        if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl())) {
            Glide.with(mContext).load(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl())
                    .centerCrop()
                    .into(iv_v);
            iv_v.setVisibility(View.VISIBLE);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        // The badge area changes only when approveStatus is 1; otherwise it stays as laid out.
        if (mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveStatus() == 1) {

            if (approveList.size() > 0) {
                // Each pass makes the same choice from the list size: the first n slots visible
                // for n from 1 to 5. A list longer than 5 matches no branch and leaves the slots
                // as they were.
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
                // Visible slots are filled from the matching index; for example, 3 entries fill
                // slots 1 to 3 from indices 0 to 2.
                if (rl_5.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(4).getImageUrl()).into(ig5);
                    tx5.setText(approveList.get(4).getName());
                }
                if (rl_4.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(3).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig4);
                    tx4.setText(approveList.get(3).getName());
                }
                if (rl_3.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(2).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig3);
                    tx3.setText(approveList.get(2).getName());
                }
                if (rl_2.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(1).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig2);
                    tx2.setText(approveList.get(1).getName());
                }
                if (rl_1.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(0).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig1);
                    tx1.setText(approveList.get(0).getName());
                }
                myauth_list.setVisibility(View.VISIBLE);
                noAuth.setVisibility(View.GONE);
                view_no.setVisibility(View.VISIBLE);
                callTv.setVisibility(View.VISIBLE);
                userTv.setText("用户信息");
            } else {
                // Approved but with an empty list: shows noAuth, hides the divider and call label,
                // and retitles the block.
                myauth_list.setVisibility(View.GONE);
                noAuth.setVisibility(View.VISIBLE);
                view_no.setVisibility(View.GONE);
                callTv.setVisibility(View.GONE);
                userTv.setText("联系方式");
            }
        }

        // For fid 142 and 305, shows the price line, the address line when one exists, and the
        // room counts.
        if (mCatContent.getThreadInfo().getSection_2().getFid() == 142 || mCatContent.getThreadInfo().getSection_2().getFid() == 305) {
            RelativeLayout priceLine = (RelativeLayout) findViewById(R.id.price_line);
            priceLine.setVisibility(View.VISIBLE);
            TextView rentLineLeft = (TextView) findViewById(R.id.price_line_left);
            TextView rentLineRight = (TextView) findViewById(R.id.price_line_right);
            if (mCatContent.getThreadInfo().getSection_2().getHouse_rents() != null && !mCatContent.getThreadInfo().getSection_2().getHouse_rents().isEmpty()) {
                try {
                    // house_rents is split on "/", so "450/pw" puts "450" on the left and "/pw" on
                    // the right. Without a "/", rents[1] throws before either text is set, and the
                    // catch leaves both views as they were.
                    String[] rents = mCatContent.getThreadInfo().getSection_2().getHouse_rents().split("/");
                    String leftRent = rents[0];
                    String rightRent = rents[1];

                    rentLineLeft.setText(leftRent);
                    if (rightRent != null && !rightRent.equals("")) {
                        rentLineRight.setText("/" + rightRent);
                    }
                } catch (Exception e) {

                }
            } else {
                // With no rent string, the price goes on the left alone.
                rentLineLeft.setText(mCatContent.getThreadInfo().getSection_2().getPrice());
            }

            if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getAddress())) {
                RelativeLayout addressLine = (RelativeLayout) findViewById(R.id.address_line);
                addressLine.setVisibility(View.VISIBLE);
                // A long press copies the address to the clipboard.
                addressLine.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(mCatContent.getThreadInfo().getSection_2().getAddress());

                        Toast.makeText(mContext, "地址已复制到剪切板", Toast.LENGTH_SHORT).show();

                        return true;
                    }
                });
                addressLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map opens only when ConfigData reports isGooglePlay; the text colour
                        // and arrow below reflect the same check.
                        if (!ConfigData.getInstance().isGooglePlay()) {
                            return;
                        }

                        Intent intent = new Intent(mContext, MapsActivity.class);
                        intent.putExtra("address", mCatContent.getThreadInfo().getSection_2().getAddress());
                        startActivity(intent);
                    }
                });

                TextView addressLineRight = (TextView) findViewById(R.id.address_line_right);
                addressLineRight.setText(mCatContent.getThreadInfo().getSection_2().getAddress());

                IconTextView iconTextView = (IconTextView) findViewById(R.id.itv_right_arrow);
                if (ConfigData.getInstance().isGooglePlay()) {
                    addressLineRight.setTextColor(getResources().getColor(R.color.evberen_blue));
                    iconTextView.setVisibility(View.VISIBLE);
                } else {
                    addressLineRight.setTextColor(getResources().getColor(R.color.black_33));
                    iconTextView.setVisibility(View.GONE);
                }
            }

            RelativeLayout rentIconsSection = (RelativeLayout) findViewById(R.id.rent_icons_section);
            rentIconsSection.setVisibility(View.VISIBLE);
            TextView rentRoomNum = (TextView) findViewById(R.id.house_room_num);
            rentRoomNum.setText(mCatContent.getThreadInfo().getSection_2().getHouse_room());
            TextView rentToiletNum = (TextView) findViewById(R.id.house_toilet_num);
            rentToiletNum.setText(mCatContent.getThreadInfo().getSection_2().getHouse_toilet());
            TextView rentParkingNum = (TextView) findViewById(R.id.house_parking_num);
            rentParkingNum.setText(mCatContent.getThreadInfo().getSection_2().getHouse_ku());

            TextView rentBacony = (TextView) findViewById(R.id.house_balcony_num);
            rentBacony.setText(mCatContent.getThreadInfo().getSection_2().getHouse_balcony());

            //hall
            TextView rentHall = (TextView) findViewById(R.id.house_hall_num);
            rentHall.setText(mCatContent.getThreadInfo().getSection_2().getHouse_hall());

            // Hall and balcony counts are shown only for fid 305.
            if (mCatContent.getThreadInfo().getSection_2().getFid() == 305) {
                rentHall.setVisibility(View.VISIBLE);
                findViewById(R.id.house_balcony_icon).setVisibility(View.VISIBLE);
                rentBacony.setVisibility(View.VISIBLE);

                findViewById(R.id.house_hall_icon).setVisibility(View.VISIBLE);
            }
        }
    }

    /** section_3 **/
    private void updateSection3() {
    	// Density converts the dp margins below to pixels; for example, 12 dp at density 3 is 36
    	// px.
    	float density = mContext.getResources().getDisplayMetrics().density;
        //设置TableLayout
        TableLayout tableLayout = (TableLayout)findViewById(R.id.catContent);
        // Rows are the screen width minus 14 dp on each side.
        TableLayout.LayoutParams params=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, (int)(12 * density));
        TableLayout.LayoutParams params2=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, 0, (int)(16 * density));

        TableRow.LayoutParams tableRowLp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableRowLp2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // Value cells get 30 dp on the left and 14 dp on the right.
        int mw = (int)(30 * density);
        int mw2 = (int)(14 * density);
        tableRowLp2.setMargins(mw,0,mw2,0);
        
        // Each section_3 entry is {key, value}, giving one two-cell row per entry.
        for(int i=0;i<mCatContent.getThreadInfo().getSection_3().size();i++){
        	String[] contentList = mCatContent.getThreadInfo().getSection_3().get(i);
        	String key = contentList[0];
        	String value = contentList[1];
        	// 如果为空则不显示
        	if(value == null || value.isEmpty()){
        		continue;
        	}
        	// fid为304时不显示来源
        	if(getFid()==304 && key.equals("来源")){
        		continue;
        	}
        	
            TextView tv =  new TextView(CategoryContentActivity.this);
            TextView tv2 =  new TextView(CategoryContentActivity.this);
            tv.setText(key);// 显示内容
            tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
            tv2.setText(value);
            tv2.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));
            
            //new一个行   
			TableRow tableRow = new TableRow(this);    
            tableLayout.addView(tableRow);
            tableRow.addView(tv);     
            tableRow.addView(tv2);                          
            tv.setLayoutParams(tableRowLp);
            tv2.setLayoutParams(tableRowLp2);
            tableRow.setLayoutParams(params);
            // Value text can hold clickable links.
            tv2.setMovementMethod(TextViewClickMovement.getInstance(mContext));
            tv2.setLinksClickable(true);
         }
        // A divider follows whenever section_3 has entries, even if every one was skipped.
        if(mCatContent.getThreadInfo().getSection_3().size()>0){
        	addLineSection(0, SystemUtils.dip2px(12));
        }
    }

    private void displayPics(){
        if (imgViewList!=null && !imgViewList.equals("")){
            // Gives each body ImageView a click that opens the image browser at its index; this
            // relies on imgViewList and imageBeanList both following the order of the "img"
            // entries.
            for (int i=0;i<imgViewList.size();i++){
                // Copied into a final local so each listener keeps its own index.
                final int position = i;
                ((ImageView)imgViewList.get(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CategoryContentActivity.this, ImageBrowserActivity.class);
                        intent.putExtra("images", (Serializable)imageBeanList);
                        intent.putExtra("isdel", false);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /** section_4 **/
    private void updateSection4() {

    	TableLayout.LayoutParams paramsall=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        paramsall.setMargins(0, 0, 0, SystemUtils.dip2px(16));

        TableRow.LayoutParams tableCellKeyLp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT); // 单元格-key
        TableRow.LayoutParams tableCellValueLp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT); // 单元格-value
        
        // Value cells: 30 dp on the left, 14 dp on the right.
        tableCellValueLp.setMargins(SystemUtils.dip2px(30), 0, SystemUtils.dip2px(14), 0);
        
        TableLayout.LayoutParams params=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, SystemUtils.dip2px(12));
    	
        // Parses the body HTML into typed entries.
        catContentElementsList = DataUtil.parseCatHtmlContentByType(mCatContent.getThreadInfo().getSection_4().getMessage(),mContext);
        sec4ContentList = catContentElementsList.get(SEC_4);

        TableLayout tableLayout = (TableLayout) findViewById(R.id.catContent);
        TableRow tRow = new TableRow(this);
        
        // Content width is the screen minus 14 dp on each side.
        int length = SystemUtils.getScreenWidth() - SystemUtils.dip2px(14)* 2;
        TableLayout.LayoutParams l2 = new TableLayout.LayoutParams(length, LayoutParams.WRAP_CONTENT);
        l2.setMargins(0, 0, 0, SystemUtils.dip2px(12));

        int layout_width = SystemUtils.getScreenWidth();
        
        // 收集所有图片，用于图片浏览
        for (int i = 0; i < sec4ContentList.size(); i++) {
        	// First pass collects every image URL for the browser; a path starting with "/" gets a
        	// fixed site root prefixed.
        	String[] ss = sec4ContentList.get(i);
        	if (ss[0].equals("img")) {
        		String url = ss[1];
        		if (url != null && url.startsWith("/")){
        			url = "http://www.forum.example/" + ss[1];
        		}
        		imageBeanList.add(new ImageBean(url));
        	}
        }

        // Counts table cells across all table entries so they pair into key/value rows.
        int count = 0;
        for (int i = 0; i < sec4ContentList.size(); i++) {
            String[] ss = sec4ContentList.get(i);
            // Paragraphs become selectable HTML text with clickable links, and long presses go to
            // this class.
            if (ss[0].equals("p")) {
            	CustomTextView tv = new CustomTextView(this);
            	String tempContentStr = ss[1];
            	// colorConvert may rewrite colour markup. The result is stored back into the
            	// entry, and changed text is rendered with CustomTagHandler.
            	ss[1] = DataUtil.colorConvert(ss[1]);
				if(!tempContentStr.equals(ss[1])){
					tv.setText(Html.fromHtml(ss[1],null,new CustomTagHandler(mContext, tv.getTextColors())));
				}else{
					tv.setText(Html.fromHtml(ss[1]));
				}
          
                // A paragraph wrapped whole in <center> or <right> sets the gravity.
                if (ss[1].startsWith("<center>") && ss[1].endsWith("</center>")) {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                }else if (ss[1].startsWith("<right>") && ss[1].endsWith("</right>")) {
                    tv.setGravity(Gravity.RIGHT);
                }
                
                tableLayout.addView(tv, params);
                tv.setTextIsSelectable(true);
                tv.setLineSpacing(0, 1.3f);
                tv.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                tv.setLinksClickable(true);
                tv.setOnLongPressListener(this);// 长按事件


                // Only unchanged text gets the default colour, so converted colours are kept.
                if(tempContentStr.equals(ss[1]) ){
                	tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                }
                
            } else if (ss[0].equals("table")) {
            	TextView tv = new TextView(this);
                tv.setText(Html.fromHtml(ss[1]));
                tv.setLineSpacing(0, 1.3f);
                tv.setTextIsSelectable(true);
                
                // An even count starts a new row with a key cell; an odd count adds the value cell
                // to that row. Cells A, B, C give rows A|B and C.
                if(count%2 == 0){
               	 	tRow = new TableRow(this);    
                    tableLayout.addView(tRow);
                    tRow.addView(tv);                          
                    tv.setLayoutParams(tableCellKeyLp);
                    tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                }else{
                    tRow.addView(tv);
                    tv.setLayoutParams(tableCellValueLp);
                    tv.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));
                    
                }
                count++;

                tRow.setLayoutParams(l2);
                tv.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                tv.setLinksClickable(true);
                
            } else if (ss[0].equals("img")) {
            	
            	final ImageView imageView = new ImageView(this);
                // Images take the full content width, with the height fitted to the picture.
                int imageView_width = layout_width- SystemUtils.dip2px(14)* 2;
                
                LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(imageView_width, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(lparam2);//imageView必须在添加进入前必须先setLayoutParams给他一个大小
                tableLayout.addView(imageView);
                
               
                // No-image mode shows a placeholder; otherwise ImageUtils loads the URL and sets
                // the height from the width.
                if(noImageMode){
                	ImageUtils.setContentImageFullScreenViewNull(this, imageView);
                }else{
                	ImageUtils.setImageViewAutoHeight(this, ss[1], imageView, imageView_width);
                }
             
              //用于设置图片点击预览
                imgViewList.add(imageView);

            } else if (ss[0].equals("iframe") || ss[0].equals("video")) {
                // iframe and video entries become WebViews with JavaScript and DOM storage on,
                // loading the entry's HTML against a fixed base URL so relative links resolve.
                WebView mWebView = new WebView(this);
                mWebView.setWebViewClient(new WebViewClient());
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                Log.e(TAG, "iframe or video="+ss[1]);
                mWebView.loadDataWithBaseURL("http://www.forum.example/",ss[1], "text/html",  "utf-8", null);

                tableLayout.addView(mWebView);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mWebView.getLayoutParams());
                llp.setMargins(0, 0, 0, SystemUtils.dip2px(12));// 设置WebView底部间距
                mWebView.setLayoutParams(llp);
                
                // Kept in parallel lists so onPause can blank the pages and onResume can reload
                // the same HTML.
                webViewList.add(mWebView);
                urlList.add(ss[1]);
                
            }
            
        }
    }
    
    /** section_6 **/
    private void updateSection6() {
    	
		sec6Content = mCatContent.getThreadInfo().getSection_6();
		
		// With no section_6 or no pictures, nothing is added.
		if(sec6Content==null||sec6Content.getPic()==null||sec6Content.getPic().isEmpty()){
			return;
		}
		
        TableLayout tableLayout = (TableLayout) findViewById(R.id.catContent);

        // The company block is inflated and appended to the catContent table after the body.
        companySlider = getLayoutInflater().inflate(R.layout.view_company_images, null);
        TextView companyName = (TextView) companySlider.findViewById(R.id.tv_company_name);
        companyName.setText(sec6Content.getName());
        FontSizeChangeUtil.updateTextViewSize(mContext, companyName);

        companySlideImage = (SliderLayout) companySlider.findViewById(R.id.sl_company_images);
        // Same slider height rule as the header.
        int width = DataUtil.getScreenWidth(mContext);
        if (width > 0) {
            int height = DataUtil.calculateCatContentHeaderSliderHeight(width);
            companySlideImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        companySlideImage.setDrawingCacheEnabled(true);

        companySlideImage.setCustomIndicator((PagerIndicator) companySlider.findViewById(R.id.company_indicator));// 指示器背景
        
        ArrayList<ImageBean> pics = new ArrayList<ImageBean>();
        CategoryImageTypeBean imgType;
        for(int i=0;i<sec6Content.getPic().size();i++){
        	imgType = sec6Content.getPic().get(i);
        	ImageBean imageBean = new ImageBean(imgType.getPicUrl());
        	// Type 2 pictures are videos.
        	if(imgType.getType() == 2){
        		imageBean.setViewsIsImage(false);
        		imageBean.setVideoPath(imgType.getVideoUrl());
        	}
        	pics.add(imageBean);
        }
        
        // selectedImages already holds the header images whenever section_1 had any, so this call
        // adds nothing to it.
        addImageToSlider(companySlideImage, pics);


        companySlideImage.setVisibility(View.VISIBLE);
        tableLayout.addView(companySlider);
    	
    	
	}

	protected void recordBehaviorTimes(String bizId) {
        // Counts a contact or share behaviour on the server. Callers pass "1" for a phone tap, "3"
        // for copy or call, "4" for messages and "5" for shares.
        RequestManager.getInstance().recordBehaviorTimes(callbackrecordBehaviorTimes,tid,bizId);
    }

	/** section_5 联系人信息 **/
    private void updateSection5() {
    	
    	// The author header is filled first, then the contact rows.
    	updateUserInfo();
    	
		 View userName = findViewById(R.id.user_info_name);
	     View userTel = findViewById(R.id.user_info_tel);
	     View userWechat = findViewById(R.id.user_info_wechat);
	     View userQq = findViewById(R.id.user_info_qq);
	     View userEmail = findViewById(R.id.user_info_email);
	     // All rows start hidden; a row reappears only when section_5 has a non-empty value for
	     // its key.
	     userName.setVisibility(View.GONE);
	     userTel.setVisibility(View.GONE);
	     userWechat.setVisibility(View.GONE);
	     userQq.setVisibility(View.GONE);
	     userEmail.setVisibility(View.GONE);
		
        // Each entry is {key, value}; a repeated key overwrites the earlier text and listener.
        for(int i=0;i<mCatContent.getThreadInfo().getSection_5().size();i++){
        	String[] contentList = mCatContent.getThreadInfo().getSection_5().get(i);
        	
        	String key = contentList[0];
        	final String value = contentList[1];
        	
        	switch(key){
        	case "姓名" :
        		if(value != null && !value.isEmpty()){
        			userName.setVisibility(View.VISIBLE);
        			TextView name = (TextView) userName.findViewById(R.id.tv_name);
        			name.setText(value.trim());
        		}
        		break;
        	case "电话" :
        		if(value != null && !value.isEmpty()){
        			userTel.setVisibility(View.VISIBLE);
        			TextView tel = (TextView) userTel.findViewById(R.id.tv_tel);
        			tel.setText(value.trim());
        			// The bottom bar's copy and call buttons use mTel.
        			mTel = value.trim();
            		tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordBehaviorTimes("1");
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            // checkDialog dials when CALL_PHONE is granted and otherwise asks for
                            // it.
                            checkDialog(value);
                        }
                    });
        		}
        		break;
        	case "微信" :
        		if(value != null && !value.isEmpty()){
        			userWechat.setVisibility(View.VISIBLE);
        			TextView wechat = (TextView) userWechat.findViewById(R.id.tv_wechat);
        			wechat.setText(value.trim());
					wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordBehaviorTimes("3");
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            copyToBoard(value);
                        }
                    });
        		}
        		break;
        	case "QQ" :
        		if(value != null && !value.isEmpty()){
        			userQq.setVisibility(View.VISIBLE);
                    TextView qq = (TextView) userQq.findViewById(R.id.tv_qq);
                    qq.setText(value.trim());
                    qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordBehaviorTimes("3");
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            copyToBoard(value);
                        }
                    });
        		}
        		break;
        	case "邮箱" :
        		if(value != null && !value.isEmpty()){
        			userEmail.setVisibility(View.VISIBLE);
                    TextView email = (TextView) userEmail.findViewById(R.id.tv_email);
                    email.setText(value.trim());
                    email.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            // Email opens through a chooser with a mailto URI.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",value, null));
                            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                        }
                    });
        		}
        		break;
        	}
        }
    }

    private void updateUserInfo() {
        findViewById(R.id.user_info_container);
        TextView userName = (TextView) findViewById(R.id.user_name);
        String user_name = mCatContent.getThreadInfo().getSection_2().getAuthor();
        // Fills the author block: name, avatar, registration date, counts, and a link to the
        // profile.
        userName.setText(String.format(getString(R.string.user_name_format), user_name));
        TextView seePageBtn = (TextView) findViewById(R.id.seePage);
        ImageView user_avator = (ImageView) findViewById(R.id.user_avator);
        if(noImageMode){
        	ImageUtils.setUserfaceViewNull(mContext, user_avator);
        }else{
        	ImageUtils.setFaceViewWithUrl(mContext, mCatContent.getThreadInfo().getSection_2().getUserface(), user_avator);
        }
        TextView registryTime = (TextView) findViewById(R.id.user_registry_time);
        String time = mCatContent.getThreadInfo().getSection_2().getUserInfo().getRegdate();
        registryTime.setText(String.format(getString(R.string.registry_time_format), time));

        DrawableTextView collect = (DrawableTextView) findViewById(R.id.category_collection);
        DrawableTextView contact = (DrawableTextView) findViewById(R.id.category_phone);
        DrawableTextView share = (DrawableTextView) findViewById(R.id.category_share);
        
        // The counts are set only when record_info is present.
        if(mCatContent.getThreadInfo().getRecord_info()!=null){

            collect.setText(String.format("被收藏%s次", mCatContent.getThreadInfo().getRecord_info().getCollect_count()));
            contact.setText(String.format("被联系%s次", mCatContent.getThreadInfo().getRecord_info().getContact_count()));
            share.setText(String.format("被分享%s次", mCatContent.getThreadInfo().getRecord_info().getShare_count()));
        }
        seePageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int authorid = getAuthorid();
                saveTrackingData(constructClickCommonData("8", "1", "", 0), null);
                // Author id 0 means anonymous, and a toast is shown in place of the profile.
                if(authorid!=0){
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", authorid);
                    mContext.startActivity(intent);
                }else{
                    showToast(R.string.anonymous_user_warning);
                }
            }
        });
    }


	/**
	 * 更新相关新闻
	 */
	private void updateRelatedNews() {
		// The block is hidden when there are no related news items.
		if (mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getRelated_news() == null
				|| mCatContent.getThreadInfo().getRelated_news().getNewList() == null || mCatContent.getThreadInfo().getRelated_news().getNewList().isEmpty()) {
			mRelatedNewsLayout.setVisibility(View.GONE);
		} else {
			mRelatedNewsList = new ArrayList<>();
			mRelatedNewsList.addAll(mCatContent.getThreadInfo().getRelated_news().getNewList());
			// Ids, dates and type flags are normalised before the adapter sees the items.
			updateNewsList(mRelatedNewsList);
			mRelateNewsAdapter = new NewsList2Adapter(mContext, mRelatedNewsList);
			mRelatedNewsListView.setAdapter(mRelateNewsAdapter);
			mRelatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NewsItem news = (NewsItem) parent.getAdapter().getItem(position);
					// Tracking numbers news after the related threads: with 3 threads, the first
					// news item becomes division "4".
					if (mCatContent.getThreadInfo().getRelated_thread() != null){
						saveTrackingData(constructNewsClickCommonData(news, String.valueOf(mCatContent.getThreadInfo().getRelated_thread().size() + position + 1)),null);
					}else {
						saveTrackingData(constructNewsClickCommonData(news, String.valueOf(position + 1)),null);
					}
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("aid", news.getAid());
					// Copies list fields and the block's style and script into the content object
					// passed to NewsDetailActivity.
					news.getContentAry().setTitle(news.getTitle());
					news.getContentAry().setPubdate(news.getPubdate());
					news.getContentAry().setType_1(news.getType_1());
					news.getContentAry().setType_2(news.getType_2());
					news.getContentAry().setType_3(news.getType_3());
					news.getContentAry().setType_4(news.getType_4());
					news.getContentAry().setStyle(mCatContent.getThreadInfo().getRelated_news().getStyle());
					news.getContentAry().setScript(mCatContent.getThreadInfo().getRelated_news().getScript());
					intent.putExtra("NewsContent", news.getContentAry());
					// listPosition is sent only for non-negative ids; it comes back in
					// onActivityResult for updateItem.
					if ((int) id >= 0) {
						intent.putExtra("listPosition", ((int) id));
					}
					// Started for a result with ACTIVITY_RESULT_UPDATE_ITEM, so the result arrives through
					// onActivityResult under that code.
					startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
				}
			});

			// Not focusable, so the list does not take focus from the scroll view.
			mRelatedNewsListView.setFocusable(false);
			mRelatedNewsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新相关帖子
	 */
	private void updateRelatedThread() {
		if (mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getRelated_thread() == null
				|| mCatContent.getThreadInfo().getRelated_thread().isEmpty()) {
			mRelatedThreadLayout.setVisibility(View.GONE);
		} else {
			mRelatedThreadList = new ArrayList<CategoryItem>();
			mRelatedThreadList.addAll(mCatContent.getThreadInfo().getRelated_thread());
			mRelateThreadAdapter = new CategoryListAdapter(mContext);
			// Adapter mode follows fid: 161 gives 2, 142 gives 1, 291 and 304 give 3, and any
			// other gives 0.
			switch (getFid()) {
				case 161:
					mRelateThreadAdapter.setMode(2);
					break;
				case 142:
					mRelateThreadAdapter.setMode(1);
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
			// An item click records a 4/position record and opens another instance of this screen
			// for that tid.
			mRelateThreadAdapter.setListener(new ItemClickListener() {
				@Override
				public void onClickItem(Object data) {
					CategoryItem item = (CategoryItem) data;
					saveTrackingData(constructCatClickCommonData(item, String.valueOf(item.getPosition()+1)),null);
					Intent intent = new Intent(mContext, CategoryContentActivity.class);
					intent.putExtra("tid", item.getTid());
					startActivity(intent);
				}
			},new CategoryListAdapter.OnClickFavorite() {
				@Override
				public void onFavoriteChange(boolean isCollect) {
					// The adapter's favorite toggle shows or hides this screen's progress bar.
					if(isCollect){
						displayProgressBar();
					}else {
						hideProgressBar();
					}
				}
			});

			mRelatedThreadListView.setFocusable(false);
			mRelatedThreadLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加分隔线
	 * @param marginTop
	 * @param marginBottom
	 */
	private void addLineSection(int marginTop, int marginBottom) {
		TableLayout tableLayout = (TableLayout) findViewById(R.id.catContent);
		LinearLayout line = new LinearLayout(this);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(1.0f));
		params.setMargins(0, marginTop, 0, marginBottom);
		line.setLayoutParams(params);
		line.setBackgroundColor(mContext.getResources().getColor(R.color.share_circle_divider_color));
		tableLayout.addView(line);
	}


	/**
	 * 底部热贴相关
	 */
	private void loadHotNews() {
		// Requests the hot list for the fallback view.
		RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
	}

	private void startNewsContentActivity(HotNewsBean hotsNews) {
		// Opens a hot-news item by aid and passes its title.
		Intent intent = new Intent(mContext, NewsDetailActivity.class);
		intent.putExtra("newsTitle", hotsNews.getTitle());
		intent.putExtra("aid", hotsNews.getAid());
		startActivity(intent);
	}

	private void favoriteToast(int isFavourite) {
		// 0 shows the add-failed message; any other value shows the remove-failed one.
		if (isFavourite == 0) {
			showToast(R.string.collect_fail);
		} else {
			showToast(R.string.cancel_collect_fail);
		}
	}

	/**
	 * 显示底部热帖
	 */
	private void showEmptyUI() {
		// Hides the actions that need thread data.
		findViewById(R.id.funcPopupWindow).setVisibility(View.GONE);
		findViewById(R.id.tv_top_favorite).setVisibility(View.GONE);
		findViewById(R.id.tv_top_share).setVisibility(View.GONE);

		// The list and adapter exist before the request, so the callback can fill them.
		mHotsList = new ArrayList<HotNewsBean>();
		mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
		mHotListView.setAdapter(mHotAdapter);
		mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotNewsBean news = (HotNewsBean) parent.getAdapter().getItem(position);
				startNewsContentActivity(news);
			}
		});
		loadHotNews();

		mHotLayout.setVisibility(View.VISIBLE);
	}

	public static void updateNewsList(List<NewsItem> newsItems) {
		// For each item, sets id from aid and date from pubdate and marks it as news type 1,
		// changing the items in place.
		if (newsItems != null) {
			for (int i = 0; i < newsItems.size(); i++) {
				NewsItem news = newsItems.get(i);
				news.setId(news.getAid());
				news.setDate(news.getPubdate());
				news.setIsNews(1);
				news.setType(1);
			}
		}
	}

	//检查站内信会员信息
	private void sendZhanneiMsg(int authorid){
		// Ignores the call while a previous chain is still running.
		if(isLoading)return;
		if(UserUtils.isUserlogin()) {
			// Checks the thread author id, but the chat opens with the authorid argument;
			// sendBiographyCallback passes the profession uid there.
			if(getAuthorid()!=0) {
				isLoading = true;
				// Gets a chat token first, then the user's info, then opens the chat; the token
				// response is only logged.
				RequestManager.getInstance().getRongyunToken(new Callback<BasicResult>() {
					@Override
					public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
						Log.e("getRongyunToken", new Gson().toJson(response.body()));
						// If RongIM has no instance, the user info request is skipped and
						// isLoading is cleared.
						if(RongIM.getInstance()!=null) {
							RequestManager.getInstance().getUserInfoRequest(new Callback<UserDetail>() {
								@Override
								public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
									// No user detail: records a failure and releases the lock.
									if (response.body() == null) {
										saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
										isLoading = false;
										return;
									}
									UserInfo userInfo = response.body().getUserInfo();
									if (RongIM.getInstance() != null) {
										saveTrackingData(constructClickCommonData("6","7","",1),null);//在子选项中加上状态码
										// Opens the chat with the target id and its username,
										// recording status 1.
										OpenChatActivityUtil.openChatActivity(CategoryContentActivity.this, "" + authorid, userInfo.getUsername());
									}
									isLoading = false;
								}

								@Override
								public void onFailure(Call<UserDetail> call, Throwable t) {
									saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
									isLoading = false;
								}
							}, authorid);
						} else {
							// Without a chat client instance, the lock is released and nothing
							// opens.
							isLoading = false;
						}
					}

					@Override
					public void onFailure(Call<BasicResult> call, Throwable t) {
						saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
						isLoading = false;
					}
				}, "" + authorid);
			}else {
				// Author id 0 gives a failure record and a toast.
				saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
				showToast(R.string.no_authod_id);}
		}else {
			saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
			needLogin();
		}
	}
	private void showPhoneLayout(){
		// Shows the phone panel; the bottom warning shows only for fid 142.
		mPhoneView. setVisibility( View.VISIBLE);
		if(getFid() == 142){
			mBottomHouseWarningView.setVisibility(View.VISIBLE);
		}else {
			mBottomHouseWarningView.setVisibility(View.GONE);
		}
	}
	/**
	 * 拷贝到剪切板
	 * @param str
	 */
	private void copyToBoard(String str)
	{
		// API levels below 11 use the old text clipboard; newer ones get a plain-text ClipData.
		if (Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(str);
		} else {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

			ClipData clip = ClipData.newPlainText("Copied Text", str);

			clipboard.setPrimaryClip(clip);
		}
		// The toast repeats the copied text.
		showToast(str+" 已拷贝到剪切板");
	}

	private void startJubaoActivity(String dataPoint,String divisionPoint){
		// Guests record a failed report under the given points and are sent to login.
		if(!UserUtils.isUserlogin()) {
			saveTrackingData(constructClickCommonData(dataPoint,divisionPoint,"",2),null);//在子选项中加上状态码
			needLogin();
			return;
		}
		Intent intent = new Intent(mContext, ComplainActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("type",1);
		intent.putExtra("from", "catDetail");
		// Reads section_2, so the thread must already be loaded.
		intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
		intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());
		intent.putExtra("dataPoint",dataPoint);//跳转后的页面需要统计点
		intent.putExtra("divisionPoint",divisionPoint);
		// pageType and position are forwarded only when set.
		if(pageType!=null){
			intent.putExtra("pageType",pageType);
		}
		if(mPosition!= null && !mPosition.equals("")){
			intent.putExtra("position",mPosition);
		}
		startActivity(intent);
	}

	private void copyPhoneNum(){
		// Shows success or failure depending on what MyClipboardManager returns.
		if(MyClipboardManager.copyToClipboard(getApplicationContext(), mTel)){
			showToast(R.string.cat_copy_phone_success);
		}else{
			showToast(R.string.cat_copy_phone_fail);
		}
	}

	/**
	 * 打电话
	 * @param number
	 */
	private void callPhone(String number){
		try {
			// ACTION_CALL dials straight away and needs CALL_PHONE; without it startActivity
			// throws SecurityException, which is handled below with a toast.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			Log.e("Calling a Phone Number", "Call failed", e);
		}catch (SecurityException e) {
			Log.e("lhu", "permission not allowed!");
			showToast(R.string.msg_call_permission);
		}
	}
	private void checkDialog(String number) {
		// Stored for the permission callback.
		mPhoneNumber = number;
		if (SystemUtils.checkPermission(CategoryContentActivity.this, Manifest.permission.CALL_PHONE)) {
			callPhone(mPhoneNumber);
		}else{
			// CALL_REQUEST must match the case in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(CategoryContentActivity.this, CALL_PERMS,CALL_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case CALL_REQUEST://拨打电话
				// Dials only when the first result is granted; an empty result array counts as
				// refused.
				if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){// User accepted
					callPhone(mPhoneNumber);
				}else {// User refused
					showToast(R.string.msg_call_permission);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * 拨打或复制电话
	 * @param isCall true for call,false for copy
	 */
	private void callOrCopyPhone(boolean isCall){
		// Needs a loaded thread and a phone number; otherwise a toast says which one is missing.
		if(mCatContent!= null && mCatContent.getThreadInfo()!=null && mCatContent.getThreadInfo().getSection_2()!=null) {
			if(!TextUtils.isEmpty(mTel)) {
				if(!isCall){
					copyToBoard(mTel);
				}else{
					callPhone(mTel);
				}
			}else {
				showToast(R.string.no_phone_number);
			}
		}else {
			showToast(R.string.no_authod_id);
		}
	}

	private void updateWarningString(){
		// Only fid 142 threads show the warning.
		if(getFid()!= 142){
			return ;
		}
		String all =  getString(R.string.house_rent_warning2);

		// Both markers must appear in the full text; each is coloured for 4 characters from where
		// it starts.
		int startRed = all.indexOf(getString(R.string.red_warning_1));
		int endRed = all.indexOf(getString(R.string.red_warning_2));
		SpannableString spannableString = new SpannableString(all);
		int color=mContext.getResources().getColor(R.color.red_e2);
		spannableString.setSpan(new ForegroundColorSpan(color), startRed, startRed + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(color), endRed, endRed + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mBottomHouseWarningTextView.setText(spannableString);
		mContentHouseWarningTextView.setText(spannableString);
	}

	private void switchFavorite(String dataPoint,String divisionPoint){
		// Stored so callbackFavorite records under the same points.
		currentDataPoint = dataPoint;
		currentDivisionPoint = divisionPoint;
		if(!UserUtils.isUserlogin()) {
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);//在子选项中加上状态码
			needLogin();
			return ;
		}
		displayProgressBar();//先显示progress bar，然后再改变状态

		// The current state chooses add or remove; the callback flips isFavourite only on success.
		if (isFavourite == 0) {
			RequestManager.getInstance().threadAddFavoriteRequest(callbackFavorite, String.valueOf(tid));
		} else {
			RequestManager.getInstance().threadRemoveFavoriteRequest(callbackFavorite, String.valueOf(tid));
		}
	}

	private void setPoint(String name) {

		Log.e("lyy0", "点击名字" + name +"fid ==" + getFid() + "typeid ==" +  getTypeid() + "tid====" + geTid());

		// Sends the click point with fid, typeid, city and tid, and ignores the response.
		// getTypeid and Integer.parseInt(cityValue) throw on non-numeric values.
		RequestManager.getInstance().threadClickPointRequest(new Callback<BasicResult>() {
			@Override
			public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
				if (response.isSuccessful() && response.body() != null) {
					BasicResult basicResult = response.body();
					basicResult.getStatus();
				}
			}

			@Override
			public void onFailure(Call<BasicResult> call, Throwable t) {
			}
		}, name, getFid(), getTypeid(), Integer.parseInt(cityValue),geTid());
	}

    private List<CommonData> constructCommonData() {
        // Appends page-level records to commonDataList: fixed entries for every loaded thread, the
        // reading progress, and entries for each block whose visibility flag was latched. Without
        // content, it returns the field unchanged.
        if (mCatContent != null && mCatContent.getThreadInfo() != null) {
            //贴子列表页bar展示数 并且曝光数
            CommonData barShowCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            barShowCommonData.pvUvType = 1;
            //客户端类型
            barShowCommonData.form = "B";
            // Every record here shares form "B", attr "b", classify "3" and the saved city, with
            // bizIdType 3 unless set otherwise.
            barShowCommonData.attr = "b";
            barShowCommonData.classify = "3";
            // The saved city must parse as an int, and so must tid and typeid below.
            barShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                barShowCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                barShowCommonData.pageTypeId = mPosition;
            }
            //数据点
            barShowCommonData.dataPoint = "T";
            barShowCommonData.divisionPoint = "2";
            //业务id
            barShowCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            barShowCommonData.bizIdType = 3;
            //板块id
            barShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            barShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(barShowCommonData);

            //贴子列表页bar点击数
            CommonData barClickCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            barClickCommonData.pvUvType = 1;
            //客户端类型
            barClickCommonData.form = "B";
            barClickCommonData.attr = "b";
            barClickCommonData.classify = "3";
            barClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                barClickCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                barClickCommonData.pageTypeId = mPosition;
            }
            //数据点
            barClickCommonData.dataPoint = "T";
            // Same as the record above, but with division 5.
            barClickCommonData.divisionPoint = "5";
            //业务id
            barClickCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            barClickCommonData.bizIdType = 3;
            //板块id
            barClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            barClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(barClickCommonData);

            //贴子列表页举报点击数
            CommonData reportClickCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            reportClickCommonData.pvUvType = 1;
            //客户端类型
            reportClickCommonData.form = "B";
            reportClickCommonData.attr = "b";
            reportClickCommonData.classify = "3";
            reportClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                reportClickCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                reportClickCommonData.pageTypeId = mPosition;
            }
            //数据点
            reportClickCommonData.dataPoint = "T";
            // Same fields again, with division 6.
            reportClickCommonData.divisionPoint = "6";
            //业务id
            reportClickCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            reportClickCommonData.bizIdType = 3;
            //板块id
            reportClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            reportClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(reportClickCommonData);

            //数据点1
            CommonData pointOneCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointOneCommonData.pvUvType = 1;
            //客户端类型
            pointOneCommonData.form = "B";
            pointOneCommonData.attr = "b";
            pointOneCommonData.classify = "3";
            pointOneCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointOneCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointOneCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointOneCommonData.dataPoint = "1";
            //业务id
            pointOneCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointOneCommonData.bizIdType = 3;
            //板块id
            pointOneCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointOneCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointOneCommonData);

            //数据点2
            CommonData pointTwoCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointTwoCommonData.pvUvType = 1;
            //客户端类型
            pointTwoCommonData.form = "B";
            pointTwoCommonData.attr = "b";
            pointTwoCommonData.classify = "3";
            pointTwoCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointTwoCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointTwoCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointTwoCommonData.dataPoint = "2";
            //业务id
            pointTwoCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointTwoCommonData.bizIdType = 3;
            //板块id
            pointTwoCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointTwoCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointTwoCommonData);

            //数据点6 位置5
            CommonData pointSixFiveCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixFiveCommonData.pvUvType = 1;
            //客户端类型
            pointSixFiveCommonData.form = "B";
            pointSixFiveCommonData.attr = "b";
            pointSixFiveCommonData.classify = "3";
            pointSixFiveCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixFiveCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixFiveCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixFiveCommonData.dataPoint = "6";
            //位置
            pointSixFiveCommonData.divisionPoint = "5";
            //业务id
            pointSixFiveCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixFiveCommonData.bizIdType = 3;
            //板块id
            pointSixFiveCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixFiveCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixFiveCommonData);

            //数据点6 位置2
            CommonData pointSixTwoCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixTwoCommonData.pvUvType = 1;
            //客户端类型
            pointSixTwoCommonData.form = "B";
            pointSixTwoCommonData.attr = "b";
            pointSixTwoCommonData.classify = "3";
            pointSixTwoCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixTwoCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixTwoCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixTwoCommonData.dataPoint = "6";
            //位置
            pointSixTwoCommonData.divisionPoint = "2";
            //业务id
            pointSixTwoCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixTwoCommonData.bizIdType = 3;
            //板块id
            pointSixTwoCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixTwoCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixTwoCommonData);

            //数据点6 位置6
            CommonData pointSixSixCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixSixCommonData.pvUvType = 1;
            //客户端类型
            pointSixSixCommonData.form = "B";
            pointSixSixCommonData.attr = "b";
            pointSixSixCommonData.classify = "3";
            pointSixSixCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixSixCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixSixCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixSixCommonData.dataPoint = "6";
            //位置
            pointSixSixCommonData.divisionPoint = "6";
            //业务id
            pointSixSixCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixSixCommonData.bizIdType = 3;
            //板块id
            pointSixSixCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixSixCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixSixCommonData);

            //数据点6 位置7
            CommonData pointSixSevenCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixSevenCommonData.pvUvType = 1;
            //客户端类型
            pointSixSevenCommonData.form = "B";
            pointSixSevenCommonData.attr = "b";
            pointSixSevenCommonData.classify = "3";
            pointSixSevenCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixSevenCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixSevenCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixSevenCommonData.dataPoint = "6";
            //位置
            pointSixSevenCommonData.divisionPoint = "7";
            //业务id
            pointSixSevenCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixSevenCommonData.bizIdType = 3;
            //板块id
            pointSixSevenCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixSevenCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixSevenCommonData);

            //贴子列表页点击数
            if (mCatContent.getThreadInfo().getSection_1() != null && mCatContent.getThreadInfo().getSection_1().size() > 0) {
                // Only threads with header images add the 3/0 record.
                CommonData threadClickCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                threadClickCommonData.pvUvType = 1;
                //客户端类型
                threadClickCommonData.form = "B";
                threadClickCommonData.attr = "b";
                threadClickCommonData.classify = "3";
                threadClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    threadClickCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    threadClickCommonData.pageTypeId = mPosition;
                }
                //数据点
                threadClickCommonData.dataPoint = "3";
                threadClickCommonData.divisionPoint = "0";
                //业务id
                threadClickCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                threadClickCommonData.bizIdType = 3;
                //板块id
                threadClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                threadClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(threadClickCommonData);
            }

            //贴子列表页阅读进度
            CommonData readProCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            readProCommonData.pvUvType = 1;
            //客户端类型
            readProCommonData.form = "B";
            readProCommonData.attr = "b";
            readProCommonData.classify = "3";
            readProCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                readProCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                readProCommonData.pageTypeId = mPosition;
            }
            //数据点
            readProCommonData.dataPoint = "3";
            // The 3/1 record carries the page count and read ratio that onDestroy computes before
            // calling this.
            readProCommonData.divisionPoint = "1";
            //业务id
            readProCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            readProCommonData.bizIdType = 3;
            //板块id
            readProCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            readProCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            //总页数
            readProCommonData.bizTotalPage = mPages;
            //阅读进度
            readProCommonData.bizReadProgress = totalPercent;
            commonDataList.add(readProCommonData);

            //贴子列表页非法内容警告曝光数
            if (warningVisible) {
                // The warning record is added only if the warning block was scrolled into view.
                CommonData warningShowCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                warningShowCommonData.pvUvType = 1;
                //客户端类型
                warningShowCommonData.form = "B";
                warningShowCommonData.attr = "b";
                warningShowCommonData.classify = "3";
                warningShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    warningShowCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    warningShowCommonData.pageTypeId = mPosition;
                }
                //数据点
                warningShowCommonData.dataPoint = "7";
                //业务id
                warningShowCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                warningShowCommonData.bizIdType = 3;
                //板块id
                warningShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                warningShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(warningShowCommonData);
            }

            //贴子列表页个人信息区曝光数
            if (userInfoVisible) {
                CommonData userInfoShowCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                userInfoShowCommonData.pvUvType = 1;
                //客户端类型
                userInfoShowCommonData.form = "B";
                userInfoShowCommonData.attr = "b";
                userInfoShowCommonData.classify = "3";
                userInfoShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    userInfoShowCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    userInfoShowCommonData.pageTypeId = mPosition;
                }
                //数据点
                userInfoShowCommonData.dataPoint = "8";
                //位置
                userInfoShowCommonData.divisionPoint = "1";
                //业务id
                userInfoShowCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                userInfoShowCommonData.bizIdType = 3;
                //板块id
                userInfoShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                userInfoShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(userInfoShowCommonData);
            }

            //贴子列表页联系区曝光数
            if (userContactVisible) {
                CommonData userContactShowCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                userContactShowCommonData.pvUvType = 1;
                //客户端类型
                userContactShowCommonData.form = "B";
                userContactShowCommonData.attr = "b";
                userContactShowCommonData.classify = "3";
                userContactShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    userContactShowCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    userContactShowCommonData.pageTypeId = mPosition;
                }
                //数据点
                userContactShowCommonData.dataPoint = "8";
                //位置
                userContactShowCommonData.divisionPoint = "2";
                //业务id
                userContactShowCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                userContactShowCommonData.bizIdType = 3;
                //板块id
                userContactShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                userContactShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(userContactShowCommonData);
            }

            //贴子列表页点击次数
            if (shareVisible) {
                // Share bar exposure is recorded as 3/4.
                CommonData shareClickCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                shareClickCommonData.pvUvType = 1;
                //客户端类型
                shareClickCommonData.form = "B";
                shareClickCommonData.attr = "b";
                shareClickCommonData.classify = "3";
                shareClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    shareClickCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    shareClickCommonData.pageTypeId = mPosition;
                }
                //数据点
                shareClickCommonData.dataPoint = "3";
                //位置
                shareClickCommonData.divisionPoint = "4";
                //业务id
                shareClickCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                shareClickCommonData.bizIdType = 3;
                //板块id
                shareClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                shareClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(shareClickCommonData);
            }

            // Offset used to number the news records after the thread records.
            int relatedLength = 0;
            //贴子列表页相关帖子点击数
            if (topicVisible && mCatContent.getThreadInfo().getRelated_thread() != null
                    && mCatContent.getThreadInfo().getRelated_thread().size() > 0) {
                List<CategoryItem> topicBeans = mCatContent.getThreadInfo().getRelated_thread();
                // relatedLength is set only when thread records are added. So with 3 threads seen,
                // news positions start at 4; with none seen, they start at 1.
                relatedLength = topicBeans.size();
                for (int i = 0; i < topicBeans.size(); i++) {
                    CategoryItem categoryItem = topicBeans.get(i);
                    CommonData topicClickCommonData = new CommonData();
                    //数据类型(uv:1,pv:2,click:3)
                    topicClickCommonData.pvUvType = 1;
                    //客户端类型
                    topicClickCommonData.form = "B";
                    topicClickCommonData.attr = "b";
                    topicClickCommonData.classify = "3";
                    topicClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    if (pageType != null) {
                        topicClickCommonData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        topicClickCommonData.pageTypeId = mPosition;
                    }
                    //数据点
                    topicClickCommonData.dataPoint = "4";
                    //位置
                    topicClickCommonData.divisionPoint = String.valueOf(i + 1);
                    //业务id
                    topicClickCommonData.bizId = Integer.parseInt(categoryItem.getTid());
                    //业务类型
                    topicClickCommonData.bizIdType = 3;
                    //板块id
                    topicClickCommonData.bizPlateId = categoryItem.getFid();
                    //板块类型
                    topicClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                    commonDataList.add(topicClickCommonData);
                }
            }

            //贴子列表页相关资讯点击数
            if (newsVisible && mCatContent.getThreadInfo().getRelated_news().getNewList() != null && mCatContent.getThreadInfo().getRelated_news().getNewList().size() > 0) {
                // News records use the aid, bizIdType 2 and the news cid, and set no
                // bizPlateTypeId.
                List<NewsItem> newsBeans = mCatContent.getThreadInfo().getRelated_news().getNewList();
                for (int i = 0; i < newsBeans.size(); i++) {
                    NewsItem newsBean = newsBeans.get(i);
                    CommonData topicClickCommonData = new CommonData();
                    //数据类型(uv:1,pv:2,click:3)
                    topicClickCommonData.pvUvType = 1;
                    //客户端类型
                    topicClickCommonData.form = "B";
                    topicClickCommonData.attr = "b";
                    topicClickCommonData.classify = "3";
                    topicClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    if (pageType != null) {
                        topicClickCommonData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        topicClickCommonData.pageTypeId = mPosition;
                    }
                    //数据点
                    topicClickCommonData.dataPoint = "4";
                    //位置
                    topicClickCommonData.divisionPoint = String.valueOf(relatedLength + i + 1);
                    //业务id
                    topicClickCommonData.bizId = newsBean.getAid();
                    //业务类型
                    topicClickCommonData.bizIdType = 2;
                    //板块id
                    topicClickCommonData.bizPlateId = newsBean.getCid();
                    commonDataList.add(topicClickCommonData);
                }
            }

            //贴子列表页评论3点击数
            if (commentsVisible && commentsAdapter.getList() != null && commentsAdapter.getList().size() > 0) {
                // One record per reply in the adapter, numbered from 1.
                for (int i = 0; i < commentsAdapter.getList().size(); i++) {
                    CommonData commentsClickCommonData = new CommonData();
                    //数据类型(uv:1,pv:2,click:3)
                    commentsClickCommonData.pvUvType = 1;
                    //客户端类型
                    commentsClickCommonData.form = "B";
                    commentsClickCommonData.attr = "b";
                    commentsClickCommonData.classify = "3";
                    commentsClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    if (pageType != null) {
                        commentsClickCommonData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        commentsClickCommonData.pageTypeId = mPosition;
                    }
                    //数据点
                    commentsClickCommonData.dataPoint = "5";
                    //位置
                    commentsClickCommonData.divisionPoint = String.valueOf(i + 1);
                    //业务id
                    commentsClickCommonData.bizId = Integer.parseInt(tid);
                    //业务类型
                    commentsClickCommonData.bizIdType = 3;
                    //板块id
                    commentsClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                    //板块类型
                    commentsClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                    commonDataList.add(commentsClickCommonData);
                }
            }

            //贴子列表页谷歌广告位1(title下方)
            if (topGoogleAdVisible && mCatContent.getAdsInfo().getTopic_under_title().getIsGoogleAd() == 1) {
                // Top slot: 2/1, ad type 15, with the ad id as bizId. The Google and native
                // versions differ only in which flag and ad field let them in.
                CommonData topGoogleCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                topGoogleCommonData.pvUvType = 1;
                //客户端类型
                topGoogleCommonData.form = "B";
                topGoogleCommonData.attr = "b";
                topGoogleCommonData.classify = "3";
                topGoogleCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    topGoogleCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    topGoogleCommonData.pageTypeId = mPosition;
                }
                //数据点
                topGoogleCommonData.dataPoint = "2";
                //位置
                topGoogleCommonData.divisionPoint = "1";
                //业务id
                topGoogleCommonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                //业务类型
                topGoogleCommonData.bizIdType = 1;
                //广告类型
                topGoogleCommonData.bizAdType = 15;
                //板块id
                topGoogleCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                topGoogleCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(topGoogleCommonData);
            }

            //贴子列表页第三方广告位1(title下方)
            if (topNativeAdVisible && mCatContent.getAdsInfo().getTopic_under_title().getIsCommonAd() == 1) {
                CommonData topNativeCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                topNativeCommonData.pvUvType = 1;
                //客户端类型
                topNativeCommonData.form = "B";
                topNativeCommonData.attr = "b";
                topNativeCommonData.classify = "3";
                topNativeCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    topNativeCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    topNativeCommonData.pageTypeId = mPosition;
                }
                //数据点
                topNativeCommonData.dataPoint = "2";
                //位置
                topNativeCommonData.divisionPoint = "1";
                //业务id
                topNativeCommonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                //业务类型
                topNativeCommonData.bizIdType = 1;
                //广告类型
                topNativeCommonData.bizAdType = 15;
                //板块id
                topNativeCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                topNativeCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(topNativeCommonData);
            }

            //贴子列表页谷歌广告位2(举报信息下方)
            if (middleGoogleAdVisible && mCatContent.getAdsInfo().getTopic_after_report().getIsGoogleAd() == 1) {
                // Middle slot: 7/1, ad type 16.
                CommonData middleGoogleCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                middleGoogleCommonData.pvUvType = 1;
                //客户端类型
                middleGoogleCommonData.form = "B";
                middleGoogleCommonData.attr = "b";
                middleGoogleCommonData.classify = "3";
                middleGoogleCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    middleGoogleCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    middleGoogleCommonData.pageTypeId = mPosition;
                }
                //数据点
                middleGoogleCommonData.dataPoint = "7";
                //位置
                middleGoogleCommonData.divisionPoint = "1";
                //业务id
                middleGoogleCommonData.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                //业务类型
                middleGoogleCommonData.bizIdType = 1;
                //广告类型
                middleGoogleCommonData.bizAdType = 16;
                //板块id
                middleGoogleCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                middleGoogleCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(middleGoogleCommonData);
            }

            //贴子列表第三方广告位2(举报信息下方)
            if (middleNativeAdVisible && mCatContent.getAdsInfo().getTopic_after_report().getIsCommonAd() == 1) {
                CommonData middleNativeCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                middleNativeCommonData.pvUvType = 1;
                //客户端类型
                middleNativeCommonData.form = "B";
                middleNativeCommonData.attr = "b";
                middleNativeCommonData.classify = "3";
                middleNativeCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    middleNativeCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    middleNativeCommonData.pageTypeId = mPosition;
                }
                //数据点
                middleNativeCommonData.dataPoint = "7";
                //位置
                middleNativeCommonData.divisionPoint = "1";
                //业务id
                middleNativeCommonData.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                //业务类型
                middleNativeCommonData.bizIdType = 1;
                //广告类型
                middleNativeCommonData.bizAdType = 16;
                //板块id
                middleNativeCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                middleNativeCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(middleNativeCommonData);
            }

            //贴子列表页谷歌广告位3(相关推荐上方)
            if (bottomGoogleAdVisible && mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsGoogleAd() == 1) {
                // Bottom slot: 3/5, ad type 17.
                CommonData bottomGoogleCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                bottomGoogleCommonData.pvUvType = 1;
                //客户端类型
                bottomGoogleCommonData.form = "B";
                bottomGoogleCommonData.attr = "b";
                bottomGoogleCommonData.classify = "3";
                bottomGoogleCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    bottomGoogleCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    bottomGoogleCommonData.pageTypeId = mPosition;
                }
                //数据点
                bottomGoogleCommonData.dataPoint = "3";
                //位置
                bottomGoogleCommonData.divisionPoint = "5";
                //业务id
                bottomGoogleCommonData.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                //业务类型
                bottomGoogleCommonData.bizIdType = 1;
                //广告类型
                bottomGoogleCommonData.bizAdType = 17;
                //板块id
                bottomGoogleCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                bottomGoogleCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(bottomGoogleCommonData);
            }

            //贴子列表页第三方广告位3(相关推荐上方)
            if (bottomNativeAdVisible && mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsCommonAd() == 1) {
                CommonData bottomNativeCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                bottomNativeCommonData.pvUvType = 1;
                //客户端类型
                bottomNativeCommonData.form = "B";
                bottomNativeCommonData.attr = "b";
                bottomNativeCommonData.classify = "3";
                bottomNativeCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    bottomNativeCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    bottomNativeCommonData.pageTypeId = mPosition;
                }
                //数据点
                bottomNativeCommonData.dataPoint = "3";
                //位置
                bottomNativeCommonData.divisionPoint = "5";
                //业务id
                bottomNativeCommonData.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                //业务类型
                bottomNativeCommonData.bizIdType = 1;
                //广告类型
                bottomNativeCommonData.bizAdType = 17;
                //板块id
                bottomNativeCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                bottomNativeCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(bottomNativeCommonData);
            }
        }

        // Returns the same list object on every call.
        return commonDataList;
    }

    private TimeData constructTimeData() {
        // Without content, there is no time record.
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            // Starts from TrackingDataUtils.getTimeData and fills in the city, page and plate.
            TimeData timeData = TrackingDataUtils.getTimeData();
            //必填
            timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            timeData.stayType = 2;
            //必填
            timeData.pageType = "threadContent";
            timeData.bizId = Integer.parseInt(tid);
            timeData.bizIdType = 3;
            timeData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            timeData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

            // Both timestamps are in seconds: enter is taken in the last onResume, leave in
            // onDestroy.
            timeData.bizEnterTimeStamp = bizEnterTimeStamp;
            timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

            return timeData;

        }
    }

    /**
     * 构建点击广告（原生、谷歌）的数据体
     * @return 点击广告（原生、谷歌）的数据体
     */
    private List<CommonData> constructAdClickCommonData(int positionType) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            // A single-record list for an ad click.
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

            if (positionType == 1) {
                // The object built above is replaced here, so the record keeps only what
                // getCommonData fills plus the fields set after it. Position 1 gives 2/1 with type
                // 15, 2 gives 7/1 with type 16, and any other gives 3/5 with type 17.
                commonData = TrackingDataUtils.getCommonData("B", "2", 2);
                commonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                commonData.divisionPoint = "1";
                commonData.bizIdType = 1;
                commonData.bizAdType = 15;
            } else if (positionType == 2) {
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


            // Plate id and plate type come from section_2.
            commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);

            return commonDataList;
        }
    }

    /**
     * 构建点击看点的数据体
     * @param newsItem 看点的数据体
     * @param divisionPoint 看点的位置
     * @return 点击看点的数据体
     */
    private List<CommonData> constructNewsClickCommonData(NewsItem newsItem, String divisionPoint) {
        // Click on a related news item: 4/division, aid as bizId, bizIdType 2, and cid as the
        // plate.
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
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
            commonData.bizId = newsItem.getAid();
            commonData.bizIdType = 2;//固定为2
            commonData.bizPlateId = newsItem.getCid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);

            return commonDataList;
        }
    }

    /**
     * 构建点击接下来看帖的数据体
     * @param categoryItem 看帖的数据体
     * @param divisionPoint 看帖的位置
     * @return 点击接下来看帖的数据体
     */
    private List<CommonData> constructCatClickCommonData(CategoryItem categoryItem, String divisionPoint) {
        // Click on a related thread: 4/division, the item's tid parsed as bizId, bizIdType 3, and
        // the item's fid as the plate.
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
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
            commonData.bizId = Integer.parseInt(categoryItem.getTid());
            commonData.bizIdType = 3;//固定为3
            commonData.bizPlateId = categoryItem.getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);

            return commonDataList;
        }
    }

    /**
     * 构建点击事件的通用数据体
     * @param dataPoint 点击事件的大分类
     * @param divisionPoint 点击事件的小分类
     * @param platformName 分享到第三方
     * @param shareStatus 分享成功？失败？
     * @return 点击事件的通用数据体
     */
    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String platformName, int
            shareStatus) {
        //分享失败时也予以收集
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            // Returns null when the thread is not loaded; saveTrackingData skips null lists, so
            // clicks before the load are not recorded.
            return null;
        } else {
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

            //必填
            commonData.dataPoint = dataPoint;
            commonData.divisionPoint = divisionPoint;
            // bizId needs a numeric tid.
            commonData.bizId = Integer.parseInt(tid);
            commonData.bizIdType = 3;//固定为3
            commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

            //有条件必填
            if (!platformName.equals("")) {
                // Share clicks get a status and a source code picked by platform name; "Card" gets
                // an empty source, and an unknown name gets none.
                commonData.bizShareStatus = shareStatus;
                if (platformName.equals(Wechat.NAME)) {
                    commonData.bizShareFrom = "wxfriend";
                } else if (platformName.equals(WechatMoments.NAME)) {
                    commonData.bizShareFrom = "wxfriendcircle";
                } else if (platformName.equals(WechatFavorite.NAME)) {
                    commonData.bizShareFrom = "wxcollect";
                } else if (platformName.equals(SinaWeibo.NAME)) {
                    commonData.bizShareFrom = "xlwb";
                } else if (platformName.equals(Email.NAME)) {
                    commonData.bizShareFrom = "email";
                } else if (platformName.equals("Copy")) {
                    commonData.bizShareFrom = "copy";
                } else if (platformName.equals(QQ.NAME)) {
                    commonData.bizShareFrom = "qq";
                } else if (platformName.equals(QZone.NAME)) {
                    commonData.bizShareFrom = "qqspace";
                } else if (platformName.equals("Card")) {
                    commonData.bizShareFrom = "";
                }
            } else {
                // Non-share clicks store the status in a field chosen by the points; for example,
                // 6/5 and T/5 go to bizCollectStatus with the author as bizCoverUid.
                if (dataPoint.equals("6") && divisionPoint.equals("2")) {//发布
                    commonData.bizCommentStatus = shareStatus;
                } else if (dataPoint.equals("6") && divisionPoint.equals("7")) {//发消息
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                    commonData.bizMsgStatus = shareStatus;
                } else if (dataPoint.equals("6") && divisionPoint.equals("5")) {//收藏
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                    commonData.bizCollectStatus = shareStatus;
                } else if (dataPoint.equals("T") && divisionPoint.equals("5")) {
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                    commonData.bizCollectStatus = shareStatus;
                } else if (dataPoint.equals("5")) {//点击评论输入框：写评论
                    // Reply records use the author id stored by doCommentReply.
                    commonData.bizCoverUid = authorId;
                    commonData.bizCommentStatus = shareStatus;
                } else if (dataPoint.equals("T") && divisionPoint.equals("2")) {//刷新
                    // T/2 gets a refresh status only while a top request is running.
                    if (trackingAction.equals("top")) {
                        commonData.bizRefreshStatus = shareStatus;
                    }
                } else if (dataPoint.equals("8")) { //查看图片
                    // Data point 8 also records the thread author.
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                }
            }
            commonDataList.add(commonData);

            return commonDataList;

        }
    }

    /**
     * 保存埋点数据（点击事件、点击广告、看点、看帖、时间数据）
     */
    @Override
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        // Null or empty lists and a null time record are skipped, so the builders may return null
        // before content loads.
        if (commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }
    }

    /**
     * 检查并上传埋点数据
     */
    @Override
    protected void checkAndUpload() {
        // Hands queued records to TrackingUtils for upload.
        TrackingUtils.getInstance().checkAndUpload(this);
    }

    @Override
    protected void onDestroy() {
        // Leave time in seconds, for the time record.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;

        // Body height leaves out the reply list when it is shown.
        if (relatedCommentsListView.getVisibility() == View.VISIBLE) {
            mHeight = ll_content.getHeight() - relatedCommentsListView.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        }

        // Bottom edge of what the reader saw: last scroll Y plus the viewport height.
        int distance = mDistance + mPageHeight;
        // Related blocks are subtracted too. Example: content 3000 px, replies 500 and related
        // threads 400 give mHeight 2100; with a 1000 px viewport that is 3 pages, and a scroll of
        // 600 gives distance 1600 and "0.76".
        if (mRelatedThreadLayout.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - mRelatedThreadLayout.getHeight();
        }
        if (mRelatedNewsLayout.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - mRelatedNewsLayout.getHeight();
        }

        // A viewport height of 0 leaves mPages unchanged.
        if (mPageHeight != 0) {
            mPages = (int) Math.ceil((double) mHeight / (double) mPageHeight);
        }

        // Reaching any related block or the replies counts as fully read.
        if (topicVisible || newsVisible || commentsVisible) {
            totalPercent = "1.00";
        } else {
            if (mHeight != 0) {
                totalPercent = df.format((double) distance / (double) mHeight);
            }
        }

        // Records built here are uploaded by a later checkAndUpload.
        saveTrackingData(constructCommonData(), constructTimeData());

        // Destroy the AdViews.
        topAdView.destroy();
        // The banners are destroyed before the base class's onDestroy.
        middleAdView.destroy();
        bottomAdView.destroy();
        super.onDestroy();
    }

    /**
     * 刷新广告的显示
     */
    private void updateAdsViews() {
        // Each of the three slots shows the native ad when its common flag is 1 and a banner when
        // its Google flag is 1; when both are 1, the banner check runs second and wins.
        if (mCatContent.getAdsInfo() != null) {
            //刷新正文顶部广告
            if (mCatContent.getAdsInfo().getTopic_under_title() != null) {
                CommonAdvertisement advertisement = mCatContent.getAdsInfo().getTopic_under_title();
                if (advertisement.getIsCommonAd() == 1) {
                    rl_native_top_ad.setVisibility(View.VISIBLE);
                    rl_google_top_ad.setVisibility(View.GONE);
                    // The top slot latches its visibility flag at once; the middle and bottom
                    // slots wait for the scroll listener.
                    topNativeAdVisible = true;
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, iv_native_top_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo
                                ().getTopic_under_title().getAd_pic()), iv_native_top_ad);
                    }
                }
                if (advertisement.getIsGoogleAd() == 1) {
                    rl_native_top_ad.setVisibility(View.GONE);
                    rl_google_top_ad.setVisibility(View.VISIBLE);
                    topGoogleAdVisible = true;
                    // The default image is sized 320×100 dp and centred as a placeholder until
                    // loadBanner's listener hides it.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_google_top_ad_default
                            .getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(mContext, 100);
                    linearParams.width = DensityUtil.dip2px(mContext, 320);
                    linearParams.gravity = Gravity.CENTER;
                    iv_google_top_ad_default.setLayoutParams(linearParams);
                    iv_google_top_ad_default.setVisibility(View.VISIBLE);
                    // Position 1 tells the listener which placeholder to hide and which click
                    // record to build.
                    loadBanner(rl_google_top_ad, topAdView, mCatContent.getAdsInfo().getTopic_under_title().getUnit_id(),
                            mCatContent.getAdsInfo().getTopic_under_title().getAdId(), 1);
                }
            }
            //刷新话题与接下来看点中间的广告
            if (mCatContent.getAdsInfo().getTopic_after_report() != null) {
                CommonAdvertisement advertisement = mCatContent.getAdsInfo().getTopic_after_report();
                if (advertisement.getIsCommonAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.VISIBLE);
                    rl_google_middle_ad.setVisibility(View.GONE);
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, iv_native_middle_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo
                                ().getTopic_after_report().getAd_pic()), iv_native_middle_ad);
                    }
                }

                if (advertisement.getIsGoogleAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.GONE);
                    rl_google_middle_ad.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_google_middle_ad_default
                            .getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(mContext, 100);
                    linearParams.width = DensityUtil.dip2px(mContext, 320);
                    linearParams.gravity = Gravity.CENTER;
                    iv_google_middle_ad_default.setLayoutParams(linearParams);
                    iv_google_middle_ad_default.setVisibility(View.VISIBLE);
                    // Position 2 is the middle slot.
                    loadBanner(rl_google_middle_ad, middleAdView, mCatContent.getAdsInfo().getTopic_after_report()
                                    .getUnit_id(),
                            mCatContent.getAdsInfo().getTopic_after_report().getAdId(), 2);
                }
            }
            //刷新接下来看点的底部广告
            if (mCatContent.getAdsInfo().getTopic_before_relatedrecommend() != null) {
                CommonAdvertisement advertisement = mCatContent.getAdsInfo().getTopic_before_relatedrecommend();
                if (advertisement.getIsCommonAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.VISIBLE);
                    rl_google_bottom_ad.setVisibility(View.GONE);
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, iv_native_bottom_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo
                                ().getTopic_before_relatedrecommend().getAd_pic()), iv_native_bottom_ad);
                    }
                }

                if (advertisement.getIsGoogleAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.GONE);
                    rl_google_bottom_ad.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_google_bottom_ad_default
                            .getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(mContext, 100);
                    linearParams.width = DensityUtil.dip2px(mContext, 320);
                    linearParams.gravity = Gravity.CENTER;
                    iv_google_bottom_ad_default.setLayoutParams(linearParams);
                    iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
                    // Position 3 is the bottom slot.
                    loadBanner(rl_google_bottom_ad, bottomAdView, mCatContent.getAdsInfo()
                            .getTopic_before_relatedrecommend().getUnit_id(), mCatContent.getAdsInfo()
                            .getTopic_before_relatedrecommend().getAdId(), 3);
                }
            }
        }
    }


    /**
     * On the first call this attaches the AdView to the layout centred and full width and fixes
     * the size to LARGE_BANNER; every call starts a load. The adId and position are captured for
     * the tracking calls made later by the listener.
     */
    private void loadBanner(final RelativeLayout layout, AdView adView, String adUnitId, final int adId, final int position) {
        // Attaches and sizes the banner only on the first call; an AdView's ad size can be set
        // only once, and a view that already has a parent cannot be added again.
        if (adView.getParent() == null) {
        adView.setAdUnitId(adUnitId);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(adView, rlParams);
        adView.setAdSize(AdSize.LARGE_BANNER);
        }
        // A new load starts on every call.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The listener is set after loadAd and replaced on each call; its callbacks capture adId
        // and position.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("topAdView", "topAdView : onAdLoaded.........................");

                // A loaded banner hides its placeholder image.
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

            @Override
            public void onAdOpened() {
                Log.e("topAdView", "topAdView : onAdOpened......................... position : " + position + ",adId: " + adId);
                // Opening an ad counts as the click: a tracking record plus a server click report.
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

    /***
     * Width of the top ad container in dp.
     */
    private int getAdWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = displayMetrics.density;
        // Uses the top container's width in pixels.
        float adWidthPixels = rl_google_top_ad.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Converts pixels to dp; for example, 1080 px at density 3 gives 360.
        return (int) (adWidthPixels / density);
    }

    /***
     * Ad height for the given width at a 320:100 ratio.
     */
    private int getAdHeight(int adWidth) {

        // Divides first: width 360 gives 360/320 = 1 and so 100, and every width from 320 to 639
        // gives 100.
        return (adWidth / 320) * 100;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Same width rule as getAdWidth.
        float adWidthPixels = rl_google_top_ad.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // Anchored adaptive banner size for the current orientation at that dp width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void gotoNativeAdsActivity(String adUrl, ShareBean share) {

        // An empty URL opens nothing.
        if (TextUtils.isEmpty(adUrl))
            return;

        // App-scheme links carry act and id query parameters that pick the screen; any other URL
        // opens in WebviewActivity with the share data.
        if (adUrl.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(adUrl);
            String act = uri.getQueryParameter("act");

            // With no act nothing opens, and an act not listed below also opens nothing.
            if (act == null || act.isEmpty())
                return;
            String id = uri.getQueryParameter("id");

            if (act.equals("getNewsContent")) {
                Intent intent = new Intent(this, NewsDetailActivity.class);
                // News ids go through Integer.valueOf, so a non-numeric id throws.
                intent.putExtra("aid", Integer.valueOf(id));
                startActivity(intent);
            } else if (act.equals("getTopicContent")) {
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("tid", id);
                startActivity(intent);
            } else if (act.equals("getCategoryContent")) {
                Intent intent = new Intent(this, CategoryContentActivity.class);
                intent.putExtra("tid", id);
                startActivity(intent);
            } else if (act.equals("getTaskCent")) {
                Intent intent = new Intent(this, MandateContentActivity.class);
                intent.putExtra("tid", id);
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", adUrl);
            intent.putExtra("title", "");

            if (share != null) {
                intent.putExtra("share", share);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }


    private void sendAdClickRequest(int adId) {
        // Reports an ad click by id; the response is ignored.
        RequestManager.getInstance().adClickRequest(adClickCallBack, adId);
    }

    @Override
    public void ReturnPreviousPage(View v) {
        // Toolbar back takes the same path as the back key, closing the comment box first.
        onBackPressed();
    }


    @Override
    public void onLongPressCopy(String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the long-pressed text as plain-text ClipData.
        cmb.setPrimaryClip(ClipData.newPlainText("Evberen", content));
    }

    @Override
    public void onLongPressShare() {
        // Long-press share uses the top share path.
        shareMore();
    }

    @Override
    public void onLongPressSearch(String content) {
        // An empty selection does nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, CatSpecSearchActivity.class);
        // Opens the search within this thread's fid, typeid and city with the text prefilled; the
        // ids are sent as strings.
        intent.putExtra("fid", String.valueOf(getFid()));
        intent.putExtra("cityValue", cityValue);
        intent.putExtra("typeid", String.valueOf(getTypeid()));
        intent.putExtra("plateName", "thread");
        intent.putExtra("defaultSearch", content);
        startActivity(intent);
        // Slide-in animation for the search screen.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }


}
