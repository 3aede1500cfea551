/*
 * Wraps one list of NewsCategoryBean; unlike NewNewsCategoryResult its getter has no empty-list
 * fallback, so callers must handle null.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsCategoryResult extends BasicResult implements Serializable {

    private ArrayList<NewsCategoryBean> category;

    public ArrayList<NewsCategoryBean> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<NewsCategoryBean> category) {
        this.category = category;
    }
}
