/*
 * Mutable holder that keeps one video player's views, TXVodPlayer, seek bar, video id, list
 * position and state flags together as a single object.
 */
package com.evberen.yeeyiandroidapp.txvideo;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.rtmp.TXVodPlayer;
import com.evberen.yeeyiandroidapp.txvideo.view.TCPointSeekBar;

public class PlayerInfo {
    public boolean isTrackingData = true; // 是否触发追踪数据请求
    public View playerView;
    public TXVodPlayer vodPlayer;
    public RelativeLayout seekBarRy;
    public TCPointSeekBar tcPointSeekBar;
    public View rootView;
    public String videoId;
    public int pos;
    public boolean isBegin;
}
