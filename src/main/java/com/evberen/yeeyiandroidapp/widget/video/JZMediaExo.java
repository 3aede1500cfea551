package com.evberen.yeeyiandroidapp.widget.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 视频播放内核：用系统 MediaPlayer 播放（JZMediaSystem），供 Jzvd.setUp(..., JZMediaExo.class) 使用
 */
public class JZMediaExo extends JZMediaSystem {

    /**
     * The player view goes straight to JZMediaSystem; no behaviour is added here.
     */
    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
