/*
 * Converts dp values to pixels with the screen density, rounding to the nearest pixel.
 */
package org.obrovo.app.imagelib.tools;

import android.content.Context;

public class Uitls {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
