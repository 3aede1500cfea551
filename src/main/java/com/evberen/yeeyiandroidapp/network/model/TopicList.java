/*
 * Models a topic list page that extends BasicResult with two TopicItem lists, topic info, share
 * data, a post rule, type entries, a page number and two strings named style and script. Most
 * fields have getters and setters, but style and script have only getters. Nothing here links the
 * two lists or checks page_num.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.evberen.yeeyiandroidapp.entity.topic.TypeArrayItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicList extends BasicResult implements Serializable {

    /**
     * list and listAry are separate lists of the same type; neither is copied or merged into the
     * other here.
     */
    private ArrayList<TopicItem> list;

    private ArrayList<TopicItem> listAry;

    private TopicInfo topicInfo;

    private ShareBean share;

    private PostRule postRule;

    /**
     * Items come from the entity.topic package, unlike the other types here, which come from this
     * model package.
     */
    private ArrayList<TypeArrayItem> typeAry;

    /**
     * A primitive int, so it reads 0 until set.
     */
    private int page_num;

    /**
     * Getters only, so these are set only when the object is built.
     */
    private String style;
    private String script;

    public ArrayList<TopicItem> getList() {
        return list;
    }

    public void setList(ArrayList<TopicItem> list) {
        this.list = list;
    }

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public ArrayList<TopicItem> getListAry() {
        return listAry;
    }

    public void setListAry(ArrayList<TopicItem> listAry) {
        this.listAry = listAry;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public PostRule getPostRule() {
        return postRule;
    }

    public void setPostRule(PostRule postRule) {
        this.postRule = postRule;
    }

    public ArrayList<TypeArrayItem> getTypeAry() {
        return typeAry;
    }

    public void setTypeAry(ArrayList<TypeArrayItem> typeAry) {
        this.typeAry = typeAry;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getStyle() {
        return style;
    }

    public String getScript() {
        return script;
    }
}
