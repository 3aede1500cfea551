/*
 * Tree node with string id, display name and parent, plus a mutable list of child nodes that
 * SecondLevelPicker shows in its right column.
 */
package com.beldara.form.multicolumn.entity;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelBean {

    public String id;

    public String name;

    public String parent;

    /**
     * Starts as an empty list, so getChilds returns null only after setChilds(null).
     */
    private List<SecondLevelBean> childs = new ArrayList<>();

    public SecondLevelBean(String id, String name, String parent) {
        this.id = id;
        this.name = name;
        this.parent = parent;
    }

    public List<SecondLevelBean> getChilds() {
        return childs;
    }

    public void setChilds(List<SecondLevelBean> childs) {
        this.childs = childs;
    }
}
