/*
 * Pairs a list of lists with a CatApiChild. Both are given at construction and can be replaced
 * through the setters.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.util.List;

public class CatApi {

    /**
     * The inner lists are raw types, so their element types are unchecked and readers must cast
     * each element.
     */
    private List<List> value;
    private CatApiChild child;

    public CatApi(List<List> value, CatApiChild child) {
        this.value = value;
        this.child = child;
    }

    public List<List> getValue() {
        return value;
    }

    public void setValue(List<List> value) {
        this.value = value;
    }

    public CatApiChild getChild() {
        return child;
    }

    public void setChild(CatApiChild child) {
        this.child = child;
    }
}
