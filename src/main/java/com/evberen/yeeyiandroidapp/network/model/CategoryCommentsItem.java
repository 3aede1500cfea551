/*
 * Plain data holder for one reply, with its sub-replies in childReply and the reply it answers in
 * upReply. Nothing is checked or defaulted: fields not set stay null for objects and 0 for
 * numbers, so getChildReply, getUpReply and getReplyPic can return null. Serializing it also
 * serializes share, childReply and upReply, so those types must be Serializable too.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * One reply under a thread, article or topic, with its sub-replies and the reply it answers.
 */
public class CategoryCommentsItem implements Serializable {

    /**
     * id and pid are ints while tid is a String, so compare tid as text.
     */
    private int id;
    private int pid;
    private String tid;
    /**
     * Keeps both an id pair (userid, authorid) and a name pair (username, author); this class ties
     * neither one to the other.
     */
    private int userid;
    private int authorid;
    private String username;
    private String author;
    private String userface;
    private String address;
    /**
     * content and message are separate strings, and neither falls back to the other.
     */
    private String content;
    private String message;
    /**
     * addtime and dateline are both longs here, unlike the String dateline in CategoryItem.
     */
    private long addtime;
    private long dateline;
    private int likes;
    /**
     * isLike is an int rather than a boolean; this class gives its values no meaning.
     */
    private int isLike;
    /**
     * replies is a String even though likes is an int, so it must be parsed before any arithmetic.
     */
    private String replies;
    private int replyStatus;
    /**
     * hotStatus and topStatus are Strings, unlike the int replyStatus.
     */
    private String hotStatus;
    private String topStatus;
    private List<String> replyPic;
    private List<CommentChildReply> childReply;
    private CommentUpReply upReply;
    private ShareBean share;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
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

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getHotStatus() {
        return hotStatus;
    }

    public void setHotStatus(String hotStatus) {
        this.hotStatus = hotStatus;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public List<String> getReplyPic() {
        // Returns the stored list itself, so changes made by the caller change this item.
        return replyPic;
    }

    public void setReplyPic(List<String> replyPic) {
        this.replyPic = replyPic;
    }

    public List<CommentChildReply> getChildReply() {
        return childReply;
    }

    public void setChildReply(List<CommentChildReply> childReply) {
        this.childReply = childReply;
    }

    public CommentUpReply getUpReply() {
        return upReply;
    }

    public void setUpReply(CommentUpReply upReply) {
        this.upReply = upReply;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
