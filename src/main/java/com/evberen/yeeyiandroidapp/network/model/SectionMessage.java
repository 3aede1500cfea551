package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * The HTML body section of a classified thread.
 */
public class SectionMessage implements Serializable {

    /**
     * Holds HTML markup as plain text. It stays null until set.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
