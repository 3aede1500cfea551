/*
 * Describes a topic by an int id and an int count plus picture and name strings. The constructor
 * sets all four, and setters can change them afterwards.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

public class TopicInfo {

    private int counts;

    /**
     * Argument order is id, counts, pic, name, and swapping the two ints still compiles. For
     * example, TopicInfo(5, 12, p, n) means id 5 with a count of 12, while TopicInfo(12, 5, p, n)
     * silently means the reverse.
     */
    public TopicInfo(int topic_id, int counts, String topic_pic, String topic_name) {
        this.topic_id = topic_id;
        this.counts = counts;
        this.topic_pic = topic_pic;
        this.topic_name = topic_name;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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

    private int topic_id;

    private String topic_pic;
    private String topic_name;
}
