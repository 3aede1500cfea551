/*
 * A page of MandateItemBean rows with a threadCount int beside it, read and written through
 * getters and setters.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class MandateListBean extends BasicResult {

    protected String test;
    /**
     * Sent separately from threadlist; nothing here checks it against the size of the list.
     */
    protected int threadCount;
    protected List<MandateItemBean> threadlist;

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public List<MandateItemBean> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<MandateItemBean> threadlist) {
        this.threadlist = threadlist;
    }
}
