/*
 * A serializable holder for a picked entry of a filter menu: a name, a value and an HTTP parameter
 * name, plus childItem, an object of the same type for the picked sub-entry. It has only getters
 * and setters.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.entity;

import java.io.Serializable;

/**
 * A picked item of the special filter menu, with the picked child item.
 */
public class SpecialItemBean implements Serializable {

    private String name;
    private String value;
    private String httpParamName;
    /**
     * Null until set; nothing here limits how deep the chain of childItem links goes.
     */
    private SpecialItemBean childItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHttpParamName() {
        return httpParamName;
    }

    public void setHttpParamName(String httpParamName) {
        this.httpParamName = httpParamName;
    }

    public SpecialItemBean getChildItem() {
        return childItem;
    }

    public void setChildItem(SpecialItemBean childItem) {
        this.childItem = childItem;
    }
}
