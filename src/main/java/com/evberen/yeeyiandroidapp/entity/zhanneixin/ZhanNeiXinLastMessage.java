/*
 * Serializable holder of one string, lastsummary, with a plain getter and setter; it stays null
 * until set.
 */
package com.evberen.yeeyiandroidapp.entity.zhanneixin;

import java.io.Serializable;

/**
 * The last message of a private conversation.
 */
public class ZhanNeiXinLastMessage implements Serializable {

    private String lastsummary;

    public String getLastsummary() {
        return lastsummary;
    }

    public void setLastsummary(String lastsummary) {
        this.lastsummary = lastsummary;
    }
}
