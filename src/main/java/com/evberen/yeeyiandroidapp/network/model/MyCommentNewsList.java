/*
 * Holds four reply lists side by side. Topic, thread and task replies share one item type, while
 * news replies use another, so code walking all four cannot handle newsReply the same way. Each
 * getter returns the stored list, which is null until set.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCommentNewsList extends BasicResult implements Serializable {

    private ArrayList<MyCommentCategoryListItem> topicReply;
    private ArrayList<MyCommentCategoryListItem> threadReply;
    private ArrayList<MyCommentNewsListItem> newsReply;
    private ArrayList<MyCommentCategoryListItem> taskReply;

    public ArrayList<MyCommentCategoryListItem> getTopicReply() {
        return topicReply;
    }

    /**
     * Setters keep the caller's list itself, not a copy, so later edits to that list show through
     * the getter.
     */
    public void setTopicReply(ArrayList<MyCommentCategoryListItem> topicReply) {
        this.topicReply = topicReply;
    }

    public ArrayList<MyCommentCategoryListItem> getThreadReply() {
        return threadReply;
    }

    public void setThreadReply(ArrayList<MyCommentCategoryListItem> threadReply) {
        this.threadReply = threadReply;
    }

    public ArrayList<MyCommentNewsListItem> getNewsReply() {
        return newsReply;
    }

    public void setNewsReply(ArrayList<MyCommentNewsListItem> newsReply) {
        this.newsReply = newsReply;
    }

    public ArrayList<MyCommentCategoryListItem> getTaskReply() {
        return taskReply;
    }

    public void setTaskReply(ArrayList<MyCommentCategoryListItem> taskReply) {
        this.taskReply = taskReply;
    }
}
