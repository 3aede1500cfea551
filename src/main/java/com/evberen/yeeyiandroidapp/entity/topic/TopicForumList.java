/*
 * Groups topic forum entries into four numbered sections, each a list of TopicForumListSec held by
 * a plain getter and setter. Every list is null until set. The getters return the stored reference
 * itself, so changes a caller makes to a list show up in this object.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;

import java.util.List;

public class TopicForumList {

    /**
     * All four sections share one element type, so nothing here checks which section an entry
     * belongs in.
     */
    private List<TopicForumListSec> section_1;
    private List<TopicForumListSec> section_2;
    private List<TopicForumListSec> section_3;
    private List<TopicForumListSec> section_4;

    public List<TopicForumListSec> getSection_1() {
        return section_1;
    }

    public void setSection_1(List<TopicForumListSec> section_1) {
        this.section_1 = section_1;
    }

    public List<TopicForumListSec> getSection_2() {
        return section_2;
    }

    public void setSection_2(List<TopicForumListSec> section_2) {
        this.section_2 = section_2;
    }

    public List<TopicForumListSec> getSection_3() {
        return section_3;
    }

    public void setSection_3(List<TopicForumListSec> section_3) {
        this.section_3 = section_3;
    }

    public List<TopicForumListSec> getSection_4() {
        return section_4;
    }

    public void setSection_4(List<TopicForumListSec> section_4) {
        this.section_4 = section_4;
    }
}
