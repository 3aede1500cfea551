/*
 * Pairs a tag_id with a tag_name, both as text. The snake_case names are mirrored in the
 * accessors, and ShortVideoInfo, TopicContentDetail and TopicItem each hold lists of it.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A tag of a thread or video.
 */
public class TagListBean implements Serializable {

    private String tag_id;
    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
