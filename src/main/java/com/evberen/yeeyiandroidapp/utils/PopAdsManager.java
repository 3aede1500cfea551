/*
 * Holds one pending pop-up ad. setPopAdsBean stores it and marks it due, dismiss clears both, and
 * showPopAds shows its image in an AdsDialog on the top activity. Nothing is shown when there is
 * no live top activity, no pending ad, or a WebviewActivity is in front.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;

import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.network.model.PopAdsBean;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.view.dialog.AdsDialog;

public class PopAdsManager {
    private boolean isNeedShowAds = false;
    private PopAdsBean mPopAdsBean;

    private static PopAdsManager mInstance;

    /**
     * Created lazily on the first call, without locking.
     */
    public static PopAdsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PopAdsManager();
        }
        return mInstance;
    }

    public boolean isNeedShowPopAds() {
        return isNeedShowAds;
    }

    public PopAdsBean getPopAdsBean() {
        return mPopAdsBean;
    }

    public void setPopAdsBean(PopAdsBean mPopAdsBean) {
        this.mPopAdsBean = mPopAdsBean;
        this.isNeedShowAds = true;
    }

    public void dismiss() {
        this.isNeedShowAds = false;
        mPopAdsBean = null;
    }

    /**
     * Leaves the ad pending, so every call shows it again until dismiss is called.
     */
    public void showPopAds() {
        try {
            Activity topActivity = AppManager.getInstance().getTopActivity();
            if (topActivity == null || topActivity.isFinishing()) return;
            if (!isNeedShowPopAds())
                return;
            if (topActivity instanceof WebviewActivity) return;
            AdsDialog dialog = new AdsDialog(topActivity);
            // If any nested field is null, the exception lands in the empty catch and no dialog is
            // shown.
            String url = mPopAdsBean.popUpAdInfo.news.image_url;
            dialog.show(url);
        } catch (Exception ex) {
        }
    }

}
