/*
 * Serializable holder for one topic or forum: ids, names, descriptive text, icon paths and posting
 * rules. Each value is read and written through a plain getter and setter with no checks. Two name
 * fields, forum_name and forumname, exist side by side and are independent, so setting one leaves
 * the other unchanged.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import java.io.Serializable;

public class NewsTopicBean implements Serializable{
    private int fid;
    private String forum_name;
    private String description;
    /**
     * A view count kept as a String, so callers must parse it before doing arithmetic.
     */
    private String views;

    /**
     * Nothing shown here fills it, so it stays 0 until setPosition is called.
     */
    private int position;

    private int type_id;            //话题分类 ID
    private String forumname;       //话题分类名称
    private String ficonurl;        //分类前面的小图标
    private String topicIconUrl;    //话题头图标显示路径

    /**
     * Stored raw as one comma-separated string such as 0,1,2,3; splitting it into ids is left to
     * the reader.
     */
    private String fid_in;          //类似  0,1,2,3  首页标志
    /**
     * These three rules are ints rather than booleans, and no range is enforced, so a reader must
     * decide how to treat unexpected values.
     */
    private int isPhone;            //是否可以发表手机贴
    private int mustPic;            //是否必须要上传图片
    private int allowGuest;         //是否允许游客发帖


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getFiconurl() {
        return ficonurl;
    }

    public void setFiconurl(String ficonurl) {
        this.ficonurl = ficonurl;
    }

    public String getTopicIconUrl() {
        return topicIconUrl;
    }

    public void setTopicIconUrl(String topicIconUrl) {
        this.topicIconUrl = topicIconUrl;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFid_in() {
        return fid_in;
    }

    public void setFid_in(String fid_in) {
        this.fid_in = fid_in;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public int getMustPic() {
        return mustPic;
    }

    public void setMustPic(int mustPic) {
        this.mustPic = mustPic;
    }

    public int getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(int allowGuest) {
        this.allowGuest = allowGuest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
