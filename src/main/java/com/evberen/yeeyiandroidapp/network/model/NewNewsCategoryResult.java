/*
 * Holds the full category list plus three partitions of it (fixed, selected and unselected), each
 * a list of NewsCategoryBean. The three partition getters never return null, but getCategory has
 * no such fallback and can.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewNewsCategoryResult extends BasicResult implements Serializable {

    private ArrayList<NewsCategoryBean> category;
    //固定栏目（不可删除）
    private ArrayList<NewsCategoryBean> fixedList;
    //已添加栏目
    private ArrayList<NewsCategoryBean> selectedList;
    //未添加栏目
    private ArrayList<NewsCategoryBean> unselectedList;

    public ArrayList<NewsCategoryBean> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<NewsCategoryBean> category) {
        this.category = category;
    }

    public ArrayList<NewsCategoryBean> getFixedList() {
        // When the field is null, each call builds a new empty list and does not store it. So
        // after getFixedList().add(x), a second call still returns size 0 until setFixedList keeps
        // a list.
        return fixedList == null ? new ArrayList<>() : fixedList;
    }

    public void setFixedList(ArrayList<NewsCategoryBean> fixedList) {
        this.fixedList = fixedList;
    }

    public ArrayList<NewsCategoryBean> getSelectedList() {
        return selectedList == null ? new ArrayList<>() : selectedList;
    }

    public void setSelectedList(ArrayList<NewsCategoryBean> selectedList) {
        this.selectedList = selectedList;
    }

    public ArrayList<NewsCategoryBean> getUnselectedList() {
        return unselectedList == null ? new ArrayList<>() : unselectedList;
    }

    public void setUnselectedList(ArrayList<NewsCategoryBean> unselectedList) {
        this.unselectedList = unselectedList;
    }
}
