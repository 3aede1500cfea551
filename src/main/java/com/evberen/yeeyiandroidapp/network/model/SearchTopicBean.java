/*
 * Models a topic search response that extends BasicResult with one list of SearchTopicItem rows.
 * Each row is a TopicItem plus tag fields, and only the focus status has a setter.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class SearchTopicBean extends BasicResult {

    private List<SearchTopicItem> searchList;

    public List<SearchTopicItem> getSearchList() {
        return searchList;
    }

    /**
     * Static nested class, so its instances need no enclosing SearchTopicBean, unlike the inner
     * classes in SearchNewsBean.
     */
    public static class SearchTopicItem extends TopicItem {
        private String tagId;
        private String tagName;
        /**
         * Counts are kept as strings, as sent, with no numeric parsing here.
         */
        private String tagTidNum;
        private String tagViewNum;
        /**
         * A String, not an int, so callers compare its text; the setter lets the row change after
         * it is built.
         */
        private String tagFocusStatus;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagTidNum() {
            return tagTidNum;
        }

        public String getTagViewNum() {
            return tagViewNum;
        }

        public String getTagFocusStatus() {
            return tagFocusStatus;
        }

        public void setTagFocusStatus(String tagFocusStatus) {
            this.tagFocusStatus = tagFocusStatus;
        }
    }
}
