/*
 * Wraps one TrackingData in the field bpData, which stays null until set.
 */
package com.evberen.yeeyiandroidapp.entity.tracking;

public class TrackingBean {

    public TrackingData bpData;

    public TrackingData getBpData() {
        return bpData;
    }

    public void setBpData(TrackingData bpData) {
        this.bpData = bpData;
    }
}
