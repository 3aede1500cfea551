package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * Reply of a picture or video upload: the attachment string to post with the form, and the
 * attachment id.
 */
public class ResultBean extends BasicResult implements Serializable {

    private String imgStr;
    /**
     * attId reads 0 when the reply carries no attachment id.
     */
    private int attId;
    /**
     * index and imageType are plain ints that read 0 when unset. A result for index 0 therefore
     * cannot be told from one with no index.
     */
    private int index;
    private int imageType;

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public int getAttId() {
        return attId;
    }

    public void setAttId(int attId) {
        this.attId = attId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
}
