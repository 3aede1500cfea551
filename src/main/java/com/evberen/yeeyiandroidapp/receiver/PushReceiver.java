/*
 * Reacts to any broadcast it receives by refreshing the Wi-Fi setting through SystemUtils; the
 * intent's action and extras are not read.
 */
package com.evberen.yeeyiandroidapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evberen.yeeyiandroidapp.utils.SystemUtils;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SystemUtils.updateWifiSetting(context);
    }
}
