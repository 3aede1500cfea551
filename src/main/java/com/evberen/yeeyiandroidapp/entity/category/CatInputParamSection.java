/*
 * Wraps a list of CatInputParamItem given at construction. The list reference is stored as passed,
 * so later changes the caller makes to it show up here.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.util.List;

public class CatInputParamSection {

    private List<CatInputParamItem> catInputParamItemList;

    public CatInputParamSection(List<CatInputParamItem> catInputParamItemList) {
        this.catInputParamItemList = catInputParamItemList;
    }

    public List<CatInputParamItem> getCatInputParamItemList() {
        return catInputParamItemList;
    }

    public void setCatInputParamItemList(List<CatInputParamItem> catInputParamItemList) {
        this.catInputParamItemList = catInputParamItemList;
    }

    
}
