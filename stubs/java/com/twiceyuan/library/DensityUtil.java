// Stand-in for MultiColumnPicker (com.twiceyuan.library): dp to pixel conversion.
package com.twiceyuan.library;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
