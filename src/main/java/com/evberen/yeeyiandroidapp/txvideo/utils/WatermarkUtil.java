/*
 * Keeps one lazily created video editor, the current video path and a reverse flag, shared across
 * callers. initSDK must run before setVideoPath, which forwards the path to the editor.
 * getTXVideoInfo reads file info for the stored path. releaseSDK releases the editor but keeps the
 * reference. clear drops the reference and resets the flag, so initSDK is needed again after it.
 */
package com.evberen.yeeyiandroidapp.txvideo.utils;

import android.util.Log;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

public class WatermarkUtil {

    private static final String TAG = "WatermarkUtil";
    private static WatermarkUtil sInstance;
    private String mVideoPath;
    private boolean mIsReverse = false;

    private TXVideoEditer mTXVideoEditer;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static WatermarkUtil getInstance() {
        if (sInstance == null) {
            synchronized (WatermarkUtil.class) {
                if (sInstance == null) {
                    sInstance = new WatermarkUtil();
                }
            }
        }
        return sInstance;
    }

    private WatermarkUtil() {
    }


    /**
     * 初始化SDK
     */
    public void initSDK() {
        mTXVideoEditer = new TXVideoEditer(UGCKit.getAppContext());
    }


    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        // File info is read fresh on each call from the last path given to setVideoPath, and the
        // result can be null.
        mTXVideoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(mVideoPath);
        if (mTXVideoInfo != null) {
            Log.d(TAG, "setTXVideoInfo duration:" + mTXVideoInfo.duration);
        }
        return mTXVideoInfo;
    }


    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        // This throws NullPointerException if initSDK was never called or clear has since dropped
        // the editor.
        mTXVideoEditer.setVideoPath(videoPath);
    }

    public void releaseSDK() {
        if (mTXVideoEditer != null) {
            mTXVideoEditer.release();
        }
    }

    public void clear() {
        if (mTXVideoEditer != null) {
            // The preview listener is detached before the reference is dropped; the editor is not
            // released here, which releaseSDK does separately.
            mTXVideoEditer.setTXVideoPreviewListener(null);
            mTXVideoEditer = null;
        }
        mIsReverse = false;
    }

    public void setReverse(boolean isReverse) {
        this.mIsReverse = isReverse;
    }

    public boolean isReverse() {
        return mIsReverse;
    }

    public TXVideoEditer getEditer() {
        return mTXVideoEditer;
    }
}
