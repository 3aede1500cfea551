/*
 * A bean for the comment at the head of a reply thread: its author, text, optional picture, time
 * added, and like and reply counts. The fields are independent and unchecked. The ints and the
 * long default to 0 and the strings to null when unset.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * The first comment of a reply thread, shown at the top of its sub-replies.
 */
public class RootReply implements Serializable {

    private int userid;
    private String username;
    private String userface;
    private String title;
    private String content;
    private String pic;
    /**
     * A long, so a large time count fits; this class fixes no unit for it.
     */
    private long addtime;
    /**
     * likes and replies are stored counts only. Nothing here changes them when a like or reply is
     * added, so a caller must set the new value itself.
     */
    private int likes;
    private int replies;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }
}
