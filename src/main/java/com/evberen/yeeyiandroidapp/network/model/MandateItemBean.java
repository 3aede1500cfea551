/*
 * One thread row in a mandate list. It adds cover, refresh, budget, color, description, budgetStr
 * and typeName strings to what CategoryItem provides, and every field has a getter and setter.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class MandateItemBean extends CategoryItem {

    /**
     * Protected, so subclasses may read them directly. All are Strings, so budget arrives as text,
     * and budgetStr is a separate field rather than one derived from it.
     */
    protected String cover;
    protected String refresh;
    protected String budget;
    protected String color;
    protected String description;
    protected String budgetStr;
    protected String typeName;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBudgetStr() {
        return budgetStr;
    }

    public void setBudgetStr(String budgetStr) {
        this.budgetStr = budgetStr;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
