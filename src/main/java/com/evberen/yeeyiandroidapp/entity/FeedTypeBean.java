/*
 * Carries the feedback-type reply: the BasicResult fields plus a list of FeedtypeBean entries,
 * each with an int id, a name and a status string.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the feedback types request.
 */
public class FeedTypeBean extends BasicResult implements Serializable {

    private List<FeedtypeBean> feedtype;

    public List<FeedtypeBean> getFeedtype() {
        return feedtype;
    }

    public void setFeedtype(List<FeedtypeBean> feedtype) {
        this.feedtype = feedtype;
    }

    /**
     * The name differs from the outer class only in the case of one letter, so a reference must
     * use the exact spelling.
     */
    public static class FeedtypeBean implements Serializable {

        private int id;
        private String name;
        /**
         * The status is kept as text, not as a number.
         */
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
