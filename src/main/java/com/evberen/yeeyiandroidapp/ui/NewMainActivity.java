/*
 * Runs the app's main tabbed screen: five fragments live in a MainNavigateTabBar, and the screen
 * also routes incoming navigation and hosts a share sheet. onCreate runs initData (client-id
 * upload, chat receiver), inflates and binds views, then runs initView, which adds the tabs, sends
 * the version and help-state requests and posts the permission chain. That chain leads from
 * checkPermission through golocation and updateLocation to updateStateRequest, whose callback
 * copies server config and, on first launch, fires the GET_ADS message that ends in
 * showPopAdsView. Deep links come from GlobalInfo's wap action URL (doWapAction) and push extras
 * (googleFCMAction), in both onCreate and onNewIntent. Shared fields isGuideShow and
 * currentShareType gate pop-up ads and choose which share payload and tracking record the sheet
 * uses.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.onesignal.shortcutbadger.ShortcutBadger;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.fragment.tabs.CategoryIndexFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.DiscoveryFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.FastPublishTabFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.NewsListFragment;
import com.evberen.yeeyiandroidapp.fragment.tabs.UserFragment;
import com.evberen.yeeyiandroidapp.interfaces.OnAppUpdateListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.KeySosModel;
import com.evberen.yeeyiandroidapp.network.model.PopAdsBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.UpdateState;
import com.evberen.yeeyiandroidapp.network.model.UpdateVersion;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ColumnActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.BroadcastManager;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.GPSTracker;
import com.evberen.yeeyiandroidapp.utils.Java8Observer;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.PopAdsManager;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UpdateManager;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.tabbar.MainNavigateTabBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that also acts as the OnAppUpdateListener target, so UpdateManager can call back into
 * updateAppCheckPermission to request storage access before a download.
 */
public class NewMainActivity extends AppCompatActivity implements OnAppUpdateListener {

    public static final String GETUI_ACTION = "getui_action";
    public static final String GETUI_ACTION_ID = "getui_action_id";
    public static final String GETUI_ACTION_TITLE = "getui_action_title";
    /**
     * Tab indices must match the order of the addTab calls in initView: news, discovery, the
     * publish placeholder, category, then user; gotoTabBar accepts only 0 through 4.
     */
    public static final int TAB_NEWS = 0;
    public static final int TAB_TOPIC = 1;
    public static final int TAB_PUSH = 2;
    public static final int TAB_CATEGORY = 3;
    public static final int TAB_USERINFO = 4;
    /**
     * Tab labels, passed as the third TabParam argument when each tab is added in initView.
     */
    private static final String TAG_PAGE_NEWS = "\u4ebf\u5fc6";
    private static final String TAG_PAGE_TOPIC = "\u4ebf\u90e8\u843d";
    private static final String TAG_PAGE_PUBLISH = "\u53d1\u5e03";
    private static final String TAG_PAGE_CATEGORY = "\u5206\u7c7b\u4fe1\u606f";
    private static final String TAG_PAGE_USER = "\u7528\u6237\u4e2d\u5fc3";

