/*
 * Pull-down category row for search, keeping fid as a string, a display name and a selected flag
 * that starts false.
 */
package com.evberen.yeeyiandroidapp.entity.search;

/**
 * A category of the search pull-down menu.
 */
public class SearchPullDownCategoryBean extends SearchBaseBean {

    private String fid;
    private String name;
    private boolean selected;

    /**
     * Tags each new instance with ITEM_TYPE_CATEGORY_DOWN_PULL from SearchBaseBean, so it carries
     * its row type from construction on.
     */
    public SearchPullDownCategoryBean() {
        setType(ITEM_TYPE_CATEGORY_DOWN_PULL);
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
