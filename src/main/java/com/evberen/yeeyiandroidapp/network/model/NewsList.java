/*
 * Carries one page of a news list reply, adding the rows, an optional keyword, the page number and
 * script and style text to the fields inherited from BasicResult. The newslist field has a
 * field-level Gson JsonAdapter, so only that field goes through NewsItemDeserializer, while the
 * other fields keep the normal mapping.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.evberen.yeeyiandroidapp.gson.NewsItemDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a news list page.
 */
public class NewsList extends BasicResult implements Serializable {

    /**
     * Bare values mixed into the list are dropped, see NewsItemDeserializer.
     */
    @JsonAdapter(NewsItemDeserializer.class)
    private ArrayList<NewsItem> newslist;
    private NewsKeyword keyword;
    /**
     * Reads 0 when the reply omits it.
     */
    private int page_num;
    private String script;
    private String style;

    public ArrayList<NewsItem> getNewslist() {
        return newslist;
    }

    public void setNewslist(ArrayList<NewsItem> newslist) {
        this.newslist = newslist;
    }

    public NewsKeyword getKeyword() {
        return keyword;
    }

    public void setKeyword(NewsKeyword keyword) {
        this.keyword = keyword;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
