/*
 * Wraps one UserInfo in a BasicResult reply; getUserInfo returns null until setUserInfo has been
 * called.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of the user info request.
 */
public class UserDetail extends BasicResult implements Serializable {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
