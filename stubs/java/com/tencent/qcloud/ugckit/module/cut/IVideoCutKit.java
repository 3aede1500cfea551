// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.cut.IVideoCutKit): the video cut screen.
package com.tencent.qcloud.ugckit.module.cut;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoCutKit {
    interface OnCutListener {
        void onCutterCompleted(UGCKitResult result);

        void onCutterCanceled();
    }

    void setVideoPath(String videoPath);

    void setOnCutListener(OnCutListener listener);

    void stopPlay();

    String getVideoOutputPath();
}
