/*
 * Base for FragmentActivity screens that ties each screen into app-wide bookkeeping kept by
 * AppManager and TrackingUtils. onCreate sets the bar colour, registers a subscription observer
 * and adds the activity to AppManager's list. onResume and onPause mark the activity in or out of
 * the foreground and store when the app went to the background, and a return after more than
 * TIME_SPLASH seconds starts the splash ad screen. Each resume also asks TrackingUtils to check
 * for and upload data, and saveTrackingData lets subclasses queue records.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.notification.OnesignalSubscriptionChanged;
import com.evberen.yeeyiandroidapp.ui.GuideActivity;
import com.evberen.yeeyiandroidapp.ui.SplashAdsActivity;
import com.evberen.yeeyiandroidapp.utils.BarColorUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类--BaseActivity
 * <p>
 * 封装了一些常用的方法，然后所有的Activity都继承于它。
 *
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set to this activity in onCreate; subclasses and the delayed splash runnable use it as their
     * Context.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarColorUtil.setBarColor(this, getBarColor());
        OnesignalSubscriptionChanged.getInstance().addSubscriptionObserver();
        mContext = this;
        // Registered with AppManager here and removed in finish or onDestroy, so AppExit can close
        // every open activity.
        AppManager.getInstance().addActivity(this);
    }

    /**
     * Subclasses override this to change the colour that onCreate applies to the bar.
     */
    protected int getBarColor() {
        return getResources().getColor(R.color.search_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked before the addForeground call at the end of this method, so it reflects
        // only what earlier pauses left behind.
        if (AppManager.getInstance().isNoForeground()) {
            // The splash and guide screens never trigger the splash themselves.
            if (!(mContext instanceof SplashAdsActivity) && !(mContext instanceof GuideActivity)) {
                // TIME_SPLASH is in seconds and the stored timestamp is in milliseconds, hence the
                // factor of 1000; with TIME_SPLASH at 30, a gap of 45000 ms shows the splash and a
                // gap of 20000 ms does not.
                if (System.currentTimeMillis() - SharedUtils.getAppBackgroundTimestamp(mContext) > Constants.TIME_SPLASH * 1000) {
                    // 时间超过了间隔之间需要展示启动界面
                    Gson gson = new Gson();
                    // Splash data is cached as a JSON string and parsed with Gson, and the ad
                    // screen starts only when the parsed list holds at least one entry.
                    SplashAds splashAds = gson.fromJson(SharedUtils.getSplashAdsInfo(getApplicationContext()), SplashAds.class);
                    if (splashAds != null) {
                        ArrayList<SplashAdsBean> splashAdsList = splashAds.getSplash();
                        if (splashAdsList != null && splashAdsList.size() > 0) {
                            // Posted with a 500 ms delay on a Handler bound to the main thread,
                            // where onResume runs, rather than started inside the resume itself.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mContext, SplashAdsActivity.class);
                                    // 是否是冷启动展示
                                    intent.putExtra("info", false);
                                    startActivity(intent);
                                }
                            }, 500);
                        }
                    }
                }
            }
        }
        // The tracking upload check runs on every resume, including those that show no splash.
        checkAndUpload();
        AppManager.getInstance().addForeground();
        LogUtil.debug_d("界面", "当前Activity:" + this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The foreground mark is dropped first so that the next check can tell whether this was
        // the last visible activity; that moment becomes the timestamp onResume compares against.
        AppManager.getInstance().removeForeground();
        if (AppManager.getInstance().isNoForeground()) {
            // 完全进入后台了
            SharedUtils.setAppBackgroundTimestamp(mContext, System.currentTimeMillis());
        }
    }

    /**
     * 返回到上一个界面
     */
    public void ReturnPreviousPage(View aView) {
        // Takes a View so it can serve as a click handler, and it runs the default back action.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        AppManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        // A null or empty list and a null timeData are each skipped, so callers may pass either
        // part on its own.
        if (commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }
    }

    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(this);
    }

}
