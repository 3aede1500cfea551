/*
 * Groups CatClassifySec1 entries into seven separately stored sections, numbered 1 to 7, each with
 * a plain getter and setter. No section is created by default, so each getter returns null until
 * its setter runs. The class never merges, orders or checks the lists. CategoryConfig uses this
 * type for its forumList field.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import java.util.List;

public class CatClassify {

    /**
     * All seven sections share the same element type; only the field holding a list tells which
     * section it belongs to.
     */
    private List<CatClassifySec1> section_1;
    private List<CatClassifySec1> section_2;
    private List<CatClassifySec1> section_3;
    private List<CatClassifySec1> section_4;
    private List<CatClassifySec1> section_5;
    private List<CatClassifySec1> section_6;
    private List<CatClassifySec1> section_7;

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

    public List<CatClassifySec1> getSection_3() {
        return section_3;
    }

    public void setSection_3(List<CatClassifySec1> section_3) {
        this.section_3 = section_3;
    }

    public List<CatClassifySec1> getSection_4() {
        return section_4;
    }

    public void setSection_4(List<CatClassifySec1> section_4) {
        this.section_4 = section_4;
    }

    public List<CatClassifySec1> getSection_5() {
        return section_5;
    }

    public void setSection_5(List<CatClassifySec1> section_5) {
        this.section_5 = section_5;
    }

    public List<CatClassifySec1> getSection_6() {
        return section_6;
    }

    public void setSection_6(List<CatClassifySec1> section_6) {
        this.section_6 = section_6;
    }

    public List<CatClassifySec1> getSection_7() {
        return section_7;
    }

    public void setSection_7(List<CatClassifySec1> section_7) {
        this.section_7 = section_7;
    }


}
