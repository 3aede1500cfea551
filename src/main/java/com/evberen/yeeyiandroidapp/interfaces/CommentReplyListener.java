/*
 * Callback receiving a comment id, user name and position for a reply.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface CommentReplyListener {
    void doCommentReply(int commentId, String userName, int position);
}
