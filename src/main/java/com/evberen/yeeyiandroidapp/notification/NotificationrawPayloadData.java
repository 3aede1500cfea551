/*
 * Maps the raw payload's "google.sent_time" field for Gson; if absent it stays 0.
 */
package com.evberen.yeeyiandroidapp.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationrawPayloadData {

    @SerializedName("google.sent_time")
    private long sendTime; //通知发送时间

    public long getSentTime() {
        return sendTime;
    }
}
