/*
 * Tints the status bar and registers each instance with AppManager until finish(). onResume
 * increments AppManager's foreground count and onPause decrements it; when a pause brings the
 * count to zero, the time is saved. On a later resume, if no activity is in the foreground and
 * more than Constants.TIME_SPLASH seconds have passed, SplashAdsActivity opens whenever cached ads
 * exist. Every resume also runs a tracking upload check.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class BaseActivity3 extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarColorUtil.setBarColor(this, getBarColor());
        mContext = this;
        AppManager.getInstance().addActivity(this);
    }

    /**
     * Subclasses override this to pick the colour applied in onCreate.
     */
    protected int getBarColor() {
        return getResources().getColor(R.color.search_bg);
    }

    @Override
    public void finish() {
        AppManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked before addForeground, so it is true only when no other activity is foregrounded,
        // such as when returning from the background. The splash-ad and guide screens are excluded
        // so they do not reopen themselves.
        if(AppManager.getInstance().isNoForeground() && !(mContext instanceof SplashAdsActivity)
                && !(mContext instanceof GuideActivity)){  //启动页和引导页面除外，不考虑由后台切换到前台
            long timestamp = SharedUtils.getAppBackgroundTimestamp(mContext);
            // TIME_SPLASH is in seconds, so it is multiplied by 1000 to compare with the
            // millisecond difference.
            if((System.currentTimeMillis() - timestamp) > Constants.TIME_SPLASH * 1000) {

                Gson gson = new Gson();
                String result = SharedUtils.getSplashAdsInfo(getApplicationContext());

                // Gson returns null for an empty stored string, which the null check covers.
                SplashAds splashAds = gson.fromJson(result, SplashAds.class);
                if(splashAds != null) {
                    ArrayList<SplashAdsBean> splashAdsBeans = splashAds.getSplash();
                    if (splashAdsBeans != null && splashAdsBeans.size() > 0) {
                        // The ad screen opens 500 ms later, after this resume has completed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //跳转到广告界面
                                Intent intent = new Intent(mContext, SplashAdsActivity.class);
                                intent.putExtra("info", false);
                                startActivity(intent);
                            }
                        }, 500);
                    }
                }
            }
        }

        checkAndUpload();

        AppManager.getInstance().addForeground();
        Log.e("llog_", "当前启动的页面 --名称为: " + this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().removeForeground();

        // 应用整体进入后台时记录时间戳
        if(AppManager.getInstance().isNoForeground()) {
            // Only the pause that leaves zero foreground activities writes the timestamp, so
            // moving between screens does not reset it.
            SharedUtils.setAppBackgroundTimestamp(mContext, System.currentTimeMillis());
        }
    }

    /**
     * Public with a View parameter so a layout can bind it as an onClick handler. It performs a
     * plain back press.
     */
    public void ReturnPreviousPage(View view) {
        super.onBackPressed();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resid) {
        Toast.makeText(mContext, resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty or null inputs are skipped. Storage and upload are left to TrackingUtils, and
     * checkAndUpload runs on every resume.
     */
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        if(commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if(timeData != null) {
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }
    }

    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(this);
    }
}
