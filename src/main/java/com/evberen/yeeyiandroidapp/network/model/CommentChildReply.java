/*
 * Holds one sub-reply's author name, text, picture and the earlier reply it answers; values are
 * stored by setters and returned by getters with no checks.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A sub-reply shown under a comment.
 */
public class CommentChildReply implements Serializable {

    private String username;
    private String content;
    /**
     * A single picture string here, unlike the list that CommentUpReply keeps for its pictures.
     */
    private String replyPic;
    private CommentUpReply upReply;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public CommentUpReply getUpReply() {
        return upReply;
    }

    public void setUpReply(CommentUpReply upReply) {
        this.upReply = upReply;
    }
}
