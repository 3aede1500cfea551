/*
 * Models one configurable input field. It has string fields for name, label, isnull and type, a
 * list of choice pairs, a CatApi reference and a list of Switcher entries. Each Switcher's
 * InputOptions carries a second list of pairs, which forms the second level. The outer constructor
 * sets all seven fields at once, but the two nested static classes have only default constructors
 * and are filled through setters. The pair lists are ArrayList of ArrayList of String, so nothing
 * enforces two elements per inner list; a reader must check size before taking index 1.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.util.ArrayList;

/**
 * Describes one input field: value holds its [value, label] choices and switcher the choices of a
 * two-level picker.
 */
public class CatInputParamItem {

    /**
     * Stores each argument by reference without null checks. Value, api and switcher may therefore
     * be null, and later edits to the passed lists show through here.
     */
    public CatInputParamItem(String name, String label, String isnull, String type, ArrayList<ArrayList<String>> value, CatApi api, ArrayList<Switcher> switcher) {
        this.name = name;
        this.label = label;
        this.isnull = isnull;
        this.type = type;
        this.value = value;
        this.api = api;
        this.switcher = switcher;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIsnull() {
        return isnull;
    }

    public void setIsnull(String isnull) {
        this.isnull = isnull;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ArrayList<String>> getValue() {
        return value;
    }

    public void setValue(ArrayList<ArrayList<String>> value) {
        this.value = value;
    }

    public CatApi getApi() {
        return api;
    }

    public void setApi(CatApi api) {
        this.api = api;
    }

    public ArrayList<Switcher> getSwitcher() {
        return switcher;
    }

    public void setSwitcher(ArrayList<Switcher> switcher) {
        this.switcher = switcher;
    }

    private String name;
    private String label;
    /**
     * Held as a String rather than a boolean, so its meaning rests on the exact text the data
     * supplies.
     */
    private String isnull;
    private String type;
    /**
     * Each inner list is one choice, [value, label].
     */
    private ArrayList<ArrayList<String>> value;
    private CatApi api;
    /**
     * Null when the constructor receives null. Otherwise each entry's options holds the
     * second-level name and pairs.
     */
    private ArrayList<Switcher> switcher;

    /**
     * One first-level choice of a two-level picker; its options hold the second-level choices.
     */
    public static class Switcher {
        private String value;
        private String label;
        /**
         * Null until setOptions is called, since Switcher has only the default constructor.
         */
        private InputOptions options;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public InputOptions getOptions() {
            return options;
        }

        public void setOptions(InputOptions options) {
            this.options = options;
        }
    }

    /**
     * The second-level field name and its [value, label] pairs.
     */
    public static class InputOptions {
        private String name;
        /**
         * Same pair layout as the outer value field. For example, value.get(1).get(1) is the label
         * of the second choice, and it needs at least two entries, each with two elements.
         */
        private ArrayList<ArrayList<String>> value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<ArrayList<String>> getValue() {
            return value;
        }

        public void setValue(ArrayList<ArrayList<String>> value) {
            this.value = value;
        }
    }
}
