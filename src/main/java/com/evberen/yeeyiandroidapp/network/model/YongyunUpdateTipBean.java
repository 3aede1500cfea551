package com.evberen.yeeyiandroidapp.network.model;

/**
 * status and message are set only by deserialization; there are no setters.
 */
public class YongyunUpdateTipBean {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
