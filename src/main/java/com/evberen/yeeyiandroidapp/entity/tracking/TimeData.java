/*
 * Holds one page-stay record: where the user was (city, page type, bizId with its type, plate ids,
 * target uid) and when they entered and left, as two time stamps. It declares no constructor, so
 * until init() runs the strings are null and the numbers 0. init() sets system to "b", pageType to
 * "" and every number to 0. The setters are plain assignments; no duration is computed here, and
 * only the enter and leave stamps are held.
 */
package com.evberen.yeeyiandroidapp.entity.tracking;

import java.io.Serializable;

/**
 * 停留时长
 */

public class TimeData implements Serializable {

    // 城市ID
    public int city;
    // APP 来源, 枚举值 (ios | android | h5 | pc | me)
    public String system;
    // 用户停留类型,枚举值 手机端 ( 0 手机端  1 分屏端 )
    public int stayType;
    // 页面类型，枚举值(详见下面的说明)
    public String pageType;
    // 唯一ID
    public int bizId;
    // 唯一ID的类型，枚举值( 0 空 1 pageId 2 userId 3 vid 4 infoId )
    public int bizIdType;
    // 专属于哪个版块ID
    public int bizPlateId;
    // 专属于哪个版块分类ID(没有则传空, 之后数据统计时映射到一级分类ID)
    public int bizPlateTypeId;
    // 记录访问的targetUid
    public int bizTargetUid;
    // 页面进入时间
    public long bizEnterTimeStamp;
    // 页面离开时间
    public long bizLeaveTimeStamp;

    /**
     * Must be called explicitly to get the non-null defaults, unlike CommonData, whose constructor
     * calls its own init(); calling it again wipes any values set since.
     */
    public void init() {
        city = 0;
        system = "b";
        stayType = 0;
        pageType = "";
        bizId = 0;
        bizIdType = 0;
        bizPlateId = 0;
        bizPlateTypeId = 0;
        bizTargetUid = 0;
        // Both stamps start at 0 rather than the current time, so a record whose enter or leave
        // time was never set still carries 0.
        bizEnterTimeStamp = 0;
        bizLeaveTimeStamp = 0;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public int getStayType() {
        return stayType;
    }

    public void setStayType(int stayType) {
        this.stayType = stayType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getBizIdType() {
        return bizIdType;
    }

    public void setBizIdType(int bizIdType) {
        this.bizIdType = bizIdType;
    }

    public int getBizPlateId() {
        return bizPlateId;
    }

    public void setBizPlateId(int bizPlateId) {
        this.bizPlateId = bizPlateId;
    }

    public int getBizPlateTypeId() {
        return bizPlateTypeId;
    }

    public void setBizPlateTypeId(int bizPlateTypeId) {
        this.bizPlateTypeId = bizPlateTypeId;
    }

    public int getBizTargetUid() {
        return bizTargetUid;
    }

    public void setBizTargetUid(int bizTargetUid) {
        this.bizTargetUid = bizTargetUid;
    }

    public long getBizEnterTimeStamp() {
        return bizEnterTimeStamp;
    }

    public void setBizEnterTimeStamp(long bizEnterTimeStamp) {
        this.bizEnterTimeStamp = bizEnterTimeStamp;
    }

    public long getBizLeaveTimeStamp() {
        return bizLeaveTimeStamp;
    }

    public void setBizLeaveTimeStamp(long bizLeaveTimeStamp) {
        this.bizLeaveTimeStamp = bizLeaveTimeStamp;
    }
}
