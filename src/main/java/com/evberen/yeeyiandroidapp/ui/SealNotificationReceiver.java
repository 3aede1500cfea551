/*
 * Receives push notification callbacks from the io.rong push library when a notification arrives
 * and when it is clicked. Both overrides return true to the library without reading their
 * arguments or doing any work of their own.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Notification接收 和 点击 监听
 */
public class SealNotificationReceiver extends PushMessageReceiver {
    private static final String TAG = "SealNotificationReceiver";

    /**
     * 推送通知消息,消息到达客户端时触发
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return true;
    }

    /**
     * 推送通知被点击时触发
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return true;
    }

}
