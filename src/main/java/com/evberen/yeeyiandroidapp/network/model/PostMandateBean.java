/*
 * Holds ids, a picture string, share data and a rule link with its display name. The three ids are
 * ints that read 0 when never set, and pic starts as an empty string rather than null.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class PostMandateBean extends BasicResult {

    private int tid;
    private int refreshTid;
    private int pid;
    /**
     * The empty default covers only the unset case; setPic(null) still stores null, so getPic can
     * return null after that.
     */
    private String pic = "";
    private ShareBean share;
    private String refreshRuleUrl;
    private String refreshRuleName;

    public String getRefreshRuleUrl() {
        return refreshRuleUrl;
    }

    public void setRefreshRuleUrl(String refreshRuleUrl) {
        this.refreshRuleUrl = refreshRuleUrl;
    }

    public String getRefreshRuleName() {
        return refreshRuleName;
    }

    public void setRefreshRuleName(String refreshRuleName) {
        this.refreshRuleName = refreshRuleName;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getRefreshTid() {
        return refreshTid;
    }

    public void setRefreshTid(int refreshTid) {
        this.refreshTid = refreshTid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
