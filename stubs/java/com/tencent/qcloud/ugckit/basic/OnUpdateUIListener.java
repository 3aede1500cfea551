// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.basic.OnUpdateUIListener): progress of a generate job.
package com.tencent.qcloud.ugckit.basic;

public interface OnUpdateUIListener {
    /** @param progress 0..1 */
    void onUIProgress(float progress);

    void onUIComplete(int retCode, String descMsg);

    void onUICancel();
}
