/*
 * Carries a single like count, likeNum, beyond BasicResult; it reads 0 when the key is missing.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class LikeBean extends BasicResult implements Serializable {

    private int likeNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
