// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.UGCKit): gives the application context.
package com.tencent.qcloud.ugckit;

import android.app.ActivityThread;
import android.content.Context;

public class UGCKit {
    private static Context sAppContext;

    /** The running application when no context was given. */
    public static Context getAppContext() {
        if (sAppContext == null) {
            sAppContext = ActivityThread.currentApplication();
        }
        return sAppContext;
    }
}
