package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Fields every API reply carries: status is 0 on success, otherwise an error code, and message is
 * the text to show.
 */
public class BasicResult implements Serializable {

    /**
     * 0 is success. checkAccountInfo treats 10001 and 40001 as a forbidden account and logs the
     * user out.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
