/*
 * Carries the reply that lists friends: the BasicResult fields plus friends, a list of FriendsBean
 * rows. Each row holds a uid, username, face and sightml strings and an int friendstatus.
 * MyFansBean.FansBean has the same fields but is a separate type, so one cannot be passed where
 * the other is expected.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the friends (following) request.
 */
public class FriendBean extends BasicResult implements Serializable {

    private List<FriendsBean> friends;

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    public static class FriendsBean implements Serializable {

        private int uid;
        private String username;
        private String face;
        private String sightml;
        /**
         * The same int field that AddFriendBean and CancelFriendBean report after a change; its
         * values are not defined in this class.
         */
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

        public String getSightml() {
            return sightml;
        }

        public void setSightml(String sightml) {
            this.sightml = sightml;
        }

        public int getFriendstatus() {
            return friendstatus;
        }

        public void setFriendstatus(int friendstatus) {
            this.friendstatus = friendstatus;
        }
    }
}
