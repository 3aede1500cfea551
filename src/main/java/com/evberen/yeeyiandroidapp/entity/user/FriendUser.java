/*
 * Friend-list user row with uid, username, face and an int friendstatus; it implements
 * MultiItemEntity so the com.chad adapter library can ask each row for its view type.
 */
package com.evberen.yeeyiandroidapp.entity.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A user row of the friend list.
 */
public class FriendUser implements MultiItemEntity, Serializable {

    private int uid;
    private String username;
    private String face;
    private int friendstatus;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getFriendstatus() {
        return friendstatus;
    }

    public void setFriendstatus(int friendstatus) {
        this.friendstatus = friendstatus;
    }

    /**
     * Always 1, whatever friendstatus holds, so every friend row maps to the same view type.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
