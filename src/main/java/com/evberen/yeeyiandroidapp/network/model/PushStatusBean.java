/*
 * Carries a single int pushStatus, which reads 0 if never set; the class attaches no meaning to
 * its values.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class PushStatusBean extends BasicResult implements Serializable {

    private int pushStatus;

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }
}
