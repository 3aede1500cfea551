package com.evberen.yeeyiandroidapp.ui;

import android.Manifest;
import android.app.TabActivity;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.UpdateState;
import com.evberen.yeeyiandroidapp.network.model.UpdateVersion;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryIndex3Activity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsListActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishTabActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicIndex2Activity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyMessageActivity;
import com.evberen.yeeyiandroidapp.ui.user.UserActivity;
import com.evberen.yeeyiandroidapp.ui.user.ZhanNeiXinSubCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.BroadcastManager;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.GPSTracker;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UpdateManager;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.NestRadioGroup;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
    public String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.v_app_guide1)
    View vAppGuide1;
    @BindView(R.id.v_app_guide2)
    View vAppGuide2;

    private TabHost mTabHost;

    private Context mContext;

    private NestRadioGroup mTabButtonGroup;
    private TextView mCountView;

    private View mGuideView;
    private UpdateManager mUpdateManager;// 版本更新管理

    public static final int DEFAULT_INDEX = 3;

    public static final String GETUI_ACTION = "getui_action";// for getui action
    public static final String GETUI_ACTION_ID = "getui_action_id";// for getui action id

    public static final String ADD_RED_DOT_ACTION = "evberen.intent.action.ADD_RED_DOT";

    private static final int LOCATION_REQUEST = 34;
    private static final int STORAGE_REQUEST = 35;
    private static final int AUDIO_REQUEST = 36;
    private static final String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] STORAGE_PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] AUDIO_PERMS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 先去掉抬头
        super.onCreate(savedInstanceState);
        mContext = this;
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // initData runs before setContentView, so the unread-count receiver can fire before the
        // count view is handed to GlobalInfo.
        initData();
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        findViewById();
        initView();
        Log.d("appchan", "channel name=" + SystemUtils.getAppMetaData(mContext, "UMENG_CHANNEL"));
    }

    private void initData() {

        if (UserUtils.isUserlogin()) {

            // 设置Rongyun 的 token
            SharedUtils.initRongyuntoken(this);

        }

        // 通过广播 进行im消息计数
        BroadcastManager.getInstance(this).register("update_current_session", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Message message = intent.getParcelableExtra("result");
                if (message != null) {
                    LogUtil.d("Main接收到聊天消息" + message.getContent());

                    // The unread total is read again from the IM client rather than counted from
                    // the message, so the badge stays in sync with the client.
                    int totalCount = RongIMClient.getInstance().getTotalUnreadCount();
                    GlobalInfo.getInstance().refreshCountView(totalCount);
                }
            }
        });

    }

    private void findViewById() {
        mTabButtonGroup = (NestRadioGroup) findViewById(R.id.home_radio_button_group);
        mCountView = (TextView) findViewById(R.id.tv_msg_unread_count);
        mGuideView = findViewById(R.id.v_app_guide);
        // GlobalInfo keeps this view so badge updates from receivers and callbacks reach the home
        // screen.
        GlobalInfo.getInstance().setCountViewInHome(mCountView);
    }

    private void initView() {
        mTabHost = this.getTabHost();// 获取TabActivity的Tabhost
        // Intent重新赋值
        Intent intent_Tabname1 = new Intent(this, NewsListActivity.class);// 新闻 -首页
        Intent intent_Tabname2 = new Intent(this, TopicIndex2Activity.class);// 论坛
        Intent intent_Tabname3 = new Intent(this, CategoryIndex3Activity.class);// 分类
        Intent intent_Tabname4 = new Intent(this, UserActivity.class);// 用户
        Intent intent_Tabname5 = new Intent(this, FastPublishTabActivity.class);// 发帖

        // 绑定特定Tabhost的TabSpec并绑定特定的Intent
        mTabHost.addTab(mTabHost.newTabSpec("TAB_NEWS").setIndicator("TAB_NEWS").setContent(intent_Tabname1));

        mTabHost.addTab(mTabHost.newTabSpec("TAB_TOPIC").setIndicator("TAB_TOPIC").setContent(intent_Tabname2));

        mTabHost.addTab(mTabHost.newTabSpec("TAB_CATEGORY").setIndicator("TAB_CATEGORY").setContent(intent_Tabname3));

        mTabHost.addTab(mTabHost.newTabSpec("TAB_USER").setIndicator("TAB_USER").setContent(intent_Tabname4));

        mTabHost.addTab(mTabHost.newTabSpec("TAB_POST").setIndicator("TAB_POST").setContent(intent_Tabname5));

        // Tabs are added in the order news, topic, category, user, post; setCurrentTab(0) in the
        // guide relies on news being first.
        mTabHost.setCurrentTabByTag("TAB_NEWS"); // 默认显示TAB_NEWS页
        mTabButtonGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.home_tab_news:
                    mTabHost.setCurrentTabByTag("TAB_NEWS");
                    break;
                case R.id.home_tab_topic:
                    mTabHost.setCurrentTabByTag("TAB_TOPIC");
                    break;
                case R.id.home_tab_category:
                    mTabHost.setCurrentTabByTag("TAB_CATEGORY");
                    break;
                case R.id.home_tab_user:
                    mTabHost.setCurrentTabByTag("TAB_USER");
                    break;

                case R.id.home_tab_submit:
                    mTabHost.setCurrentTabByTag("TAB_POST");
                    break;

                default:
                    break;
                }
            }
        });

        // 版本更新
        RequestManager.getInstance().updateVersionRequest(mCallbackUpdateVersion);
        // Posting defers the permission checks and guide setup until after onCreate returns, so
        // the window and tab host exist before dialogs or guide views appear.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                checkPermission();
                // The guide shows only while the stored flag is empty; it is set to "false" as
                // soon as the guide first shows, so it never appears again even if the user leaves
                // before tapping through both steps.
                if (SharedUtils.getFirstGuide(mContext).isEmpty()) {
                    mGuideView.setVisibility(View.VISIBLE);
                    mGuideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGuideView.setVisibility(View.GONE);
                            vAppGuide1.setVisibility(View.VISIBLE);
                        }
                    });
                    vAppGuide1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vAppGuide1.setVisibility(View.GONE);
                            vAppGuide2.setVisibility(View.VISIBLE);
                        }
                    });
                    vAppGuide2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last guide step returns to the first tab and checks the news
                            // button so the bottom bar matches the visible tab.
                            vAppGuide2.setVisibility(View.GONE);
                            mTabHost.setCurrentTab(0);
                            mTabButtonGroup.check(R.id.home_tab_news);
                        }
                    });

                    SharedUtils.setFirstGuide(mContext, "false");// 默认关闭引导
                }
            }
        });

        doWapAction();// 处理内置网页传入的跳转action

    }

    /**
     * 刷新地理位置
     */
    private void updateLocation() {
        try {
            GPSTracker gps = new GPSTracker(this);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                SystemUtils.latitude = gps.getLatitude();
                SystemUtils.longitude = gps.getLongitude();
                Log.d(TAG, ">>>>>> getCurrentLocation  latitude=" + SystemUtils.latitude);
                Log.d(TAG, ">>>>>> getCurrentLocation  longitude=" + SystemUtils.longitude);
                try {
                    List<Address> addressList = new Geocoder(this,
                            Locale.CHINA).getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);

                    // The geocoder is asked for at most one result, so only index 0 is read.
                    if (addressList.size() > 0) {
                        String CountryName = addressList.get(0).getCountryName();
                        String CountryCode = addressList.get(0).getCountryCode();
                        // When the geocoder gives only a country code, "au" and "cn" are mapped to
                        // local names; any other code leaves CountryName null, which becomes
                        // "null" in geolocation.
                        if (CountryName == null && CountryCode != null) {
                            if (CountryCode.equalsIgnoreCase("au")) {
                                CountryName = getString(R.string.australia2);
                            } else if (CountryCode.equalsIgnoreCase("cn")) {
                                CountryName = getString(R.string.china2);
                            }
                        }
                        // 获取信息分类最后一次选中的地点
                        String cityItemId = SharedUtils.getStringFromPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", "");

                        // 如果信息分类最后一次选中的地点 为空，并且 前端返回的地址为澳大利亚，就用定位的值，
                        if (cityItemId.isEmpty()) {
                            if (addressList.get(0).getLocality() != null && CountryName != null && CountryName.equalsIgnoreCase(getString(R.string.australia2))) {
                                int categoryCityMenuId;
                                CategoryConfig mCategoryConfig = DataUtil.getCategoryConfig(this);
                                ArrayList<CityBean> cityBeanList = new ArrayList<>();
                                for (int i = 0; i < mCategoryConfig.getCityInput().size(); i++) {
                                    CityItem mCityInputItems = mCategoryConfig.getCityInput().get(i);
                                    CityBean mCityBean = new CityBean();
                                    mCityBean.setValue(mCityInputItems.getValue());
                                    mCityBean.setName(mCityInputItems.getName());
                                    cityBeanList.add(mCityBean);
                                }

                                for (int i = 0; i < cityBeanList.size(); i++) {
                                    // The first configured city whose name contains the geocoded
                                    // locality wins, so list order decides ties.
                                    if (cityBeanList.get(i).getName().contains(addressList.get(0).getLocality())) {
                                        SharedUtils.setCityValue(mContext, cityBeanList.get(i).getValue());
                                        // The stored menu id is the city's list index plus
                                        // INITIAL_MENU_ID, for example index 2 gives 10002.
                                        categoryCityMenuId = getCityIndex(cityBeanList, cityBeanList.get(i).getValue()) + INITIAL_MENU_ID;
                                        SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(categoryCityMenuId));
                                        break;

                                    }
                                }
                            }
                        }

                        // The geolocation string has the format "country|state|city|street";
                        // missing parts appear as "null".
                        SystemUtils.geolocation = CountryName + "|" + addressList.get(0).getAdminArea() + "|" + addressList.get(0).getLocality() + "|" + addressList.get(0).getThoroughfare();
                        Log.d(TAG, ">>>>>> getCurrentLocation  geolocation=" + SystemUtils.geolocation);// 重要，var geolocation =“国家|州|城市|街道”
                        SharedUtils.setWeatherCity(mContext, addressList.get(0).getLocality());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A uid of 0 stands for a user who is not logged in.
            int uid = 0;
            if (UserUtils.isUserlogin()) {
                uid = UserUtils.getLoginUser().getUid();
            }

            // The state is reported also when GPS has no location, then with an empty location.
            RequestManager.getInstance().updateStateRequest(mCallbackUpdateState,
                    gps.canGetLocation() ? SystemUtils.getCurrentLocation() : "", SystemUtils.geolocation, uid);
        } catch (Exception ex) {
        }
    }

    private int INITIAL_MENU_ID = 10000;

    /**
     * Returns the position of the city whose value matches; when none matches it returns 3.
     */
    private int getCityIndex(ArrayList<CityBean> cityBeanList, String categoryCityMenuId) {
        for (int i = 0; i < cityBeanList.size(); i++) {
            if (categoryCityMenuId.equals(cityBeanList.get(i).getValue())) {
                return i;
            }
        }
        return 3;
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        // Audio is requested first on every call, independent of the location outcome, so the
        // audio dialog can appear together with the location or phone dialog.
        requestAudio();
        if (SystemUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && SystemUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            updateLocation();
            requestStorage();
        } else {
            // When CALL_PHONE is missing on API 23 and above, only CALL_PHONE is requested and
            // this method returns, so location is not requested on this pass and no result for
            // request code 11 is handled below.
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 11);
                return;
            }
            ActivityCompat.requestPermissions(this, LOCATION_PERMS, LOCATION_REQUEST);
        }
    }

    private void requestStorage() {
        if (!FileUtil.checkStoragePermission(mContext)) {
            ActivityCompat.requestPermissions(this, STORAGE_PERMS, STORAGE_REQUEST);
        }
    }

    private void requestAudio() {
        if (!FileUtil.checkAudioPermission(mContext)) {
            ActivityCompat.requestPermissions(this, AUDIO_PERMS, AUDIO_REQUEST);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so later getIntent calls see the push data.
        this.setIntent(intent);
        getuiAction(intent);
        // Pending in-app web actions are processed again whenever the activity is brought back
        // with a new intent.
        doWapAction();
    }

    private void getuiAction(Intent intent) {
        String action = intent.getStringExtra(GETUI_ACTION);
        int actionId = intent.getIntExtra(GETUI_ACTION_ID, 0);
        // A push extra without an id, or with id 0, is ignored entirely, because 0 is the default
        // returned when the extra is absent.
        if (action != null && !action.isEmpty() && actionId != 0) {
            int actionType = 0;
            switch (action) {
            case "news":
                actionType = 0;
                break;
            case "category":
                actionType = 1;
                break;
            case "topic":
                actionType = 2;
                break;
            case "my_message":
                actionType = 3;
                break;
            case "zhannei_message":
                actionType = 4;
                break;
            default:
                actionType = -1;
            }
            // Action type 0 ("news") falls through to the news page; unknown actions map to -1,
            // which is non-zero but matches no case, so they open nothing.
            if (actionType != 0) {
                switch (actionType) {
                case 1:
                    startCategoryContentActivity(String.valueOf(actionId));
                    break;
                case 2:
                    startTopicContentActivity(String.valueOf(actionId));
                    break;
                case 3:
                    startMyMessageActivity(actionId);
                    break;
                case 4:
                    startZhanneiMsgActivity(actionId);
                    break;
                }
            } else {
                startNewsContentActivity(actionId);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled here; storage is requested after the location
        // result in both the granted and denied branches, so the two system dialogs never overlap.
        if (requestCode == LOCATION_REQUEST) {
            // 请求被中断时结果数组可能为空
            boolean permissionGranted = grantResults.length >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                updateLocation();
            } else {
                noLocation();
            }
            requestStorage();
        }
    }

    private void noLocation() {
        int uid = 0;
        if (UserUtils.isUserlogin()) {
            uid = UserUtils.getLoginUser().getUid();
        }
        // With location denied, the state is still reported with empty location fields so the
        // server reply can update the unread count and settings.
        RequestManager.getInstance().updateStateRequest(mCallbackUpdateState, "", "", uid);
        Toast.makeText(this, R.string.permission_location, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fullscreen receiver is registered in onResume and removed in onPause; the two calls
        // must stay paired, since unregistering an unregistered receiver throws.
        registerBroadcast();
        MobclickAgent.onResume(this);
        // A zero or negative unread total from the IM client is shown as 0.
        if (RongIMClient.getInstance().getTotalUnreadCount() <= 0) {
            LogUtil.d("RongIMClient.getInstance().getTotalUnreadCount()000" + RongIMClient.getInstance().getTotalUnreadCount());
            GlobalInfo.getInstance().refreshCountView(0);
        } else {
            LogUtil.d("RongIMClient.getInstance().getTotalUnreadCount()" + RongIMClient.getInstance().getTotalUnreadCount());
            GlobalInfo.getInstance().refreshCountView(RongIMClient.getInstance().getTotalUnreadCount());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterBroadcast();
        MobclickAgent.onPause(this);
    }

    private void startNewsContentActivity(int actionId) {
        Intent intent = new Intent(mContext, NewsContentActivity.class);
        intent.putExtra("aid", Integer.valueOf(actionId));
        startActivity(intent);
    }

    private void startCategoryContentActivity(String actionId) {
        Intent intent = new Intent(mContext, CategoryContentActivity.class);
        intent.putExtra("tid", actionId);
        startActivity(intent);
    }

    private void startTopicContentActivity(String actionId) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("tid", actionId);
        startActivity(intent);
    }

    private void startMyMessageActivity(int actionId) {
        Intent intent = new Intent(mContext, MyMessageActivity.class);
        intent.putExtra("jumpToPage", Integer.valueOf(actionId));
        startActivity(intent);
    }

    private void startZhanneiMsgActivity(int actionId) {
        Intent intent = new Intent(mContext, ZhanNeiXinSubCommentsActivity.class);
        intent.putExtra("toUid", Integer.valueOf(actionId));
        startActivity(intent);
    }

    private RequestCallback<UpdateVersion> mCallbackUpdateVersion = new RequestCallback<UpdateVersion>() {
        @Override
        public void onResponse(Call<UpdateVersion> call, Response<UpdateVersion> response) {
            if (response.body() != null && response.body().getStatus() == 0) {
                UpdateVersion updateVersion = response.body();

                // 非强制更新时，每天只记录一次提醒日期
                if (!TextUtils.isEmpty(updateVersion.getUrl()) && updateVersion.getForce() == 0) {
                    String secondDate = SharedUtils.getDownloadWarningDate(MainActivity.this);
                    String nowDate = DateTimeUtil.getTimeString(System.currentTimeMillis() / 1000, "yyyy-MM-dd", "GMT+10");
                    if (secondDate.isEmpty() || !secondDate.equalsIgnoreCase(nowDate)) {
                        SharedUtils.setDownloadWarningDate(MainActivity.this, nowDate);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<UpdateVersion> call, Throwable t) {
        }
    };

    private RequestCallback<UpdateState> mCallbackUpdateState = new RequestCallback<UpdateState>() {
        @Override
        public void onResponse(Call<UpdateState> call, Response<UpdateState> response) {
            // Only status 0 with a body is applied; failures are ignored silently.
            if (response.body() != null && response.body().getStatus() == 0) {

                if (!TextUtils.isEmpty(response.body().getAuthcode())) {
                    // 获取该值更新
                    UserUtils.updateAuthcode(response.body().getAuthcode());
                }

                // 更新闪屏等待时间
                if (response.body().getTimeSplash() > 0) {
                    Constants.TIME_SPLASH = response.body().getTimeSplash();
                }

                // 更新未读数显示
                GlobalInfo.getInstance().refreshCountView(response.body().getCountnum());

                // 更新外卖链接
                GlobalInfo.getInstance().setTakeawayUrl(response.body().getTakeaway_url());
            }
        }

        @Override
        public void onFailure(Call<UpdateState> call, Throwable t) {
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 处理内置网页传入的跳转action
    ///////////////////////////////////////////////////////////////////////////
    private void doWapAction() {
        // The URL is read now but parsed in a posted task; it is cleared only after a recognised
        // act with a non-empty value is handled.
        final String url = GlobalInfo.getInstance().getWapActionUrl();
        if (url != null && !url.isEmpty()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The posted task can run after the activity starts finishing; the pending URL
                    // is then cleared so it is not replayed on the next launch.
                    if (mContext ==null || isFinishing()){
                        GlobalInfo.getInstance().setWapActionUrl("");
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    String act = uri.getQueryParameter("act");
                    if (act != null && !act.isEmpty()) {
                        String id = uri.getQueryParameter("id");
                        String topicId = uri.getQueryParameter("topic_id");
                        String typeId = uri.getQueryParameter("typeid");
                        String fid = uri.getQueryParameter("fid");
                        if (act.equals("getNewsContent")) {
                            Intent intent = new Intent(mContext, NewsContentActivity.class);
                            // Integer.valueOf throws on a missing or non-numeric id; nothing here
                            // catches it, so the exception escapes the posted task.
                            intent.putExtra("aid", Integer.valueOf(id));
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
                            if (topicId != null && !topicId.isEmpty()) {
                                // topic_id, fid and typeid default to 0 when the query parameter
                                // is absent or empty, so the target activity always receives an
                                // int extra.
                                intent.putExtra("topic_id", Integer.valueOf(topicId));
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
                            if (typeId != null && !typeId.isEmpty()) {
                                intent.putExtra("typeid", Integer.valueOf(typeId));
                            } else {
                                intent.putExtra("typeid", 0);
                            }
                            startActivity(intent);
                        } else if (act.equals("getNewsList")) {
                            mTabButtonGroup.check(R.id.home_tab_news);
                            return;
                        } else if (act.equals("topicHome")) {
                            mTabButtonGroup.check(R.id.home_tab_topic);
                        } else if (act.equals("categoryHome")) {
                            mTabButtonGroup.check(R.id.home_tab_category);
                        }
                        GlobalInfo.getInstance().setWapActionUrl("");
                    }
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 全屏广播
    ///////////////////////////////////////////////////////////////////////////

    FullScreenBroadcastReceiver mBroadcastReceiver;

    public class FullScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean full = intent.getBooleanExtra("fullscreen", false);
            View v = findViewById(R.id.llyt_bottom_bar);
            // When leaving fullscreen the flag value is 0, so setFlags clears FLAG_FULLSCREEN
            // under the same mask.
            int flag = full ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;

            if (full) {
                v.setVisibility(View.GONE);
                getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The screen is kept on only while fullscreen and is released when the bottom bar
                // returns.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                v.setVisibility(View.VISIBLE);
                getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }
    }

    // 用于注册广播接收器
    private void registerBroadcast() {
        // A new receiver is created on each resume, replacing the reference to the one
        // unregistered in onPause.
        mBroadcastReceiver = new FullScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("evberen_fullscreen_video");
        registerReceiver(mBroadcastReceiver, filter);
    }

    // 注销广播
    private void unregisterBroadcast() {
        unregisterReceiver(mBroadcastReceiver);
    }
}
