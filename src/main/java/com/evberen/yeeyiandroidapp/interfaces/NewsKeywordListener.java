/*
 * Callback that hands a news keyword string to its implementer.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface NewsKeywordListener {
    void setNewsKeyword(String keyword);
}
