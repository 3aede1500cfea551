/*
 * Describes one media item with a picture URL, a video URL and a type code.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class CategoryImageTypeBean {

    /**
     * type : 1 图片 2视频
     */

    private String picUrl;
    private String videoUrl;
    /**
     * Starts at 1, so an item whose type is never overwritten reads as a picture, per the note
     * above.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
