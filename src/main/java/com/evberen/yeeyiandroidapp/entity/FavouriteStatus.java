/*
 * Holds one integer favourite flag behind a plain getter and setter.
 */
package com.evberen.yeeyiandroidapp.entity;

/**
 * 收藏状态
 */

public class FavouriteStatus {
    private int isFavourite;

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
