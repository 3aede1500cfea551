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

/**
 * Detail screen for one category thread. The class itself implements the comment-reply,
 * action-sheet, comment-popup, click, comment-cancel and long-press listener interfaces, so a
 * single instance answers all of them.
 */
public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity
        implements NewsCommentReplyListener, ActionSheet.ActionSheetListener
        , CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {
    public    String              TAG                      = CategoryContentActivity.class.getSimpleName();
    private CategoryCommentsAdapter       commentsAdapter;
    private List<ImageBean>               selectedImages           = new ArrayList<>();
    private int                           isCommentsAdmin          = 0;
    private int uppid = 0;
    /**
     * Elements of the thread content, grouped by a string key. The values are raw ArrayLists, so
     * the element type is not checked when entries are read back.
     */
    private HashMap<String, ArrayList>    catContentElementsList
                                                                   = new HashMap<>();
    private ArrayList<String[]>           sec4ContentList          = new ArrayList<>();
    private CatSec6                       sec6Content              = new CatSec6();
    /**
     * Key string for the fourth content section. It goes with sec4ContentList, whose entries are
     * string arrays.
     */
    private String                        SEC_4                    = "section_4";
    private List<CategoryCommentsItem>    mCommentList             = new ArrayList<>();
    private ReplyAllowStatus              replyAllowStatus         = new ReplyAllowStatus();
    private int                           canReplyReturnValue;
    private boolean                       commentsNotNull          = false;
    private int                           currentCommentPopupId;
    private String                        currentCommentPopupTid;
    private int                           isFavourite;
    private int                           allowModify;
    private AdView                        topAdView;
    private AdView                        middleAdView;
    private AdView                        bottomAdView;
    private int                           currentUserId            = 0;
    private boolean                       fromHistory              = false;
    @BindView(R.id.categoryWholeContent) CustomScrollView categoryWholeContentRL;
    private boolean                       noImageMode              = false;
    private View                          topSlider, companySlider;
    private SliderLayout                  androidSliderImage, companySlideImage;
    /**
     * webViewList and urlList are separate lists, so code that adds to one and expects a match in
     * the other must keep them in step itself.
     */
    private ArrayList<WebView>            webViewList              = new ArrayList<>();
    private ArrayList<String>             urlList                  = new ArrayList<>();
    private String                        tid, cityValue;
    private String                        from                     = "";
    private String                        mPosition                = "";
    private String                        pageType                 = "";
    /**
     * Raw List, so nothing at compile time limits what may be added to it.
     */
    private List                          imgViewList              = new ArrayList();
    private List<ImageBean>               imageBeanList            = new ArrayList<>();
    /**
     * A blank final, so every constructor must assign it exactly once, or the class will not
     * compile.
     */
    private final int                     START_ACTIVITY_BIOGRAPHY;

    /**
     * Settings action string that opens the system page for a single app's details.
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
    @BindView(R.id.llyt_comment_layout)    CommentLayout            mCommentLayout;
    @BindView(R.id.tv_message)             TextView                 tv_message;
    @BindView(R.id.progressBar)            ProgressBar              progressBar;
    @BindView(R.id.network_error_bg)       LinearLayout             networkErrorView;
    @BindView(R.id.ll_collect)             View                     ll_collect;
    @BindView(R.id.editComment)            EditText                 editComment;
    @BindView(R.id.edit_comment_up_layer)  TextView                 editCommentUpLayer;
    @BindView(R.id.tv_collect)             TextView                 tv_collect;
    @BindView(R.id.commentToolBox)         LinearLayout             commentBottomView;
    @BindView(R.id.callTv)                 TextView                 callTv;
    @BindView(R.id.request_tv)             TextView                 mRequestTv;
    @BindView(R.id.request_ly)             LinearLayout             mRequestLy;
    @BindView(R.id.userTv)                 TextView                 userTv;
    @BindView(R.id.tv_phone)               TextView                 tv_phone;
    @BindView(R.id.tv_top_favorite)        TextView                 mTopFavorite;
    @BindView(R.id.llyt_phone)        View                 mPhoneView;
    @BindView(R.id.llyt_call_phone)        View                 mCallPhoneView;
    @BindView(R.id.llyt_copy_phone)        View                 mCopyPhoneView;
    @BindView(R.id.llyt_category_empty)    View                 mHotLayout;
    @BindView(R.id.llyt_quick_share)       LinearLayout         llyt_quick_share;
    @BindView(R.id.noAuth)                 TextView             noAuth;
    @BindView(R.id.rl_1)                   RelativeLayout       rl_1;
    @BindView(R.id.rl_2)                   RelativeLayout       rl_2;
    @BindView(R.id.rl_3)                   RelativeLayout       rl_3;
    @BindView(R.id.rl_4)                   RelativeLayout       rl_4;
    @BindView(R.id.rl_5)                   RelativeLayout       rl_5;
    /**
     * Static, so the action-sheet titles are shared across every instance of this activity, and
     * the value set by one instance is seen by the next.
     */
    private static String[]              otherButtonTitles;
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
    @BindView(R.id.rl_google_top_ad)      RelativeLayout           rl_google_top_ad;
    @BindView(R.id.rl_native_middle_ad)   RelativeLayout           rl_native_middle_ad;
    @BindView(R.id.iv_native_middle_ad)           ImageView                 iv_native_middle_ad;
    @BindView(R.id.rl_google_middle_ad)          RelativeLayout             rl_google_middle_ad;
    @BindView(R.id.rl_native_bottom_ad)    RelativeLayout           rl_native_bottom_ad;
    @BindView(R.id.jiange)                View                view_no;
    @BindView(R.id.ll_content)          LinearLayout ll_content;
    /**
     * Request code passed with the call-phone permission request. A permission result is handled
     * as this request only when its code equals this value.
     */
    private static final int                    CALL_REQUEST = 0x25;
    /**
     * Permissions requested before a call is placed. It holds only CALL_PHONE.
     */
    private static final String[]              CALL_PERMS   = {
            Manifest.permission.CALL_PHONE,
    };
                         View                  viewWarning;
    /**
     * Static, so a single callback instance is shared by every instance of this activity and holds
     * no reference to any one of them. It only logs and never touches views, so it stays harmless
     * after the activity that started the upload is gone.
     */
    private static       RequestCallback<BasicResult> mUploadMsgCallBack
                                                            = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            // Both checks are needed: a successful HTTP code can still come with an empty body,
            // and reading the status of a null body would throw.
            if (response.isSuccessful() && response.body() != null) {
                // Only a status of 0 is logged as an upload success. Any other status is ignored
                // without a message.
                if (response.body().getStatus() == 0) {
                    LogUtil.d("上传成功................");
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            // Calls the base failure handling first, then adds its own log line.
            super.onFailure(call, e);
            LogUtil.d("上传失败................");
        }
    };
    private              ThreadModify          mCatContent;
    private              NewsHotAdapter             mHotAdapter;
    private              ArrayList<HotNewsBean>     mHotsList;
    private              RequestCallback<ThreadModify> callbackCatContent;
    private              RequestCallback<CategoryCommentList> callbackCatContentCommentsList;
    private              RequestCallback<HotNewsResult> mHotsNewsCallback;
    private              RequestCallback<BasicResult> callbackFavorite;
    private              RequestCallback<PublishResultBean> callbackReply;
    private              RequestCallback<TopThread> callbackTopThread;
    private              RequestCallback<BasicResult> callbackDelThread;

    private boolean mStartMob;

    private String mTel;
    private String mPhoneNumber;
    RequestCallback<ResumeCheckInfoResultBean> resumeCheckInfoCallback;
    RequestCallback<ResumeDeliveryBean> sendBiographyCallback;
    private ResumeCheckInfoBean          mResumeCheckInfo;
    private CommentLayout.OnSendCommentListener mSendCommentListener;
    private int popupFrom;
    private DisplayImageOptions options;
    private RequestCallback<BasicResult> callbackrecordBehaviorTimes;
    private boolean isLoading;
    private String currentDataPoint, currentDivisionPoint;
    private String trackingAction;
    private int authorId;
    private List<CommonData> commonDataList;

    /**
     * Visibility flags for each page section and for every ad slot. The ad slots come as Google
     * and native pairs for the top, middle and bottom positions.
     */
    private boolean shareVisible, commentsVisible, warningVisible,
            userInfoVisible, userContactVisible,
            newsVisible, topicVisible, topGoogleAdVisible, topNativeAdVisible, middleGoogleAdVisible,
            middleNativeAdVisible, bottomGoogleAdVisible, bottomNativeAdVisible;

    /**
     * bizEnterTimeStamp and bizLeaveTimeStamp are public and are measured on the same clock, so
     * subtracting one from the other gives the time spent on the page.
     */
    public long bizEnterTimeStamp;

    public long bizLeaveTimeStamp;
    /**
     * Values for tracking how far the page has been scrolled. totalPercent is kept as a String,
     * and df is the DecimalFormat used to produce that text.
     */
    private int mHeight;
    private int mPageHeight;
    private int mPages;
    private String totalPercent;
    private int mDistance;
    private DecimalFormat df;
    private RequestCallback<BasicResult> adClickCallBack;

}
