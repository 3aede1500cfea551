/*
 * Carries the reply to a follow request: the BasicResult fields plus newfriend, whose single int
 * friendstatus reports the relation after the change.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;

/**
 * Reply of following a user, with the new friend status.
 */
public class AddFriendBean extends BasicResult implements Serializable {

    private FriendStatusBean newfriend;

    public FriendStatusBean getNewfriend() {
        return newfriend;
    }

    public void setNewfriend(FriendStatusBean newfriend) {
        this.newfriend = newfriend;
    }

    /**
     * Also used by CancelFriendBean, so a change to its fields alters both replies.
     */
    public static class FriendStatusBean implements Serializable {

        private int friendstatus;

        public int getFriendstatus() {
            return friendstatus;
        }

        public void setFriendstatus(int friendstatus) {
            this.friendstatus = friendstatus;
        }
    }
}
