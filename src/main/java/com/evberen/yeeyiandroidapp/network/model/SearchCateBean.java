/*
 * Wraps a list of CatList category entries, read through getters only.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.List;

public class SearchCateBean extends BasicResult{

    private List<CatList> catList;

    public List<CatList> getCatList() {
        return catList;
    }

    /**
     * Static nested and Serializable, so entries can be made and passed on without a
     * SearchCateBean. With getters only, the fields stay 0 or null unless written directly.
     */
    public static class CatList implements Serializable{

        private int catId;
        private String catName;
        private String type;
        private int typeId;

        public int getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public String getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
