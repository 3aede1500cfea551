// Stand-in for OneSignal (com.onesignal:OneSignal): push notifications. There is no OneSignal
// server or Firebase here, so the device never subscribes and no push arrives on its own; the
// observers are kept and never told of a change. A push is delivered by a test through
// receiveNotification (to the service extension named in the manifest meta-data
// "com.onesignal.NotificationServiceExtension", then shown in the status bar if the extension
// completes it with a notification) and openNotification (to the opened handler).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "onesignal_default";

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();
    private static final List<OSPermissionObserver> permissionObservers = new ArrayList<>();
    private static OSNotificationOpenedHandler openedHandler;
    private static boolean pushDisabled;

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static synchronized void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static synchronized void removeSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.remove(observer);
    }

    public static synchronized void addPermissionObserver(OSPermissionObserver observer) {
        permissionObservers.add(observer);
    }

    public static synchronized void removePermissionObserver(OSPermissionObserver observer) {
        permissionObservers.remove(observer);
    }

    /** true: this device takes no more pushes; false: it takes them again. */
    public static void disablePush(boolean disable) {
        pushDisabled = disable;
    }

    /**
     * A push arrives. Returns the notification shown, or null when push is disabled or the
     * service extension dropped it.
     */
    public static OSNotification receiveNotification(Context context, OSNotification notification) {
        if (pushDisabled) {
            return null;
        }
        OSNotification shown = notification;
        OSRemoteNotificationReceivedHandler extension = serviceExtension(context);
        if (extension != null) {
            OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
            extension.remoteNotificationReceived(context, event);
            shown = event.getResult();
        }
        if (shown != null) {
            show(context, shown instanceof OSMutableNotification ? (OSMutableNotification) shown : shown.mutableCopy());
        }
        return shown;
    }

    /** The user taps a push: the opened handler gets it. */
    public static void openNotification(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }

    private static OSRemoteNotificationReceivedHandler serviceExtension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(EXTENSION_META_DATA);
            if (name == null) {
                return null;
            }
            return (OSRemoteNotificationReceivedHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            return null;
        }
    }

    private static void show(Context context, OSMutableNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "OneSignal", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        if (notification.getExtender() != null) {
            builder.extend(notification.getExtender());
        }
        manager.notify(notification.getAndroidNotificationId(), builder.build());
    }
}
