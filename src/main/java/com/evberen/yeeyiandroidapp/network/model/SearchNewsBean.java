/*
 * Models a search response that extends BasicResult with two result lists, news rows and hot
 * comment rows, plus two strings named style and script that travel with them. Both row types are
 * declared inside this class and extend existing models, NewsItem and HotCommentBean.CommentList,
 * so they reuse those fields and add only what search needs. The outer class has getters only, so
 * its lists are filled when the object is built from data. Callers read the lists and can change
 * single rows through the row setters.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchNewsBean extends BasicResult {
    /**
     * Holds the news-type hits, each a SearchNewsItem with NewsItem's fields plus optional column
     * data; it is null if the data had no such list.
     */
    private List<SearchNewsItem> searchList;
    /**
     * Holds comment hits separately from searchList, so callers read two lists rather than one
     * mixed list.
     */
    private List<SearchHotCommentItem> commentList;
    /**
     * The outer class has no setters for these two strings; they are read-only once the object
     * exists.
     */
    private String style;
    private String script;

    public List<SearchNewsItem> getSearchList() {
        return searchList;
    }

    public List<SearchHotCommentItem> getCommentList() {
        return commentList;
    }

    public String getStyle() {
        return style;
    }

    public String getScript() {
        return script;
    }

    /**
     * As a non-static inner class, each SearchHotCommentItem holds an implicit reference to a
     * SearchNewsBean instance.
     */
    public class SearchHotCommentItem extends HotCommentBean.CommentList {
        /**
         * An int that reads 0 when not set; setType lets code change it after the row is built.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Extends NewsItem with column fields, so one row type can carry both a news item and column
     * details.
     */
    public class SearchNewsItem extends NewsItem {
        @SerializedName("columnId")
        private String columnId;
        @SerializedName("columnTitle")
        private String columnTitle;
        @SerializedName("columnContent")
        private String columnContent;
        @SerializedName("columnPic")
        private String columnPic;
        @SerializedName("columnUid")
        private String columnUid;
        @SerializedName("columnNewsCountStr")
        private String columnNewsCountStr;
        @SerializedName("columnNewsViewStr")
        private String columnNewsViewStr;
        @SerializedName("columnFocusStatus")
        private Integer columnFocusStatus;

        public String getColumnId() {
            return columnId;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public String getColumnContent() {
            return columnContent;
        }

        public String getColumnPic() {
            return columnPic;
        }

        public String getColumnUid() {
            return columnUid;
        }

        public String getColumnNewsCountStr() {
            return columnNewsCountStr;
        }

        public String getColumnNewsViewStr() {
            return columnNewsViewStr;
        }

        public Integer getColumnFocusStatus() {
            return columnFocusStatus;
        }

        public void setColumnFocusStatus(Integer columnFocusStatus) {
            this.columnFocusStatus = columnFocusStatus;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public void setColumnContent(String columnContent) {
            this.columnContent = columnContent;
        }

        public void setColumnPic(String columnPic) {
            this.columnPic = columnPic;
        }

        public void setColumnUid(String columnUid) {
            this.columnUid = columnUid;
        }

        public void setColumnNewsCountStr(String columnNewsCountStr) {
            this.columnNewsCountStr = columnNewsCountStr;
        }

        public void setColumnNewsViewStr(String columnNewsViewStr) {
            this.columnNewsViewStr = columnNewsViewStr;
        }
    }
}
