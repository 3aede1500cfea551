// Stand-in for the Tencent LiteAV demo's BeautyUtils: only the app's package name is asked for.
package com.tencent.liteav.demo.beauty.utils;

import com.tencent.qcloud.ugckit.UGCKit;

public class BeautyUtils {
    public static String getPackageName() {
        return UGCKit.getAppContext().getPackageName();
    }
}
