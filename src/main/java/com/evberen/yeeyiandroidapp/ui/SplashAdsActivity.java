/*
 * Shows a full-screen splash ad with a once-per-second countdown, then either opens the main
 * screen or simply closes. initData reads the cached ad list JSON, keeps only entries whose
 * downloaded file exists, picks one by a first-of-the-day or rotate-through-unseen rule, and sets
 * the countdown length from it. showSplashAds loads that file with Glide, or falls back to an
 * image URL passed in the intent. onResume starts a Timer whose task runs on the UI thread,
 * updating the skip label until the timeout. The boolean "info" extra marks whether the screen is
 * part of app startup, which decides whether the main screen is opened and whether back exits the
 * app.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdsActivity extends BaseActivity {

    public static final String TAG = "SplashAdsActivity";

    /**
     * Countdown length in milliseconds; a non-zero "duration" extra (in seconds) replaces the 3000
     * default, and a locally chosen ad's own duration replaces that again.
     */
    private int SPLASH_TIME_OUT = 3000;// 启动页启动时间，单位ms
    /**
     * Set once the ad's web page has been opened, so a timer tick arriving before destruction does
     * not also open the main screen.
     */
    private boolean perform_splash_webview = false;
    private String title = "";
    protected Timer timer;

    private SplashAdsBean mAdsInfo;
    private TextView mSkipView;

    private int mDuration;

    /**
     * Seconds elapsed, counted by timer ticks starting at 0; compared against SPLASH_TIME_OUT
     * after multiplying by 1000.
     */
    private int mCurrentCost = 0;

    /**
     * True (the default) when shown at app startup; false when shown from inside the running app,
     * in which case the main screen is never started from here.
     */
    private boolean mShowInStartApp = true;

    private String imgUrl = "";

    /**
     * Ad passed in through the intent; used only when no local ad file could be chosen.
     */
    private SplashAdsBean noPermissionAdsInfo;

    /**
     * Fires every second on the timer thread and hops to the UI thread. With a 3000 ms timeout,
     * ticks at 0, 1 and 2 s show 3, 2 and 1, and the tick at 3 s sees 3 * 1000 >= 3000 and closes
     * the screen.
     */
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            SplashAdsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((mCurrentCost * 1000) >= SPLASH_TIME_OUT) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        // After the ad's web page has been opened, the main screen is left
                        // unopened.
                        if (!perform_splash_webview) {
                            startMainActivity();
                        }
                        finish();
                    } else {
                        setSkipText();
                        mCurrentCost++;
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ads);
        mSkipView = (TextView) this.findViewById(R.id.tv_skip);
        initData();
        showSplashAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    private void initData() {
        // The intent extras are read first, so an ad picked below overrides the intent duration.
        mShowInStartApp = getIntent().getBooleanExtra("info",true);
        imgUrl = getIntent().getStringExtra("imgUrl");
        mDuration = getIntent().getIntExtra("duration",0);
        noPermissionAdsInfo = (SplashAdsBean) getIntent().getSerializableExtra("mAdsInfo");
        if(mDuration!=0){
            SPLASH_TIME_OUT = mDuration*1000;
        }
        Gson gson = new Gson();
        String splashInfo = SharedUtils.getSplashAdsInfo(getApplicationContext());
        SplashAds adsInfo = gson.fromJson(splashInfo, SplashAds.class);
        if(adsInfo == null){
            return;
        }
        ArrayList<SplashAdsBean> splash = adsInfo.getSplash();
        if(splash!=null&&splash.size()>0){
            // Walks backwards so removing an entry does not shift the indexes still to be visited.
            for (int i = splash.size()-1; i >=0; i--) {
                String download_path = splash.get(i).getDownload_path();
                if(TextUtils.isEmpty(download_path)){
                    splash.remove(i);
                    continue;
                }
                File file = new File(download_path);
                if(!file.exists()){
                    splash.remove(i);
                    continue;
                }
            }
            if(splash.size()>0){
                String firstAdsDate = SharedUtils.getFirstAdsDate(getApplicationContext());
                // Today's date in GMT+10 decides whether this is the first ad shown that day; on a
                // new date the first remaining ad is shown and the date is stored.
                String time = DateTimeUtil.getTimeString(System.currentTimeMillis() / 1000, "yyyy-MM-dd", "GMT+10");
                if(firstAdsDate.isEmpty() || !firstAdsDate.equalsIgnoreCase(time)){
                    SharedUtils.setFirstAdsDate(getApplicationContext(),time);
                    mAdsInfo = splash.get(0);
                }else{
                    try{
                        String readAdsInfo = SharedUtils.getReadAdsInfo(getApplicationContext());
                        SplashAds readAds = gson.fromJson(readAdsInfo,SplashAds.class);
                        if(readAds == null){
                            readAds = new SplashAds();
                        }
                        ArrayList<SplashAdsBean> readSplash = new ArrayList<>();
                        if(readAds.getSplash()!=null){
                            readSplash = readAds.getSplash();
                        }
                        // Rotation: drop from a copy every ad already recorded as shown, then pick
                        // randomly among the rest. Example: ads A, B, C with A and C recorded
                        // leaves B, and B is appended to the record. When every ad is recorded,
                        // the copy refills with all ads and the record is cleared, so the cycle
                        // restarts.
                        ArrayList<SplashAdsBean> tempList = new ArrayList<>();
                        tempList.addAll(splash);
                        for (SplashAdsBean tempSplash:readSplash){
                            for (SplashAdsBean splahsAds:tempList){
                                if(tempSplash.getAd_id().equals(splahsAds.getAd_id())){
                                    tempList.remove(splahsAds);
                                    break;
                                }
                            }
                        }
                        if(tempList.size()==0){
                            tempList.addAll(splash);
                            readSplash.clear();
                        }
                        Random rand = new Random();
                        int index = rand.nextInt(tempList.size());
                        readSplash.add(tempList.get(index));
                        readAds.setSplash(readSplash);
                        SharedUtils.setReadAdsInfo(getApplicationContext(),new Gson().toJson(readAds));
                        mAdsInfo = tempList.get(index);
                    }catch (Exception ex){
                        Random rand = new Random();
                        mAdsInfo = splash.get(rand.nextInt(splash.size()));
                    }
                }
                // A chosen ad with duration 0 gives a timeout of 0, so the first tick closes the
                // screen.
                SPLASH_TIME_OUT = mAdsInfo.getDuration()*1000;
            }
        }
    }

    /**
     * 显示Splash广告图片
     */
    public void showSplashAds() {
        // Each load gets the current time as its signature, so the cache key differs every time.
        // GIFs skip dontAnimate so they keep animating, while other images are drawn without a
        // transition.
        ImageView splashImage = (ImageView) findViewById(R.id.splashImage);
        RequestOptions requestOptions;
        if (mAdsInfo != null) {
            File file = new File(mAdsInfo.getDownload_path());
            String time = String.valueOf(System.currentTimeMillis());
            if (mAdsInfo.getDownload_path().toLowerCase().endsWith(".gif")) {
                requestOptions = new RequestOptions().signature(new ObjectKey(time)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            } else {
                requestOptions = new RequestOptions().signature(new ObjectKey(time)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
            }
            Glide.with(mContext).load(file).apply(requestOptions).into(splashImage);
        }else{
            // The intent-supplied ad is adopted only to drive click and id handling; the image
            // itself comes from imgUrl.
            if (noPermissionAdsInfo != null) {
                mAdsInfo = noPermissionAdsInfo;
            }
            if(!TextUtils.isEmpty(imgUrl)){
                Glide.with(mContext).load(imgUrl).into(splashImage);
            }

        }
        // Covers both a locally chosen ad and one taken from the intent.
        if(mAdsInfo!=null && !TextUtils.isEmpty(mAdsInfo.getAd_id()))
            GlobalInfo.getInstance().showAds(mAdsInfo.getAd_id());

        saveTrackingData(constructCommonData(),null);
    }

    /**
     * 打开Splash广告URL内容
     */
    public void perform_splash_ads_webview(View v) {
        // Runs only when an ad with a URL is present. URLs with the in-app scheme are stored in
        // GlobalInfo: at startup the main screen is opened, otherwise doWapAction dispatches them
        // at once. Any other URL opens WebviewActivity, where the title field is still empty.
        // Either way this screen then finishes.
        try {
            if (mAdsInfo != null && !TextUtils.isEmpty(mAdsInfo.getUrl())) {
                String startApp = mAdsInfo.getUrl();
                if (startApp.startsWith("yeeyiapp://")) {
                    GlobalInfo.getInstance().setWapActionUrl(startApp);
                    if(mShowInStartApp){
                        startMainActivity();
                    }else{
                        doWapAction();
                    }
                } else {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", mAdsInfo.getUrl());
                    intent.putExtra("share", mAdsInfo.getShare());
                    if(mShowInStartApp){
                        intent.putExtra("splashAds",true);
                    }
                    startActivity(intent);
                    perform_splash_webview = true;
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                finish();
            }
            // The click is passed on whenever the ad has an id, even if it had no URL to open.
            if (mAdsInfo != null && !TextUtils.isEmpty(mAdsInfo.getAd_id())) {
                GlobalInfo.getInstance().clickAds(mAdsInfo.getAd_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When shown mid-app, back is ignored so the countdown or a tap must close the screen; at
        // startup, back exits the whole app.
        if(mShowInStartApp){
            super.onBackPressed();
            AppManager.getInstance().AppExit(getApplicationContext());
        }
    }

    /**
     * 跳过开屏广告
     */
    public void perform_splash_ads_skip(View v) {
        // Any exception here is only printed, and the screen then stays open.
        try {
            startMainActivity();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized and guarded by isFinishing because a skip tap and a queued timer tick can both
     * reach here; the second caller returns once the first has called finish.
     */
    private synchronized void startMainActivity() {
        if(!mShowInStartApp){
            return;
        }
        if(isFinishing()) {//队列未执行，但是已经finish掉
            return;
        }
        startActivity(new Intent(this, NewMainActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // The same mTask instance is scheduled with no initial delay and a one-second period;
        // mCurrentCost is reset first so the countdown starts from the full length. An exception
        // from scheduling is caught and printed.
        try {
            if (timer == null) {
                timer = new Timer();
            }

            mCurrentCost = 0;
            if (mTask != null) {
                timer.schedule(mTask, 0, 1 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remaining whole seconds, e.g. a 5000 ms timeout after two ticks gives (5000 - 2000) / 1000 =
     * 3, formatted through skip_format.
     */
    private void setSkipText() {
        long leftTime = SPLASH_TIME_OUT - (mCurrentCost * 1000);
        int sec = (int) (leftTime / 1000);
        String skipText = String.format(getString(R.string.skip_format), sec);
        mSkipView.setText(skipText);
    }

    /**
     * Cancelling both the Timer and the task stops further ticks from running runOnUiThread on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (mTask != null)
        {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Reads the in-app URL stored by perform_splash_ads_webview and opens the screen named by its
     * act query value, passing id, topic_id, typeid or fid. Missing topic_id, fid or typeid become
     * 0, while a missing or non-numeric id for news throws NumberFormatException up to the
     * caller's catch.
     */
    private void doWapAction() {
        String actUrl = GlobalInfo.getInstance().getWapActionUrl();
        if (actUrl == null || actUrl.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(actUrl);
        String act = uri.getQueryParameter("act");
        if (act == null || act.isEmpty()) {
            return;
        }
        String id = uri.getQueryParameter("id");
        String tid = uri.getQueryParameter("topic_id");
        String typeid = uri.getQueryParameter("typeid");
        String fid = uri.getQueryParameter("fid");
        if (act.equals("getNewsContent")) {
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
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
            if (tid != null && !tid.isEmpty()) {
                intent.putExtra("topic_id", Integer.valueOf(tid));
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
        }
        // The stored URL is cleared after dispatch, including for an unknown act, so the same
        // action is not run again.
        GlobalInfo.getInstance().setWapActionUrl("");
    }

    /**
     * Builds a single-entry tracking list for the shown ad, or null when no ad is in use.
     */
    private List<CommonData> constructCommonData() {
        if (mAdsInfo == null) {
            return null;
        }
        List<CommonData> arrayList = new ArrayList<>();
        //START------//广告栏
        CommonData data = new CommonData();
        // parseInt throws when the ad id is not numeric; no tracking data is built then.
        try {
            data.bizId = Integer.parseInt(mAdsInfo.getAd_id());
        } catch (NumberFormatException e) {
            return null;
        }
        data.bizIdType = 1;
        data.bizAdType = 1;
        arrayList.add(data);
        //END------//广告栏
        return arrayList;
    }
}
