package com.evberen.yeeyiandroidapp.entity.push;

import java.io.Serializable;

/**
 * A message of the push socket; i is its id, sent back to confirm it.
 */
public class PushMsgBean implements Serializable {

    /**
     * Kept as a String and not parsed, so it goes back as received.
     */
    private String i;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }
}
