/*
 * Nests hot searches two levels deep: getList gives a ListData, and its getHotSearch gives
 * HotSearch entries holding a string id and name. Either level may be null, so check both.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.List;

public class SearchCategoryHotBean extends BasicResult {

    private ListData list;

    public ListData getList() {
        return list;
    }

    public static class ListData {
        private List<HotSearch> hotSearch;

        public List<HotSearch> getHotSearch() {
            return hotSearch;
        }
    }

    public static class HotSearch {

        private String hotId;
        private String hotSearchName;

        public String getHotId() {
            return hotId;
        }

        public String getHotSearchName() {
            return hotSearchName;
        }
    }
}
