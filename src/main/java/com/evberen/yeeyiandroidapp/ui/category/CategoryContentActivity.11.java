package com.evberen.yeeyiandroidapp.ui.category;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {
    //Google Ad
    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.iv_google_top_ad_default)
    ImageView iv_google_top_ad_default;
    @BindView(R.id.iv_google_middle_ad_default)
    ImageView iv_google_middle_ad_default;
    @BindView(R.id.iv_google_bottom_ad_default)
    ImageView iv_google_bottom_ad_default;
    private String cityValue;
    private RequestCallback<BasicResult> adClickCallBack;


    /**
     * This attaches the AdView to the layout centred and full width, fixes the size to
     * LARGE_BANNER, and starts a load. The adId and position are captured for the tracking calls
     * made later by the listener.
     */
    private void loadBanner(final RelativeLayout layout, AdView adView, String adUnitId, final int adId, final int position) {
        adView.setAdUnitId(adUnitId);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(adView, rlParams);
        adView.setAdSize(AdSize.LARGE_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The listener is attached after loadAd has been called, so it relies on callbacks not
        // firing before this line runs.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("topAdView", "topAdView : onAdLoaded.........................");

                // Position picks which placeholder image is hidden once the ad loads: 1 is the
                // top, 2 the middle and 3 the bottom. Any other value leaves all placeholders
                // visible.
                if (position == 1) {
                    iv_google_top_ad_default.setVisibility(View.GONE);
                } else if (position == 2) {
                    iv_google_middle_ad_default.setVisibility(View.GONE);
                } else if (position == 3) {
                    iv_google_bottom_ad_default.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("topAdView", "topAdView : onAdFailedToLoad.........................errorCode : " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // An ad click is recorded here, on open, not in onAdClicked. Each open both saves
                // the tracking data for this position and sends an ad-click request with this
                // adId.
                Log.e("topAdView", "topAdView : onAdOpened......................... position : " + position + ",adId: " + adId);
                saveTrackingData(constructAdClickCommonData(position), null);
                sendAdClickRequest(adId);

            }

            @Override
            public void onAdClicked() {
                Log.e("topAdView", "topAdView : onAdClicked.........................");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("topAdView", "topAdView : onAdLeftApplication.........................");
            }

            @Override
            public void onAdClosed() {
                Log.e("topAdView", "topAdView : onAdClosed.........................");
            }
        });
    }

    /***
     * Width of the top ad container in dp.
     */
    private int getAdWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = displayMetrics.density;
        // A view that has not been laid out yet reports a width of 0. The screen width is the
        // fallback in that case.
        float adWidthPixels = rl_google_top_ad.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Dividing by density turns pixels into dp. For example, 1080 px at density 3.0 gives 360
        // dp.
        int adWidth = (int) (adWidthPixels / density);
        return adWidth;
    }

    /***
     * Ad height for the given width at a 320:100 ratio.
     */
    private int getAdHeight(int adWidth) {

        // Integer division runs before the multiply, so the height moves in steps of 100. For
        // example, 360 gives 1 * 100 = 100, 639 still gives 100, and any width under 320 gives 0.
        int adHeight = (int) (adWidth / 320) * 100;
        return adHeight;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = rl_google_top_ad.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive anchored banner size needs the width in dp, not pixels.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void gotoNativeAdsActivity(String adUrl, ShareBean share) {

        if (TextUtils.isEmpty(adUrl))
            return;

        // App links with this scheme open a native screen chosen by the "act" query parameter. Any
        // other URL opens in the web view.
        if (adUrl.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(adUrl);
            String act = uri.getQueryParameter("act");

            if (act == null || act.isEmpty())
                return;
            String id = uri.getQueryParameter("id");

            if (act.equals("getNewsContent")) {
                Intent intent = new Intent(this, NewsDetailActivity.class);
                // News detail takes "aid" as an Integer, so the id must parse as a number. A
                // missing or non-numeric id throws NumberFormatException here. The other targets
                // take the id as a String under "tid".
                intent.putExtra("aid", Integer.valueOf(id));
                startActivity(intent);
            } else if (act.equals("getTopicContent")) {
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("tid", id);
                startActivity(intent);
            } else if (act.equals("getCategoryContent")) {
                Intent intent = new Intent(this, CategoryContentActivity.class);
                intent.putExtra("tid", id);
                startActivity(intent);
            } else if (act.equals("getTaskCent")) {
                Intent intent = new Intent(this, MandateContentActivity.class);
                intent.putExtra("tid", id);
                // An act value that does not match any branch opens nothing.
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", adUrl);
            intent.putExtra("title", "");

            if (share != null) {
                // The share extra is added only when share is present, so the receiving screen
                // sees it as absent rather than null.
                intent.putExtra("share", share);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }


    private void sendAdClickRequest(int adId) {
        RequestManager.getInstance().adClickRequest(adClickCallBack, adId);
    }

    @Override
    public void ReturnPreviousPage(View v) {
        onBackPressed();
    }


    @Override
    public void onLongPressCopy(String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Evberen", content));
    }

    @Override
    public void onLongPressShare() {
        shareMore();
    }

    @Override
    public void onLongPressSearch(String content) {
        // An empty or null selection does nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, CatSpecSearchActivity.class);
        // The fid and typeid are passed on as Strings. The search screen is also told to search
        // threads, with the long-pressed text as the initial query.
        intent.putExtra("fid", String.valueOf(getFid()));
        intent.putExtra("cityValue", cityValue);
        intent.putExtra("typeid", String.valueOf(getTypeid()));
        intent.putExtra("plateName", "thread");
        intent.putExtra("defaultSearch", content);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_no);
    }
}
