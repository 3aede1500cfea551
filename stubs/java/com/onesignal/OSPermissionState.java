// Stand-in for OneSignal: whether the app may show notifications.
package com.onesignal;

public class OSPermissionState {
    private final boolean notificationsEnabled;

    OSPermissionState(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }
}
