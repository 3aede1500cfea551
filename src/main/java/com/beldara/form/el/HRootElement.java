/*
 * Holds the form title and its sections; a null list is replaced by an empty one, so getSections
 * never returns null.
 */
package com.beldara.form.el;

import java.util.ArrayList;
import java.util.List;

/**
 * 整个表单：标题和各组
 */
public class HRootElement {
    private final String title;
    private final List<HSection> sections;

    public HRootElement(String title, List<HSection> sections) {
        this.title = title;
        this.sections = sections == null ? new ArrayList<HSection>() : sections;
    }

    public String getTitle() {
        return title;
    }

    public List<HSection> getSections() {
        return sections;
    }
}
