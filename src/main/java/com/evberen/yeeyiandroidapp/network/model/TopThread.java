package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of the top thread request: how many times are left.
 */
public class TopThread extends BasicResult implements Serializable {

    /**
     * The remaining count is kept as a String. Parse it before comparing it with a number.
     */
    private String times;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
