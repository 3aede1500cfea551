/*
 * Tracks when the app as a whole moves between foreground and background by counting started
 * activities, and records each foreground stay as a time item for tracking. onActivityStarted
 * stamps a start time, also kept in Constants.AppStartTime, when a new stay begins.
 * onActivityResumed marks the app as foreground only if the screen is interactive.
 * onActivityStopped, when the count falls back to zero, stamps the stop time and passes a TimeData
 * built from both stamps to TrackingUtils. Each created FragmentActivity also gets fragment
 * lifecycle callbacks registered.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;

import java.util.List;

public class EvberenActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = EvberenActivityLifeCallbacks.class.getSimpleName();

    private String name = "";
    /**
     * Goes up on every start and down on every stop, so zero means no activity of the app is
     * visible.
     */
    private int foregroundActivityCount = 0;
    /**
     * Set when a new stay begins and cleared once a resume confirms the app is in the foreground.
     */
    private boolean willSwitchToForeground = false;
    private boolean isForegroundNow = false;

    /**
     * Both stamps are whole seconds since the epoch, because currentTimeMillis is divided by 1000.
     */
    private long appStartTime = 0;
    private long appStopTime = 0;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //注册F生命周期回调
        registerFragmentLifeCycle(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(TAG, "onActivityStarted : " + getActivityName(activity) + " , foregroundActivityCount : " + foregroundActivityCount);
        // The second condition restarts the timer when an activity starts while the app is not yet
        // marked foreground, such as after a resume with the screen off.
        if (foregroundActivityCount == 0 || !isForegroundNow) {
            willSwitchToForeground = true;
            // Integer division truncates, so 5,999 ms becomes 5 s.
            Constants.AppStartTime = appStartTime = System.currentTimeMillis() / 1000;
        }
        foregroundActivityCount++;

        Log.e(TAG,"========================onActivityStarted AppStartTime : "+Constants.AppStartTime+"==========================");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed : " + getActivityName(activity));
        // A resume with the screen off does not count, and willSwitchToForeground stays true so
        // that a later resume with the screen on completes the switch.
        if (willSwitchToForeground && isInteractive(activity)) {
            // 切换到前台
            isForegroundNow = true;
        }
        if (isForegroundNow) {
            willSwitchToForeground = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivityCount--;
        Log.e(TAG, "onActivityStopped : " + getActivityName(activity) + " , foregroundActivityCount : " + foregroundActivityCount);
        // Moving between activities does not end the stay, because Android starts the new activity
        // before it stops the old one, so the count stays above zero.
        if (foregroundActivityCount == 0) {
            isForegroundNow = false;
            // 切换到后台
            appStopTime = System.currentTimeMillis() / 1000;
            Log.e(TAG,"========================onActivityStopped Constants.AppStartTime : "+Constants.AppStartTime+"==========================");
            Log.e(TAG,"------------------------onActivityStopped appStopTime : "+appStopTime+"----------------------------");
            Log.e(TAG, "------------------------onActivityStopped 停留时间 : " + (appStopTime - Constants.AppStartTime) + "毫秒----------------------------");
            Log.e(TAG, "------------------------onActivityStopped 停留时间 : " + (appStopTime - Constants.AppStartTime) / 1000 + "秒----------------------------");

            // The list is null, so only the time item is saved.
            saveTrackingData(activity, null, constructTimeData(activity));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void registerFragmentLifeCycle(Activity activity) {
        // Only FragmentActivity exposes a support FragmentManager; other activities are skipped.
        if (!(activity instanceof FragmentActivity)) return;
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager == null) return;
        // The true flag also delivers callbacks for nested child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(new EvberenFragmentLifeCallbacks(), true);
    }

    private boolean isInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20; older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }


    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    private TimeData constructTimeData(Context context) {
        TimeData timeData = TrackingDataUtils.getTimeData();
        // The stored city value must be a decimal integer string, or parseInt throws
        // NumberFormatException inside onActivityStopped.
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(context));
        timeData.stayType = 1;
        // Constants.AppStartTime and appStartTime are always assigned together in
        // onActivityStarted, so either one gives the enter time.
        timeData.bizEnterTimeStamp = Constants.AppStartTime;
        timeData.bizLeaveTimeStamp = appStopTime;

        return timeData;
    }

    protected void saveTrackingData(Context context, List<CommonData> list, TimeData timeData) {
        // A null or empty list is skipped, so callers may pass null when they have only a time
        // item.
        if (list != null && list.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(context, list);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(context, timeData);
        }
    }


    /**
     * Delegates to TrackingUtils; nothing in this class calls it.
     */
    protected void checkAndUpload(Context context) {
        TrackingUtils.getInstance().checkAndUpload(context);
    }
}
