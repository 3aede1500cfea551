/*
 * Carries two integer flags for a post, one for whether guests are allowed and one for whether
 * replies are allowed, with no checks on their values.
 */
package com.evberen.yeeyiandroidapp.entity;

/**
 * 帖子允许回复状态
 */

public class ReplyAllowStatus {
    private int allowGuest;
    private int allowReply;

    public int getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(int allowGuest) {
        this.allowGuest = allowGuest;
    }

    public int getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
    }
}
