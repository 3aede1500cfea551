// Stand-in for the support library's ViewCompat (com.android.support:support-compat), the two
// members that Iconify 2.2.2 (IconTextView) calls.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
