/*
 * Serializable city entry of the category filter: a display name, a value string and an Options
 * holder whose list carries the suburb strings, all stored as set with no validation.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city of the category filter, with its suburbs.
 */
public class CityItem implements Serializable {

    private String name;
    private String value;
    private Options options;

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

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * Wraps the suburb list in its own object; getValue returns the stored ArrayList itself, or
     * null if setValue never ran.
     */
    public static class Options implements Serializable {

        private ArrayList<String> value;

        public ArrayList<String> getValue() {
            return value;
        }

        public void setValue(ArrayList<String> value) {
            this.value = value;
        }
    }
}
