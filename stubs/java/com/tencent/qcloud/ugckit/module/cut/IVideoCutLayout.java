// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.cut.IVideoCutLayout): the cut range picker.
package com.tencent.qcloud.ugckit.module.cut;

import com.tencent.ugc.TXVideoEditConstants;

public interface IVideoCutLayout {
    interface OnRotateVideoListener {
        void onRotate(int rotation);
    }

    /** Length of the chosen range in whole seconds. */
    int getVideoCutTimeS();

    void setVideoInfo(TXVideoEditConstants.TXVideoInfo info);

    void setOnRotateVideoListener(OnRotateVideoListener listener);
}
