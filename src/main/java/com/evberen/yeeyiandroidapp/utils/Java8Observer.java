/*
 * Lifecycle observer that only writes a debug log line naming the owner's class for the create,
 * resume, pause and destroy events. onStart and onStop are not overridden, so they keep the
 * interface's empty defaults and produce no log entry.
 */
package com.evberen.yeeyiandroidapp.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 记录主界面生命周期的观察者（只打日志）
 */
public class Java8Observer implements DefaultLifecycleObserver {
    private static final String TAG = "Java8Observer";

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        LogUtil.debug_d(TAG, owner.getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LogUtil.debug_d(TAG, owner.getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        LogUtil.debug_d(TAG, owner.getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtil.debug_d(TAG, owner.getClass().getSimpleName() + " onDestroy");
    }
}
