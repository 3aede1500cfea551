// Stand-in for OneSignal's ShortcutBadger: the launcher icon badge. There is no launcher here,
// so there is no badge to clear.
package com.onesignal.shortcutbadger;

import android.content.Context;

public class ShortcutBadger {
    /**
     * Does nothing here, while the library clears the launcher badge.
     */
    public static void removeCount(Context context) {
    }
}
