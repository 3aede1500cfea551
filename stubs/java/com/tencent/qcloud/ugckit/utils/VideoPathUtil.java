// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.VideoPathUtil): names output files.
package com.tencent.qcloud.ugckit.utils;

import com.tencent.qcloud.ugckit.UGCKit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoPathUtil {

    /** A new .mp4 path in the given folder. */
    public static String generateVideoPath(String dir) {
        return new File(dir, "TXVideo_" + stamp() + ".mp4").getAbsolutePath();
    }

    /** A new .jpg path in the app's cache folder. */
    public static String getCoverOutputPath() {
        File dir = UGCKit.getAppContext().getCacheDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, "TXCover_" + stamp() + ".jpg").getAbsolutePath();
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "_" + System.nanoTime() % 1000;
    }
}
