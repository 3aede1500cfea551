// Stand-in for MobSDK (Mob): gives the application context, which the real SDK picks up by
// itself at start; here it is read from the running application.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
