/*
 * Wraps one list of CatInputParamItem fields, set at construction and replaceable through the
 * setter. The list is held by reference, so changes the caller makes to it show through here.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.entity.category.CatInputParamItem;

import java.util.List;

public class CatInputParamSection {
    public CatInputParamSection(List<CatInputParamItem> catInputParamItemList) {
        this.catInputParamItemList = catInputParamItemList;
    }

    public List<CatInputParamItem> getCatInputParamItemList() {
        return catInputParamItemList;
    }

    public void setCatInputParamItemList(List<CatInputParamItem> catInputParamItemList) {
        this.catInputParamItemList = catInputParamItemList;
    }

    private List<CatInputParamItem> catInputParamItemList;
}
