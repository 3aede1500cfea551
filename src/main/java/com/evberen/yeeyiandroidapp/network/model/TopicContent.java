/*
 * Models a topic content response that extends BasicResult with the topic detail, a list of
 * TopicTagItem tags, share data, an isAdmin int and ad slots. Each field has a plain getter and
 * setter. The ad slots are an inner AdsInfo with two CommonAdvertisement fields.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicContent extends BasicResult implements Serializable {
    private TopicContentDetail topicContent;
    private ArrayList<TopicTagItem> topicAry;
    private ShareBean share;
    /**
     * An int rather than a boolean; this class does not check or convert its value.
     */
    private int isAdmin;
    private AdsInfo adsInfo;


    public TopicContentDetail getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(TopicContentDetail topicContent) {
        this.topicContent = topicContent;
    }

    public ArrayList<TopicTagItem> getTopicAry() {
        return topicAry;
    }

    public void setTopicAry(ArrayList<TopicTagItem> topicAry) {
        this.topicAry = topicAry;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public AdsInfo getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(AdsInfo adsInfo) {
        this.adsInfo = adsInfo;
    }

    /**
     * Ad slots for a find page. Each may be null. This inner class is Serializable, like its
     * enclosing TopicContent.
     */
    public class AdsInfo implements Serializable {
        /**
         * Public fields with accessors as well; this AdsInfo has two slots and is a different type
         * from ThreadModify.AdsInfo, though both share the simple name.
         */
        public CommonAdvertisement find_under_title;
        public CommonAdvertisement find_before_comment;

        public CommonAdvertisement getFind_under_title() {
            return find_under_title;
        }

        public void setFind_under_title(CommonAdvertisement find_under_title) {
            this.find_under_title = find_under_title;
        }

        public CommonAdvertisement getFind_before_comment() {
            return find_before_comment;
        }

        public void setFind_before_comment(CommonAdvertisement find_before_comment) {
            this.find_before_comment = find_before_comment;
        }
    }
}
