/*
 * Holds one of the user's article comments: its text, picture and time, the article it sits under
 * as a NewsItem, and the comment it answers as an UpReplyBean. UpReplyBean is a static nested
 * class, so it needs no outer instance, and MyMessageNewsListItem reuses it for the same role.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * One of the user's comments under an article.
 */
public class MyCommentNewsListItem implements Serializable {

    private int id;
    private String username;
    private String face;
    private String content;
    /**
     * A single picture string; CommentUpReply keeps its pictures as a list.
     */
    private String replyPic;
    /**
     * A long here, while MyMessageNewsListItem keeps addtime as a String.
     */
    private long addtime;
    private NewsItem newsInfo;
    /**
     * Stays null when unset, so callers must check it before reading the answered comment.
     */
    private UpReplyBean upReply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyPic() {
        return replyPic;
    }

    public void setReplyPic(String replyPic) {
        this.replyPic = replyPic;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public NewsItem getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsItem newsInfo) {
        this.newsInfo = newsInfo;
    }

    public UpReplyBean getUpReply() {
        return upReply;
    }

    public void setUpReply(UpReplyBean upReply) {
        this.upReply = upReply;
    }

    /**
     * Holds the comment being answered: who wrote it, its text, picture and time. Because it is
     * static, it can be built and serialized without an outer MyCommentNewsListItem.
     */
    public static class UpReplyBean implements Serializable {

        /**
         * An int, the same type LoginUser uses for uid, so comparing the two needs no conversion.
         */
        private int uid;
        private String username;
        private String face;
        private String content;
        private String replyPic;
        private long addtime;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyPic() {
            return replyPic;
        }

        public void setReplyPic(String replyPic) {
            this.replyPic = replyPic;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }
}
