// Stand-in for OneSignal: the device's push subscription. There is no OneSignal server, so the
// device never gets a user id or a push token and is never subscribed.
package com.onesignal;

public class OSSubscriptionState {
    private final boolean subscribed;
    private final String userId;
    private final String pushToken;

    OSSubscriptionState(boolean subscribed, String userId, String pushToken) {
        this.subscribed = subscribed;
        this.userId = userId;
        this.pushToken = pushToken;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public String getPushToken() {
        return pushToken;
    }
}
