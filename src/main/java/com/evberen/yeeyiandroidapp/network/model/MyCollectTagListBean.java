/*
 * Holds one followed tag's id, name, follow status and two counts, set and read unchanged.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A tag the user follows; status is "1" while followed.
 */
public class MyCollectTagListBean implements Serializable {

    /**
     * tag_id is a String, so it is compared as text.
     */
    private String tag_id;
    private String tag_name;
    /**
     * A String, so test it with "1".equals(status), which gives false rather than an exception
     * when status is null.
     */
    private String status;
    /**
     * tid_num and view_num are ints that stay 0 when unset.
     */
    private int tid_num;
    private int view_num;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTid_num() {
        return tid_num;
    }

    public void setTid_num(int tid_num) {
        this.tid_num = tid_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}
