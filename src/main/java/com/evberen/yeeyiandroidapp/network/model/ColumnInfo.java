/*
 * Serializable column summary with an id, title, view text and owner details; every getter turns a
 * null field into an empty string, so display code never receives null.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

// 栏目信息
public class ColumnInfo implements Serializable {


    /**
     * The fields are package-private, so code in this package can read them directly and see null
     * where the getters return "".
     */
    String columnId;

    String columnTitle;

    String columnViewStr;

    String userId;

    String userFace;

    String userName;

    String userGroupName;

    /**
     * Example: with columnId never set this returns "", and with "591" it returns "591"; the
     * setters store null as given, and the getters mask it again.
     */
    public String getColumnId() {
        return columnId == null ? "" : columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnTitle() {
        return columnTitle==null?"":columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnViewStr() {
        return columnViewStr ==null?"":columnViewStr;
    }

    public void setColumnViewStr(String columnViewStr) {
        this.columnViewStr = columnViewStr;
    }

    public String getUserId() {
        return userId ==null?"":userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserFace() {
        return userFace ==null?"":userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getUserName() {
        return userName ==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGroupName() {
        return userGroupName ==null?"":userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
}
