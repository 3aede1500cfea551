/*
 * Keeps one app-wide helper that registers broadcast receivers by action and sends intents
 * carrying either a Parcelable under the key result or a String under the key String. Receivers
 * are registered as not exported and are kept in a map keyed by action. Because of that map, a
 * caller unregisters with the same action string it registered with. All work goes through the
 * application context captured when the first instance is built.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class BroadcastManager {
    /**
     * One receiver per action: a second register call with the same action overwrites the stored
     * entry.
     */
    private Map<String, BroadcastReceiver> mReceiverMap;
    private Context mContext;
    private static BroadcastManager mInstance;

    private BroadcastManager(Context context) {
        // Holding the application context rather than the caller's keeps this singleton from
        // referencing an Activity.
        this.mContext = context.getApplicationContext();
        mReceiverMap = new HashMap<String, BroadcastReceiver>();
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static BroadcastManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BroadcastManager.class) {
                if (mInstance == null) {
                    mInstance = new BroadcastManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册广播
     *
     * @param action           广播的action
     * @param broadcastReceiver 广播的接收器
     */
    public void register(String action, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter;
        try {
            intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // 应用内广播：Android 14 起动态注册须声明是否对外导出
            ContextCompat.registerReceiver(mContext, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            // Stored only after registration returns, so a receiver whose registration threw is
            // never recorded and unregister will not touch it.
            mReceiverMap.put(action, broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送广播
     *
     * @param intentAction 广播的action
     */
    public void sendBroadcast(String intentAction) {
        // The empty string picks the String overload, so receivers see an empty extra under the
        // key String.
        sendBroadcast(intentAction, "");
    }

    /**
     * 发送广播
     *
     * @param intentAction 广播的action
     * @param parcelable   要传递的参数
     */
    public void sendBroadcast(String intentAction, Parcelable parcelable) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("result", parcelable);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送广播
     *
     * @param intentAction 广播的action
     * @param str          要传递的参数
     */
    public void sendBroadcast(String intentAction, String str) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("String", str);
        mContext.sendBroadcast(intent);
    }

    public void unregister(String action) {
        if (mReceiverMap != null) {
            // remove returns null for an unknown or already removed action, and then nothing is
            // unregistered.
            BroadcastReceiver broadcastReceiver = mReceiverMap.remove(action);
            if (broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
            }
        }
    }
}
