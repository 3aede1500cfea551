/*
 * Named group of elements kept in insertion order; addEl appends, and getElements returns the same
 * list that HFormAdapter walks.
 */
package com.beldara.form.el;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单的一组元素，带一个组标题
 */
public class HSection {
    private final String title;
    private final List<HElement> elements = new ArrayList<>();

    public HSection(String title) {
        this.title = title;
    }

    public void addEl(HElement element) {
        elements.add(element);
    }

    public String getTitle() {
        return title;
    }

    public List<HElement> getElements() {
        return elements;
    }
}
