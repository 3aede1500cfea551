/*
 * Carries a like count in a BasicResult.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class TopicLike extends BasicResult implements Serializable {
    /**
     * Package-private, so classes in this package can read or write it without the accessors.
     */
    int likeNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
