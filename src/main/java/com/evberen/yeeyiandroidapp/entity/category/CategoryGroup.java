/*
 * Serializable holder for a titled group: a title, an int logo id and a list of CatClassifySec1
 * entries, all read and written through plain getters and setters with no checks or defaults.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of categories.
 */
public class CategoryGroup implements Serializable {

    private String title;
    private int logoId;
    /**
     * Null until setList runs; getList hands back this same list object, so changes made through
     * it show up in the group.
     */
    private List<CatClassifySec1> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public List<CatClassifySec1> getList() {
        return list;
    }

    public void setList(List<CatClassifySec1> list) {
        this.list = list;
    }
}
