/*
 * Pairs an int status with a list of hot keyword strings, both set by the constructor. The list is
 * stored as passed, so a null argument stays null and caller edits show through.
 */
package com.evberen.yeeyiandroidapp.entity.topic;

import java.util.List;

public class TopicHotKeywordResultBean {
    private int status;
    private List<String>  hotkeyword;

    public TopicHotKeywordResultBean(int status, List<String>  hotkeyword) {
        this.status = status;
        this.hotkeyword = hotkeyword;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String>  getHotkeyword() {
        return hotkeyword;
    }

    public void setHotkeyword(List<String>  hotkeyword) {
        this.hotkeyword = hotkeyword;
    }
}
