/*
 * One hot topic: id, picture and name strings, a counts string and a createtime long, each with a
 * getter and a setter. It is Serializable so it can travel inside HotTopicList.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class HotTopicListItem implements Serializable{

    private String topic_id;
    private String topic_pic;
    private String topic_name;
    private String counts;
    /**
     * The only numeric field. A missing key leaves it at 0, and a value outside the long range
     * fails to parse.
     */
    private long createtime;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
