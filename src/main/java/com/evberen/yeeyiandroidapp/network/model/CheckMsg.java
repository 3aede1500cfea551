package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of the SMS code check, with the token for the next step.
 */
public class CheckMsg extends BasicResult implements Serializable {

    /**
     * token is null until setToken runs, so test it before passing it on.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
