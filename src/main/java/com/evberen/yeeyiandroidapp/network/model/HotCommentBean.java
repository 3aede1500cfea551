/*
 * Models a hot-comments reply: a list of CommentList entries plus style and script strings, which
 * Gson fills from keys that match the field names. The outer class has only getters. Each entry
 * carries its author, its text, time and state values kept as strings, an embedded NewsItem and a
 * list of reply picture strings.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class HotCommentBean extends BasicResult {

    List<CommentList> commentList;
    String style;
    String script;

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public String getStyle() {
        return style;
    }

    public String getScript() {
        return script;
    }

    /**
     * Static nested, so Gson builds entries on their own. userid and baseType are ints and read 0
     * when absent; every other scalar is a String kept as sent.
     */
    public static class CommentList {
        String cid;
        String aid;
        int userid;
        String username;
        String content;
        String rootid;
        String addtime;
        String state;
        String up;
        int baseType;
        String groupname;
        NewsItem newsInfo;
        String face;
        List<String> replyPic;

        long notifyDataSetChangedTmp;

        public void setNotifyDataSetChangedTmp(long notifyDataSetChangedTmp) {
            this.notifyDataSetChangedTmp = notifyDataSetChangedTmp;
        }

        public String getCid() {
            return cid;
        }

        public String getAid() {
            return aid;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getRootid() {
            return rootid;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getState() {
            return state;
        }

        public String getUp() {
            return up;
        }

        /**
         * The only setter for a server-sent field in this class; it replaces up in place on this
         * entry.
         */
        public void setUp(String up) {
            this.up = up;
        }

        public int getBaseType() {
            return baseType;
        }

        public String getGroupname() {
            return groupname;
        }

        public NewsItem getNewsInfo() {
            return newsInfo;
        }

        public String getFace() {
            return face;
        }

        public List<String> getReplyPic() {
            return replyPic;
        }
    }
}
