package com.evberen.yeeyiandroidapp.ui.category;

import android.view.View;

import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;

import java.util.ArrayList;
import java.util.List;

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements
        NewsCommentReplyListener, ActionSheet.ActionSheetListener,
        CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {
    private CategoryCommentsAdapter commentsAdapter;
    private MandateContentBean mCatContent;
    private String tid;
    private String mPosition="";
    private String pageType="";
    private List<CommonData> commonDataList=new ArrayList<>();
    private boolean shareVisible=false;
    private boolean commentsVisible=false;
    private boolean warningVisible=false;
    private boolean userInfoVisible=false;
    private boolean userContactVisible=false;
    private boolean newsVisible=false;
    private boolean topicVisible=false;
    private boolean topGoogleAdVisible=false;
    private boolean topNativeAdVisible=false;
    private boolean middleGoogleAdVisible=false;
    private boolean middleNativeAdVisible=false;
    private boolean bottomGoogleAdVisible=false;
    private boolean bottomNativeAdVisible=false;
    private int mPages=0;
    private String totalPercent="";
    /**
     * Builds one tracking record per page area and appends it to commonDataList, which is a field
     * and is never cleared here, so each call adds to whatever earlier calls left in the list. The
     * same list object is returned rather than a fresh copy. When mCatContent or its thread info
     * is null nothing is added, and whatever the list already holds is returned unchanged.
     */
    private List<CommonData> constructCommonData() {
        // Every record inside this block reads getSection_2() without a null check, so a thread
        // info with no section 2 throws here, not just an empty page. The same holds for
        // getAdsInfo() and its three slots in the ad checks further down.
        if (mCatContent != null && mCatContent.getThreadInfo() != null) {
            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;
            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "3";
            // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric city
            // value. That aborts the whole build partway through, leaving the list holding only
            // the records added before the failure.
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            // pageType and mPosition start as empty strings and are only copied when non-null. A
            // null value therefore leaves the record's own default in place instead of copying the
            // null.
            if (pageType!=null) {
                commonData.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData.pageTypeId = mPosition;
            }
            commonData.dataPoint = "T";
            commonData.divisionPoint = "2";
            // tid has to parse as an int. It is parsed again for every record, so a bad tid fails
            // on the first record and nothing from this call is added.
            commonData.bizId = Integer.parseInt(tid);
            commonData.bizIdType = 3;
            commonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            // The section type id is kept as a string but sent as an int, so it must be numeric or
            // the build stops here.
            commonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData);
            // These fixed records are always added whenever thread info is present. They share
            // every field and differ only in their dataPoint and divisionPoint pair, which is the
            // only thing that tells them apart.
            CommonData commonData1 = new CommonData();
            commonData1.pvUvType = 1;
            commonData1.form = "B";
            commonData1.attr = "b";
            commonData1.classify = "3";
            commonData1.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData1.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData1.pageTypeId = mPosition;
            }
            commonData1.dataPoint = "T";
            commonData1.divisionPoint = "5";
            commonData1.bizId = Integer.parseInt(tid);
            commonData1.bizIdType = 3;
            commonData1.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData1.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData1);
            CommonData commonData2 = new CommonData();
            commonData2.pvUvType = 1;
            commonData2.form = "B";
            commonData2.attr = "b";
            commonData2.classify = "3";
            commonData2.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData2.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData2.pageTypeId = mPosition;
            }
            commonData2.dataPoint = "T";
            commonData2.divisionPoint = "6";
            commonData2.bizId = Integer.parseInt(tid);
            commonData2.bizIdType = 3;
            commonData2.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData2.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData2);
            CommonData commonData3 = new CommonData();
            commonData3.pvUvType = 1;
            commonData3.form = "B";
            commonData3.attr = "b";
            commonData3.classify = "3";
            commonData3.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData3.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData3.pageTypeId = mPosition;
            }
            // This record and the next set no divisionPoint, so they keep whatever default
            // CommonData gives that field.
            commonData3.dataPoint = "1";
            commonData3.bizId = Integer.parseInt(tid);
            commonData3.bizIdType = 3;
            commonData3.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData3.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData3);
            CommonData commonData4 = new CommonData();
            commonData4.pvUvType = 1;
            commonData4.form = "B";
            commonData4.attr = "b";
            commonData4.classify = "3";
            commonData4.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData4.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData4.pageTypeId = mPosition;
            }
            commonData4.dataPoint = "2";
            commonData4.bizId = Integer.parseInt(tid);
            commonData4.bizIdType = 3;
            commonData4.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData4.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData4);
            CommonData commonData5 = new CommonData();
            commonData5.pvUvType = 1;
            commonData5.form = "B";
            commonData5.attr = "b";
            commonData5.classify = "3";
            commonData5.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData5.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData5.pageTypeId = mPosition;
            }
            commonData5.dataPoint = "6";
            commonData5.divisionPoint = "5";
            commonData5.bizId = Integer.parseInt(tid);
            commonData5.bizIdType = 3;
            commonData5.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData5.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData5);
            CommonData commonData6 = new CommonData();
            commonData6.pvUvType = 1;
            commonData6.form = "B";
            commonData6.attr = "b";
            commonData6.classify = "3";
            commonData6.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData6.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData6.pageTypeId = mPosition;
            }
            commonData6.dataPoint = "6";
            commonData6.divisionPoint = "2";
            commonData6.bizId = Integer.parseInt(tid);
            commonData6.bizIdType = 3;
            commonData6.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData6.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData6);
            CommonData commonData7 = new CommonData();
            commonData7.pvUvType = 1;
            commonData7.form = "B";
            commonData7.attr = "b";
            commonData7.classify = "3";
            commonData7.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData7.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData7.pageTypeId = mPosition;
            }
            commonData7.dataPoint = "6";
            commonData7.divisionPoint = "6";
            commonData7.bizId = Integer.parseInt(tid);
            commonData7.bizIdType = 3;
            commonData7.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData7.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData7);
            CommonData commonData8 = new CommonData();
            commonData8.pvUvType = 1;
            commonData8.form = "B";
            commonData8.attr = "b";
            commonData8.classify = "3";
            commonData8.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData8.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData8.pageTypeId = mPosition;
            }
            commonData8.dataPoint = "6";
            commonData8.divisionPoint = "7";
            commonData8.bizId = Integer.parseInt(tid);
            commonData8.bizIdType = 3;
            commonData8.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData8.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(commonData8);
            // This record is added only when section 1 exists and has at least one entry. An empty
            // list skips it, while the dataPoint "3" with divisionPoint "1" record below is always
            // added.
            if (mCatContent.getThreadInfo().getSection_1() != null&&mCatContent.getThreadInfo().getSection_1().size()>0){
                CommonData commonData9 = new CommonData();
                commonData9.pvUvType = 1;
                commonData9.form = "B";
                commonData9.attr = "b";
                commonData9.classify = "3";
                commonData9.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData9.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData9.pageTypeId = mPosition;
                }
                commonData9.dataPoint = "3";
                commonData9.divisionPoint = "0";
                commonData9.bizId = Integer.parseInt(tid);
                commonData9.bizIdType = 3;
                commonData9.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData9.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData9);
            }
            // This reuses the name commonData9 from the block above, which is legal because that
            // one was scoped to the if. It is the only record that carries the page count and read
            // progress, so mPages and totalPercent must be set before this runs for them to count.
            // Their defaults are 0 and "".
            CommonData commonData9 = new CommonData();
            commonData9.pvUvType = 1;
            commonData9.form = "B";
            commonData9.attr = "b";
            commonData9.classify = "3";
            commonData9.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType!=null) {
                commonData9.pageType = pageType;
            }
            if (mPosition!=null) {
                commonData9.pageTypeId = mPosition;
            }
            commonData9.dataPoint = "3";
            commonData9.divisionPoint = "1";
            commonData9.bizId = Integer.parseInt(tid);
            commonData9.bizIdType = 3;
            commonData9.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            commonData9.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonData9.bizTotalPage = mPages;
            commonData9.bizReadProgress = totalPercent;
            commonDataList.add(commonData9);
            // Each optional block below is added only if its visibility flag is true when this
            // runs. All flags start false, so an early call records only the fixed set.
            if (warningVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "7";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if (userInfoVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "8";
                commonData10.divisionPoint = "1";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if (userContactVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "8";
                commonData10.divisionPoint = "2";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if (shareVisible) {
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                // The share record uses dataPoint "3", the same group as the section records
                // above, and is told apart only by divisionPoint "4".
                commonData10.dataPoint = "3";
                commonData10.divisionPoint = "4";
                commonData10.bizId = Integer.parseInt(tid);
                commonData10.bizIdType = 3;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            // related threads and news share one running position counter
            int belowN=0;
            if (topicVisible){
                // The null and size check keeps an absent or empty related thread list from adding
                // anything. getThreadInfo() itself is already known to be non-null here.
                if(mCatContent.getThreadInfo().getRelated_thread()!=null&&mCatContent.getThreadInfo().getRelated_thread().size()>0){
                    for( int i = 0; i< mCatContent.getThreadInfo().getRelated_thread().size(); i++ ) {
                        CategoryItem item= mCatContent.getThreadInfo().getRelated_thread().get(i);
                        CommonData commonData10 = new CommonData();
                        commonData10.pvUvType = 1;
                        commonData10.form = "B";
                        commonData10.attr = "b";
                        commonData10.classify = "3";
                        commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                        if (pageType!=null) {
                            commonData10.pageType = pageType;
                        }
                        if (mPosition!=null) {
                            commonData10.pageTypeId = mPosition;
                        }
                        commonData10.dataPoint = "4";
                        belowN++;
                        commonData10.divisionPoint = String.valueOf(belowN);
                        // Each related thread reports its own tid and fid, not the page's. Its tid
                        // must also parse as an int, but the plate type still comes from the
                        // page's section 2.
                        commonData10.bizId = Integer.parseInt(item.getTid());
                        commonData10.bizIdType = 3;
                        commonData10.bizPlateId = item.getFid();
                        commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                        commonDataList.add(commonData10);
                    }
                }
            }
            if (newsVisible){
                // Unlike the thread check, getRelated_news() is called without a null check, so a
                // missing related news object throws when newsVisible is true. Only the list
                // inside it is tested.
                if(mCatContent.getThreadInfo().getRelated_news().getNewList()!=null&&mCatContent.getThreadInfo().getRelated_news().getNewList().size()>0){
                    for( int i = 0; i< mCatContent.getThreadInfo().getRelated_news().getNewList().size(); i++ ) {
                        NewsItem item= mCatContent.getThreadInfo().getRelated_news().getNewList().get(i);
                        CommonData commonData10 = new CommonData();
                        commonData10.pvUvType = 1;
                        commonData10.form = "B";
                        commonData10.attr = "b";
                        commonData10.classify = "3";
                        commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                        if (pageType!=null) {
                            commonData10.pageType = pageType;
                        }
                        if (mPosition!=null) {
                            commonData10.pageTypeId = mPosition;
                        }
                        commonData10.dataPoint = "4";
                        belowN++;
                        commonData10.divisionPoint = String.valueOf(belowN);
                        // News records use bizIdType 2 with the item's aid and cid. They set no
                        // bizPlateTypeId, so that field keeps its default.
                        commonData10.bizId = item.getAid();
                        commonData10.bizIdType = 2;
                        commonData10.bizPlateId = item.getCid();
                        commonDataList.add(commonData10);
                    }
                }
            }
            if (commentsVisible){
                // commentsAdapter is read without a null check, so it must already exist when
                // commentsVisible is true. The size is read again on each pass, so the list should
                // not change while this loop runs.
                if(commentsAdapter.getList()!=null&&commentsAdapter.getList().size()>0){
                    for( int i = 0; i< commentsAdapter.getList().size(); i++ ) {
                        CommonData commonData10 = new CommonData();
                        commonData10.pvUvType = 1;
                        commonData10.form = "B";
                        commonData10.attr = "b";
                        commonData10.classify = "3";
                        commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                        if (pageType!=null) {
                            commonData10.pageType = pageType;
                        }
                        if (mPosition!=null) {
                            commonData10.pageTypeId = mPosition;
                        }
                        commonData10.dataPoint = "5";
                        // Comments number from 1 on their own, for example 1 to 4 for four
                        // entries, separate from belowN. Every comment record still carries the
                        // page's tid, not an id for the comment.
                        commonData10.divisionPoint = String.valueOf(i+1);
                        commonData10.bizId = Integer.parseInt(tid);
                        commonData10.bizIdType = 3;
                        commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                        commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                        commonDataList.add(commonData10);
                    }
                }
            }
            // Each ad slot is counted only when both its visibility flag is set and the server
            // marks it as that kind. The Google and native variants of a slot produce records that
            // differ in nothing, so if both flags match, two identical records are added.
            if(topGoogleAdVisible&&mCatContent.getAdsInfo().getTopic_under_title().getIsGoogleAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "2";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                commonData10.bizIdType = 1;
                // bizIdType 1 marks an ad, and bizAdType tells the slots apart. This top slot
                // under the title uses 15, the slot after the report uses 16, and the slot before
                // related recommendations uses 17.
                commonData10.bizAdType = 15;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(topNativeAdVisible&&mCatContent.getAdsInfo().getTopic_under_title().getIsCommonAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "2";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 15;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(middleGoogleAdVisible&&mCatContent.getAdsInfo().getTopic_after_report().getIsGoogleAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                // The middle slot reuses dataPoint "7", the same value as the warning record
                // above. It is told apart by bizIdType and bizAdType rather than by dataPoint.
                commonData10.dataPoint = "7";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 16;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(middleNativeAdVisible&&mCatContent.getAdsInfo().getTopic_after_report().getIsCommonAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "7";
                commonData10.divisionPoint = "1";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 16;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(bottomGoogleAdVisible&&mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsGoogleAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                // The bottom slot uses dataPoint "3" with divisionPoint "5", a pair no section
                // record above uses.
                commonData10.dataPoint = "3";
                commonData10.divisionPoint = "5";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 17;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
            if(bottomNativeAdVisible&&mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsCommonAd()==1){
                CommonData commonData10 = new CommonData();
                commonData10.pvUvType = 1;
                commonData10.form = "B";
                commonData10.attr = "b";
                commonData10.classify = "3";
                commonData10.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType!=null) {
                    commonData10.pageType = pageType;
                }
                if (mPosition!=null) {
                    commonData10.pageTypeId = mPosition;
                }
                commonData10.dataPoint = "3";
                commonData10.divisionPoint = "5";
                commonData10.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                commonData10.bizIdType = 1;
                commonData10.bizAdType = 17;
                commonData10.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                commonData10.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(commonData10);
            }
        }
        // The same list object is returned on every call, so callers that keep it will see records
        // added by later calls.
        return commonDataList;
    }

}
