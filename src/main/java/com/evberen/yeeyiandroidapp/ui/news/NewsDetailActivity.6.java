package com.evberen.yeeyiandroidapp.ui.news;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.twiceyuan.library.DensityUtil;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.view.BadgeView;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener, CommentPopupListener, NewsCommentListAdapter.OnMoreActionListener, CustomScrollView.OnScrollToBottomListener, NewsCommentLayout.OnCancelCommentListener, CallEditText.CallAction, NewsCommentView.OnCommentListener, OnLongPressListener {

    private int aid;
    private NewsContent mNewsContent;

    private boolean fromHistory = false;
    private boolean noImageMode = false;

    @BindView(R.id.iv_google_top_ad_default)
    ImageView iv_google_top_ad_default;
    @BindView(R.id.iv_google_middle_ad_default)
    ImageView iv_google_middle_ad_default;
    @BindView(R.id.iv_google_bottom_ad_default)
    ImageView iv_google_bottom_ad_default;

    private AdView topAdView, middleAdView, bottomAdView;

    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.rl_google_middle_ad)
    RelativeLayout rl_google_middle_ad;
    @BindView(R.id.rl_google_bottom_ad)
    RelativeLayout rl_google_bottom_ad;

    @BindView(R.id.iv_native_top_ad)
    ImageView iv_native_top_ad;
    @BindView(R.id.iv_native_middle_ad)
    ImageView iv_native_middle_ad;
    @BindView(R.id.iv_native_bottom_ad)
    ImageView iv_native_bottom_ad;

    @BindView(R.id.rl_native_top_ad)
    RelativeLayout rl_native_top_ad;
    @BindView(R.id.rl_native_middle_ad)
    RelativeLayout rl_native_middle_ad;
    @BindView(R.id.rl_native_bottom_ad)
    RelativeLayout rl_native_bottom_ad;

    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;
    @BindView(R.id.tv_editor)
    TextView mEditorView;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    private int commentCount = 0;
    public BadgeView commentBadgeView;

    private int canReplyReturnValue;
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();

    @BindView(R.id.smart_ly)
    SmartRefreshLayout mSmartLy;

    private boolean topGoogleAdVisible;

    @BindView(R.id.newsDate)
    TextView mHeadBottomTv;

    private Context mContext;
    private NewsCommentListAdapter hotCommentsAdapter;

    @BindView(R.id.rl_head_ads)
    LinearLayout rl_head_ads;

    @BindView(R.id.tv_ads_1)
    TextView tv_ads_1;
    @BindView(R.id.tv_ads_2)
    TextView tv_ads_2;

    @BindView(R.id.rl_bottom_ad)
    RelativeLayout rl_bottom_ad;

    @BindView(R.id.iv_bottom_ad)
    ImageView iv_bottom_ad;

    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;

    /**
     * Fills the article screen from mNewsContent. Nothing happens unless both the content and its
     * news info are present. The HTML body is re-rendered only when renderHtmlContent is true, so
     * callers can refresh the counts, ads and header without reloading the body.
     */
    private void updateNewsContentUI(boolean renderHtmlContent) {
        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            // The reply permissions are copied first because the reply check at the end of this
            // method reads them back.
            replyAllowStatus.setAllowGuest(mNewsContent.getNewsInfo().getAllowGuest());
            replyAllowStatus.setAllowReply(mNewsContent.getNewsInfo().getAllowReply());

            commentBottomView.setVisibility(View.VISIBLE);
            updateHeadInfo();

            if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getEditor())) {
                String formatText = getString(R.string.editor_format);
                String updateText = String.format(formatText, mNewsContent.getNewsInfo().getEditor());
                mEditorView.setText(updateText);
                mEditorView.setVisibility(View.VISIBLE);
            } else {
                mEditorView.setVisibility(View.GONE);
            }

            if (renderHtmlContent) {
                updateHtmlContent(mNewsContent.getNewsInfo().getContent(), mNewsContent.getNewsInfo().getStyle(), mNewsContent.getNewsInfo().getScript());
            }

            updateRelateNews();

            updateHeadAdsView(mNewsContent.getAdsInfo());
            updateBottomAdsView(mNewsContent.getAdsInfo());
            updateAdsViews(mNewsContent.getAdsInfo());

            hideProgressBar();
            mSmartLy.setVisibility(View.VISIBLE);

            int heightMode = newsContentRL.getMeasuredHeightAndState();
            int realHeight = newsContentRL.getMeasuredHeight();
            int mHeight = newsContentRL.getHeight();

            // Articles opened from the history list are not saved again. The saved entry uses the
            // current time as its pubdate, not the article's own publish date.
            if (!fromHistory) {
                NewsItem newsItem = new NewsItem();
                newsItem.setTitle(mNewsContent.getNewsInfo().getTitle());
                newsItem.setFroms(mNewsContent.getNewsInfo().getFroms());
                newsItem.setPubdate(DateTimeUtil.getCurrentTimeStamp());
                newsItem.setPic(mNewsContent.getNewsInfo().getPic());
                newsItem.setAid(aid);
                newsItem.setIsNews(1);
                CacheUtils.saveNewsToHistory(newsItem);
            }

            tv_comment_count.setVisibility(View.VISIBLE);
            // The server sends the reply count as a string. An empty or missing value is treated
            // as 0. A value that is not numeric throws NumberFormatException from parseInt.
            if (mNewsContent.getReplyCount() != null && !mNewsContent.getReplyCount().equals("")) {
                commentCount = Integer.parseInt(mNewsContent.getReplyCount());
            } else {
                commentCount = 0;
            }
            commentBadgeView.setBadgeCount(commentCount);
            tv_comment_count.setText(StringUtils.intChange2Str(commentCount));

            // The reply-permission result is handed to the hot-comment adapter so that each
            // comment row can enable or disable replying to match the article.
            canReplyReturnValue = DataUtil.canReply(NewsDetailActivity.this, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
            hotCommentsAdapter.setReplyReturnValue(canReplyReturnValue);
        }
    }

    /**
     * Builds an AdsInfo with sample HTML lines and a sample image URL. The inner classes need an
     * enclosing NewsContent, so a throwaway instance is created just to host them.
     */
    private NewsContent.AdsInfo dummyAdsInfo() {
        NewsContent newsContent = new NewsContent();
        NewsContent.AdsInfo adsInfo = newsContent.new AdsInfo();

        NewsContent.InnerAd innerAd = newsContent.new InnerAd();
        innerAd.setLine1("这是第一行的<strong style='color:red'>广告</strong>");
        innerAd.setLine2("这是第二行的<font color='#E8541E'><strong>广告</strong></font>");
        adsInfo.setInner_ad(innerAd);

        NewsContent.BottomAd bottomAd = newsContent.new BottomAd();
        bottomAd.setImage_url("http://cdn.example/news/data/article/2019_02_25/1/pic_1551059416_12952.jpg?x-oss-process=image/format,png");
        adsInfo.setBottom_ad(bottomAd);
        return adsInfo;
    }

    /**
     * If there is no inner ad, the header ad row is hidden. A blank line leaves that TextView's
     * previous text untouched rather than clearing it.
     */
    private void updateDummyHeadAds(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getInner_ad() == null) {
            rl_head_ads.setVisibility(View.GONE);
            return;
        }
        rl_head_ads.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(adsInfo.getInner_ad().getLine1())) {
            tv_ads_1.setText(Html.fromHtml(adsInfo.getInner_ad().getLine1()));
        }

        if (!TextUtils.isEmpty(adsInfo.getInner_ad().getLine2())) {
            tv_ads_2.setText(Html.fromHtml(adsInfo.getInner_ad().getLine2()));
        }
    }

    /**
     * Same as updateBottomAdsView, except that the image is loaded at a fixed size instead of
     * adapting its height.
     */
    private void updateDummyBottomAds(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getBottom_ad() == null) {
            rl_bottom_ad.setVisibility(View.GONE);
            return;
        }
        rl_bottom_ad.setVisibility(View.VISIBLE);
        if (noImageMode) {
            ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_bottom_ad);
        } else {
            ImageUtils.setImageViewWithUrl(NewsDetailActivity.this, String.valueOf(adsInfo.getBottom_ad().getImage_url()), iv_bottom_ad);
        }
    }

    /**
     * Renders the two header ad lines as HTML. A missing inner ad hides the whole row. An empty
     * line keeps the TextView's existing text.
     */
    private void updateHeadAdsView(NewsContent.AdsInfo adsInfo) {

        if (adsInfo == null || adsInfo.getInner_ad() == null) {
            rl_head_ads.setVisibility(View.GONE);
            return;
        }
        rl_head_ads.setVisibility(View.VISIBLE);

        String adStr1 = adsInfo.getInner_ad().getLine1();
        String adStr2 = adsInfo.getInner_ad().getLine2();

        if (!TextUtils.isEmpty(adStr1)) {
            tv_ads_1.setText(Html.fromHtml(adStr1));
        }

        if (!TextUtils.isEmpty(adStr2)) {
            tv_ads_2.setText(Html.fromHtml(adStr2));
        }
    }

    /**
     * Shows the bottom image ad, sized to the image's own height. In no-image mode, a placeholder
     * is set instead of loading the URL. String.valueOf turns a null URL into the text "null"
     * rather than null.
     */
    private void updateBottomAdsView(NewsContent.AdsInfo adsInfo) {
        if (adsInfo == null || adsInfo.getBottom_ad() == null) {
            rl_bottom_ad.setVisibility(View.GONE);
            return;
        }
        rl_bottom_ad.setVisibility(View.VISIBLE);
        if (noImageMode) {
            ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_bottom_ad);
        } else {
            ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getBottom_ad().getImage_url()), iv_bottom_ad);
        }
    }

    /**
     * Handles three ad slots in the same way: under the title, before related news and after
     * related news. Each slot shows either a native image or a Google banner. The Google check
     * comes second, so if a slot has both flags set to 1, the Google banner wins and the native
     * container is hidden. A slot with neither flag keeps whatever visibility the layout gave it.
     */
    private void updateAdsViews(NewsContent.AdsInfo adsInfo) {
        if (adsInfo != null) {
            if (adsInfo.getNews_under_title() != null) {
                CommonAdvertisement news_under_title = adsInfo.getNews_under_title();
                if (news_under_title.getIsCommonAd() == 1) {
                    rl_native_top_ad.setVisibility(View.VISIBLE);
                    rl_google_top_ad.setVisibility(View.GONE);

                    topGoogleAdVisible = true;

                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_native_top_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getNews_under_title().getAd_pic()), iv_native_top_ad);
                    }
                }

                if (news_under_title.getIsGoogleAd() == 1) {
                    rl_native_top_ad.setVisibility(View.GONE);
                    rl_google_top_ad.setVisibility(View.VISIBLE);

                    topGoogleAdVisible = true;

                    // The placeholder is sized to 320x100 dp, the footprint of a large banner, so
                    // the space is reserved before the real ad arrives. The cast assumes the
                    // placeholder's parent is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_top_ad_default.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 100);
                    layoutParams.width = DensityUtil.dip2px(mContext, 320);
                    layoutParams.gravity = Gravity.CENTER;
                    iv_google_top_ad_default.setLayoutParams(layoutParams);
                    iv_google_top_ad_default.setVisibility(View.VISIBLE);

                    loadBanner(rl_google_top_ad, topAdView, adsInfo.getNews_under_title().getUnit_id(), adsInfo.getNews_under_title().getAdId(), 3);
                    loadBanner(rl_google_top_ad, topAdView, "98989899", adsInfo.getNews_under_title().getAdId(), 3);
                }
            }

            if (adsInfo.getNews_before_relatednews() != null) {
                CommonAdvertisement news_before_relatednews = adsInfo.getNews_before_relatednews();
                if (news_before_relatednews.getIsCommonAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.VISIBLE);
                    rl_google_middle_ad.setVisibility(View.GONE);

                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_native_middle_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getNews_before_relatednews().getAd_pic()), iv_native_middle_ad);
                    }
                }

                if (news_before_relatednews.getIsGoogleAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.GONE);
                    rl_google_middle_ad.setVisibility(View.VISIBLE);

                    // Same 320x100 dp placeholder as the top slot, matching AdSize.LARGE_BANNER.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_middle_ad_default.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 100);
                    layoutParams.width = DensityUtil.dip2px(mContext, 320);
                    layoutParams.gravity = Gravity.CENTER;
                    iv_google_middle_ad_default.setLayoutParams(layoutParams);
                    iv_google_middle_ad_default.setVisibility(View.VISIBLE);

                    loadBanner(rl_google_middle_ad, middleAdView, adsInfo.getNews_before_relatednews().getUnit_id(), adsInfo.getNews_before_relatednews().getAdId(), 4);
                }
            }

            if (adsInfo.getNews_after_relatednews() != null) {
                CommonAdvertisement news_after_relatednews = adsInfo.getNews_after_relatednews();
                if (news_after_relatednews.getIsCommonAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.VISIBLE);
                    rl_google_bottom_ad.setVisibility(View.GONE);
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(NewsDetailActivity.this, iv_native_bottom_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(NewsDetailActivity.this, String.valueOf(adsInfo.getNews_after_relatednews().getAd_pic()), iv_native_bottom_ad);
                    }
                }

                if (news_after_relatednews.getIsGoogleAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.GONE);
                    rl_google_bottom_ad.setVisibility(View.VISIBLE);
                    // Same 320x100 dp placeholder as the other slots, matching
                    // AdSize.LARGE_BANNER.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_google_bottom_ad_default.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 100);
                    layoutParams.width = DensityUtil.dip2px(mContext, 320);
                    layoutParams.gravity = Gravity.CENTER;
                    iv_google_bottom_ad_default.setLayoutParams(layoutParams);
                    iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
                    loadBanner(rl_google_bottom_ad, bottomAdView, adsInfo.getNews_after_relatednews().getUnit_id(), adsInfo.getNews_after_relatednews().getAdId(), 5);
                }
            }
        }
    }

    /**
     * Attaches an AdView to the given container, loads a large banner into it and wires its
     * listener. If the view already has a unit id, it has been set up before, and the method
     * returns without adding it to the layout again. The position code (3, 4 or 5) picks which
     * placeholder image to hide on load and is passed on to click tracking.
     */
    private void loadBanner(final RelativeLayout rl_google_ad, final AdView adView, final String unitId, final int adId, final int position) {
        if (adView != null && !TextUtils.isEmpty(adView.getAdUnitId())) {
            return;
        }
        adView.setAdUnitId(unitId);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl_google_ad.addView(adView, layoutParams);

        adView.setAdSize(AdSize.LARGE_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("topAdView", "topAdView : onAdLoaded.........................");
                // Once a banner has loaded, the matching 320x100 dp placeholder is hidden so the
                // two are not shown together. If loading fails, the placeholder stays visible.
                if (position == 3) {
                    iv_google_top_ad_default.setVisibility(View.GONE);
                } else if (position == 4) {
                    iv_google_middle_ad_default.setVisibility(View.GONE);
                } else if (position == 5) {
                    iv_google_bottom_ad_default.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("topAdView", "topAdView : onAdFailedToLoad.........................errorCode : " + errorCode);
            }

            // An opened ad counts as a click. It is logged locally under this slot's position and
            // then reported to the server with the ad's id. Both values are captured when the
            // banner is loaded, not when the ad is opened.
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
     * Returns the ad width in dp. It uses the top ad container's width, or the full screen width
     * if that container has not been laid out yet and reports 0. For example, 1080 px at density
     * 3.0 gives 360 dp.
     */
    private int getAdWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float layoutWidth = rl_google_top_ad.getWidth();

        if (layoutWidth == 0) {
            layoutWidth = (float) outMetrics.widthPixels;
        }
        return (int) (layoutWidth / density);
    }

    /**
     * Keeps the 320:100 banner ratio. For example, a 360 dp width gives 360 * 100 / 320 = 112 dp,
     * with integer division rounding down.
     */
    private int getAdHeight(int adWidth) {
        //取宽和高的比例值，和视图宽度计算高度值
        return adWidth * 100 / 320;
    }

    /**
     * Uses the same width rule as getAdWidth, falling back to the screen width when the
     * container's width is still 0. It then asks for an anchored adaptive banner of that width in
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float layoutWidth = rl_google_top_ad.getWidth();

        if (layoutWidth == 0) {
            layoutWidth = (float) outMetrics.widthPixels;
        }

        int adWidth = (int) (layoutWidth / density);

        //return the optimal size depends on the orientation and the width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds the line under the title: the time since publication, plus " 来自 " and the source. The
     * source is added for news items, for picture items, and for items with all four flags set to
     * 0. Digest-only or best-only items show just the time. If the result is empty, the TextView
     * is left as it was.
     */
    private void initHeadBottomTv(long pubdate, int isNews, int isDigest, int isHavePic, int isBest, String froms) {
        String mHeadBottomContent = DateTimeUtil.getTimeLapse(pubdate);
        if (isNews == 1
                || isHavePic == 1
                || ((isNews == 0)
                && isDigest == 0
                && isHavePic == 0
                && isBest == 0)
        ) {

            if (!TextUtils.isEmpty(froms)) {
                mHeadBottomContent += " 来自 " + froms;
            }

        }
        if (!TextUtils.isEmpty(mHeadBottomContent)) {
            mHeadBottomTv.setText(mHeadBottomContent);
        }
    }
}
