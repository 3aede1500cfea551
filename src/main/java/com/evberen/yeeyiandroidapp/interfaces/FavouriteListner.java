/*
 * Callback interface taking only the list position of the affected item.
 */
package com.evberen.yeeyiandroidapp.interfaces;

/**
 * 收藏接口，点击收藏后回调
 */
public interface FavouriteListner {
    public void recordFavourite(int position);
}
