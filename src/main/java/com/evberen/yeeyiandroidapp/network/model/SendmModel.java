/*
 * Adds the posted thread's tid and pid, a refresh rule's name and url, and share data to the
 * fields inherited from BasicResult.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of posting or modifying a classified thread.
 */
public class SendmModel extends BasicResult implements Serializable {

    /**
     * tid is an int but pid a String, while SectionContent holds both as ints, so moving a value
     * between the two needs a conversion.
     */
    private int tid;
    private String pid;
    private String refreshRuleName;
    private String refreshRuleUrl;
    private ShareBean share;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRefreshRuleName() {
        return refreshRuleName;
    }

    public void setRefreshRuleName(String refreshRuleName) {
        this.refreshRuleName = refreshRuleName;
    }

    public String getRefreshRuleUrl() {
        return refreshRuleUrl;
    }

    public void setRefreshRuleUrl(String refreshRuleUrl) {
        this.refreshRuleUrl = refreshRuleUrl;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
