/*
 * Serializable search keyword paired with its id; both values are set through the constructor and
 * can be changed later through the setters.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class CategoryKeyword implements Serializable {


    private String searchId;
    private String searchkeyword;

    /**
     * There is no no-argument constructor, so every instance gets both values here; nulls are
     * stored as given.
     */
    public CategoryKeyword(String searchId, String searchkeyword) {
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
