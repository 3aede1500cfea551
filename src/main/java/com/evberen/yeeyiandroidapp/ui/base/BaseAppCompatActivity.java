/*
 * AppCompatActivity counterpart of BaseActivity, with the same bar colour, AppManager
 * registration, background timestamp, splash ad and tracking upload behaviour, plus two abstract
 * hooks that subclasses must supply. It differs in four ways: onCreate registers no subscription
 * observer, onResume writes no log line, removal from AppManager happens only in finish because
 * there is no onDestroy override, and saveTrackingData forwards an empty list.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.network.model.SplashAds;
import com.evberen.yeeyiandroidapp.ui.GuideActivity;
import com.evberen.yeeyiandroidapp.ui.SplashAdsActivity;
import com.evberen.yeeyiandroidapp.utils.BarColorUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Holds this activity as the Context once onCreate has run; it is null before that.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarColorUtil.setBarColor(this, getBarColor());
        mContext = this;
        AppManager.getInstance().addActivity(this);
    }

    protected int getBarColor() {
        return getResources().getColor(R.color.search_bg);
    }

    /**
     * Nothing in this class calls initView or findViewById, so subclasses implement and invoke
     * them themselves.
     */
    protected abstract void initView();

    /**
     * This shares its name with the framework's findViewById(int) but takes no arguments, so it is
     * an overload rather than an override.
     */
    protected abstract void findViewById();

    /**
     * 返回到上一个界面
     */
    public void ReturnPreviousPage(View aView) {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        AppManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().removeForeground();
        // Runs after removeForeground so it reports whether any activity is still in the
        // foreground; only then is the background time stored.
        if (AppManager.getInstance().isNoForeground()) {
            // 完全进入后台了
            SharedUtils.setAppBackgroundTimestamp(mContext, System.currentTimeMillis());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same return rule as BaseActivity: it never applies on the splash or guide screens, and
        // it needs more than TIME_SPLASH * 1000 ms away plus at least one cached splash ad.
        if (AppManager.getInstance().isNoForeground()) {
            if (!(mContext instanceof SplashAdsActivity) && !(mContext instanceof GuideActivity)) {
                if (System.currentTimeMillis() - SharedUtils.getAppBackgroundTimestamp(mContext) > Constants.TIME_SPLASH * 1000) {
                    // 时间超过了间隔之间需要展示启动界面
                    Gson gson = new Gson();
                    SplashAds splashAds = gson.fromJson(SharedUtils.getSplashAdsInfo(getApplicationContext()), SplashAds.class);
                    if (splashAds != null) {
                        ArrayList<SplashAdsBean> splashAdsList = splashAds.getSplash();
                        if (splashAdsList != null && splashAdsList.size() > 0) {
                            // The 500 ms delayed post starts SplashAdsActivity after this resume
                            // has completed.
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
        checkAndUpload();
        // addForeground comes last so that the isNoForeground check above is not affected by this
        // activity.
        AppManager.getInstance().addForeground();
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        // Only null is filtered here, so an empty list is still handed to addCommonItems.
        if (commonDataList != null) {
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
