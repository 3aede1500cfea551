/*
 * Serializable comment-list response: reply items, an admin flag, the root reply, a map of contact
 * user info, and statement and status values. Each value has plain accessors with no logic.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class CategoryCommentList extends BasicResult implements Serializable {

    /**
     * replylist and replyList are two separate fields that differ only in letter case; each has
     * its own getter and setter, and setting one leaves the other unchanged.
     */
    private ArrayList<CategoryCommentsItem> replylist;
    private ArrayList<CategoryCommentsItem> replyList;
    /**
     * An int flag that reads 0 until set.
     */
    private int isAdmin;
    private RootReply rootReply;
    /**
     * Keyed by String; the getter returns the stored map itself, so edits made through it change
     * this object.
     */
    private Map<String, ReplyContactUserInfo> replyContactUserList;


    private String replyStatement;
    private int rootStatus;

    public ArrayList<CategoryCommentsItem> getReplylist() {
        return replylist;
    }

    public void setReplylist(ArrayList<CategoryCommentsItem> replylist) {
        this.replylist = replylist;
    }

    public ArrayList<CategoryCommentsItem> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<CategoryCommentsItem> replyList) {
        this.replyList = replyList;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public RootReply getRootReply() {
        return rootReply;
    }

    public void setRootReply(RootReply rootReply) {
        this.rootReply = rootReply;
    }

    public Map<String, ReplyContactUserInfo> getReplyContactUserList() {
        return replyContactUserList;
    }

    public void setReplyContactUserList(Map<String, ReplyContactUserInfo> replyContactUserList) {
        this.replyContactUserList = replyContactUserList;
    }

    public String getReplyStatement() {
        return replyStatement;
    }

    public void setReplyStatement(String replyStatement) {
        this.replyStatement = replyStatement;
    }

    public int getRootStatus() {
        return rootStatus;
    }

    public void setRootStatus(int rootStatus) {
        this.rootStatus = rootStatus;
    }
}
