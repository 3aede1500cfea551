/*
 * Holds the signed-in user's profile, phone details and authcode as plain fields. The class has no
 * logic, so every value is exactly what was last set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * The signed-in user kept by UserUtils, with the authcode that signs each request.
 */
public class LoginUser implements Serializable {

    /**
     * An int here, while MyBlackListItem keeps uid as a String, so comparing the two needs a
     * conversion.
     */
    private int uid;
    private String username;
    private String face;
    /**
     * Stored separately from face, so updating one does not change the other.
     */
    private String bigFace;
    private int groupid;
    /**
     * A String, not a boolean, so any test on it must compare text.
     */
    private String istel;
    private String tel;
    /**
     * Phone data is split across tel, countryCode and countryIso, and nothing here joins or checks
     * them.
     */
    private String countryCode;
    private String countryIso;
    private String gender;
    /**
     * Serializing this object writes authcode along with the profile, because the field is not
     * transient.
     */
    private String authcode;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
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

    public String getBigFace() {
        return bigFace;
    }

    public void setBigFace(String bigFace) {
        this.bigFace = bigFace;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getIstel() {
        return istel;
    }

    public void setIstel(String istel) {
        this.istel = istel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
