/*
 * Login reply. Beyond BasicResult it carries SoSLight, rongyuntoken, authcode and a UserInfo
 * object, each with a getter and setter, and it is Serializable so it can be stored or passed
 * whole.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class Login extends BasicResult implements Serializable {

    /**
     * The capital S in SoSLight is part of the key Gson matches by default.
     */
    private int SoSLight;

    private String rongyuntoken;

    private String authcode;

    private UserInfo userInfo;

    public int getSoSLight() {
        return SoSLight;
    }

    public void setSoSLight(int SoSLight) {
        this.SoSLight = SoSLight;
    }

    public String getRongyuntoken() {
        return rongyuntoken;
    }

    public void setRongyuntoken(String rongyuntoken) {
        this.rongyuntoken = rongyuntoken;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
