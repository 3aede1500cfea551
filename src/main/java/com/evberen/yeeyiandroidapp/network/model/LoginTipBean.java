/*
 * Stores a tip's logo, message and display time as given, with no checks.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A tip inviting the user to sign in, shown for time seconds.
 */
public class LoginTipBean implements Serializable {

    /**
     * logo and message stay null when unset.
     */
    private String logo;
    private String message;
    /**
     * Stays 0 when unset; nothing here rejects 0 or negative values.
     */
    private int time;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
