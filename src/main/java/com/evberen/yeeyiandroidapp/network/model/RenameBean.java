package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of changing the user name or info, with the new authcode.
 */
public class RenameBean extends BasicResult implements Serializable {

    /**
     * authcode is null when the reply carries none, so check it before it takes the place of the
     * current one.
     */
    private String authcode;

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
