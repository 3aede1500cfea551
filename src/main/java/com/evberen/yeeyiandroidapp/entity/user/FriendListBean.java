/*
 * Response model extending BasicResult that adds one users field holding three FriendUser lists:
 * mutualFriends, focusFriends and fansFriends. Each list, like users itself, is null until its
 * setter runs.
 */
package com.evberen.yeeyiandroidapp.entity.user;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

public class FriendListBean extends BasicResult implements Serializable {


    private FriendUserBean users;

    public FriendUserBean getUsers() {
        return users;
    }

    public void setUsers(FriendUserBean users) {
        this.users = users;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing FriendListBean and cannot
     * be created without one; it is serialized along with that outer object.
     */
    public class FriendUserBean implements Serializable {
        private List<FriendUser> mutualFriends;
        private List<FriendUser> focusFriends;
        private List<FriendUser> fansFriends;

        public List<FriendUser> getMutualFriends() {
            return mutualFriends;
        }

        public void setMutualFriends(List<FriendUser> mutualFriends) {
            this.mutualFriends = mutualFriends;
        }

        public List<FriendUser> getFocusFriends() {
            return focusFriends;
        }

        public void setFocusFriends(List<FriendUser> focusFriends) {
            this.focusFriends = focusFriends;
        }

        public List<FriendUser> getFansFriends() {
            return fansFriends;
        }

        public void setFansFriends(List<FriendUser> fansFriends) {
            this.fansFriends = fansFriends;
        }
    }
}
