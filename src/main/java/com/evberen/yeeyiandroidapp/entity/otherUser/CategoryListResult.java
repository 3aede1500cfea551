/*
 * Pairs an int status with a list of CategoryListItem entries. With only the default constructor,
 * threadlist is null until setThreadlist is called.
 */
package com.evberen.yeeyiandroidapp.entity.otherUser;

import java.util.List;

public class CategoryListResult {
    private int status;
    private List<CategoryListItem> threadlist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CategoryListItem> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<CategoryListItem> threadlist) {
        this.threadlist = threadlist;
    }
}
