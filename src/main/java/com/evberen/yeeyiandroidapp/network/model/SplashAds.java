/*
 * Wraps a list of SplashAdsBean entries in a BasicResult, with a plain getter and setter for that
 * list.
 */
package com.evberen.yeeyiandroidapp.network.model;

import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashAds extends BasicResult implements Serializable {

    private ArrayList<SplashAdsBean> splash;

    public ArrayList<SplashAdsBean> getSplash() {
        return splash;
    }

    public void setSplash(ArrayList<SplashAdsBean> splash) {
        this.splash = splash;
    }

}
