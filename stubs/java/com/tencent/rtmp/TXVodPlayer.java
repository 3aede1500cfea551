// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.TXVodPlayer): no decoding; it keeps the file id it was
// given and reports the player's events to its listener (2013 prepared, 2003 first frame, 2004 begin) on
// the main thread, so the app's screens move through their play states.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int EVT_FIRST_FRAME = 2003;
    private static final int EVT_BEGIN = 2004;
    private static final int EVT_PREPARED = 2013;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private String mFileId;
    private boolean mAutoPlay = true;
    private boolean mPrepared;
    private boolean mPlayRequested;
    private boolean mPlaying;
    private boolean mBegun;
    private boolean mMute;
    private int mPositionS;

    public TXVodPlayer(Context context) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setMute(boolean mute) {
        // Stored but never read; no sound plays here, unlike the SDK, which mutes playback.
        mMute = mute;
    }

    /**
     * Loading finishes on the next main-loop turn; then "prepared" is reported, and play starts
     * if auto play is on or resume() was called meanwhile.
     */
    public int startPlay(TXPlayerAuthBuilder auth) {
        stopPlay(true);
        mFileId = auth.getFileId();
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                event(EVT_PREPARED);
                if (mAutoPlay || mPlayRequested) {
                    play();
                }
            }
        }, this, SystemClock.uptimeMillis());
        return 0;
    }

    public void resume() {
        mPlayRequested = true;
        if (mPrepared) {
            play();
        }
    }

    public void pause() {
        mPlayRequested = false;
        mPlaying = false;
    }

    public void seek(int seconds) {
        // Stored but never read, unlike the SDK, which moves playback to this second.
        mPositionS = seconds;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(this);
        mPrepared = false;
        mPlayRequested = false;
        mPlaying = false;
        mBegun = false;
        mPositionS = 0;
        return 0;
    }

    private void play() {
        if (mPlaying) {
            return;
        }
        mPlaying = true;
        if (!mBegun) {
            mBegun = true;
            event(EVT_FIRST_FRAME);
        }
        event(EVT_BEGIN);
    }

    private void event(int event) {
        if (mListener != null) {
            mListener.onPlayEvent(this, event, new Bundle());
        }
    }
}
