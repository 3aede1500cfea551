// Stand-in for NBZxing-Scan (com.ailiwean.core): the moving scan bar over the preview.
package com.ailiwean.core.view;

public interface ScanBarCallBack {
    void startScanAnimator();

    void stopScanAnimator();

    void cameraStartLaterInit();
}
