package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Reply of opening a thread for modification. threadInfo holds the thread's fields by form field
 * name (subject, message, city, suburb, ...), and "pic" the uploaded pictures as [attach, url].
 */
public class ModifyThreadInfo extends BasicResult implements Serializable {
    /**
     * The LinkedHashMap keeps fields in the order they were put. The getter hands out this same
     * map, so edits change this reply.
     */
    private LinkedHashMap<String, Object> threadInfo;

    public LinkedHashMap<String, Object> getThreadInfo() {
        return threadInfo;
    }

    public void setThreadInfo(LinkedHashMap<String, Object> threadInfo) {
        this.threadInfo = threadInfo;
    }
}
