/*
 * Carries one int, warnning, beyond BasicResult; a reply without that key leaves it at 0.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class DoNotLoginForNowBean extends BasicResult {

    int warnning;

    public int getWarnning() {
        return warnning;
    }

    public void setWarnning(int warnning) {
        this.warnning = warnning;
    }
}
