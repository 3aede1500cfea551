// Stand-in for Google Mobile Ads (play-services-ads): a banner view that shows nothing. No ad
// network is reachable, so every loadAd reports a failed load (network error) to the AdListener,
// on the main thread after a short delay, as a request that found no network would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final long FAIL_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable failLoad = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        }
    };
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Google's loadAd throws IllegalStateException when size or unit id is unset; this stub
        // doesn't.
        handler.removeCallbacks(failLoad);
        handler.postDelayed(failLoad, FAIL_DELAY_MS);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacks(failLoad);
        adListener = null;
    }
}
