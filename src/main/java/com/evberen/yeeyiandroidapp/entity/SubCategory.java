/*
 * Extends ExpandTableBaseData by passing id and name to its constructor and adds a child list of
 * ExpandTableBaseData. Because SubCategory is itself an ExpandTableBaseData, that list can hold
 * more SubCategory objects and so nest further.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.util.List;

public class SubCategory extends ExpandTableBaseData {

    public SubCategory(int id, String name) {
        super(id, name);
    }

    public List<ExpandTableBaseData> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<ExpandTableBaseData> subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * The constructor does not create this list, so it is null until setSubCategory is called.
     */
    private List<ExpandTableBaseData> subCategory;
}
