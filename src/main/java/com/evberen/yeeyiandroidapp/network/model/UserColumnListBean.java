package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * threadlist reuses the ColumnListBean item type nested in ColumnCidListBean.
 */
public class UserColumnListBean extends BasicResult {

    /**
     * The annotation pins the JSON key, so the field can be renamed safely.
     */
    @SerializedName("threadlist")
    private List<ColumnCidListBean.ColumnListBean> threadlist;

    public List<ColumnCidListBean.ColumnListBean> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<ColumnCidListBean.ColumnListBean> threadlist) {
        this.threadlist = threadlist;
    }
}
