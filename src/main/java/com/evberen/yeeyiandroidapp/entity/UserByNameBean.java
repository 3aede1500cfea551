/*
 * Carries the user-search reply as the BasicResult fields plus a list of UsersBean rows, each with
 * a uid, username, face and friendstatus.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user search.
 */
public class UserByNameBean extends BasicResult implements Serializable {

    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Has the same uid, username, face and friendstatus as FriendBean.FriendsBean but no sightml.
     * It is also a separate type, so rows from a search cannot be placed in a friends list without
     * conversion.
     */
    public static class UsersBean implements Serializable {

        private int uid;
        private String username;
        private String face;
        /**
         * An int that is 0 until set; a reply that omits it therefore reads as 0.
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

        public int getFriendstatus() {
            return friendstatus;
        }

        public void setFriendstatus(int friendstatus) {
            this.friendstatus = friendstatus;
        }
    }
}
