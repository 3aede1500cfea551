/*
 * Stores a selected country's ISO code and phone code, and its getters turn a null or empty value
 * into an empty string.
 */
package com.evberen.yeeyiandroidapp.network.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SmsCountrySelectedBean implements Serializable {
    private String iso;
    private String phonecode;

    public String getIso() {
        // TextUtils.isEmpty is true for both null and zero length, so this getter never returns
        // null; an unset iso comes back empty.
        return TextUtils.isEmpty(iso) ? "" : iso;
    }

    public String getPhonecode() {
        return TextUtils.isEmpty(phonecode) ? "" : phonecode;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }
}
