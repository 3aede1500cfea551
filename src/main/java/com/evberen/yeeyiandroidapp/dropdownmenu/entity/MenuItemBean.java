package com.evberen.yeeyiandroidapp.dropdownmenu.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An item of a drop-down filter menu; httpParamName and value are sent when it is picked.
 */
public class MenuItemBean implements Serializable {

    private String name;
    private String value;
    private String type;
    private String label;
    private String httpParamName;
    private ArrayList<MenuItemBean> childMenuItems;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHttpParamName() {
        return httpParamName;
    }

    public void setHttpParamName(String httpParamName) {
        this.httpParamName = httpParamName;
    }

    public ArrayList<MenuItemBean> getChildMenuItems() {
        return childMenuItems;
    }

    public void setChildMenuItems(ArrayList<MenuItemBean> childMenuItems) {
        this.childMenuItems = childMenuItems;
    }
}
