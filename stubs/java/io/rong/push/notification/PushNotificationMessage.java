// Stand-in for RongCloud push (io.rong.push.notification.PushNotificationMessage): a push notice's title
// and text.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String mPushTitle;
    private final String mPushContent;

    public PushNotificationMessage(String pushTitle, String pushContent) {
        mPushTitle = pushTitle;
        mPushContent = pushContent;
    }

    public String getPushTitle() {
        return mPushTitle;
    }

    public String getPushContent() {
        return mPushContent;
    }
}
