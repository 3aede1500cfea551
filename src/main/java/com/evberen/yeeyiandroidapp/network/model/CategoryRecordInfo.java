/*
 * Holds the collect, contact and share counts as strings; each getter substitutes "0" for null, so
 * callers always get a value to display.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

// 详情页收藏、联系、分享数
public class CategoryRecordInfo implements Serializable {


    /**
     * collect_count : 5
     * contact_count : 1
     * share_count : 0
     */

    protected String collect_count;
    /**
     * The fields are protected, so a subclass that reads them directly sees null where the getters
     * return "0".
     */
    protected String contact_count;
    protected String share_count;

    /**
     * Example: an unset collect_count returns "0", while "5" is returned unchanged; the setter
     * stores null as given.
     */
    public String getCollect_count() {
        return collect_count == null ? "0" : collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getContact_count() {
        return contact_count == null ? "0" : contact_count;
    }

    public void setContact_count(String contact_count) {
        this.contact_count = contact_count;
    }

    public String getShare_count() {
        return share_count == null ? "0" : share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }
}
