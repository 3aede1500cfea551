// Stand-in for OneSignal: a copy of a push whose look (extender) and Android id can be changed
// before it is shown.
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {
    private NotificationCompat.Extender extender;
    private int androidNotificationId;

    OSMutableNotification(OSNotification source) {
        super(source.getNotificationId(), source.getTitle(), source.getBody(),
                source.getAdditionalData(), source.getRawPayload());
        String id = source.getNotificationId();
        androidNotificationId = id == null ? 0 : id.hashCode();
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    public void setAndroidNotificationId(int androidNotificationId) {
        this.androidNotificationId = androidNotificationId;
    }

    NotificationCompat.Extender getExtender() {
        return extender;
    }

    int getAndroidNotificationId() {
        return androidNotificationId;
    }
}
