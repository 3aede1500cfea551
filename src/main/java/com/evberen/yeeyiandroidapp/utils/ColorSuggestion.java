/*
 * One suggestion for the floating search view: a fixed text plus a history flag that stays false
 * until setIsHistory is called.
 */
package com.evberen.yeeyiandroidapp.utils;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * 搜索栏的一条建议；历史记录前面显示时钟图标
 */
public class ColorSuggestion implements SearchSuggestion {
    private final String body;
    private boolean isHistory;

    public ColorSuggestion(String body) {
        this.body = body;
    }

    @Override
    public String getBody() {
        return body;
    }

    public boolean getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }
}
