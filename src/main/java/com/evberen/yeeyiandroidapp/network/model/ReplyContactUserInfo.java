/*
 * Pairs a named user's name with an int status; status values have no meaning defined here, and an
 * unset status reads 0.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A user named (@) in a reply.
 */
public class ReplyContactUserInfo implements Serializable {

    private String username;
    private int status;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
