package com.evberen.yeeyiandroidapp.network.model;

import java.util.ArrayList;

/**
 * 话题标签 实体类(始祖类)
 */
public class TopicTagListBean extends BasicResult{

    /**
     * Protected so subclasses can share the tag header and topic list.
     */
    protected TagInfoBean tagInfo;
    protected ArrayList<TopicItem> listAry;

    public TagInfoBean getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagInfoBean tagInfo) {
        this.tagInfo = tagInfo;
    }

    /**
     * Null when the response omits the list.
     */
    public ArrayList<TopicItem> getListAry() {
        return listAry;
    }

    public void setListAry(ArrayList<TopicItem> listAry) {
        this.listAry = listAry;
    }
}
