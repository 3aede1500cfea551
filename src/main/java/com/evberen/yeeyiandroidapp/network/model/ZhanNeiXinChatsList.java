package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chat thread: its messages plus the other participant's profile.
 */
public class ZhanNeiXinChatsList extends BasicResult implements Serializable{

    private ArrayList<ZhanNeiXinSubCommentsItem> pmView;// 返回数据元素
    /**
     * Serialized with the thread, so it carries the same limit as UserInfo: a non-empty
     * approveList cannot be serialized.
     */
    private UserInfo toUserInfo;

    public ArrayList<ZhanNeiXinSubCommentsItem> getPmView() {
        return pmView;
    }

    public void setPmView(ArrayList<ZhanNeiXinSubCommentsItem> pmView) {
        this.pmView = pmView;
    }

    public UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }
}
