// Stand-in for LQREmojiLibrary (com.lqr.emoji): puts message text with emoji into a TextView. The
// app's emoji are Unicode characters, which the platform font draws, so the text is shown as is.
package com.lqr.emoji;

import android.content.Context;
import android.widget.TextView;

public final class MoonUtils {

    private MoonUtils() {
    }

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value == null ? "" : value);
    }
}
