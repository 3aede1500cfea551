package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Exchange rate plus an attached ad and share data. Rate is a String, keeping the server's text.
 */
public class WeatherRateBean extends BasicResult implements Serializable {
    private String rate;
    private String froms;
    private String pic;
    private String url;
    private String ad_id;
    /**
     * ShareBean must be Serializable for this bean to serialize while share is set.
     */
    private ShareBean share;
    private String currency_desc;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getCurrency_desc() {
        return currency_desc;
    }

    public void setCurrency_desc(String currency_desc) {
        this.currency_desc = currency_desc;
    }
}
