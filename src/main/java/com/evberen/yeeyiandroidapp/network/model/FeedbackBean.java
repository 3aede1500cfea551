/*
 * Carries two link strings, faqurl and zendeskurl, beyond BasicResult.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class FeedbackBean extends BasicResult {

    private String faqurl;

    private String zendeskurl;

    public String getZendeskurl() {
        return zendeskurl;
    }

    public void setZendeskurl(String zendeskurl) {
        this.zendeskurl = zendeskurl;
    }

    public String getFaqurl() {
        // Null becomes an empty string here, while getZendeskurl still returns null when its key
        // is missing.
        return faqurl==null ? "":faqurl;
    }

    public void setFaqurl(String faqurl) {
        this.faqurl = faqurl;
    }
}
