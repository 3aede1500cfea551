/*
 * Holds three tracking strings; classify and pageType start as "" and pageTypeId starts as null.
 * Their setters ignore null.
 */
package com.evberen.yeeyiandroidapp.txvideo.model;

public class ShortVideoTrackingDataBean {
    /**
     * 分类
     */
    public String classify = "";
    /**
     * 分页类型
     */
    public  String pageType = "";
    /**
     * 分页Id
     */
    public String pageTypeId;

    public String getClassify() {
        return classify;
    }

    /**
     * A null argument leaves the previous value in place, so through this setter classify stays
     * non-null.
     */
    public void setClassify(String classify) {
        if (classify != null) {
            this.classify = classify;
        }
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        if (pageType != null) {
            this.pageType = pageType;
        }
    }

    public String getPageTypeId() {
        return pageTypeId;
    }

    /**
     * Same null rule as the other setters, but pageTypeId has no "" default, so it reads null
     * until a non-null value is set.
     */
    public void setPageTypeId(String pageTypeId) {
        if (pageTypeId != null) {
            this.pageTypeId =pageTypeId;
        }
    }
}
