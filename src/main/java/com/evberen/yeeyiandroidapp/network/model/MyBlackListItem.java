/*
 * Holds one blocked user's id, name, avatar and sightml text, all as Strings set and read
 * unchanged.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A user on the black list.
 */
public class MyBlackListItem implements Serializable {

    /**
     * A String here, while LoginUser keeps uid as an int, so comparing them needs a conversion;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String uid;
    private String username;
    private String face;
    private String sightml;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }
}
