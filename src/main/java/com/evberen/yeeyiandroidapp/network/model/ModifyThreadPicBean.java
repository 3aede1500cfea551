/*
 * A plain holder, not a BasicResult, for a type int and lists of picture and video URL strings.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.util.ArrayList;

public class ModifyThreadPicBean {

    private int type;
    private ArrayList<String> picUrl;
    private ArrayList<String> videoUrl;

    public int getType() {
        return type;
    }

    public ArrayList<String> getPicUrl() {
        // Null gives a new empty list on each call, while getVideoUrl returns null as it is.
        if(picUrl==null){
            return new ArrayList<>();
        }
        return picUrl;
    }

    public ArrayList<String> getVideoUrl() {
        return videoUrl;
    }
}
