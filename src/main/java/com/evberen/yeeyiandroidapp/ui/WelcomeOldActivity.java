/*
 * Runs the launch screen: it resets the background timestamp, records any deep link from the
 * intent, sends a category-config request and a splash-ads request, and after one second routes to
 * the guide, the main screen or the splash-ad screen. Ad responses go to setAds on a worker
 * thread. setAds reuses earlier downloads whose picture URL matches, deletes files no longer
 * listed, downloads the rest and stores the result in SharedUtils. goHome reads whatever next-ad
 * entry is stored when it runs. Because the download is asynchronous, that entry may come from an
 * earlier launch.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class WelcomeOldActivity extends BaseActivity {

    /**
     * Message codes that mHandler maps to goHome and goGuide. init posts one of them with a delay.
     */
    private static final int GO_HOME = 100;
    private static final int GO_GUIDE = 200;
    /**
     * 判断是否是第一次使用
     */
    boolean isFirst = false;

    private boolean hasWapAction = false;

    private RequestCallback<CategoryConfig> mCallbackCategory = new RequestCallback<CategoryConfig>() {
        @Override
        public void onResponse(Call<CategoryConfig> call, Response<CategoryConfig> response) {

        }

        @Override
        public void onFailure(Call<CategoryConfig> call, Throwable t) {

        }
    };

    /**
     * A non-empty splash list is handled on a new thread because setAds blocks on Glide's
     * downloadOnly(...).get(), which must not run on the main thread. An empty or missing list
     * clears both stored entries, so goHome finds no queued ad on a later launch.
     */
    private RequestCallback<SplashAds> mCallbackSplashAds = new RequestCallback<SplashAds>() {
        @Override
        public void onResponse(Call<SplashAds> call, Response<SplashAds> response) {
            if(response.body() != null && response.body().getSplash() != null && !response.body().getSplash().isEmpty()){
                final SplashAds splashAds = response.body();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setAds(splashAds);
                    }
                }).start();
            } else {
                SharedUtils.setSplashAdsInfo(mContext, "");
                SharedUtils.setNextAdsInfo(mContext, "");
            }
        }

        @Override
        public void onFailure(Call<SplashAds> call, Throwable t) {

        }
    };

    /**
     * Runs the navigation that init posts one second after creation.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message message){
            switch(message.what){
                case GO_HOME:
                    goHome();
                    break;

                case GO_GUIDE:
                    goGuide();
                    break;
            }
        }
    };

    private void goGuide() {
        WelcomeOldActivity.this.finish();
        Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Shows SplashAdsActivity only when a stored next ad exists, its downloaded file is still on
     * disk, and there is no deep link outside a first start. Every other case goes straight to
     * NewMainActivity.
     */
    private void goHome() {
        WelcomeOldActivity.this.finish();
        SplashAdsBean bean = null;

        // An empty stored string means no ad is queued, so bean stays null and the main screen is
        // chosen.
        String result = SharedUtils.getNextAdsInfo(mContext);
        if(!result.isEmpty()){
            Gson gson = new Gson();
            bean = gson.fromJson(result, SplashAdsBean.class);
        }

        if(bean != null && !TextUtils.isEmpty(bean.getDownload_path()) && new File(bean.getDownload_path()).exists()){
            if(hasWapAction && !AppManager.getInstance().isFirstStart()) {
                Intent intent = new Intent(mContext, NewMainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SplashAdsActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, NewMainActivity.class);
            startActivity(intent);
        }

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);  //onPageStart调用后，无需重复调用

        SharedUtils.removeAvatarSignature(mContext);

        //重置时间戳
        SharedUtils.setAppBackgroundTimestamp(mContext, System.currentTimeMillis());

        //获取手机屏幕像素值
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //640*1136 hdpi
        //720*1280 xhdpi
        //1080*1920 xxhdpi
        //是否是长屏
        final boolean isTallScreen = (dm.widthPixels * 16) < (dm.heightPixels * 9);

        Log.d("lhu", getIntent().toString());

        Uri uri = getIntent().getData();
        // Only URIs with the app's own scheme are kept, in GlobalInfo, for later handling.
        if(uri != null && uri.toString().startsWith("yeeyiapp://")){
            GlobalInfo.getInstance().setWapActionUrl(uri.toString());
            hasWapAction = true;
        }

        //判断是否需要wifi
        SystemUtils.updateWifiSetting(BaseApplication.getInstance());

        // Both requests are asynchronous and are started before init schedules navigation, so
        // their callbacks may arrive after this activity has finished.
        updateForumConfig();
        updateAds(isTallScreen);

        init();
    }

    /**
     * 初始化判断
     */
    private void init() {

        String versionName = SystemUtils.getAppVersion(this);
        SharedPreferences preferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirst = preferences.getBoolean(versionName + "_isFirst", true);
        ConfigData.getInstance().setFirst(isFirst);

        // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (!isFirst) {
            // 1秒后跳转到主界面
            mHandler.sendEmptyMessageDelayed(GO_HOME, 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, 1000);
        }
    }

    private void updateForumConfig(){
        try{
            // The version of the locally stored category config is sent as the request's
            // timestamp. A config that parses to null skips the request, and any read or parse
            // exception is only printed, so launch continues.
            String jsonConfig = EvberenConfigUtil.getCategoryConfigString(this);
            Gson gson = new Gson();
            CategoryConfig config = gson.fromJson(jsonConfig, CategoryConfig.class);
            if(config != null){
                String timestamp = config.getVersion();
                RequestManager.getInstance().forumConfigRequest(mCallbackCategory, timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAds(boolean isLongScreen) {
        RequestManager.getInstance().splashAdsRequest(mCallbackSplashAds, 0, SharedUtils.getCityValue(mContext));
    }

    /**
     * Works in three stages: reuse matching earlier downloads, delete obsolete files, then
     * download whatever is still missing. In the finally block it always saves the whole response.
     * It updates the next-ad entry only when at least one valid ad was collected.
     */
    private void setAds(SplashAds data){
        Gson gson = new Gson();
        ArrayList<SplashAdsBean> validInfoAds = new ArrayList<>();
        ArrayList<SplashAdsBean> beanAds = data.getSplash();
        try {
            String lastResult = SharedUtils.getSplashAdsInfo(getApplicationContext());
            if(!lastResult.isEmpty()){
                SplashAds lastAds = gson.fromJson(lastResult, SplashAds.class);
                ArrayList<SplashAdsBean> lastBeanAds = lastAds.getSplash();
                ArrayList<SplashAdsBean> validLastBeanAds = new ArrayList<>();
                // For each new ad, finds the first earlier ad with the same picture URL
                // (case-insensitive) whose file still exists, and copies its path onto the new
                // bean. Example: new [A, B], earlier [B with file, C with file]: B is reused, C's
                // file is deleted below, and A is downloaded.
                for(int i = 0; i < beanAds.size(); i++){
                    for(int j = 0; j < lastBeanAds.size(); j++){
                        if(lastBeanAds.get(j).getPic().equalsIgnoreCase(beanAds.get(i).getPic())
                                && !TextUtils.isEmpty(lastBeanAds.get(j).getDownload_path())
                                && new File(lastBeanAds.get(j).getDownload_path()).exists()){
                            validInfoAds.add(lastBeanAds.get(j));
                            beanAds.get(i).setDownload_path(lastBeanAds.get(j).getDownload_path());
                            validLastBeanAds.add(lastBeanAds.get(j));
                            break;
                        }
                    }
                }

                //删除上次已经下载但不再显示的广告
                for(int i = 0; i < lastBeanAds.size(); i++){
                    if(!validLastBeanAds.contains(lastBeanAds.get(i)) && !TextUtils.isEmpty(lastBeanAds.get(i).getDownload_path())
                            && new File(lastBeanAds.get(i).getDownload_path()).exists()){
                        new File(lastBeanAds.get(i).getDownload_path()).delete();
                    }
                }
            }

            Log.d("lhu", "before get splash ads");
            for(int i = 0; i < beanAds.size(); i++){
                // Only ads that have no path or whose file is missing are downloaded.
                if(TextUtils.isEmpty(beanAds.get(i).getDownload_path()) || !new File(beanAds.get(i).getDownload_path()).exists()){
                    String splashPath = beanAds.get(i).getPic();
                    // The suffix takes the ad index plus the URL's last extension. For index 2
                    // with ".../ad.png" it is "_2.png". When no dot follows position 0, ".jpg" is
                    // used, giving "_2.jpg".
                    int indexOf = splashPath.lastIndexOf(".");
                    String suffix;
                    if(indexOf > 0) {
                        suffix = "_" + i + splashPath.substring(indexOf);
                    } else {
                        suffix = "_" + i + ".jpg";
                    }
                    // The millisecond prefix separates files from different runs, and the index in
                    // the suffix separates ads downloaded within the same millisecond.
                    String imagePath = Constants.CACHE_ADS_PATH + System.currentTimeMillis() + suffix;

                    //Glide图片加载
                    File file = Glide.with(mContext)
                            .load(splashPath)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    splashPath = file.getAbsolutePath();
                    File fileSrc = new File(splashPath);
                    File fileDest = new File(imagePath);
                    FileUtil.copyFile(fileSrc, fileDest);

                    beanAds.get(i).setDownload_path(imagePath);
                    // A freshly downloaded first ad is put at the front, so it becomes the next ad
                    // ahead of any reused ones. Later ads are appended after the reused entries.
                    if(i == 0) {
                        validInfoAds.add(0, beanAds.get(i));
                    } else {
                        validInfoAds.add(beanAds.get(i));
                    }
                }
            }
            Log.d("lhu", "after get splash ads");
        } catch (Exception e){
            Log.d("lhu", "exception=" + e.toString());
            e.printStackTrace();
        } finally {
            // Runs even after an exception. The saved response carries the download paths set
            // above, which the matching loop needs on the next run. If validInfoAds is empty, the
            // previous next-ad entry is kept.
            SharedUtils.setSplashAdsInfo(getApplicationContext(), gson.toJson(data));
            if(validInfoAds.size() > 0){
                String imagePath = validInfoAds.get(0).getDownload_path();
                Log.d("lhu", "save ads=" + imagePath);
                if(!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()){
                    SplashAdsBean bean = validInfoAds.get(0);
                    String result = gson.toJson(bean, SplashAdsBean.class);
                    SharedUtils.setNextAdsInfo(getApplicationContext(), result);
                } else {
                    SharedUtils.setNextAdsInfo(getApplicationContext(), "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing this screen with back also exits the whole app through AppManager.
        AppManager.getInstance().AppExit(getApplicationContext());
    }
}
