/*
 * Callback receiving comment text, two ids, a type code and a ShareBean.
 */
package com.evberen.yeeyiandroidapp.interfaces;

import com.evberen.yeeyiandroidapp.network.model.ShareBean;

public interface CommentPopupListener {
    void doCommentPopup(String text, int id, int replyId, int type, ShareBean shareBean);
}
