/*
 * Holds a search id and keyword pair, the same two strings as NewsContent.KeyWord, but as a
 * top-level class, so it can be built without an enclosing NewsContent.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class NewsKeyword implements Serializable {
    private String searchId;
    private String searchkeyword;

    /**
     * This is the only constructor; both values are stored as given, null included.
     */
    public NewsKeyword(String searchId,String searchkeyword){
        this.searchId = searchId;
        this.searchkeyword = searchkeyword;
    }
    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchkeyword() {
        return searchkeyword;
    }

    public void setSearchkeyword(String searchkeyword) {
        this.searchkeyword = searchkeyword;
    }
}
