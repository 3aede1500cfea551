/*
 * Combines a reply's author, text, picture and time with its article as a NewsItem and the
 * answered comment, reusing the UpReplyBean nested in MyCommentNewsListItem; nothing is computed.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A reply to the user under an article.
 */
public class MyMessageNewsListItem implements Serializable {

    /**
     * aid and rootid are Strings, so they are compared as text.
     */
    private String aid;
    private String rootid;
    /**
     * An int named userid here, while UpReplyBean names its id uid.
     */
    private int userid;
    private String username;
    private String face;
    private String content;
    private String replyPic;
    /**
     * A String here, while MyCommentNewsListItem keeps addtime as a long, so code shared by both
     * lists must convert; Long.parseLong throws on null or non-numeric text.
     */
    private String addtime;
    private NewsItem newsInfo;
    /**
     * Stays null when unset; serializing this item serializes it too.
     */
    private MyCommentNewsListItem.UpReplyBean upReply;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getRootid() {
        return rootid;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public NewsItem getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsItem newsInfo) {
        this.newsInfo = newsInfo;
    }

    public MyCommentNewsListItem.UpReplyBean getUpReply() {
        return upReply;
    }

    public void setUpReply(MyCommentNewsListItem.UpReplyBean upReply) {
        this.upReply = upReply;
    }
}
