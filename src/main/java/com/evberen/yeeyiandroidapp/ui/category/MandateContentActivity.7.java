package com.evberen.yeeyiandroidapp.ui.category;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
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

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity
        implements NewsCommentReplyListener, CommentLayout.OnCancelCommentListener, View.OnClickListener,
        CommentPopupListener, ActionSheet.ActionSheetListener {

    private MandateContentBean mCatContent;

    private String tid;

    private String mPosition = "";

    private String pageType = "";

    private String trackingAction = "";

    private int authorId = 0;

    @BindView(R.id.categoryWholeContent) CustomScrollView categoryWholeContentRL;

    private boolean commentsVisible = false, newsVisible = false, topicVisible = false;

    @BindView(R.id.ll_content) LinearLayout ll_content;
    @BindView(R.id.llyt_related_thread) View mRelatedThreadLayout;
    @BindView(R.id.llyt_related_news) View mRelatedNewsLayout;
    @BindView(R.id.relatedCommentsListView) ListViewForScrollView relatedCommentsListView;

    private AdView topAdView, middleAdView, bottomAdView;

    /**
     * Returns null until the content and its thread info have loaded, and saveTrackingData skips a
     * null TimeData. Every parseInt here throws NumberFormatException if the city, tid or typeid
     * is not a plain integer.
     */
    private TimeData constructTimeData() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        TimeData timeData = TrackingDataUtils.getTimeData();
        timeData.city = Integer.parseInt(SharedUtils.getCityValue(this));
        timeData.stayType = 2;
        timeData.pageType = "threadContent";

        // This local shadows the String field tid for the rest of the method.
        int tid = Integer.parseInt(this.tid);
        timeData.bizId = tid;
        timeData.bizIdType = 3;

        int cid = mCatContent.getThreadInfo().getSection_2().getFid();
        timeData.bizPlateId = cid;
        timeData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        // Both timestamps are read when this method runs, so bizLeaveTimeStamp must already be
        // set. onDestroy sets it first, in seconds.
        timeData.bizEnterTimeStamp = bizEnterTimeStamp;
        timeData.bizLeaveTimeStamp = bizLeaveTimeStamp;

        return timeData;
    }

    /**
     * Type 1 and type 2 select the first two ad slots, and any other value falls through to the
     * third. getAdsInfo() and the chosen slot must be non-null once thread info exists, because
     * they are dereferenced without a check.
     */
    private List<CommonData> constructAdClickCommonData(int type) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

        List<CommonData> commonDataList = new ArrayList<>();

        // Filled in but never added to the list
        CommonData pageData = new CommonData();
        pageData.pvUvType = 2;
        pageData.form = "B";
        pageData.attr = "b";
        pageData.classify = "3";
        pageData.city = Integer.parseInt(SharedUtils.getCityValue(this));

        if (pageType != null)
            pageData.pageType = pageType;

        if (mPosition != null)
            pageData.pageTypeId = mPosition;

        CommonData commonData;
        if (type == 1) {
            commonData = TrackingDataUtils.getCommonData("B", "2", 2);
            commonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
            commonData.divisionPoint = "1";
            commonData.bizIdType = 1;
            commonData.bizAdType = 15;
        } else if (type == 2) {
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

        commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
        // The list always holds exactly one entry, the ad record, when thread info is present.
        commonDataList.add(commonData);
        return commonDataList;
    }

    private List<CommonData> constructNewsClickCommonData(NewsItem data, String divisionPoint) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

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

        // Unlike constructCatClickCommonData, bizId and bizPlateId come straight from the
        // NewsItem. Only bizPlateTypeId comes from the current thread.
        commonData.bizId = data.getAid();
        commonData.bizIdType = 2;
        commonData.bizPlateId = data.getCid();
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        commonDataList.add(commonData);
        return commonDataList;
    }

    private  List<CommonData> constructCatClickCommonData(CategoryItem data, String divisionPoint) {
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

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

        // The tid of the category item is a String, so a non-numeric value throws here rather than
        // producing a record.
        commonData.bizId = Integer.parseInt(data.getTid());
        commonData.bizIdType = 3;
        commonData.bizPlateId = data.getFid();
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        commonDataList.add(commonData);
        return commonDataList;
    }

    /**
     * An empty platform marks a non-share event, and then dataPoint and divisionPoint choose which
     * status field gets status. platform must not be null, because equals is called on it.
     */
    private List<CommonData> constructClickCommonData(String dataPoint, String divisionPoint, String platform, int status){
        if (mCatContent == null || mCatContent.getThreadInfo() == null)
            return null;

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

        commonData.dataPoint = dataPoint;
        commonData.divisionPoint = divisionPoint;

        int tid = Integer.parseInt(this.tid);
        commonData.bizId = tid;
        commonData.bizIdType = 3;

        int cid = mCatContent.getThreadInfo().getSection_2().getFid();
        commonData.bizPlateId = cid;
        commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());

        if (!platform.equals("")) {
            commonData.bizShareStatus = status;

            // An unmatched platform name leaves bizShareFrom unset, while "Card" sets it
            // explicitly to an empty string. bizShareStatus is set in both cases.
            if (platform.equals(Wechat.NAME))
                commonData.bizShareFrom = "wxfriend";
            else if (platform.equals(WechatMoments.NAME))
                commonData.bizShareFrom = "wxfriendcircle";
            else if (platform.equals(WechatFavorite.NAME))
                commonData.bizShareFrom = "wxcollect";
            else if (platform.equals(SinaWeibo.NAME))
                commonData.bizShareFrom = "xlwb";
            else if (platform.equals(Email.NAME))
                commonData.bizShareFrom = "email";
            else if (platform.equals("Copy"))
                commonData.bizShareFrom = "copy";
            else if (platform.equals(QQ.NAME))
                commonData.bizShareFrom = "qq";
            else if (platform.equals(QZone.NAME))
                commonData.bizShareFrom = "qqspace";
            else if (platform.equals("Card"))
                commonData.bizShareFrom = "";
        } else {
            // Branch order matters. dataPoint "5" matches any divisionPoint, and a "T"/"2" event
            // records a refresh status only while trackingAction is "top". Combinations that match
            // no branch still produce a record with no status field set.
            if (dataPoint.equals("6") && divisionPoint.equals("2")){
                commonData.bizCommentStatus = status;
            } else if (dataPoint.equals("6") && divisionPoint.equals("7")){
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                commonData.bizMsgStatus = status;
            } else if (dataPoint.equals("6") && divisionPoint.equals("5")){
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                commonData.bizCollectStatus = status;
            } else if (dataPoint.equals("T") && divisionPoint.equals("5")) {
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
                commonData.bizCollectStatus = status;
            } else if (dataPoint.equals("5")) {
                // This branch uses the authorId field, not the thread author that the other
                // branches read.
                commonData.bizCoverUid = authorId;
                commonData.bizCommentStatus = status;
            } else if (dataPoint.equals("T") && divisionPoint.equals("2")){
                if (trackingAction.equals("top"))
                    commonData.bizRefreshStatus = status;
            } else if (dataPoint.equals("8")) {
                commonData.bizCoverUid = mCatContent.getThreadInfo().getSection_2().getAuthorid();
            }
        }

        commonDataList.add(commonData);
        return commonDataList;
    }

    public long bizEnterTimeStamp = 0;
    public long bizLeaveTimeStamp = 0;

    @Override
    protected void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
        // A null or empty list adds nothing, so callers can pass straight through the null
        // returned when content is missing.
        if (commonDataList != null && commonDataList.size() > 0)
            TrackingUtils.getInstance().addCommonItems(MandateContentActivity.this, commonDataList);

        if (timeData != null)
            TrackingUtils.getInstance().addTimeItem(MandateContentActivity.this, timeData);
    }

    @Override
    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(MandateContentActivity.this);
    }

    private int mHeight = 0;

    private int mPageHeight = 0;

    private int mPages = 0;

    private String totalPercent = "";

    private int mDistance = 0;

    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onDestroy() {
        // Seconds, not milliseconds, to match the unit of bizEnterTimeStamp as read by
        // constructTimeData.
        bizLeaveTimeStamp = System.currentTimeMillis() / 1000;

        // The related comments, threads and news are subtracted so that mHeight covers only the
        // article body used for the read-through ratio.
        if (relatedCommentsListView.getVisibility() == View.VISIBLE) {
            mHeight = ll_content.getHeight() - relatedCommentsListView.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        } else {
            mHeight = ll_content.getHeight();
            mPageHeight = categoryWholeContentRL.getHeight();
        }

        // Bottom edge of the visible area, measured from the top of the content
        int height = mDistance + mPageHeight;

        if (mRelatedThreadLayout.getVisibility() == View.VISIBLE)
            mHeight = mHeight - mRelatedThreadLayout.getHeight();
        if (mRelatedNewsLayout.getVisibility() == View.VISIBLE)
            mHeight = mHeight - mRelatedNewsLayout.getHeight();

        // Rounds up partial screens. For example, a body of 2500 px in a 1000 px viewport gives 3
        // pages. The guard avoids dividing by zero when the view was never laid out.
        if (mPageHeight != 0)
            mPages = (int)Math.ceil((double)mHeight / (double)mPageHeight);

        // Reaching any related section counts as reading the whole body. Without this, the ratio
        // of viewport bottom to body height could exceed 1.
        if (topicVisible || newsVisible || commentsVisible)
            totalPercent = "1.00";
        else {
            // For example, with mDistance 600 and mPageHeight 1000 against a 2000 px body, the
            // ratio is "0.80". This is skipped when the body height is zero, leaving totalPercent
            // as "".
            if (mHeight != 0)
                totalPercent = df.format((double)height / (double)mHeight);
        }

        // Tracking is built and saved before the ads and super.onDestroy run, while the bound
        // views and mCatContent are still available.
        List<CommonData> commonDataList = constructCommonData();
        TimeData timeData = constructTimeData();
        saveTrackingData(commonDataList, timeData);

        // All three ad views must have been created by now, because destroy is called on each
        // without a null check.
        topAdView.destroy();
        middleAdView.destroy();
        bottomAdView.destroy();
        super.onDestroy();
    }
}
