/*
 * Groups CityBean entries under one state name.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cities of one state.
 */
public class CityGroup implements Serializable {

    private String state;
    /**
     * Declared as ArrayList rather than List, so setList accepts only that concrete type.
     */
    private ArrayList<CityBean> list;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArrayList<CityBean> getList() {
        return list;
    }

    public void setList(ArrayList<CityBean> list) {
        this.list = list;
    }
}
