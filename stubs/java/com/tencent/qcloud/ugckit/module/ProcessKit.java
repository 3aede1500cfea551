// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.ProcessKit): no video processing runs
// here, so there is nothing to stop.
package com.tencent.qcloud.ugckit.module;

public class ProcessKit {
    private static final ProcessKit sInstance = new ProcessKit();

    public static ProcessKit getInstance() {
        return sInstance;
    }

    public void stopProcess() {
    }
}
