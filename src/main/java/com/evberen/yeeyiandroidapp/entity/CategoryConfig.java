/*
 * Holds one set of category settings: an int status, a version string, a CatClassify forum list, a
 * TopicForumList and four list fields with raw element types. Every member is a plain field with a
 * getter and setter, and none is initialised. Each object reference is therefore null until its
 * setter runs.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.entity.topic.TopicForumList;

import java.util.ArrayList;
import java.util.List;

public class CategoryConfig {

    public List<List> getDelList() {
        return delList;
    }

    public void setDelList(List<List> delList) {
        this.delList = delList;
    }

    public List<List> getDenyList() {
        return denyList;
    }

    public void setDenyList(List<List> denyList) {
        this.denyList = denyList;
    }

    public TopicForumList getTopicForum() {
        return topicForum;
    }

    public void setTopicForum(TopicForumList topicForum) {
        this.topicForum = topicForum;
    }

    /**
     * Outer lists are typed only as List of raw List, so the contents of the inner lists are
     * unchecked and every element must be cast by whoever reads it.
     */
    private List<List>  delList;
    private List<List> denyList;
    private TopicForumList topicForum;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Defaults to 0 when no value is set.
     */
    private int  status;

    /**
     * Raw ArrayList, so no element type is enforced and reading an element needs a cast.
     */
    public ArrayList getCityFilter() {
        return cityFilter;
    }

    public void setCityFilter(ArrayList cityFilter) {
        this.cityFilter = cityFilter;
    }

    private ArrayList cityFilter;

    public CatClassify getForumList() {
        return forumList;
    }

    public void setForumList(CatClassify forumList) {
        this.forumList = forumList;
    }

    private CatClassify forumList;

    public List<List> getCityInput() {
        return cityInput;
    }

    public void setCityInput(List<List> cityInput) {
        this.cityInput = cityInput;
    }

    private List<List> cityInput;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String version;

}
