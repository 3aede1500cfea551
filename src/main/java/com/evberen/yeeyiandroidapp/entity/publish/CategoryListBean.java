/*
 * Wraps the posting category response. It adds one CategorySectionBean field on top of BasicResult
 * and implements Serializable. getForumList returns null until setForumList is called.
 */
package com.evberen.yeeyiandroidapp.entity.publish;

import com.evberen.yeeyiandroidapp.network.model.BasicResult;

import java.io.Serializable;

/**
 * @description 发帖，分类
 */

public class CategoryListBean extends BasicResult implements Serializable{
    private CategorySectionBean forumList;

    public CategorySectionBean getForumList() {
        return forumList;
    }

    public void setForumList(CategorySectionBean forumList) {
        this.forumList = forumList;
    }
}
