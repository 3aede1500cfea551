package com.evberen.yeeyiandroidapp.entity;

import java.util.List;

/**
 * Describes one input field; value and switcher are raw nested lists, so element types are not
 * checked at compile time.
 */
public class CatInputParamItem {

    /**
     * All seven values are stored as given, with no null checks or copies.
     */
    public CatInputParamItem(String name, String label, String isnull, String type, List<List> value, CatApi api, List<List> switcher) {
        this.name = name;
        this.label = label;
        // Kept as a String, so any test against it must compare text, not a boolean.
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

    public List<List> getValue() {
        return value;
    }

    public void setValue(List<List> value) {
        this.value = value;
    }

    public CatApi getApi() {
        return api;
    }

    public void setApi(CatApi api) {
        this.api = api;
    }

    public List<List> getSwitcher() {
        return switcher;
    }

    public void setSwitcher(List<List> switcher) {
        this.switcher = switcher;
    }

    private String name;
    private String label;
    private String isnull;
    private String type;
    /**
     * Raw inner lists: callers must cast each element themselves.
     */
    private List<List>  value;
    private CatApi api;
    private List<List> switcher;
}
