package com.evberen.yeeyiandroidapp.ui.category;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twiceyuan.library.DensityUtil;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;

import retrofit2.Call;
import retrofit2.Response;

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener,
        CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {

    private MandateContentBean mCatContent;

    @BindView(R.id.rl_native_top_ad)
    RelativeLayout rl_native_top_ad;
    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.iv_native_top_ad)
    ImageView iv_native_top_ad;
    @BindView(R.id.iv_google_top_ad_default)
    ImageView iv_google_top_ad_default;

    @BindView(R.id.rl_native_middle_ad)
    RelativeLayout rl_native_middle_ad;
    @BindView(R.id.rl_google_middle_ad)
    RelativeLayout rl_google_middle_ad;
    @BindView(R.id.iv_native_middle_ad)
    ImageView iv_native_middle_ad;
    @BindView(R.id.iv_google_middle_ad_default)
    ImageView iv_google_middle_ad_default;

    @BindView(R.id.rl_native_bottom_ad)
    RelativeLayout rl_native_bottom_ad;
    @BindView(R.id.rl_google_bottom_ad)
    RelativeLayout rl_google_bottom_ad;
    @BindView(R.id.iv_native_bottom_ad)
    ImageView iv_native_bottom_ad;
    @BindView(R.id.iv_google_bottom_ad_default)
    ImageView iv_google_bottom_ad_default;

    // 判断是否为无图模式
    private boolean noImageMode = false;

    /**
     * These flags are set to true here and are never reset back to false.
     */
    private boolean topGoogleAdVisible = false;
    private boolean topNativeAdVisible = false;

    private void updateAdsViews() {
        // If the payload carries no ad info, every ad slot is left in its layout-default state.
        if (mCatContent.getAdsInfo() == null) return;

        if (mCatContent.getAdsInfo().getTopic_under_title() != null) {
            final CommonAdvertisement topic_under_title = mCatContent.getAdsInfo().getTopic_under_title();
            // When both flags are 1, the later Google block runs second and wins: the native
            // container ends up GONE and the banner is shown.
            if (topic_under_title.getIsCommonAd() == 1) {
                rl_native_top_ad.setVisibility(View.VISIBLE);
                rl_google_top_ad.setVisibility(View.GONE);
                topNativeAdVisible = true;
                // In no-image mode the native slot stays visible, but its picture is not loaded.
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(this, iv_native_top_ad);
                } else {
                    // String.valueOf turns a null picture into the text "null" instead of passing
                    // null on.
                    ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo().getTopic_under_title().getAd_pic()), iv_native_top_ad);
                }
            }
            if (topic_under_title.getIsGoogleAd() == 1) {
                rl_native_top_ad.setVisibility(View.GONE);
                rl_google_top_ad.setVisibility(View.VISIBLE);
                topGoogleAdVisible = true;
                // The cast assumes the placeholder's parent is a LinearLayout. If the layout
                // changes it to another container type, this throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_google_top_ad_default.getLayoutParams();
                // Sizes the placeholder to the 320x100 dp large-banner footprint, so the slot
                // keeps roughly the banner's height before the ad loads.
                lp.height = DensityUtil.dip2px(mContext, 100f);
                lp.width = DensityUtil.dip2px(mContext, 320f);
                lp.gravity = Gravity.CENTER;
                iv_google_top_ad_default.setLayoutParams(lp);
                iv_google_top_ad_default.setVisibility(View.VISIBLE);
                // The position code 1, 2 or 3 tells the shared listener in loadBanner which
                // placeholder image to hide once the banner loads.
                loadBanner(rl_google_top_ad, topAdView, mCatContent.getAdsInfo().getTopic_under_title().getUnit_id(), mCatContent.getAdsInfo().getTopic_under_title().getAdId(), 1);
            }
        }

        if (mCatContent.getAdsInfo().getTopic_after_report() != null) {
            final CommonAdvertisement topic_after_report = mCatContent.getAdsInfo().getTopic_after_report();
            if (topic_after_report.getIsCommonAd() == 1) {
                rl_native_middle_ad.setVisibility(View.VISIBLE);
                rl_google_middle_ad.setVisibility(View.GONE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(this, iv_native_middle_ad);
                } else {
                    ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo().getTopic_after_report().getAd_pic()), iv_native_middle_ad);
                }
            }

            if (topic_after_report.getIsGoogleAd() == 1) {
                rl_native_middle_ad.setVisibility(View.GONE);
                rl_google_middle_ad.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_google_middle_ad_default.getLayoutParams();
                lp.height = DensityUtil.dip2px(mContext, 100f);
                lp.width = DensityUtil.dip2px(mContext, 320f);
                lp.gravity = Gravity.CENTER;
                iv_google_middle_ad_default.setLayoutParams(lp);
                iv_google_middle_ad_default.setVisibility(View.VISIBLE);
                loadBanner(rl_google_middle_ad, middleAdView, mCatContent.getAdsInfo().getTopic_after_report().getUnit_id(), mCatContent.getAdsInfo().getTopic_after_report().getAdId(), 2);
            }
        }

        if (mCatContent.getAdsInfo().getTopic_before_relatedrecommend() != null) {
            final CommonAdvertisement topic_before_relatedrecommend = mCatContent.getAdsInfo().getTopic_before_relatedrecommend();
            if (topic_before_relatedrecommend.getIsCommonAd() == 1) {
                rl_native_bottom_ad.setVisibility(View.VISIBLE);
                rl_google_bottom_ad.setVisibility(View.GONE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(this, iv_native_bottom_ad);
                } else {
                    ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAd_pic()), iv_native_bottom_ad);
                }
            }
            if (topic_before_relatedrecommend.getIsGoogleAd() == 1) {
                rl_native_bottom_ad.setVisibility(View.GONE);
                rl_google_bottom_ad.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_google_bottom_ad_default.getLayoutParams();
                lp.height = DensityUtil.dip2px(mContext, 100f);
                lp.width = DensityUtil.dip2px(mContext, 320f);
                lp.gravity = Gravity.CENTER;
                iv_google_bottom_ad_default.setLayoutParams(lp);
                iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
                loadBanner(rl_google_bottom_ad, bottomAdView, mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getUnit_id(), mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId(), 3);
            }
        }
    }


    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    /**
     * The given AdView is configured and attached to the container, and then a request is sent.
     * The ad unit id and ad size are set before loadAd, because the Mobile Ads SDK needs both
     * before the first request. The listener is attached after the request is sent.
     */
    private void loadBanner(RelativeLayout ll_root, AdView adView, String adUnitId, int adId, int position) {
        adView.setAdUnitId(adUnitId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_root.addView(adView, params);
        // LARGE_BANNER is the 320x100 dp size, which matches the placeholder dimensions set in
        // updateAdsViews.
        adView.setAdSize(AdSize.LARGE_BANNER);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("topAdView", "topAdView : onAdLoaded.........................");
                // Hides the fixed-size placeholder only once a banner has actually arrived. On
                // failure the placeholder stays visible, so the slot never collapses to empty.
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

            // A click is counted when the ad opens, not in onAdClicked. It is recorded twice: once
            // in local tracking data keyed by slot position, and once through a server request
            // keyed by adId.
            @Override
            public void onAdOpened() {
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

    /**
     * Gets the ad container width in dp, or the screen width if not yet laid out.
     */
    private int getAdWidth() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Despite its name, this holds the density, for example 3.0 on a 3x screen. Dividing
        // pixels by it gives dp, so a 1080 px width returns 360 dp.
        float widthPixels = outMetrics.density;
        int adWidthPixels = rl_google_top_ad.getWidth();
        // A width of 0 means the container has not been measured yet. In that case the full screen
        // width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return (int) (adWidthPixels / widthPixels);
    }

    /**
     * Gets the ad height for the given width at a 320x100 ratio.
     */
    private int getAdHeight(int adWidth) {
        // For example, a width of 640 gives 200, keeping the 320:100 ratio.
        return adWidth / 320 * 100;
    }

    /**
     * Builds an anchored adaptive banner size for the current orientation, using the top
     * container's width or, if it has no width yet, the screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.density;

        float adWidthPixels = rl_google_top_ad.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are converted to dp because the adaptive banner API takes its width in dp. For
        // example, 1440 px at density 4.0 gives 360.
        int adWidth = (int) (adWidthPixels / widthPixels);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * native广告跳转链接
     * 参数url链接地址,参数sharebean分享类
     */
    private void gotoNativeAdsActivity(String url, ShareBean ad_share) {
        // Null and empty URLs are ignored, so an ad with no link does nothing when tapped.
        if (TextUtils.isEmpty(url)) return;
        //判断native广告链接是否为本地链接,本地链接yeeyiapp://
        if (url.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(url);
            String act = uri.getQueryParameter("act");
            // If the link has no "act" parameter, nothing happens. An unrecognised act value also
            // falls through every branch and opens nothing.
            if (act == null || act.isEmpty()) return;
            String jsonId = uri.getQueryParameter("id");
            if (act.equals("getNewsContent")) {
                Intent intent = new Intent(this, NewsDetailActivity.class);
                // Only news detail takes its id as an int, so a missing or non-numeric "id" throws
                // NumberFormatException here. The other targets receive the id as a raw string.
                intent.putExtra("aid", Integer.valueOf(jsonId));
                startActivity(intent);
            } else if (act.equals("getTopicContent")) {
                Intent intent = new Intent(this, TopicDetailActivity.class);
                intent.putExtra("tid", jsonId);
                startActivity(intent);
            } else if (act.equals("getCategoryContent")) {
                Intent intent = new Intent(this, CategoryContentActivity.class);
                intent.putExtra("tid", jsonId);
                startActivity(intent);
            } else if (act.equals("getTaskCent")) {
                // Task links open a new instance of this same activity with the given tid.
                Intent intent = new Intent(this, MandateContentActivity.class);
                intent.putExtra("tid", jsonId);
                startActivity(intent);
            }
        } else {
            // 外部链接
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            // The share extra is added only when share data exists. Callers reading "share" must
            // handle it being absent.
            if (ad_share != null) {
                intent.putExtra("share", ad_share);
            }
            startActivity(intent);
        }
    }

    /**
     * 发送native广告点击统计  adId：广告id
     */
    private void sendAdClickRequest(int adId) {
        RequestManager.getInstance().adClickRequest(adClickCallBack, adId);
    }

    /**
     * The response to the click-count request is ignored, and failures are silently dropped.
     */
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void ReturnPreviousPage(View v) {
        onBackPressed();
    }
}
