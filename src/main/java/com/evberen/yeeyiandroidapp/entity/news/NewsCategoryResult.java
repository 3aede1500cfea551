/*
 * Bundles an int status, a list of NewsCategoryBean entries and a server time held as a long. The
 * constructor sets all three together, and setters can change them afterwards.
 */
package com.evberen.yeeyiandroidapp.entity.news;

import java.util.List;

public class NewsCategoryResult {
    private int status;
    private List<NewsCategoryBean> category;
    /**
     * Held as a long, so values beyond the 32-bit int range fit without overflow.
     */
    private long servertime;

    public NewsCategoryResult(int status, List<NewsCategoryBean> category, long servertime) {
        this.status = status;
        this.category = category;
        this.servertime = servertime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<NewsCategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<NewsCategoryBean> category) {
        this.category = category;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }
}
