// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.TXPlayerAuthBuilder): names the video to play by app id and file id.
package com.tencent.rtmp;

public class TXPlayerAuthBuilder {
    private int mAppId;
    private String mFileId;

    public void setAppId(int appId) {
        // The app id is kept but never read here, unlike the SDK, which needs it together with the
        // file id.
        mAppId = appId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    String getFileId() {
        return mFileId;
    }
}
