/*
 * Posts a notification for each push message through a lazily created singleton. On Android O and
 * later it first ensures the notification channel exists. It then builds a notification with the
 * app's icon and label that opens WelcomeActivity when tapped. Only the message's id is read, and
 * it only decides the notification id.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.entity.push.PushMsgBean;
import com.evberen.yeeyiandroidapp.ui.WelcomeActivity;

/**
 * 显示长连接推送来的消息通知；点通知打开应用
 */
public class EvberenNotificationManager {
    private static final String CHANNEL_ID = "evberen_push";
    private static EvberenNotificationManager mInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized EvberenNotificationManager getInstance() {
        if (mInstance == null) {
            mInstance = new EvberenNotificationManager();
        }
        return mInstance;
    }

    public void showPushNotification(PushMsgBean pushMsg) {
        if (pushMsg == null) {
            return;
        }
        // Uses the application context, so callers pass no context and none is held.
        Context context = BaseApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not add a second one, so
            // doing it for every message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        // The application context is not an Activity, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("您有一条新消息")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        String id = pushMsg.getI();
        // Messages with the same id replace each other's notification; all messages without an id
        // share id 0 and also replace each other.
        manager.notify(id == null ? 0 : id.hashCode(), builder.build());
    }
}
