/*
 * Extends the JzvdStd player with a poster loader, an isShow flag that is only stored and
 * returned, and an optional VideoPlayerListener. The onlyFullScreen flag changes what leaving full
 * screen does. Instead of returning to the inline player, every player is released and the
 * listener's onBack is called. Playback completion is also passed to the listener, after the
 * library's own completion handling has run.
 */
package com.evberen.yeeyiandroidapp.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.evberen.yeeyiandroidapp.interfaces.VideoPlayerListener;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;

public class EvberenVideoView extends JzvdStd {

    protected boolean onlyFullScreen = false;
    protected boolean isShow = false;
    private VideoPlayerListener videoPlayerListener;

    public EvberenVideoView(Context context) {
        super(context);
    }

    public EvberenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setVideoImage(String url) {
        // Loads the image at url into the library's poster view through ImageUtils, using this
        // view's context.
        ImageUtils.setVideoImageWithUrl(getContext(), url, posterImageView);
    }

    public boolean isOnlyFullScreen() {
        return onlyFullScreen;
    }

    public void setOnlyFullScreen(boolean onlyFullScreen) {
        this.onlyFullScreen = onlyFullScreen;
    }

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }


    @Override
    public void gotoNormalScreen() {
        // Without onlyFullScreen, the library's normal-screen handling runs.
        // When it is set, all players are released and the listener is told to go back.
        if (onlyFullScreen) {
            JzvdStd.releaseAllVideos();
            if (videoPlayerListener != null) {
                videoPlayerListener.onBack();
            }
        } else {
            super.gotoNormalScreen();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The listener is optional; if none is set, completion runs only the library behaviour.
        if (videoPlayerListener != null) {
            videoPlayerListener.onCompletion();
        }
    }
}
