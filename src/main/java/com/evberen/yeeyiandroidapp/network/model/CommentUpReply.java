/*
 * Carries the earlier reply that another reply answers, as plain fields with no logic. Unset ints
 * and longs read as 0, and unset strings and the list read as null.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The earlier reply that a reply answers.
 */
public class CommentUpReply implements Serializable {

    private int authorid;
    /**
     * The author name is stored apart from username, and nothing here keeps the two in step.
     */
    private String author;
    private String username;
    private String content;
    /**
     * Kept next to content; the class reads neither, so the caller decides which one to show.
     */
    private String message;
    private long dateline;
    private List<String> replyPic;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public List<String> getReplyPic() {
        return replyPic;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getReplyPic.
     */
    public void setReplyPic(List<String> replyPic) {
        this.replyPic = replyPic;
    }
}
