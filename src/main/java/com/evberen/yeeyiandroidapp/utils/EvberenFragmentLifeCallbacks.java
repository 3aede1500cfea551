/*
 * Writes a debug log line with the fragment's canonical class name each time a fragment resumes or
 * pauses; other lifecycle callbacks keep the base class's empty behaviour.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment 生命周期回调，由 EvberenActivityLifeCallbacks 在每个 FragmentActivity 创建时注册，
 * 记录当前显示的 Fragment，与 Activity 的前后台日志对应。
 */
public class EvberenFragmentLifeCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    private static final String TAG = EvberenFragmentLifeCallbacks.class.getSimpleName();

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // getCanonicalName is null for anonymous and local classes, so such fragments are logged
        // as "null".
        Log.d(TAG, "onFragmentResumed : " + f.getClass().getCanonicalName());
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        Log.d(TAG, "onFragmentPaused : " + f.getClass().getCanonicalName());
    }
}
