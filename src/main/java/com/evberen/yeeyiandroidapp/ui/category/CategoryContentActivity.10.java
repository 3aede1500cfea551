package com.evberen.yeeyiandroidapp.ui.category;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.google.android.gms.ads.AdView;
import com.twiceyuan.library.DensityUtil;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.CommonAdvertisement;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity
        implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener,
        View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {
    @BindView(R.id.categoryWholeContent)
    CustomScrollView categoryWholeContentRL;
    @BindView(R.id.llyt_related_thread)
    View mRelatedThreadLayout;
    @BindView(R.id.llyt_related_news)
    View mRelatedNewsLayout;
    @BindView(R.id.ll_content)
    LinearLayout       ll_content;
    @BindView(R.id.rl_google_top_ad)
    RelativeLayout rl_google_top_ad;
    @BindView(R.id.iv_google_top_ad_default)
    ImageView      iv_google_top_ad_default;
    @BindView(R.id.rl_native_top_ad)
    RelativeLayout rl_native_top_ad;
    @BindView(R.id.iv_native_top_ad)
    ImageView      iv_native_top_ad;
    private AdView topAdView;

    @BindView(R.id.rl_google_middle_ad)
    RelativeLayout rl_google_middle_ad;
    @BindView(R.id.iv_google_middle_ad_default)
    ImageView      iv_google_middle_ad_default;
    @BindView(R.id.rl_native_middle_ad)
    RelativeLayout rl_native_middle_ad;
    @BindView(R.id.iv_native_middle_ad)
    ImageView      iv_native_middle_ad;
    private AdView middleAdView;

    @BindView(R.id.rl_google_bottom_ad)
    RelativeLayout rl_google_bottom_ad;
    @BindView(R.id.iv_google_bottom_ad_default)
    ImageView      iv_google_bottom_ad_default;
    @BindView(R.id.rl_native_bottom_ad)
    RelativeLayout rl_native_bottom_ad;
    @BindView(R.id.iv_native_bottom_ad)
    ImageView      iv_native_bottom_ad;
    private AdView bottomAdView;

    @BindView(R.id.relatedCommentsListView)
    ListViewForScrollView relatedCommentsListView;

    private ThreadModify mCatContent;
    private boolean noImageMode = false;

    private String   mPosition   = "";
    private String   pageType    = "";
    private String   tid;
    private String   trackingAction;
    private int      authorId;
    private boolean  topicVisible;//判断话题是否已显示
    private boolean  newsVisible;//判断接下来看点是否已显示
    private boolean  commentsVisible;//判断评论是否已显示
    private boolean  topGoogleAdVisible;//判断大谷歌广告是否显示在页面
    private boolean  topNativeAdVisible;//判断大自己广告是否显示在页面
    public  long     bizEnterTimeStamp;
    public  long     bizLeaveTimeStamp;
    private int      mHeight;//正文内容的高度
    private String   totalPercent;//页面浏览比例
    private int      mPageHeight;
    private int      mPages;
    private int      mDistance;
    private DecimalFormat df;

    /**
     * Builds the stay-time record for this thread page. It returns null until the thread content
     * and its thread info are loaded, and saveTrackingData then skips the time item.
     * Integer.parseInt throws NumberFormatException if the stored city value, tid or section type
     * id is not numeric.
     */
    private TimeData constructTimeData() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            TimeData timeData = TrackingDataUtils.getTimeData();
            //必填
            timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            // Time values are in seconds, as bizLeaveTimeStamp is set in onDestroy from
            // System.currentTimeMillis() / 1000.
            timeData.stayType = 2;
            //必填
            timeData.pageType = "threadContent";
            timeData.bizId = Integer.parseInt(tid);
            timeData.bizIdType = 3;
            timeData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            timeData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

            timeData.bizEnterTimeStamp = bizEnterTimeStamp;
            timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

            return timeData;

        }
    }

    /**
     * 构建点击广告（原生、谷歌）的数据体
     * @return 点击广告（原生、谷歌）的数据体
     */
    private List<CommonData> constructAdClickCommonData(int positionType) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData commonData = new CommonData();
            commonData.pvUvType = 2;

            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "3";

            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));

            if (pageType != null)
                commonData.pageType = pageType;
            if (mPosition != null)
                commonData.pageTypeId = mPosition;

            // positionType follows the last argument loadBanner receives in updateAdsViews: 1 is
            // the ad under the title, 2 the ad after the report, and any other value the ad before
            // related recommendations. Each slot reads its own ads entry, so that entry must be
            // non-null for the position passed in.
            if (positionType == 1) {
                commonData = TrackingDataUtils.getCommonData("B", "2", 2);
                commonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                commonData.divisionPoint = "1";
                commonData.bizIdType = 1;
                commonData.bizAdType = 15;
            } else if (positionType == 2) {
                commonData = TrackingDataUtils.getCommonData("B", "7", 2);
                commonData.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                commonData.divisionPoint = "1";
                commonData.bizIdType = 1;
                commonData.bizAdType = 16;
            } else {
                commonData = TrackingDataUtils.getCommonData("B", "3", 2);
                commonData.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                commonData.divisionPoint = "5";
                commonData.bizIdType = 1;
                commonData.bizAdType = 17;
            }


            // Plate id and type id always come from the current thread, whichever ad slot was
            // clicked.
            commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);

            return commonDataList;
        }
    }

    /**
     * 构建点击看点的数据体
     * @param newsItem 看点的数据体
     * @param divisionPoint 看点的位置
     * @return 点击看点的数据体
     */
    private List<CommonData> constructNewsClickCommonData(NewsItem newsItem, String divisionPoint) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData commonData = new CommonData();
            commonData.pvUvType = 2;

            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "3";

            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));

            if (pageType != null)
                commonData.pageType = pageType;
            if (mPosition != null)
                commonData.pageTypeId = mPosition;

            commonData.dataPoint = "4";
            commonData.divisionPoint = divisionPoint;
            // The "next to read" news item is identified by its own aid and cid, but the plate
            // type id still comes from the current thread.
            commonData.bizId = newsItem.getAid();
            commonData.bizIdType = 2;//固定为2
            commonData.bizPlateId = newsItem.getCid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);

            return commonDataList;
        }
    }

    /**
     * 构建点击接下来看帖的数据体
     * @param categoryItem 看帖的数据体
     * @param divisionPoint 看帖的位置
     * @return 点击接下来看帖的数据体
     */
    private List<CommonData> constructCatClickCommonData(CategoryItem categoryItem, String divisionPoint) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData commonData = new CommonData();
            commonData.pvUvType = 2;

            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "3";

            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));


            if (pageType != null)
                commonData.pageType = pageType;
            if (mPosition != null)
                commonData.pageTypeId = mPosition;

            commonData.dataPoint = "4";
            commonData.divisionPoint = divisionPoint;
            // The tid of the category item must be numeric, or parseInt throws.
            commonData.bizId = Integer.parseInt(categoryItem.getTid());
            commonData.bizIdType = 3;//固定为3
            commonData.bizPlateId = categoryItem.getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);

            return commonDataList;
        }
    }

    /**
     * 构建点击事件的通用数据体
     * @param dataPoint 点击事件的大分类
     * @param divisionPoint 点击事件的小分类
     * @param platformName 分享到第三方
     * @param shareStatus 分享成功？失败？
     * @return 点击事件的通用数据体
     */
    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String platformName, int
            shareStatus) {
        //分享失败时也予以收集
        if (mCatContent == null || mCatContent.getThreadInfo() == null) {
            return null;
        } else {
            List<CommonData> commonDataList = new ArrayList<>();
            CommonData commonData = new CommonData();
            commonData.pvUvType = 2;

            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "3";

            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));

            if (pageType != null)
                commonData.pageType = pageType;
            if (mPosition != null)
                commonData.pageTypeId = mPosition;

            //必填
            commonData.dataPoint = dataPoint;
            commonData.divisionPoint = divisionPoint;
            commonData.bizId = Integer.parseInt(tid);
            commonData.bizIdType = 3;//固定为3
            commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

            //有条件必填
            if (!platformName.equals("")) {
                commonData.bizShareStatus = shareStatus;
                if (platformName.equals(Wechat.NAME)) {
                    commonData.bizShareFrom = "wxfriend";
                } else if (platformName.equals(WechatMoments.NAME)) {
                    commonData.bizShareFrom = "wxfriendcircle";
                } else if (platformName.equals(WechatFavorite.NAME)) {
                    commonData.bizShareFrom = "wxcollect";
                } else if (platformName.equals(SinaWeibo.NAME)) {
                    commonData.bizShareFrom = "xlwb";
                } else if (platformName.equals(Email.NAME)) {
                    commonData.bizShareFrom = "email";
                } else if (platformName.equals("Copy")) {
                    commonData.bizShareFrom = "copy";
                } else if (platformName.equals(QQ.NAME)) {
                    commonData.bizShareFrom = "qq";
                } else if (platformName.equals(QZone.NAME)) {
                    commonData.bizShareFrom = "qqspace";
                } else if (platformName.equals("Card")) {
                    commonData.bizShareFrom = "";
                }
            } else {
                // For non-share events, the pair of dataPoint and divisionPoint selects which
                // status field receives shareStatus. A pair matching no branch sends only the
                // common fields.
                if (dataPoint.equals("6") && divisionPoint.equals("2")) {//发布
                    commonData.bizCommentStatus = shareStatus;
                } else if (dataPoint.equals("6") && divisionPoint.equals("7")) {//发消息
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                    commonData.bizMsgStatus = shareStatus;
                } else if (dataPoint.equals("6") && divisionPoint.equals("5")) {//收藏
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                    commonData.bizCollectStatus = shareStatus;
                } else if (dataPoint.equals("T") && divisionPoint.equals("5")) {
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                    commonData.bizCollectStatus = shareStatus;
                } else if (dataPoint.equals("5")) {//点击评论输入框：写评论
                    // This branch uses the authorId field, not the thread author from section_2 as
                    // the other branches do.
                    commonData.bizCoverUid = authorId;
                    commonData.bizCommentStatus = shareStatus;
                } else if (dataPoint.equals("T") && divisionPoint.equals("2")) {//刷新
                    // Only a refresh with trackingAction "top" records a status. trackingAction
                    // must be non-null whenever dataPoint "T" with divisionPoint "2" is passed.
                    if (trackingAction.equals("top")) {
                        commonData.bizRefreshStatus = shareStatus;
                    }
                } else if (dataPoint.equals("8")) { //查看图片
                    commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                }
            }
            commonDataList.add(commonData);

            return commonDataList;

        }
    }

    /**
     * 保存埋点数据（点击事件、点击广告、看点、看帖、时间数据）
     */
    @Override
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        // Null or empty lists are skipped, so the construct methods can return null before the
        // content loads without breaking the save.
        if (commonDataList != null && commonDataList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(this, commonDataList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(this, timeData);
        }
    }

    /**
     * 检查并上传埋点数据
     */
    @Override
    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(this);
    }

    @Override
    protected void onDestroy() {
        // All view heights are read here, before super.onDestroy(), while the views are still
        // attached and measured.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;

        if (relatedCommentsListView.getVisibility() == View.VISIBLE) {
            // The comment list is taken out of the content height, so the read percentage covers
            // only the body text.
            mHeight = ll_content.getHeight() - relatedCommentsListView.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        }

        // distance is the bottom edge of the furthest view reached: the scrolled offset plus one
        // screen. For example, with mDistance 600 and a page height of 1000, distance is 1600.
        int distance = mDistance + mPageHeight;
        if (mRelatedThreadLayout.getVisibility() == View.VISIBLE) {
            // Related threads and related news are also excluded from the body height. With
            // ll_content at 4000, comments at 500 and related threads at 300, mHeight becomes
            // 3200.
            mHeight = mHeight - mRelatedThreadLayout.getHeight();
        }
        if (mRelatedNewsLayout.getVisibility() == View.VISIBLE) {
            mHeight = mHeight - mRelatedNewsLayout.getHeight();
        }

        // This guards against dividing by zero when the scroll view was never laid out. With
        // mHeight 3200 and mPageHeight 1000, mPages is ceil(3.2) = 4.
        if (mPageHeight != 0) {
            mPages = (int) Math.ceil((double) mHeight / (double) mPageHeight);
        }

        // Once the topic, news or comments section below the body has been shown, the reader is
        // counted as having read the whole body. The ratio is then fixed at "1.00".
        if (topicVisible || newsVisible || commentsVisible) {
            totalPercent = "1.00";
        } else {
            // If mHeight is 0, totalPercent keeps its previous value. Otherwise, 1600 / 3200 gives
            // 0.5, which is formatted with df.
            if (mHeight != 0) {
                totalPercent = df.format((double) distance / (double) mHeight);
            }
        }

        // Tracking is saved before the ad views are destroyed and before super.onDestroy().
        saveTrackingData(constructCommonData(), constructTimeData());

        // Destroy the AdViews.
        topAdView.destroy();
        middleAdView.destroy();
        bottomAdView.destroy();
        super.onDestroy();
    }

    /**
     * 刷新广告的显示
     */
    private void updateAdsViews() {
        // mCatContent must be non-null when this is called. Only its ads info may be absent.
        if (mCatContent.getAdsInfo() != null) {
            //刷新正文顶部广告
            if (mCatContent.getAdsInfo().getTopic_under_title() != null) {
                CommonAdvertisement advertisement = mCatContent.getAdsInfo().getTopic_under_title();
                // The native check runs before the Google check. If an ad has both flags set to 1,
                // the Google branch runs last and its visibility settings win.
                if (advertisement.getIsCommonAd() == 1) {
                    rl_native_top_ad.setVisibility(View.VISIBLE);
                    rl_google_top_ad.setVisibility(View.GONE);
                    topNativeAdVisible = true;
                    // In no-image mode the native ad's image view is cleared instead of loading
                    // the picture.
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, iv_native_top_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo
                                ().getTopic_under_title().getAd_pic()), iv_native_top_ad);
                    }
                }
                if (advertisement.getIsGoogleAd() == 1) {
                    rl_native_top_ad.setVisibility(View.GONE);
                    rl_google_top_ad.setVisibility(View.VISIBLE);
                    topGoogleAdVisible = true;
                    // This cast requires the parent of the default image to be a LinearLayout. The
                    // placeholder is sized to a 320 x 100 dp banner while the Google ad loads.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_google_top_ad_default
                            .getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(mContext, 100);
                    linearParams.width = DensityUtil.dip2px(mContext, 320);
                    linearParams.gravity = Gravity.CENTER;
                    iv_google_top_ad_default.setLayoutParams(linearParams);
                    iv_google_top_ad_default.setVisibility(View.VISIBLE);
                    // The final argument 1 is the position code that constructAdClickCommonData
                    // maps to the under-title ad.
                    loadBanner(rl_google_top_ad, topAdView, mCatContent.getAdsInfo().getTopic_under_title().getUnit_id(),
                            mCatContent.getAdsInfo().getTopic_under_title().getAdId(), 1);
                }
            }
            //刷新话题与接下来看点中间的广告
            if (mCatContent.getAdsInfo().getTopic_after_report() != null) {
                CommonAdvertisement advertisement = mCatContent.getAdsInfo().getTopic_after_report();
                // The middle slot follows the same native-then-Google order as the top slot, but
                // it sets neither topNativeAdVisible nor topGoogleAdVisible.
                if (advertisement.getIsCommonAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.VISIBLE);
                    rl_google_middle_ad.setVisibility(View.GONE);
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, iv_native_middle_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo
                                ().getTopic_after_report().getAd_pic()), iv_native_middle_ad);
                    }
                }

                if (advertisement.getIsGoogleAd() == 1) {
                    rl_native_middle_ad.setVisibility(View.GONE);
                    rl_google_middle_ad.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_google_middle_ad_default
                            .getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(mContext, 100);
                    linearParams.width = DensityUtil.dip2px(mContext, 320);
                    linearParams.gravity = Gravity.CENTER;
                    iv_google_middle_ad_default.setLayoutParams(linearParams);
                    iv_google_middle_ad_default.setVisibility(View.VISIBLE);
                    // Position 2 corresponds to the after-report ad in constructAdClickCommonData.
                    loadBanner(rl_google_middle_ad, middleAdView, mCatContent.getAdsInfo().getTopic_after_report()
                                    .getUnit_id(),
                            mCatContent.getAdsInfo().getTopic_after_report().getAdId(), 2);
                }
            }
            //刷新接下来看点的底部广告
            if (mCatContent.getAdsInfo().getTopic_before_relatedrecommend() != null) {
                CommonAdvertisement advertisement = mCatContent.getAdsInfo().getTopic_before_relatedrecommend();
                if (advertisement.getIsCommonAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.VISIBLE);
                    rl_google_bottom_ad.setVisibility(View.GONE);
                    if (noImageMode) {
                        ImageUtils.setListImageViewNull(this, iv_native_bottom_ad);
                    } else {
                        ImageUtils.setImageViewWithHeigntSelfAdaption(this, String.valueOf(mCatContent.getAdsInfo
                                ().getTopic_before_relatedrecommend().getAd_pic()), iv_native_bottom_ad);
                    }
                }

                if (advertisement.getIsGoogleAd() == 1) {
                    rl_native_bottom_ad.setVisibility(View.GONE);
                    rl_google_bottom_ad.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_google_bottom_ad_default
                            .getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(mContext, 100);
                    linearParams.width = DensityUtil.dip2px(mContext, 320);
                    linearParams.gravity = Gravity.CENTER;
                    iv_google_bottom_ad_default.setLayoutParams(linearParams);
                    iv_google_bottom_ad_default.setVisibility(View.VISIBLE);
                    // Position 3 falls into the final else branch of constructAdClickCommonData,
                    // which is the before-related-recommend ad.
                    loadBanner(rl_google_bottom_ad, bottomAdView, mCatContent.getAdsInfo()
                            .getTopic_before_relatedrecommend().getUnit_id(), mCatContent.getAdsInfo()
                            .getTopic_before_relatedrecommend().getAdId(), 3);
                }
            }
        }
    }

}
