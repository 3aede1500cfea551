/*
 * Reply callback taking comment id, user name, position and an int type.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface NewsCommentReplyListener {
    void doCommentReply(int commentId, String userName, int position, int type);
}
