/*
 * Holds the posting categories split into numbered sections. section_100 is a list of image beans,
 * carousel style per its comment, and section_1 to section_8 are lists of item beans in list
 * style. Each field is a plain getter and setter pair with no checks, so every list is null until
 * set. The getters return the stored list itself, so a caller that changes it changes this bean.
 */
package com.evberen.yeeyiandroidapp.entity.publish;

import java.util.List;

/**
 * @description 发帖，分类
 */

public class CategorySectionBean {
    //图片轮播样式
    private List<CategoryImageBean> section_100;
    //列表样式
    private List<CategoryItemBean> section_1;
    /**
     * Sections 1 to 8 share one element type, and nothing in this class ties a section number to a
     * meaning; the number is only a slot name.
     */
    private List<CategoryItemBean> section_2;
    private List<CategoryItemBean> section_3;
    private List<CategoryItemBean> section_4;
    private List<CategoryItemBean> section_5;
    private List<CategoryItemBean> section_6;
    private List<CategoryItemBean> section_7;
    private List<CategoryItemBean> section_8;

    /**
     * Kept as text: this class never parses or checks it, so turning it into a number is left to
     * whoever reads it.
     */
    private String banner_carousel_time;

    public List<CategoryImageBean> getSection_100() {
        return section_100;
    }

    public void setSection_100(List<CategoryImageBean> section_100) {
        this.section_100 = section_100;
    }

    public List<CategoryItemBean> getSection_1() {
        return section_1;
    }

    public void setSection_1(List<CategoryItemBean> section_1) {
        this.section_1 = section_1;
    }

    public List<CategoryItemBean> getSection_2() {
        return section_2;
    }

    public void setSection_2(List<CategoryItemBean> section_2) {
        this.section_2 = section_2;
    }

    public List<CategoryItemBean> getSection_3() {
        return section_3;
    }

    public void setSection_3(List<CategoryItemBean> section_3) {
        this.section_3 = section_3;
    }

    public List<CategoryItemBean> getSection_4() {
        return section_4;
    }

    public void setSection_4(List<CategoryItemBean> section_4) {
        this.section_4 = section_4;
    }

    public List<CategoryItemBean> getSection_5() {
        return section_5;
    }

    public void setSection_5(List<CategoryItemBean> section_5) {
        this.section_5 = section_5;
    }

    public List<CategoryItemBean> getSection_6() {
        return section_6;
    }

    public void setSection_6(List<CategoryItemBean> section_6) {
        this.section_6 = section_6;
    }

    public List<CategoryItemBean> getSection_7() {
        return section_7;
    }

    public void setSection_7(List<CategoryItemBean> section_7) {
        this.section_7 = section_7;
    }

    public List<CategoryItemBean> getSection_8() {
        return section_8;
    }

    public void setSection_8(List<CategoryItemBean> section_8) {
        this.section_8 = section_8;
    }

    public String getBanner_carousel_time() {
        return banner_carousel_time;
    }

    public void setBanner_carousel_time(String banner_carousel_time) {
        this.banner_carousel_time = banner_carousel_time;
    }
}
