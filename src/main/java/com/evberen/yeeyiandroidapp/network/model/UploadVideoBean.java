package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Server reply to a video upload, giving the attachment id and the video string. Both are
 * read-only.
 */
public class UploadVideoBean extends BasicResult implements Serializable {
    private int attId;
    private String videoStr;

    public int getAttId() {
        return attId;
    }

    public String getVideoStr() {
        return videoStr;
    }
}
