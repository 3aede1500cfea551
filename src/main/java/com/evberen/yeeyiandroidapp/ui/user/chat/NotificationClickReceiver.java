/*
 * Logs a fixed line each time the click broadcast arrives; the intent's contents are never read
 * and nothing else happens.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evberen.yeeyiandroidapp.utils.LogUtil;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("接收到点击广播"+"---Constant.ORDER_ID:");
    }
}
