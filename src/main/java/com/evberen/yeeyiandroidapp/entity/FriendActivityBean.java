/*
 * Carries the decoded reply for the friends' activity feed: a list of entries, each naming a
 * friend and an activity, with a nested ThreadcontentBean holding thread details. All three levels
 * are plain get/set holders with no logic, so whatever fills them decides every value; int fields
 * left unset read as 0 and object fields as null. Each nested type implements Serializable so a
 * whole reply can go through Java serialization, which also needs ShareBean to be serializable, or
 * share to be null.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the friends' activity request.
 */
public class FriendActivityBean extends BasicResult implements Serializable {

    /**
     * Null until set; the getter returns this list itself, so edits made through it change the
     * bean.
     */
    private List<FriendsactivitiesBean> friendsactivities;

    public List<FriendsactivitiesBean> getFriendsactivities() {
        return friendsactivities;
    }

    public void setFriendsactivities(List<FriendsactivitiesBean> friendsactivities) {
        this.friendsactivities = friendsactivities;
    }

    public static class FriendsactivitiesBean implements Serializable {

        /**
         * This entry's tid and the tid inside threadcontent are stored separately, and nothing
         * here keeps them equal; tid is a String while friendid is an int, so comparing them with
         * numeric ids needs a parse.
         */
        private String tid;
        private int friendid;
        private String username;
        private String face;
        /**
         * Free text with no fixed set of values enforced here, so code that branches on it must
         * handle strings it does not expect.
         */
        private String activitytype;
        private String headcontent;
        /**
         * Kept as the raw String with no parsing, so format checks and any date arithmetic fall to
         * the reader.
         */
        private String dateline;
        /**
         * Null when the reply leaves it out, so check it before reading any thread field.
         */
        private ThreadcontentBean threadcontent;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public int getFriendid() {
            return friendid;
        }

        public void setFriendid(int friendid) {
            this.friendid = friendid;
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

        public String getActivitytype() {
            return activitytype;
        }

        public void setActivitytype(String activitytype) {
            this.activitytype = activitytype;
        }

        public String getHeadcontent() {
            return headcontent;
        }

        public void setHeadcontent(String headcontent) {
            this.headcontent = headcontent;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public ThreadcontentBean getThreadcontent() {
            return threadcontent;
        }

        public void setThreadcontent(ThreadcontentBean threadcontent) {
            this.threadcontent = threadcontent;
        }

        /**
         * Numeric-looking fields are mixed: fid, authorid and isLike are ints that default to 0,
         * while likes and replies stay Strings, so those counts need parsing before any
         * arithmetic.
         */
        public static class ThreadcontentBean implements Serializable {

            private String tid;
            private String aid;
            private String cid;
            private int fid;
            private String typeid;
            private String tidType;
            private int authorid;
            private String author;
            private String subject;
            private String likes;
            /**
             * An int flag with no bounds check; when unset it reads 0.
             */
            private int isLike;
            private String replies;
            /**
             * May be null or empty; the list is stored and returned as the same object.
             */
            private List<String> pic;
            /**
             * Points at ShareBean from the network model; it must be Serializable or null for this
             * bean to serialize.
             */
            private ShareBean share;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTidType() {
                return tidType;
            }

            public void setTidType(String tidType) {
                this.tidType = tidType;
            }

            public int getAuthorid() {
                return authorid;
            }

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getLikes() {
                return likes;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public String getReplies() {
                return replies;
            }

            public void setReplies(String replies) {
                this.replies = replies;
            }

            public List<String> getPic() {
                return pic;
            }

            public void setPic(List<String> pic) {
                this.pic = pic;
            }

            public ShareBean getShare() {
                return share;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }
        }
    }
}
