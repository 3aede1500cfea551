/*
 * Holds a push's extra data as filled by Gson, with fields named after the JSON keys; getters turn
 * a missing field into an empty string, or "0" for the short-video flag, so callers can compare
 * without null checks.
 */
package com.evberen.yeeyiandroidapp.notification;

public class NotificationData {
    private String click_action;
    private String id;
    private String body;
    private String title;
    private String isShortVideo;

    private String live_url;

    public String getClickAction() {
        return click_action == null ? "" : click_action;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getIsShortVideo(){
        return isShortVideo == null ? "0" : isShortVideo;
    }

    /**
     * Unlike the other getters this has no default, so callers can receive null.
     */
    public String getLive_url() {
        return live_url;
    }
}
