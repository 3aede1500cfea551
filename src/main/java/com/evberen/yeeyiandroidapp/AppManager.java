/*
 * Process-wide singleton that tracks activities in a stack and counts resumed ones. getTopActivity
 * scans from the newest entry and skips any that are finishing or destroyed; isFirstStart builds
 * on it, and finishAllActivity and AppExit end every tracked activity. addForeground and
 * removeForeground move the counter that isNoForeground reads.
 */
package com.evberen.yeeyiandroidapp;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序 Activity 管理类：用于 Activity 管理和应用程序退出。
 * <p>
 * 基类 Activity 在 onCreate 中 addActivity、在 finish 中 removeActivity；
 * onResume/onPause 里 addForeground/removeForeground 计数，计数为 0 表示应用整体在后台。
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * 处于 resume 状态的 Activity 个数
     */
    private int foregroundCount = 0;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到堆栈，同一个实例只记一次
     */
    public void addActivity(Activity activity) {
        // contains uses equals, so adding the same activity again is ignored.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除 Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后加入的、仍存活的）Activity，没有时返回 null。
     * 主界面不经过基类的 finish，所以这里跳过已结束或已销毁的实例。
     */
    public Activity getTopActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // Stale entries stay in the stack and are only skipped here.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 进程内还没有别的界面：启动页结束自己之后没有存活的 Activity，说明是冷启动；
     * 应用已在运行时（例如从网页链接再次打开），主界面还在。
     */
    public boolean isFirstStart() {
        return getTopActivity() == null;
    }

    public void addForeground() {
        foregroundCount++;
    }

    public void removeForeground() {
        // The count stops at zero, so an unmatched removeForeground cannot make it negative.
        if (foregroundCount > 0) {
            foregroundCount--;
        }
    }

    public boolean isNoForeground() {
        return foregroundCount == 0;
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // 复制一份再结束：finish() 会回调 removeActivity 修改堆栈
        Activity[] activities = activityStack.toArray(new Activity[0]);
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards so the stack is empty even for entries that were already finishing
        // and were not removed.
        activityStack.clear();
    }

    /**
     * 退出应用程序：结束所有界面。进程交给系统回收，不调用 System.exit。
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
        } catch (Exception e) {
        }
    }
}
