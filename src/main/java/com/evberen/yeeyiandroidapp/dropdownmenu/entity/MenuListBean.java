/*
 * Plain holder for one drop-down menu's settings: the caption shown by default, its item list, the
 * value to select at start, an integer type and the chosen HTTP parameters. Getters return the
 * held objects themselves, so callers that change them change this bean.
 */
package com.evberen.yeeyiandroidapp.dropdownmenu.entity;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 菜单搜索条件实体类
 *
 */
public class MenuListBean {


    private String defaultShowText;
    /**
     * Starts empty, so getMenuItemBeanList returns a list rather than null until a setter passes
     * null.
     */
    private ArrayList<MenuItemBean> menuItemBeanList = new ArrayList<>();
    private String selectedValueOnInit;
    private int type;
    /**
     * Maps int keys to lists of chosen items; the setter replaces the whole map.
     */
    private  SparseArray<ArrayList<MenuItemBean>> chosenHttpParams = new SparseArray<ArrayList<MenuItemBean>>();


    public String getDefaultShowText() {
        return defaultShowText;
    }

    public void setDefaultShowText(String defaultShowText) {
        this.defaultShowText = defaultShowText;
    }

    public ArrayList<MenuItemBean> getMenuItemBeanList() {
        return menuItemBeanList;
    }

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

    public SparseArray<ArrayList<MenuItemBean>> getChosenHttpParams() {
        return chosenHttpParams;
    }

    public void setChosenHttpParams(SparseArray<ArrayList<MenuItemBean>> chosenHttpParams) {
        this.chosenHttpParams = chosenHttpParams;

    }
}
