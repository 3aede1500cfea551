/*
 * Holds a MandateInfoBean under the threadInfo key, read and replaced through its getter and
 * setter.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class ModifyMandateInfoBean extends BasicResult {


    private MandateInfoBean threadInfo;

    public MandateInfoBean getThreadInfo() {
        return threadInfo;
    }

    public void setThreadInfo(MandateInfoBean threadInfo) {
        this.threadInfo = threadInfo;
    }
}
