/*
 * Extends the library's ImageBean with two string fields, one for an image attachment and one for
 * a video attachment, each with a plain getter and setter. All members of ImageBean are inherited
 * unchanged.
 */
package com.evberen.yeeyiandroidapp.entity;

import org.obrovo.app.imagelib.entity.ImageBean;

public class ModifyImageBean extends ImageBean {

    private String imageAttach;
    private String videoAttach;

    public String getImageAttach() {
        return imageAttach;
    }

    public void setImageAttach(String imageAttach) {
        this.imageAttach = imageAttach;
    }

    public String getVideoAttach() {
        return videoAttach;
    }

    public void setVideoAttach(String videoAttach) {
        this.videoAttach = videoAttach;
    }
}
