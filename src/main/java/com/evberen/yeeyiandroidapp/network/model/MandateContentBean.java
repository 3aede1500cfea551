/*
 * Detail reply for one thread: a MandateInfo body under the threadInfo key, a ShareBean, a msg
 * string and an AdsInfo set of ad slots, each with a getter and setter. Every part is null when
 * its key is absent. The class is Serializable, so Java serialization succeeds only if the runtime
 * type of every non-null field is Serializable too.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class MandateContentBean extends BasicResult implements Serializable {

    /**
     * The key is threadInfo even though the type is MandateInfo; ModifyMandateInfoBean uses the
     * same key with MandateInfoBean instead.
     */
    private MandateInfo threadInfo;

    private ShareBean share;

    private String msg;

    private AdsInfo adsInfo;

    public MandateInfo getThreadInfo() {
        return threadInfo;
    }

    public void setThreadInfo(MandateInfo threadInfo) {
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

    /**
     * Ad slots for one detail page, each null when missing. This is an inner class, not static,
     * and is Serializable, like the outer class. Java serialization of a non-null adsInfo
     * also writes the enclosing instance.
     */
    public class AdsInfo implements Serializable {
        /**
         * These are public as well as exposed through accessors, so callers may set the slots
         * directly; the field names are the JSON keys.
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
