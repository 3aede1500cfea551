/*
 * Holds the decoded reply that lists recommended users: the outer type adds one list to whatever
 * it inherits from BasicResult, and each nested element keeps one user's uid, username, face,
 * group title, summary and friend status as plain get/set pairs with no logic of their own.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the recommended users request.
 */
public class CommFriendBean extends BasicResult implements Serializable {

    /**
     * Stays null until set, so callers must check it before iterating; the getter hands back this
     * same list object, not a copy.
     */
    private List<RecommendfriendsBean> recommendfriends;

    public List<RecommendfriendsBean> getRecommendfriends() {
        return recommendfriends;
    }

    public void setRecommendfriends(List<RecommendfriendsBean> recommendfriends) {
        this.recommendfriends = recommendfriends;
    }

    /**
     * Static nested, so an element needs no outer reply object; it must stay Serializable itself
     * for a reply holding a filled list to serialize.
     */
    public static class RecommendfriendsBean implements Serializable {

        private int uid;
        private String username;
        private String face;
        private String grouptitle;
        private String summary;
        /**
         * A raw int with no range check; when unset it reads as 0, which looks the same as a
         * status of 0 sent in the reply.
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

        public String getGrouptitle() {
            return grouptitle;
        }

        public void setGrouptitle(String grouptitle) {
            this.grouptitle = grouptitle;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getFriendstatus() {
            return friendstatus;
        }

        public void setFriendstatus(int friendstatus) {
            this.friendstatus = friendstatus;
        }
    }
}
