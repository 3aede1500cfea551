package com.evberen.yeeyiandroidapp.network.model;

import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a list of TCMusicInfo items from the Tencent UGCKit library in a BasicResult, and has no
 * setter for that list.
 */
public class ShortVideoMusicListBean extends BasicResult implements Serializable {
    private ArrayList<TCMusicInfo> list;

    public ArrayList<TCMusicInfo> getList() {
        return list;
    }
}
