/*
 * Groups three small objects, SoS, newsReplyShare and threadTask, each an inner class holding int
 * fields, on top of BasicResult. Each sub-object is null when its key is missing, so callers check
 * it before reading its ints.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class KeySosModel extends BasicResult implements Serializable {

    /**
     * Under Gson's default naming, the key bound here is the field name SoS, letter case included.
     */
    SOSModel SoS;
    NewsReplyShare newsReplyShare;
    ThreadTask threadTask;

    public ThreadTask getThreadTask() {
        return threadTask;
    }

    public void setThreadTask(ThreadTask threadTask) {
        this.threadTask = threadTask;
    }

    public SOSModel getSoS() {
        return SoS;
    }

    public void setSoS(SOSModel SoS) {
        this.SoS = SoS;
    }

    public NewsReplyShare getNewsReplyShare() {
        return newsReplyShare;
    }

    public void setNewsReplyShare(NewsReplyShare newsReplyShare) {
        this.newsReplyShare = newsReplyShare;
    }

    /**
     * Inner, not static, so each instance holds a hidden reference to its enclosing KeySosModel,
     * and Java serialization writes that outer object along with it.
     */
    public class SOSModel implements Serializable {
        int isShow;
        int isLighten;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsLighten() {
            return isLighten;
        }

        public void setIsLighten(int isLighten) {
            this.isLighten = isLighten;
        }
    }

    public class NewsReplyShare implements Serializable {
        int isOpen;

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }
    }

    public class ThreadTask implements Serializable {
        int isShow;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
