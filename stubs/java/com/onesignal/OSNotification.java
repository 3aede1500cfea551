// Stand-in for OneSignal: a received push. There is no push server, so a notice only arrives
// when a test hands one to OneSignal.receiveNotification / openNotification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String notificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final String rawPayload;

    public OSNotification(String notificationId, String title, String body, JSONObject additionalData, String rawPayload) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
        this.rawPayload = rawPayload;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getRawPayload() {
        return rawPayload;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }

    @Override
    public String toString() {
        return "OSNotification{id=" + notificationId + ", title=" + title + ", body=" + body
                + ", additionalData=" + additionalData + "}";
    }
}
