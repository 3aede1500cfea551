// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.utils.LogReport): play reports are not sent anywhere.
package com.tencent.qcloud.ugckit.utils;

public class LogReport {
    private static final LogReport sInstance = new LogReport();

    public static LogReport getInstance() {
        return sInstance;
    }

    public void reportVodPlaySucc(int event) {
    }

    public void reportVodPlayFail(int event) {
    }
}
