/*
 * Wraps a list of tags, each an id and a name kept as strings, which are read only through getters
 * after Gson fills them.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class HotTagBean extends BasicResult {


    private List<TagList> tagList;

    public List<TagList> getTagList() {
        return tagList;
    }

    public static class TagList {
        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
