/*
 * Describes one topic search result by an int id, picture and name strings, an int count and a
 * long creation time. It implements Serializable, and every field is a String or a primitive, so
 * the whole object can be written by Java serialization.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Any change to the
 * fields or methods can then stop older serialized copies from being read back.
 */
public class TopicSearchResultListItem implements Serializable {
    /**
     * Parameters run id, pic, name, counts, createtime, unlike TopicInfo's id, counts, pic, name.
     * Check positions when copying values between the two.
     */
    public TopicSearchResultListItem(int topic_id, String topic_pic, String topic_name, int counts, long createtime) {
        this.topic_id = topic_id;
        this.topic_pic = topic_pic;
        this.topic_name = topic_name;
        this.counts = counts;
        this.createtime = createtime;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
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

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    private int topic_id;
    private String topic_pic;
    private String topic_name;
    private int counts;
    private long createtime;
}
