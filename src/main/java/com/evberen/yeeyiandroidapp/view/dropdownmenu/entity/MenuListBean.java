/*
 * Holds one dropdown menu's data: its items, its default and initially selected text, an int type,
 * and lists of chosen items keyed by int in a SparseArray. Getters return the stored objects
 * themselves, so changes made through them change this bean, while setters swap the reference.
 */
package com.evberen.yeeyiandroidapp.view.dropdownmenu.entity;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 菜单列表实体类<br>
 * 菜单列表默认选项(getDefaultShowText)、菜单项列表(getMenuItemBeanList)
 */
public class MenuListBean {
    /** 菜单项列表 */
    private ArrayList<MenuItemBean> menuItemBeanList = new ArrayList<>();
    /** 菜单的默认选项 */
    private String defaultShowText;
    /** 菜单的选定项 */
    private String selectedValueOnInit;

    /** 菜单类型 */
    private int type;

    /** 选定项的请求参数 */
    private SparseArray<ArrayList<MenuItemBean>> chosenHttpParams = new SparseArray<>();

    public String getDefaultShowText() {
        return defaultShowText;
    }
    public void setDefaultShowText(String defaultShowText) {
        this.defaultShowText = defaultShowText;
    }
    public ArrayList<MenuItemBean> getMenuItemBeanList() {
        return menuItemBeanList;
    }
    /**
     * Passing null replaces the empty default list, and later getter calls then return null.
     */
    public void setMenuItemBeanList(ArrayList<MenuItemBean> menuItemBeanList) {
        this.menuItemBeanList = menuItemBeanList;
    }
    public String getSelectedValueOnInit() {
        return selectedValueOnInit;
    }
    public void setSelectedValueOnInit(String selectedValueOnInit) {
        this.selectedValueOnInit = selectedValueOnInit;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keys are ints chosen by the caller; SparseArray.get returns null for a key that has no
     * entry.
     */
    public SparseArray<ArrayList<MenuItemBean>> getChosenHttpParams() {
        return chosenHttpParams;
    }

    public void setChosenHttpParams(SparseArray<ArrayList<MenuItemBean>> chosenHttpParams) {
        this.chosenHttpParams = chosenHttpParams;
    }
}
