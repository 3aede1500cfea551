/*
 * Carries category settings on top of BasicResult, with a plain getter and setter for each part
 * and no logic of its own. Its forumList is a CatClassify holding seven numbered section lists,
 * where CategoryBean keeps a CategorySectionBean instead; every other field matches by name and
 * type. All fields start null until set, so each part must be checked before use.
 */
package com.evberen.yeeyiandroidapp.entity.category;

import com.evberen.yeeyiandroidapp.entity.topic.TopicForumList;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryConfig extends BasicResult implements Serializable {

    /**
     * Each table is a list of rows of strings, with no length rule enforced here.
     */
    private List<List<String>> bannedTimeList;
    private List<List<String>> reportList;
    private List<List<String>> articleReportList;
    private CarMake carMake;

    /**
     * Both this field and each of the seven section lists inside it may be null, so walking the
     * forum list needs checks at two levels.
     */
    private CatClassify forumList;
    private ArrayList<CityItem> cityInput;
    /**
     * Declared as Object, so callers must check its runtime type before casting.
     */
    private Object inputParam;
    private String version;
    private TopicForumList topicForum;
    /**
     * HashMap returns null for a key it does not hold, so filter lookups need a null check.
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

    public CatClassify getForumList() {
        return forumList;
    }

    public void setForumList(CatClassify forumList) {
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
