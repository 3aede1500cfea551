// Stand-in for OneSignal: a change of the notification permission.
package com.onesignal;

public class OSPermissionStateChanges {
    private final OSPermissionState to;

    OSPermissionStateChanges(OSPermissionState to) {
        this.to = to;
    }

    public OSPermissionState getTo() {
        return to;
    }
}
