/*
 * Pairs a city's display name with its value string; both are null until set.
 */
package com.evberen.yeeyiandroidapp.entity;

import java.io.Serializable;

/**
 * A city: its name and its value (code).
 */
public class CityBean implements Serializable {

    private String name;
    /**
     * Kept as a String, so a code with leading zeros keeps them.
     */
    private String value;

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
}
