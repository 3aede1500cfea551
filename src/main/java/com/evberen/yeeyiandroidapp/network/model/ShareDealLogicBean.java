/*
 * Holds the reply to a share action: whatever BasicResult carries plus one nested refreshInfo
 * object. Both levels are Serializable, so the whole reply can go through Java serialization
 * together.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply after a share, with the refreshes it earned.
 */
public class ShareDealLogicBean extends BasicResult implements Serializable {

    private RefreshInfoBean refreshInfo;

    public RefreshInfoBean getRefreshInfo() {
        return refreshInfo;
    }

    public void setRefreshInfo(RefreshInfoBean refreshInfo) {
        this.refreshInfo = refreshInfo;
    }

    /**
     * Nested holder for the refresh part. times is kept as text, so a caller that needs a number
     * must parse it and handle null.
     */
    public static class RefreshInfoBean implements Serializable {

        private String times;
        private String message;

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