    public String TAG = NewMainActivity.class.getSimpleName();
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.tab_post_icon)
    ImageView tab_post_icon;
    @BindView(R.id.v_app_guide1)
    View vAppGuide1;
    @BindView(R.id.v_app_guide2)
    View vAppGuide2;
    @BindView(R.id.mainTabBar)
    MainNavigateTabBar mNavigateTabBar;

    /**
     * Starts true until the guide marker is saved; while true, both getPopUpAds and showPopAdsView
     * hold back the pop-up ad.
     */
    protected boolean isGuideShow = false;
    private Context mContext;
    /**
     * Created only by the version callback; onRequestPermissionsResult reads it to resume a
     * pending update once storage access is granted, so it stays null when no update URL arrived.
     */
    private UpdateManager mUpdateManager;


    /**
     * Handles the version check sent from initView; it acts only on a non-null body with status 0
     * and a non-empty download URL, and otherwise does nothing.
     */
    private RequestCallback<UpdateVersion> mCallbackUpdateVersion = new RequestCallback<UpdateVersion>() {

        @Override
        public void onResponse(retrofit2.Call<UpdateVersion> call, Response<UpdateVersion> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    UpdateVersion updateVersion = response.body();
                    if (!TextUtils.isEmpty(updateVersion.getUrl())) {
                        // Optional updates (force 0) are shown at most once per calendar day. The
                        // day is taken as a yyyy-MM-dd string in GMT+10, so a stored value equal
                        // to today's string returns early, and a second launch that day sees no
                        // prompt.
                        if (updateVersion.getForce() == 0) {
                            String downloadWarningDate = SharedUtils.getDownloadWarningDate(NewMainActivity.this);
                            // Dividing by 1000 turns the millisecond clock into the seconds value
                            // passed to getTimeString.
                            String dateCurrent = DateTimeUtil.getTimeString(System.currentTimeMillis() / 1000L, "yyyy-MM-dd", "GMT+10");
                            if (!downloadWarningDate.isEmpty() && downloadWarningDate.equalsIgnoreCase(dateCurrent)) {
                                return;
                            }
                            // The day is stored before the dialog appears, so dismissing the
                            // prompt still counts as today's showing; forced updates skip this
                            // block and are offered on every check.
                            SharedUtils.setDownloadWarningDate(NewMainActivity.this, dateCurrent);
                        }
                        // Any non-zero force value makes the update mandatory. The method
                        // reference lets UpdateManager ask this activity for storage permission
                        // before downloading.
                        mUpdateManager = new UpdateManager(NewMainActivity.this,
                                updateVersion.getUrl(),
                                updateVersion.getForce() != 0,
                                updateVersion.getInfo(),
                                NewMainActivity.this::updateAppCheckPermission);
                        mUpdateManager.checkUpdateInfo();

                    }
                }
            }
        }

        @Override
        public void onFailure(retrofit2.Call<UpdateVersion> call, Throwable t) {

        }
    };


    /**
     * Request codes for the three permission groups; onRequestPermissionsResult handles
     * LOCATION_REQUEST and STORAGE_REQUEST itself and passes AUDIO_REQUEST to super. GET_ADS is a
     * Handler message code, separate from ACTION_SHARE_FROM_WEB.
     */
    private static final int LOCATION_REQUEST = 34;
    private static final int STORAGE_REQUEST = 35;
    private static final int AUDIO_REQUEST = 36;
    private static final int GET_ADS = 100;
    /**
     * The result handler checks grantResults[0] and grantResults[1], so both entries of this array
     * must stay in this order and count.
     */
    private static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final String[] STORAGE_PERMS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] AUDIO_PERMS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK
    };
    /**
     * Handles the state request sent after the location step. On status 0, a non-empty authcode
     * replaces the stored one, while an empty authcode with a logged-in user logs out both locally
     * and from RongIM; the remaining server settings are then copied into Constants, ConfigData
     * and GlobalInfo.
     */
    private RequestCallback<UpdateState> mCallbackUpdateState = new RequestCallback<UpdateState>() {

        @Override
        public void onResponse(retrofit2.Call<UpdateState> call, Response<UpdateState> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    if (!TextUtils.isEmpty(response.body().getAuthcode())) {
                        //更新Authcode
                        UserUtils.updateAuthcode(response.body().getAuthcode());
                    } else if (UserUtils.isUserlogin()) {
                        UserUtils.logout();
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().logout();
                        }
                    }
                    // Only a positive value overrides the splash duration, so 0 or a negative
                    // value keeps the current Constants.TIME_SPLASH.
                    if (response.body().getTimeSplash() > 0) {
                        Constants.TIME_SPLASH = response.body().getTimeSplash();
                    }
                    // Only pushStatus 1 enables push; any other value, including a missing 0,
                    // disables it.
                    if (response.body().getPushStatus() == 1) {
                        SystemUtils.setPushStatus(true);
                    } else {
                        SystemUtils.setPushStatus(false);
                    }
                    ConfigData.getInstance().setAppUpdate(response.body().getLatestVersion());
                    ConfigData.getInstance().setReplyContactNum(response.body().getReplyContactNum());
                    // Seeds the unread badge from the server count; onResume and the chat receiver
                    // later write the RongIMClient count through the same call.
                    GlobalInfo.getInstance().refreshCountView(response.body().getCountnum());
                    GlobalInfo.getInstance().setTakeawayUrl(response.body().getTakeaway_url());
                    GlobalInfo.getInstance().setBusinessCollaboration(response.body().getBusinessCollaborate());
                    ConfigData.getInstance().setLoginTipBean(response.body().getLoginTip());
                    ConfigData.getInstance().setSmsCountrySelectedBean(response.body().getSmsCountrySelected());
                    ConfigData.getInstance().setYongyunUpdateTipBean(response.body().getYongyunUpdateTip());
                    ConfigData.getInstance().setSmsCountryCount(response.body().getSmsCountryCount());
                    ConfigData.getInstance().setShowBindPhoneOnOffBean(response.body().getShowBindPhoneOnOff());
                    ConfigData.getInstance().setShowWeakPwdOnOff(response.body().getShowWeakPwdOnOff());
                }
            }

            // This check runs even when the body is null or the status is non-zero, so on first
            // launch the ad request still follows any response. It is the only ad trigger on first
            // launch, because onCreate skips the delayed one; onFailure sends nothing.
            if (ConfigData.getInstance().isFirst()) {
                mHandler.sendEmptyMessage(GET_ADS);
            }
        }

        @Override
        public void onFailure(retrofit2.Call<UpdateState> call, Throwable t) {

        }
    };
    /**
     * Pop-up ad result handler. The cast of mContext to Activity lets it drop results that arrive
     * after the screen started finishing, and an ad is shown only when the news entry has a
     * non-empty image_url.
     */
    private RequestCallback<PopAdsBean> mCallbackPopAds = new RequestCallback<PopAdsBean>() {
        @Override
        public void onResponse(Call<PopAdsBean> call, Response<PopAdsBean> response) {
            if ((mContext != null) && (!((Activity) mContext).isFinishing())) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        PopAdsBean popAdsBean = response.body();
                        if (popAdsBean.popUpAdInfo.news != null) {
                            if ((popAdsBean.popUpAdInfo.news.image_url != null) && (!popAdsBean.popUpAdInfo.news.image_url.equals(""))) {
                                showPopAdsView(popAdsBean);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<PopAdsBean> call, Throwable t) {
            Log.e("aaaaaaaaaaaaaaaaa", "aaaaaaaaaaaaaaaaa");
        }
    };

    /**
     * Handler built during construction on the main thread, so both messages run there: GET_ADS
     * requests the pop-up ad, and ACTION_SHARE_FROM_WEB opens the share sheet in web mode whatever
     * thread called shareFromWeb.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ADS:
                    getPopUpAds();
                    break;
                case ACTION_SHARE_FROM_WEB:
                    showActionSheet();
                    break;
            }
        }
    };

    /**
     * Display is skipped while the guide is showing, but the exposure record and
     * GlobalInfo.showAds below still run for every ad that reaches here.
     */
    private void showPopAdsView(PopAdsBean popAdsBean) {

        /**
         * 没有引导页时才展示广告
         */
        if (!isGuideShow) {
            PopAdsManager.getInstance().setPopAdsBean(popAdsBean);
            PopAdsManager.getInstance().showPopAds();
        }
        //广告展示统计
        saveTrackingData(constructPopAdsData(popAdsBean), null);
        // adId is read as a string here; constructPopAdsData above leaves bizId unset when it is
        // missing or not numeric.
        try {
            if (popAdsBean.popUpAdInfo.news.adId != null) {
                GlobalInfo.getInstance().showAds(popAdsBean.popUpAdInfo.news.adId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only defers to super; together with onCreate passing null to super, a recreated activity
     * starts from scratch instead of restoring old fragments.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, so this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Null instead of savedInstanceState keeps AppCompatActivity from restoring previous
        // fragments; the tab bar adds fresh ones in initView.
        super.onCreate(null);
        mContext = this;
        // 引导层看过后记为 "3_9_0"（见 initView），之前没看过这一版引导时显示
        isGuideShow = !"3_9_0".equals(SharedUtils.getFirstGuide(mContext));
        getLifecycle().addObserver(new Java8Observer());
        // Manual page mode pairs with the MobclickAgent.onResume and onPause calls in the
        // lifecycle methods below.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Runs before setContentView because it touches no views, only network uploads and a
        // receiver registration.
        initData();
        // Registers with AppManager, whose AppExit is what onBackPressed calls on a second quick
        // press.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main_new);
        // Binding must happen before findViewById and initView, which both use bound views such as
        // mNavigateTabBar.
        ButterKnife.bind(this);
        findViewById();
        initView();
        String umengChannel = SystemUtils.getAppMetaData(mContext, "UMENG_CHANNEL");
        Log.d("lhu", "channel name=" + umengChannel);
        // Runs after initView because some actions select a tab on mNavigateTabBar; push extras
        // are handled only when present, and later ones arrive through onNewIntent.
        doWapAction();
        if (getIntent().getExtras() != null) {
            googleFCMAction(getIntent());
        }
        // Clears the launcher icon badge count once the main screen opens.
        ShortcutBadger.removeCount(this);
        if (ConfigData.getInstance().isFirst()) {
            //首次进入APP不在这里请求广告
        } else {
            // On later launches the ad request is delayed by 1000 ms through the Handler instead
            // of waiting for the state response.
            mHandler.sendEmptyMessageDelayed(GET_ADS, 1000);
        }
    }


    /**
     * Checks the guide flag again, since the delayed message can fire before or after the guide
     * decision, and passes the stored city value to the ad request.
     */
    private void getPopUpAds() {
        if (!isGuideShow) {
            RequestManager.getInstance().getPopUpAds(mCallbackPopAds, SharedUtils.getCityValue(mContext));
        }
    }

    /**
     * Uploads the stored client id with the city, sets up the chat token for logged-in users, and
     * listens for chat messages that update the badge.
     */
    private void initData() {
        //上传getui
        String getui = SharedUtils.getClientId(this);
        if (!getui.isEmpty()) {
            LogUtil.debug_v("OnesignalTAG", "初始化上传");
            // The city value must be a numeric string here, since Integer.parseInt throws on
            // anything else, including an empty string.
            RequestManager.getInstance().uploadGetuiAndCityInfo(mCallbackUploadGetuiAndCity, getui, Integer.parseInt(SharedUtils.getCityValue(this)));
        }

        //建立连接
        if (UserUtils.isUserlogin()) {
            // The chat token is set up only for a logged-in user; guests skip the connection.
            SharedUtils.initRongyuntoken(this);
        }
        //receiver
        BroadcastManager.getInstance(this).register("update_current_session", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                io.rong.imlib.model.Message message = intent.getParcelableExtra("result");
                if (null != message) {
                    LogUtil.d("Main接收到聊天消息"+message.getContent());
                    GlobalInfo.getInstance().refreshCountView(RongIMClient.getInstance().getTotalUnreadCount());
                }
            }
        });
    }

    /**
     * The upload result is not used; success and failure both leave the screen unchanged.
     */
    private RequestCallback<BasicResult> mCallbackUploadGetuiAndCity = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    /**
     * Looks up the guide overlay by id, which ButterKnife does not bind; it must run after
     * setContentView and before initView reads mGuideView.
     */
    private void findViewById() {
        mGuideView = findViewById(R.id.v_app_guide);
    }

    /**
     * Offset added to a city's list index before it is stored as lastCategoryCityMenuId; for
     * example, index 2 is stored as "10002".
     */
    private int INITIAL_MENU_ID = 10000;
    private View mGuideView;
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always shows
     * it.
     */
    private long exitTime = 0L;

    /**
     * Takes a View so it can serve as a click handler; it selects the placeholder publish tab
     * (index 2) and sets its separate icon.
     */
    public void onClickPublish(View view) {
        tab_post_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_publish_selected));
        mNavigateTabBar.setCurrentSelectedTab(TAB_PUSH);
    }

    /**
     * A non-null topic bean is handed to the tab bar along with the selection; null falls back to
     * a plain switch to the discovery tab.
     */
    public void gotoTopicTab(final NewsTopicBean channelSubjectsBean) {
        if (channelSubjectsBean != null) {
            mNavigateTabBar.setCurrentSelectedTab(TAB_TOPIC, channelSubjectsBean);
        } else {
            mNavigateTabBar.setCurrentSelectedTab(TAB_TOPIC);
        }
    }

    /**
     * Out-of-range indices are ignored silently instead of being passed to the tab bar.
     */
    public void gotoTabBar(int index) {
        if (index >= 0 && index <= 4) {
            mNavigateTabBar.setCurrentSelectedTab(index);
        }
    }

    private void initView() {

        // The order of these addTab calls fixes the TAB_* indices used throughout this class.
        mNavigateTabBar.addTab(NewsListFragment.class, new MainNavigateTabBar.TabParam(R.drawable.home_icon, R.drawable.home_icon_selected, TAG_PAGE_NEWS));
        mNavigateTabBar.addTab(DiscoveryFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.topic_tab, R.mipmap.topic_tab_selected, TAG_PAGE_TOPIC));
        //占位的tab
        mNavigateTabBar.addTab(FastPublishTabFragment.class, new MainNavigateTabBar.TabParam(0, 0, TAG_PAGE_PUBLISH));
        mNavigateTabBar.addTab(CategoryIndexFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.classification_tab, R.mipmap.classification_tab_selected, TAG_PAGE_CATEGORY));
        mNavigateTabBar.addTab(UserFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.myself_tab, R.mipmap.myself_tab_selected, TAG_PAGE_USER));
        // Hands the user tab's badge view to GlobalInfo, so every refreshCountView call updates
        // that tab.
        GlobalInfo.getInstance().setBadgeViewInHome(mNavigateTabBar.getBadgeView(TAB_USERINFO));
        RequestManager.getInstance().updateVersionRequest(mCallbackUpdateVersion);
        // The help-state response sets two ConfigData switches, each on only when its value is
        // exactly 1. The catch logs any exception, for example a missing nested object, instead of
        // letting it crash the callback.
        RequestManager.getInstance().sosKeyHelpState(new RequestCallback<KeySosModel>() {
            @Override
            public void onResponse(Call<KeySosModel> call, Response<KeySosModel> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getThreadTask().getIsShow() == 1) {
                            ConfigData.getInstance().setMandateShow(true);
                        } else {
                            ConfigData.getInstance().setMandateShow(false);
                        }
                        if (response.body().getNewsReplyShare().getIsOpen() == 1) {
                            ConfigData.getInstance().setNewsReplyShare(true);
                        } else {
                            ConfigData.getInstance().setNewsReplyShare(false);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.debug_w(getClass().getName(), e);
                }
            }
        });

        // Posting defers the permission prompts and the guide until after onCreate has finished
        // and the layout is in place.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Starts the chain that ends in the state request, which in turn can trigger the
                // first-launch ad.
                checkPermission();

                if (isGuideShow) {
                    mGuideView.setVisibility(View.VISIBLE);
                    mGuideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGuideView.setVisibility(View.GONE);
                            mNavigateTabBar.setCurrentSelectedTab(TAB_NEWS);
                        }
                    });
                    // The marker is saved as soon as the guide is shown, not when it is tapped, so
                    // the next launch skips it even if it was never dismissed.
                    SharedUtils.setFirstGuide(mContext, "3_9_0");
                }
            }
        });
        mNavigateTabBar.setTabSelectListener(new MainNavigateTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MainNavigateTabBar.ViewHolder viewHolder) {

                // Both branches set the same drawable, so the publish icon looks the same
                // whichever tab is chosen.
                if (viewHolder.tabIndex != TAB_PUSH) {
                    tab_post_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_publish_selected));
                } else {
                    tab_post_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_publish_selected));
                }
            }
        });
    }

    /**
     * Lets outside callers check whether the guide overlay was due on this launch.
     */
    public boolean isGuideShow() {
        return isGuideShow;
    }

    /**
     * Fallback list position returned by getCityIndex; updateLocation also starts from it, but it
     * is stored only after a city matches.
     */
    public static final int DEFAULT_INDEX = 3;

    /**
     * Updates the shared location, may pick a default category city, and then always sends the
     * state request (with an empty location when the phone has none). Geocoding errors are caught
     * separately, so a failed lookup still reports the raw coordinates.
     */
    private void updateLocation() {
        try {
            // Coordinates go into SystemUtils' static fields, so other code reads the latest fix
            // from there.
            GPSTracker gps = new GPSTracker(this);
            if (gps.canGetLocation()) {
                SystemUtils.latitude = gps.getLatitude();
                SystemUtils.longitude = gps.getLongitude();
                Log.d(TAG, ">>>>>> getCurrentLocation  latitude=" + SystemUtils.latitude);
                Log.d(TAG, ">>>>>> getCurrentLocation  longitude=" + SystemUtils.longitude);
                try {
                    // Locale.CHINA decides the language of the returned place names, which is why
                    // the country is compared with the australia2 resource string and not a fixed
                    // English name.
                    Geocoder geocoder = new Geocoder(this, Locale.CHINA);
                    List<Address> addresses = geocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);
                    if (addresses.size() > 0) {
                        String country = addresses.get(0).getCountryName();
                        String countryCode = addresses.get(0).getCountryCode();
                        // When the geocoder gives only a country code, the codes "au" and "cn" are
                        // mapped to the local resource names; any other code leaves country null.
                        if (country == null && countryCode != null) {
                            if (countryCode.equalsIgnoreCase("au")) {
                                country = getString(R.string.australia2);
                            } else if (countryCode.equalsIgnoreCase("cn")) {
                                country = getString(R.string.china2);
                            }
                        }

                        // A default city is picked only while no category city menu id has been
                        // stored, so a user's earlier choice is never overwritten.
                        boolean isDefaultCategoryCityMenuId = SharedUtils.getStringFromPreferences(this,
                                "categoryCityMenuId", "lastCategoryCityMenuId", "").isEmpty();

                        if (isDefaultCategoryCityMenuId && addresses.get(0).getLocality() != null && country != null) {
                            if (country.equalsIgnoreCase(getString(R.string.australia2))) {
                                CategoryConfig categoryConfig = DataUtil.getCategoryConfig(this);
                                ArrayList<CityBean> cityList = new ArrayList<>();
                                // Copies the configured city inputs into CityBean objects so they
                                // can be searched by name and value.
                                for (int i = 0; i < categoryConfig.getCityInput().size(); i++) {
                                    CityItem cityItem = categoryConfig.getCityInput().get(i);
                                    CityBean cityBean = new CityBean();
                                    cityBean.setValue(cityItem.getValue());
                                    cityBean.setName(cityItem.getName());
                                    cityList.add(cityBean);
                                }
                                int index = DEFAULT_INDEX;
                                for (int i = 0; i < cityList.size(); i++) {
                                    // Matches by substring: the first configured name that
                                    // contains the geocoded locality wins. For example, if the
                                    // third entry (index 2) matches, its value is saved and
                                    // "10002" is stored as the menu id.
                                    if (cityList.get(i).getName().contains(addresses.get(0).getLocality())) {
                                        SharedUtils.setCityValue(mContext, cityList.get(i).getValue());
                                        index = getCityIndex(cityList, cityList.get(i).getValue());
                                        index += INITIAL_MENU_ID;
                                        SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(index));
                                        break;
                                    }
                                }
                            }
                        }

                        // Fields are joined with "|"; a null field is written as the text "null"
                        // by string concatenation.
                        SystemUtils.geolocation = country + "|" + addresses.get(0).getAdminArea() + "|"
                                + addresses.get(0).getLocality() + "|" + addresses.get(0).getThoroughfare();
                        Log.d(TAG, ">>>>>> getCurrentLocation  geolocation=" + SystemUtils.geolocation);
                        SharedUtils.setWeatherCity(mContext, addresses.get(0).getLocality());
                    }

                } catch (Exception e) {
                    // A geocoding failure is only printed, so the code still reaches the state
                    // request below with the raw coordinates.
                    e.printStackTrace();
                }
            }
            int uid = 0;
            if (UserUtils.isUserlogin()) {
                uid = UserUtils.getLoginUser().getUid();
            }

            // Sends the current location only when the tracker can provide one; geolocation
            // carries whatever value SystemUtils holds, possibly from an earlier run. The outer
            // catch swallows any exception, in which case no state request is sent.
            RequestManager.getInstance().updateStateRequest(
                    mCallbackUpdateState, gps.canGetLocation() ? SystemUtils.getCurrentLocation() : "",
                    SystemUtils.geolocation, uid);
        } catch (Exception e) {

        }


    }

    /**
     * Returns the first position whose value equals cityValue, or DEFAULT_INDEX when none does; a
     * value taken from the list itself always finds its own position.
     */
    private int getCityIndex(ArrayList<CityBean> cityList, String cityValue) {
        for (int i = 0; i < cityList.size(); i++) {
            if (cityValue.equals(cityList.get(i).getValue())) {
                return i;
            }
        }
        return DEFAULT_INDEX;
    }

    /**
     * Audio is requested first and location second, and each may show its own system dialog.
     */
    private void checkPermission() {
        requestAudio();
        golocation();
    }

    /**
     * With both location permissions granted, the location is read and storage is requested at
     * once; otherwise the permission result handler carries the flow on.
     */
    private void golocation() {
        if (SystemUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && SystemUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            updateLocation();
            requestStorage();
        } else {
            // On API 23 and later without CALL_PHONE, only CALL_PHONE is requested, with code 11,
            // which the result handler passes to super. The state request then goes out with an
            // empty location, and location permission is not asked for on this path.
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(mContext,
                    "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                // 没有获取到权限，所以要向系统申请权限
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.CALL_PHONE"}, 11);
                int uid = 0;
                if (UserUtils.isUserlogin()) {
                    uid = UserUtils.getLoginUser().getUid();
                }

                RequestManager.getInstance().updateStateRequest(
                        mCallbackUpdateState, "",
                        "", uid);
            } else {
                // The result for this request arrives in onRequestPermissionsResult, which then
                // runs updateLocation or noLocation and asks for storage.
                ActivityCompat.requestPermissions(this, LOCATION_PERMS, LOCATION_REQUEST);
            }
        }
    }

    /**
     * Asks only when storage is missing; the STORAGE_REQUEST result can then start a pending
     * update download.
     */
    private void requestStorage() {
        if (!FileUtil.checkStoragePermission(mContext)) {
            ActivityCompat.requestPermissions(this, STORAGE_PERMS, STORAGE_REQUEST);
        }
    }

    /**
     * The AUDIO_REQUEST result is not handled here and goes to the default branch.
     */
    private void requestAudio() {
        if (!FileUtil.checkAudioPermission(mContext)) {
            ActivityCompat.requestPermissions(this, AUDIO_PERMS, AUDIO_REQUEST);
        }
    }

    /**
     * When the running activity receives a new intent, setIntent makes later getIntent calls see
     * it, and then both routing paths run again for the new link or push.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        doWapAction();
        googleFCMAction(intent);
    }

    /**
     * 处理推送跳转
     *
     * @param intent
     */
    private void googleFCMAction(Intent intent) {
        String action = intent.getAction();
        String index = "";
        String push_type = "0";
        int id = 0;
        if (intent.getStringExtra("id") != null && !intent.getStringExtra("id").equals("")) {
            // A non-numeric id throws NumberFormatException here, before any routing.
            id = Integer.parseInt(intent.getStringExtra("id"));
        }
        if (intent.getStringExtra("title") != null) {
            index = intent.getStringExtra("title");
        }
        if (action == null || action.isEmpty() || (id == 0)) {
            return;
        } else {
            switch (action) {
                case "news":
                    push_type = "0";//资讯
                    break;
                case "category":
                    push_type = "1";//分类信息
                    break;
                case "topic":
                    push_type = "2";//话题
                    break;
                case "my_message":
                    push_type = "3";//：我的消息
                    break;
                case "zhannei_message":
                    push_type = "4";//：站内信
                    break;
                case "zhuanti":
                    push_type = "5";//：专题
                    break;
                case "private_message":
                    push_type = "6";//：APP私聊
                    break;
                case "zhuanlan":
                    push_type = "7";//：专栏
                    break;
                case "live_streaming":
                    push_type = "8";//直播
                    break;
                default:
                    push_type = "-1";//其他暂时不支持
                    break;
            }
        }
        switch (push_type) {
            case "0": {
                startNewsContentActivity(id);
                break;
            }
            case "1": {
                startCategoryContentActivity(String.valueOf(id));
                break;
            }
            case "2": {
                startTopicContentActivity(String.valueOf(id));
                break;
            }
            case "3": {
                startMyMessageActivity(id);
                break;
            }
            case "4": {
                startZhanneiMsgActivity(id);
                break;
            }
            case "5":
                startZhuantiActivity(id, index);
                break;
            // Code "6" opens the same chat screen as code "4".
            case "6":
                startZhanneiMsgActivity(id);
                break;
            case "7":
                startZhuanLanActivity(SystemUtils.intToStr(id));
                break;
            case "8":
                // Live pushes still need a non-zero id to get this far, although only the live_url
                // extra is used.
                startLiveActivity(intent.getStringExtra("live_url"));
                break;
        }

    }

    /**
     * An empty or missing URL opens nothing; otherwise the stream page loads in the in-app web
     * view.
     */
    private void startLiveActivity(String live_url) {
        if(!TextUtils.isEmpty(live_url)){
            Intent intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra("url", live_url);
            startActivity(intent);
        }
    }

    private void startZhuanLanActivity(String columnId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ColumnActivity.class);
        intent.putExtra("columnId", columnId);
        startActivity(intent);
    }

    /**
     * Location needs both entries granted; an empty result from a cancelled dialog goes to
     * noLocation. Either way storage is requested next, so the prompts follow one another.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    updateLocation();
                } else {
                    noLocation();
                }
                requestStorage();
                break;
            case STORAGE_REQUEST:
                // Storage results matter only while an update is pending; then every result must
                // be granted before the download dialog opens, and any exception is swallowed.
                try {
                    if (mUpdateManager != null && mUpdateManager.isAppUpdate()) {
                        boolean granted = true;
                        for (int i : grantResults) {
                            if (i != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                        if (granted) {
                            mUpdateManager.showDownloadDialog();
                        }
                    }
                } catch (Exception e) {

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends the state request with empty location and geolocation, so the server still gets the
     * user id and config, and then tells the user why location is missing.
     */
    private void noLocation() {
        int uid = 0;
        if (UserUtils.isUserlogin()) {
            uid = UserUtils.getLoginUser().getUid();
        }

        RequestManager.getInstance().updateStateRequest(
                mCallbackUpdateState, "", "", uid);

        Toast.makeText(this, R.string.permission_location, Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers the fullscreen receiver on each resume and unregisters it in onPause, so the
     * registration and removal stay paired. It also resets the badge to the chat unread count,
     * shown as 0 when none, and flushes pending tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerBroadcast();
        MobclickAgent.onResume(this);
        if (RongIMClient.getInstance().getTotalUnreadCount() <= 0) {
            LogUtil.d("RongIMClient.getInstance().getTotalUnreadCount()000"+RongIMClient.getInstance().getTotalUnreadCount());
            GlobalInfo.getInstance().refreshCountView(0);
        } else {
            LogUtil.d("RongIMClient.getInstance().getTotalUnreadCount()"+RongIMClient.getInstance().getTotalUnreadCount());
            GlobalInfo.getInstance().refreshCountView(RongIMClient.getInstance().getTotalUnreadCount());
        }
        checkAndUpload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterBroadcast();
        MobclickAgent.onPause(this);
    }

    public static final String ADD_RED_DOT_ACTION = "evberen.intent.action.ADD_RED_DOT";
    /**
     * Receiver created anew on each onResume; onPause unregisters this same instance.
     */
    FullScreenBroadcastReceiver mBroadcastReceiver;

    /**
     * The article id is sent as an Integer extra named "aid", the same form doWapAction uses for
     * news.
     */
    private void startNewsContentActivity(int item) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("aid", Integer.valueOf(item));
        startActivity(intent);
    }

    private void startCategoryContentActivity(String item) {
        Intent intent = new Intent(mContext, CategoryContentActivity.class);
        intent.putExtra("tid", item);
        startActivity(intent);
    }

    private void startZhuantiActivity(int id, String index) {
        Intent intent = new Intent(mContext, TopicListActivity.class);
        intent.putExtra("topic_id", id);
        intent.putExtra("name", index);
        startActivity(intent);
    }

    private void startTopicContentActivity(String item) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("tid", item);
        startActivity(intent);
    }

    /**
     * The push id is passed as the page index under "jumpToPage".
     */
    private void startMyMessageActivity(int id) {
        Intent intent = new Intent(mContext, MyMessageActivity.class);
        intent.putExtra("jumpToPage", Integer.valueOf(id));
        startActivity(intent);
    }

    /**
     * The numeric id is converted to a string and used as the chat user id.
     */
    private void startZhanneiMsgActivity(int userRongId) {
        OpenChatActivityUtil.openChatActivity(this, String.valueOf(userRongId));
    }

    /**
     * Consumes the pending wap action URL from GlobalInfo. The "act" query parameter picks the
     * target, and id, topic_id, typeid, fid and aid supply its arguments. The URL is cleared after
     * a handled action, or at once when the activity is finishing, so it is not replayed on the
     * next onCreate or onNewIntent; a URL without "act" stays stored.
     */
    private void doWapAction() {
        String wapActionUrl = GlobalInfo.getInstance().getWapActionUrl();
        if (wapActionUrl != null && !wapActionUrl.isEmpty()) {
            if (mContext != null && !this.isFinishing()) {
                Uri uri = Uri.parse(wapActionUrl);
                String act = uri.getQueryParameter("act");
                if (act != null && !act.isEmpty()) {
                    String id = uri.getQueryParameter("id");
                    String topic_id = uri.getQueryParameter("topic_id");
                    String typeid = uri.getQueryParameter("typeid");
                    String fid = uri.getQueryParameter("fid");
                    String aid = uri.getQueryParameter("aid");
                    if (act.equals("getNewsContent")) {
                        String comment_id = uri.getQueryParameter("comment_id");
                        // Without comment_id the article opens; with one, the comment thread under
                        // that root comment opens with replies allowed.
                        if (TextUtils.isEmpty(comment_id)) {
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("aid", Integer.valueOf(id));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, NewsSubCommentsListActivity.class);
                            intent.putExtra("rootid", Integer.valueOf(comment_id));
                            intent.putExtra("aid", Integer.valueOf(id));
                            intent.putExtra("canReplyReturnValue", 1);
                            startActivity(intent);
                        }
                    } else if (act.equals("getYoutubeDetails")) {
                        // '$' stands in for '=' in the URL, so it is turned back into Base64
                        // padding before URL-safe decoding; for example, a value ending in "$$"
                        // ends in "==" before decode.
                        String url = uri.getQueryParameter("videoUrl").replaceAll("\\$", "=");
                        url = new String(Base64.getUrlDecoder().decode(url));
                        Intent intent = new Intent(mContext, YoutubeDetailActivity.class);
                        intent.putExtra("aid", Integer.valueOf(aid));
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (act.equals("getTopicContent")) {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("tid", id);
                        startActivity(intent);
                    } else if (act.equals("getCategoryContent")) {
                        Intent intent = new Intent(mContext, CategoryContentActivity.class);
                        intent.putExtra("tid", id);
                        startActivity(intent);
                    } else if (act.equals("getTaskCent")) {
                        Intent intent = new Intent(mContext, MandateContentActivity.class);
                        intent.putExtra("tid", id);
                        startActivity(intent);
                    } else if (act.equals("getTopicList")) {
                        Intent intent = new Intent(mContext, TopicListActivity.class);
                        // Missing topic_id or fid falls back to 0 instead of failing to parse.
                        if (topic_id != null && !topic_id.isEmpty()) {
                            intent.putExtra("topic_id", Integer.valueOf(topic_id));
                        } else {
                            intent.putExtra("topic_id", 0);
                        }
                        if (fid != null && !fid.isEmpty()) {
                            intent.putExtra("fid", Integer.valueOf(fid));
                        } else {
                            intent.putExtra("fid", 0);
                        }

                        startActivity(intent);
                    } else if (act.equals("getCategoryList")) {
                        Intent intent = new Intent(mContext, CategoryListActivity.class);
                        intent.putExtra("id", id);
                        if (typeid != null && !typeid.isEmpty()) {
                            intent.putExtra("typeid", Integer.valueOf(typeid));
                        } else {
                            intent.putExtra("typeid", 0);
                        }
                        startActivity(intent);
                    } else if (act.equals("getNewsList")) {
                        // Tab changes are posted to the tab bar's queue so they run after the
                        // current pass, including when this is called from onCreate.
                        mNavigateTabBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mNavigateTabBar.setCurrentSelectedTab(TAB_NEWS);
                            }
                        });
                        return;
                    } else if (act.equals("topicHome")) {
                        mNavigateTabBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mNavigateTabBar.setCurrentSelectedTab(TAB_TOPIC);
                            }
                        });
                    } else if (act.equals("categoryHome")) {
                        mNavigateTabBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mNavigateTabBar.setCurrentSelectedTab(TAB_CATEGORY);
                            }
                        });
                    } else if (act.equals("getTopicVideoContent")) {
                        Intent intent = new Intent(mContext, ShortVideoActivity.class);
                        // The short-video screen takes a list and a position, so a single
                        // placeholder entry with an empty video id is sent along with the tid;
                        // ArrayList is Serializable, which makes the cast valid.
                        List<ShortVideoInfo> contentPage = new ArrayList<ShortVideoInfo>();
                        ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
                        shortVideoInfo.setVideoId("");
                        contentPage.add(shortVideoInfo);
                        intent.putExtra("txlive_info_list", (Serializable) contentPage);
                        intent.putExtra("txlive_info_position", 0);
                        intent.putExtra("tid", id);
                        startActivity(intent);
                    } else if (act.equals("getColumnList")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ColumnActivity.class);
                        intent.putExtra("columnId", id);
                        startActivity(intent);
                    } else if (act.equals("getDirectMessage")) {
                        // Direct-message links need a login: a guest goes to LoginActivity, a uid
                        // equal to the user's own switches to the user tab, and any other uid
                        // opens a chat with that user.
                        if (UserUtils.isUserlogin()) {
                            String uid = uri.getQueryParameter("uid");
                            if (!TextUtils.isEmpty(uid)) {
                                if (UserUtils.getLoginUser().getUid() == SystemUtils.strToInt(uid)) {
                                    mNavigateTabBar.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mNavigateTabBar.setCurrentSelectedTab(TAB_USERINFO);
                                        }
                                    });
                                } else {
                                    OpenChatActivityUtil.openChatActivity(this, uid);
                                }
                            }
                        } else {
                            //去登录
                            LoginActivity.startActivityForContext(mContext, -1);
                        }
                    }


                    GlobalInfo.getInstance().setWapActionUrl("");
                }
            } else {
                GlobalInfo.getInstance().setWapActionUrl("");
            }
        }
    }


    /**
     * Listens for "evberen_fullscreen_video" broadcasts while the activity is resumed.
     */
    private void registerBroadcast() {
        mBroadcastReceiver=new FullScreenBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("evberen_fullscreen_video");
        registerReceiver(mBroadcastReceiver,intentFilter);
    }

    private void unregisterBroadcast(){
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns the current storage permission state; when it is missing, the request is started and
     * false is returned, and a later grant reaches showDownloadDialog through STORAGE_REQUEST.
     */
    @Override
    public boolean updateAppCheckPermission() {
        boolean hasPermission = FileUtil.checkStoragePermission(this);
        if (!hasPermission){
            requestStorage();
        }
        return hasPermission;
    }

    /**
     * An inner class so it can reach the activity's window and views. A true "fullscreen" extra
     * hides the bottom bar, sets FLAG_FULLSCREEN and keeps the screen on; false or a missing extra
     * restores the bar and clears both flags.
     */
    public class FullScreenBroadcastReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean fullScreenRequest = intent.getBooleanExtra("fullscreen", false);
            View bottomV = findViewById(R.id.llyt_bottom_bar);
            int bit = (fullScreenRequest) ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
            if (fullScreenRequest) {
                bottomV.setVisibility(View.GONE);
                // setFlags only changes bits inside the mask, so bit FLAG_FULLSCREEN sets
                // fullscreen here while bit 0 in the other branch clears it.
                getWindow()
                        .setFlags(
                                bit,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow()
                        .addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            } else {
                bottomV.setVisibility(View.VISIBLE);
                getWindow()
                        .setFlags(
                                bit,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
        }

    }

    /**
     * An open share menu is closed first and nothing else happens. Otherwise the current fragment
     * is told, and then a double press within 2000 ms exits: presses at 0 and 1500 ms exit, while
     * a second press at 2500 ms shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        TrackingUtils.getInstance();
        TrackingUtils.getTrackingData(mContext);
        if (mMenuParentLayout.isShown()) {
            hideMenuLayout();
            return;
        }
        if (mNavigateTabBar.getCurrentFragment() != null) {
            mNavigateTabBar.getCurrentFragment().onBackPressed();
        }

        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), R.string.exit_app, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().AppExit(getApplicationContext());
        }
    }


    /*分享功能* */

    @BindView(R.id.llyt_menu_layout)
    View mMenuParentLayout;
    /**
     * The topic item being shared and its list position; mPosition becomes pageTypeId in both
     * share and pop-up ad tracking records, and defaults to 1.
     */
    private TopicItem mCurItem;
    private int mPosition = 1;

    private void hideMenuLayout() {

        mMenuParentLayout.setVisibility(View.GONE);
    }

    /**
     * Topic-mode entry point: it remembers the item for share(), hides ll_function, and toggles
     * the menu, so calling it while the menu is open closes it.
     */
    public void showActionSheet(TopicItem item, int pos) {
        mCurItem = item;
        mPosition = pos;
        //分享类型从话题
        currentShareType = Share_FROM_TOPIC;
        ll_function.setVisibility(View.GONE);
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentShareType starts at 0, which matches neither mode, so share() does nothing until one
     * of the showActionSheet methods has run.
     */
    private final int Share_FROM_TOPIC = 1;
    private final int Share_FROM_WEB = 2;
    private int currentShareType = 0;
    private ShareBean mShareBean;
    private final int ACTION_SHARE_FROM_WEB = 90001;

    /**
     * Stores the web share payload first, then asks the Handler to open the sheet, so the bean is
     * in place before share() can read it.
     */
    public void shareFromWeb(ShareBean t) {
        mShareBean = t;
        mHandler.sendEmptyMessage(ACTION_SHARE_FROM_WEB);
    }

    /**
     * Web-mode entry point reached through ACTION_SHARE_FROM_WEB; it toggles the menu the same way
     * as the topic version.
     */
    public void showActionSheet() {
        //分享类型从网页
        currentShareType = Share_FROM_WEB;
        ll_function.setVisibility(View.GONE);
        if (mMenuParentLayout.isShown()) {
            mMenuParentLayout.setVisibility(View.GONE);
        } else {
            mMenuParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every share option closes the menu before sharing; cancel and the blank area only close it.
     */
    @OnClick({R.id.tv_menu_cancel, R.id.llyt_share_Wechat, R.id.llyt_share_WechatMoments, R.id.llyt_share_WechatFavorite,
            R.id.llyt_share_SinaWeibo, R.id.llyt_share_Email, R.id.llyt_share_CopyPaste, R.id.llyt_share_QQ, R.id.llyt_share_QQZone, R.id.v_blank2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;

            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;

            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;

            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;

            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;

            case R.id.llyt_share_CopyPaste:
                hideMenuLayout();
                share("Copy");
                break;

            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;

            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;

            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;

            case R.id.v_blank2:
                hideMenuLayout();
                break;

        }

    }

    /**
     * Records a share attempt and, when a payload exists, opens the share UI. Status 1 marks a
     * share that went ahead and 2 one with no payload. Topic shares pass type 2 and the tid as an
     * int, and web shares pass type 6 and 0.
     */
    private void share(String shareType) {
        if (currentShareType == Share_FROM_TOPIC) {
            if (mCurItem != null && mCurItem.getShare() != null) {
                saveTrackingData(constructClickCommonData(shareType, 1), null);
                OneKeyShareManager.showShare(mContext, shareType, mCurItem.getShare(), 2, StringUtils.string2Int(mCurItem.getTid()));
            } else {
                saveTrackingData(constructClickCommonData(shareType, 2), null);
            }

        } else if (currentShareType == Share_FROM_WEB) {
            if (mShareBean != null) {
                // constructClickCommonData returns null in web mode, so saveTrackingData records
                // nothing for web shares.
                saveTrackingData(constructClickCommonData(shareType, 1), null);
                OneKeyShareManager.showShare(mContext, shareType, mShareBean, 6, 0);
            } else {
                saveTrackingData(constructClickCommonData(shareType, 2), null);
            }

        }
    }

    /**
     * Returns null when there is no news ad; saveTrackingData ignores a null list. The city
     * string must be numeric; a missing or non-numeric adId leaves bizId unset.
     */
    private List<CommonData> constructPopAdsData(PopAdsBean popAdsBean) {
        List<CommonData> dataList = new ArrayList<>();
        if (popAdsBean.popUpAdInfo.news != null) {
            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;
            commonData.form = "Pu";
            // These fixed fields mark the record as an exposure of the pop-up ad.
            commonData.attr = "b"; //曝光
            //资讯中，一级栏目ID
            commonData.classify = "1";
            //城市信息
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            commonData.pageType = "C";
            commonData.pageTypeId = String.valueOf(mPosition);
            commonData.dataPoint = "D";
            commonData.divisionPoint = popAdsBean.popUpAdInfo.news.action_type;
            //广告ID
            try {
                commonData.bizId = Integer.parseInt(popAdsBean.popUpAdInfo.news.adId);
            } catch (NumberFormatException e) {
            }
            commonData.bizIdType = 1; // Ad类型
            commonData.bizAdType = 11;
            dataList.add(commonData);
        } else {
            return null;
        }

        return dataList;
    }

    /**
     * Builds a share click record only in topic mode; web mode returns null. The item's tid must
     * parse as an int. The platform name maps to a short code, for example QZone.NAME becomes
     * "qqspace"; an unmatched name leaves bizShareFrom at whatever getCommonData set.
     */
    private List<CommonData> constructClickCommonData(String name, int result) {
        if (currentShareType == Share_FROM_TOPIC) {
            List<CommonData> dataList = new ArrayList<>();
            CommonData commonData = TrackingDataUtils.getCommonData("A", "share", 2);
            //资讯中，一级栏目ID
            commonData.classify = "2";
            //城市信息
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            commonData.pageType = "T";
            commonData.pageTypeId = String.valueOf(mPosition);
            commonData.bizId = Integer.parseInt(mCurItem.getTid());
            commonData.bizIdType = 3;
            commonData.bizPlateId = mCurItem.getFid();
            commonData.bizPlateTypeId = mCurItem.getTypeid();
            commonData.bizShareStatus = result;
            if (name.equals(Wechat.NAME)) {
                commonData.bizShareFrom = "wxfriend";
            } else if (name.equals(WechatMoments.NAME)) {
                commonData.bizShareFrom = "wxfriendcircle";
            } else if (name.equals(WechatFavorite.NAME)) {
                commonData.bizShareFrom = "wxcollect";
            } else if (name.equals(SinaWeibo.NAME)) {
                commonData.bizShareFrom = "xlwb";
            } else if (name.equals(Email.NAME)) {
                commonData.bizShareFrom = "email";
            } else if (name.equals("Copy")) {
                commonData.bizShareFrom = "copy";
            } else if (name.equals(QQ.NAME)) {
                commonData.bizShareFrom = "qq";
            } else if (name.equals(QZone.NAME)) {
                commonData.bizShareFrom = "qqspace";
            }
            dataList.add(commonData);
            return dataList;
        } else {
            return null;
        }
    }


    /**
     * A null or empty list is skipped and the time item is optional; every caller in this class
     * passes null for timeData.
     */
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        if (commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonDataList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);
        }
    }

    /**
     * Runs from onResume, so pending tracking items can be uploaded each time the screen comes
     * back.
     */
    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(mContext);
    }


}
