/*
 * Mirrors AddFriendBean for the unfollow reply. It holds the status under canceledfriend and
 * reuses AddFriendBean.FriendStatusBean rather than defining a type of its own.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;

/**
 * Reply of unfollowing a user, with the new friend status.
 */
public class CancelFriendBean extends BasicResult implements Serializable {

    private AddFriendBean.FriendStatusBean canceledfriend;

    public AddFriendBean.FriendStatusBean getCanceledfriend() {
        return canceledfriend;
    }

    public void setCanceledfriend(AddFriendBean.FriendStatusBean canceledfriend) {
        this.canceledfriend = canceledfriend;
    }
}
