/*
 * Carries one category response on top of BasicResult, with a plain getter and setter for each
 * part and no logic in between. It matches CategoryConfig field for field, except that forumList
 * here is a CategorySectionBean instead of a CatClassify. Every field starts null, so callers must
 * check each part before using it.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import com.evberen.yeeyiandroidapp.entity.publish.CategorySectionBean;
import com.evberen.yeeyiandroidapp.entity.topic.TopicForumList;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryBean extends BasicResult implements Serializable {

    /**
     * Each of the three tables is a list of rows, and each row is a list of strings; the class
     * sets no rule on row length or content.
     */
    private List<List<String>> bannedTimeList;
    private List<List<String>> reportList;
    private List<List<String>> articleReportList;
    private CarMake carMake;

    /**
     * Typed as CategorySectionBean, unlike CategoryConfig's CatClassify, so code moving forum data
     * between the two classes cannot assign this field across directly.
     */
    private CategorySectionBean forumList;
    private ArrayList<CityItem> cityInput;
    /**
     * Declared as Object, so its shape is not fixed here and a reader must check its runtime type
     * before casting.
     */
    private Object inputParam;
    private String version;
    private TopicForumList topicForum;
    /**
     * Filter menus are looked up by string key; HashMap returns null for an unknown key, so
     * lookups need a null check.
     */
    private HashMap<String, FilterMenu> filterParam;

    public List<List<String>> getBannedTimeList() {
        return bannedTimeList;
    }

    public void setBannedTimeList(List<List<String>> bannedTimeList) {
        this.bannedTimeList = bannedTimeList;
    }

    public TopicForumList getTopicForum() {
        return topicForum;
    }

    public void setTopicForum(TopicForumList topicForum) {
        this.topicForum = topicForum;
    }

    public CategorySectionBean getForumList() {
        return forumList;
    }

    public void setForumList(CategorySectionBean forumList) {
        this.forumList = forumList;
    }



    public ArrayList<CityItem> getCityInput() {
        return cityInput;
    }

    public void setCityInput(ArrayList<CityItem> cityInput) {
        this.cityInput = cityInput;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<List<String>> getReportList() {
        return reportList;
    }

    public void setReportList(List<List<String>> reportList) {
        this.reportList = reportList;
    }

    public Object getInputParam() {
        return inputParam;
    }

    public void setInputParam(Object inputParam) {
        this.inputParam = inputParam;
    }

    public HashMap<String, FilterMenu> getFilterParam() {
        return filterParam;
    }

    public void setFilterParam(HashMap<String, FilterMenu> filterParam) {
        this.filterParam = filterParam;
    }

    public List<List<String>> getArticleReportList() {
        return articleReportList;
    }

    public void setArticleReportList(List<List<String>> articleReportList) {
        this.articleReportList = articleReportList;
    }

    public CarMake getCarMake() {
        return carMake;
    }

    public void setCarMake(CarMake carMake) {
        this.carMake = carMake;
    }
}
