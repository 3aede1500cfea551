/*
 * Response model listing NewsListBean items, bound by Gson to the JSON key threadlist through
 * @SerializedName.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnArticlesListBean extends BasicResult {

    @SerializedName("threadlist")
    private List<ColumnListBean.NewsListBean> threadlist;

    public List<ColumnListBean.NewsListBean> getThreadlist() {
        return threadlist;
    }



}
