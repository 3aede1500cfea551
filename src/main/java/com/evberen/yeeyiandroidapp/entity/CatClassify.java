/*
 * Groups three lists of CatClassifySec1 entries: two named sections and a third list. Each list
 * has a plain getter and setter, with no copying or checks, so a list passed in is stored as is.
 */
package com.evberen.yeeyiandroidapp.entity;

import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;

import java.util.List;

public class CatClassify {
    private List<CatClassifySec1> section_1;
    private List<CatClassifySec1> section_2;

    /**
     * Set on its own, apart from section_1 and section_2. Nothing here fills it from them, so it
     * stays null until its setter is called.
     */
    private List<CatClassifySec1> catClassifySec1s;

    public List<CatClassifySec1> getSection_1() {
        return section_1;
    }

    public void setSection_1(List<CatClassifySec1> section_1) {
        this.section_1 = section_1;
    }

    public List<CatClassifySec1> getSection_2() {
        return section_2;
    }

    public void setSection_2(List<CatClassifySec1> section_2) {
        this.section_2 = section_2;
    }

    public List<CatClassifySec1> getCatClassifySec1s() {
        return catClassifySec1s;
    }

    public void setCatClassifySec1s(List<CatClassifySec1> catClassifySec1s) {
        this.catClassifySec1s = catClassifySec1s;
    }
}
