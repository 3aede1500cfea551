/*
 * Holds the upload signature string on top of the BasicResult fields; signature stays null until
 * setSignature is called.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Signature for uploading a short video.
 */
public class ShortVideoSignatureBean extends BasicResult implements Serializable {

    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
