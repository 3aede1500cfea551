// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK): holds the shared
// editor, the video being edited, its info and the chosen cut range (the whole video until cut).
package com.tencent.qcloud.ugckit.module.effect;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

public class VideoEditerSDK {
    private static final VideoEditerSDK sInstance = new VideoEditerSDK();

    private TXVideoEditer mEditer;
    private String mVideoPath;
    private TXVideoEditConstants.TXVideoInfo mVideoInfo;
    private long mCutterStartTime;
    private long mCutterEndTime;

    public static VideoEditerSDK getInstance() {
        return sInstance;
    }

    public void initSDK() {
        mEditer = new TXVideoEditer(UGCKit.getAppContext());
    }

    public void releaseSDK() {
        if (mEditer != null) {
            mEditer.release();
        }
    }

    /** Drops the editor (without releasing it) and the video's info and range. */
    public void clear() {
        mEditer = null;
        mVideoInfo = null;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        if (mEditer != null) {
            mEditer.setVideoPath(videoPath);
        }
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /** New info selects the whole video. */
    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        mVideoInfo = info;
        setCutterStartTime(0, info != null ? info.duration : 0);
    }

    public long getVideoDuration() {
        return mVideoInfo != null ? mVideoInfo.duration : 0;
    }

    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    /** No thumbnails are decoded here, so none are kept. */
    public void clearThumbnails() {
    }
}
