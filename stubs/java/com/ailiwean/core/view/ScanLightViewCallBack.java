// Stand-in for NBZxing-Scan (com.ailiwean.core): the torch control over the preview. There is no
// camera here, so the torch switch and the ambient light changes never come.
package com.ailiwean.core.view;

public interface ScanLightViewCallBack {
    void regLightOperator(Runnable open, Runnable close);

    void lightBrighter();

    void lightDark();

    void cameraStartLaterInit();
}
