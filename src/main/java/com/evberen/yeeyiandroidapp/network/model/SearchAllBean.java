/*
 * Bundles a search list with the latest hot comments, tags, graphic news and video news, plus
 * script and style strings. Only getters exist, so each field is null unless written directly.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class SearchAllBean extends BasicResult {

    private String script;
    private List<SearchNewsBean.SearchNewsItem> searchList;
    private List<SearchNewsBean.SearchHotCommentItem> latestHotNewsCommentList;
    private List<HotTagBean.TagList> latestTagList;
    /**
     * The search, graphic and video lists share one element type, SearchNewsBean.SearchNewsItem,
     * so the same item handling applies to all three.
     */
    private List<SearchNewsBean.SearchNewsItem> latestGraphicNewsList;
    private List<SearchNewsBean.SearchNewsItem> latestVideoNewsList;
    private String style;

    public List<SearchNewsBean.SearchNewsItem> getLatestGraphicNewsList() {
        return latestGraphicNewsList;
    }

    public List<SearchNewsBean.SearchNewsItem> getLatestVideoNewsList() {
        return latestVideoNewsList;
    }

    public List<HotTagBean.TagList> getLatestTagList() {
        return latestTagList;
    }

    public List<SearchNewsBean.SearchNewsItem> getSearchList() {
        return searchList;
    }

    public List<SearchNewsBean.SearchHotCommentItem> getLatestHotNewsCommentList() {
        return latestHotNewsCommentList;
    }

    public String getStyle() {
        return style;
    }

    public String getScript() {
        return script;
    }
}
