/*
 * Models a thread response that extends BasicResult with a ThreadInfo, share data, a message
 * string, ad slots and resume check info. Four of these have getters and setters, but
 * resumeCheckInfo has only a getter. The ad slots are an inner class, AdsInfo.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class ThreadModify extends BasicResult implements Serializable {
    private ThreadInfo threadInfo;
    private ShareBean share;
    /**
     * Held in addition to whatever BasicResult defines, with its own getter and setter.
     */
    private String msg;
    private AdsInfo adsInfo;
    /**
     * Has a getter but no setter, so it is set only when the object is built.
     */
    private ResumeCheckInfoBean resumeCheckInfo;

    public ThreadInfo getThreadInfo() {
        return threadInfo;
    }

    public void setThreadInfo(ThreadInfo threadInfo) {
        this.threadInfo = threadInfo;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AdsInfo getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(AdsInfo adsInfo) {
        this.adsInfo = adsInfo;
    }

    public ResumeCheckInfoBean getResumeCheckInfo() {
        return resumeCheckInfo;
    }

    /**
     * Ad slots for a thread page. Each slot is null when the server sends no ad for it.
     */
    public class AdsInfo implements Serializable {
        /**
         * These slots are public as well as having accessors, so code may set them either way;
         * both reach the same field. This AdsInfo is a separate type from TopicContent.AdsInfo, so
         * imports must name the right one.
         */
        public CommonAdvertisement topic_under_title;
        public CommonAdvertisement topic_after_report;
        public CommonAdvertisement topic_before_relatedrecommend;

        public CommonAdvertisement getTopic_under_title() {
            return topic_under_title;
        }

        public void setTopic_under_title(CommonAdvertisement topic_under_title) {
            this.topic_under_title = topic_under_title;
        }

        public CommonAdvertisement getTopic_after_report() {
            return topic_after_report;
        }

        public void setTopic_after_report(CommonAdvertisement topic_after_report) {
            this.topic_after_report = topic_after_report;
        }

        public CommonAdvertisement getTopic_before_relatedrecommend() {
            return topic_before_relatedrecommend;
        }

        public void setTopic_before_relatedrecommend(CommonAdvertisement topic_before_relatedrecommend) {
            this.topic_before_relatedrecommend = topic_before_relatedrecommend;
        }
    }
}
