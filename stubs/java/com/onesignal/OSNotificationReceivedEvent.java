// Stand-in for OneSignal: a push handed to the app's service extension; complete(notification)
// shows it, complete(null) drops it. Only the first complete counts.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification result;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        if (completed) {
            return;
        }
        completed = true;
        result = notification;
    }

    /**
     * Null if never completed; OneSignal shows after timeout.
     */
    OSNotification getResult() {
        return result;
    }
}
