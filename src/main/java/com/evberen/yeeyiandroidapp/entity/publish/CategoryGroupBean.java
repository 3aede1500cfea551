/*
 * Serializable titled group of the category index, holding its title and a list of
 * CategoryItemBean entries; getList returns the stored list itself, or null until setList runs.
 */
package com.evberen.yeeyiandroidapp.entity.publish;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of categories.
 */
public class CategoryGroupBean implements Serializable {

    private String title;
    private List<CategoryItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CategoryItemBean> getList() {
        return list;
    }

    public void setList(List<CategoryItemBean> list) {
        this.list = list;
    }
}
