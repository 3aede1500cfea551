/*
 * Describes one hot topic by id, picture, name and count strings plus a long creation time, each
 * read and written through a getter and setter.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

public class HotTopicListItem {

    /**
     * topic_id and counts are Strings here, while TopicInfo and TopicSearchResultListItem hold the
     * same names as ints. Converting between these classes therefore needs parsing, and that fails
     * on non-numeric text.
     */
    private String topic_id;
    private String topic_pic;
    private String topic_name;
    private String counts;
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
