/*
 * Forum-list reply that adds a list of ListBean rows to the fields inherited from BasicResult;
 * each row carries an int fid, an int type_id and a forum_name string, with the underscore names
 * kept in their getters and setters.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the forum list request.
 */
public class ForumTopicBean extends BasicResult implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested row type, so rows can be created without an enclosing reply instance.
     */
    public static class ListBean implements Serializable {

        private int fid;
        private int type_id;
        private String forum_name;

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getForum_name() {
            return forum_name;
        }

        public void setForum_name(String forum_name) {
            this.forum_name = forum_name;
        }
    }
}
