package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;

import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements
        View.OnClickListener,
        IXListViewLoadMore,
        IXListViewRefreshListener,
        ListRefreshListener,
        NewsCommentReplyListener,
        CommentPopupListener,
        NewsCommentListAdapter.OnMoreActionListener,
        CustomScrollView.OnScrollToBottomListener,
        NewsCommentLayout.OnCancelCommentListener,
        CallEditText.CallAction,
        NewsCommentView.OnCommentListener,
        OnLongPressListener {

    private int aid;
    private NewsCommentListAdapter hotCommentsAdapter;

    private String pageType = "";
    private NewsContent mNewsContent;
    private List<CommonData> commonDataList;
    private String mPosition = "";
    private boolean keywordVisible;
    private boolean favoriteVisible;
    private boolean likeVisible;
    private boolean shareVisible;
    private boolean bottomAdVisible;
    private boolean relevantNewsVisible;
    private boolean relevantTopicVisible;
    private boolean commentsVisible;
    private boolean topGoogleAdVisible;
    private boolean topNativeAdVisible;
    private boolean middleGoogleAdVisible;
    private boolean middleNativeAdVisible;
    private boolean bottomGoogleAdVisible;
    private boolean bottomNativeAdVisible;
    private int mPages;
    private String totalPercent;

    // Builds the tracking records for the parts of the news page that are loaded or visible.
    private List<CommonData> constructCommonData() throws Exception {

        if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
            CommonData data = new CommonData();
            data.pvUvType = 1;
            data.form = "B";
            data.attr = "b";
            data.classify = "1";
            // Integer.parseInt throws NumberFormatException if the stored city value is null or
            // not a plain integer. Every record below repeats this parse, so one bad value aborts
            // the whole method through its throws clause.
            data.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            // pageType and mPosition start as "" but may later be set to null. The null checks
            // leave the CommonData defaults in place instead of copying null.
            if (pageType != null) {
                data.pageType = pageType;
            }
            if (mPosition != null) {
                data.pageTypeId = mPosition;
            }
            data.dataPoint = "T";
            data.divisionPoint = "1";
            data.bizId = aid;
            data.bizIdType = 2;
            data.bizPlateId = mNewsContent.getNewsInfo().getCid();
            // The first two records differ only in divisionPoint ("1" then "2"). Both always carry
            // the article id (bizIdType 2).
            commonDataList.add(data);

            CommonData common = new CommonData();
            common.pvUvType = 1;
            common.form = "B";
            common.attr = "b";
            common.classify = "1";
            common.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                common.pageType = pageType;
            }
            if (mPosition != null) {
                common.pageTypeId = mPosition;
            }
            common.dataPoint = "T";
            common.divisionPoint = "2";
            common.bizId = aid;
            common.bizIdType = 2;
            common.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(common);

            CommonData commonData = new CommonData();
            commonData.pvUvType = 1;
            commonData.form = "B";
            commonData.attr = "b";
            commonData.classify = "1";
            commonData.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                commonData.pageType = pageType;
            }
            if (mPosition != null) {
                commonData.pageTypeId = mPosition;
            }
            // Record with no divisionPoint, so that field keeps whatever CommonData sets by
            // default.
            commonData.dataPoint = "1";
            commonData.bizId = aid;
            commonData.bizIdType = 2;
            commonData.bizPlateId = mNewsContent.getNewsInfo().getCid();
            commonDataList.add(commonData);

            // Adds exactly four records, with divisionPoint "1" through "4", whether or not those
            // slots are visible.
            for (int i = 1; i <= 4; i++) {
                CommonData com = new CommonData();
                com.pvUvType = 1;
                com.form = "B";
                com.attr = "b";
                com.classify = "1";
                com.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    com.pageType = pageType;
                }
                if (mPosition != null) {
                    com.pageTypeId = mPosition;
                }
                com.dataPoint = "6";
                com.divisionPoint = String.valueOf(i);
                com.bizId = aid;
                com.bizIdType = 2;
                com.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(com);
            }
            // Unlike the flag-gated blocks, the inner ad record depends only on the ad data being
            // present. Both getAdsInfo() and getInner_ad() are null-checked, so a missing ad adds
            // nothing.
            if (mNewsContent.getAdsInfo() != null) {
                if (mNewsContent.getAdsInfo().getInner_ad() != null ) {
                    CommonData innerData = new CommonData();
                    innerData.pvUvType = 1;
                    innerData.form = "B";
                    innerData.attr = "b";
                    innerData.classify = "1";
                    innerData.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        innerData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        innerData.pageTypeId = mPosition;
                    }
                    innerData.dataPoint = "2";
                    // Ad records use the ad's own id with bizIdType 1, not the article id, and a
                    // bizAdType naming the slot. Here the slot type is 5.
                    innerData.bizId = mNewsContent.getAdsInfo().getInner_ad().getAdId();
                    innerData.bizIdType = 1;
                    innerData.bizAdType = 5;
                    innerData.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(innerData);
                }


            }
            CommonData bodyData = new CommonData();
            bodyData.pvUvType = 1;
            bodyData.form = "B";
            bodyData.attr = "b";
            bodyData.classify = "1";
            bodyData.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

            if (pageType != null) {
                bodyData.pageType = pageType;
            }
            if (mPosition != null) {
                bodyData.pageTypeId = mPosition;
            }
            bodyData.dataPoint = "3";
            bodyData.divisionPoint = "1";
            bodyData.bizId = aid;
            bodyData.bizIdType = 2;
            bodyData.bizPlateId = mNewsContent.getNewsInfo().getCid();
            // The body record is the only one with paging and read progress. totalPercent is
            // passed through as a String exactly as held, including null if it was never set.
            bodyData.bizTotalPage = mPages;
            bodyData.bizReadProgress = totalPercent;
            commonDataList.add(bodyData);

          //   关鍵字
            if (keywordVisible) {
                if (mNewsContent.getKeyword() != null && mNewsContent.getKeyword()
                        .size() > 0) {
                    for (int j = 0; j < mNewsContent.getKeyword()
                            .size(); j++) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "3";
                        keyWordCommon.divisionPoint = "K";
                        keyWordCommon.bizId = aid;
                        keyWordCommon.bizIdType = 2;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        keyWordCommon.bizKeyword = mNewsContent.getKeyword()
                                .get(j)
                                .getSearchkeyword();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            // likeVisible, favoriteVisible and shareVisible each add one record with divisionPoint
            // "2", "3" and "4" on dataPoint "3". They share that dataPoint with the body record
            // ("1"), keywords ("K") and ads ("5").
            if (likeVisible) {
                CommonData keyWordCommon = new CommonData();
                keyWordCommon.pvUvType = 1;
                keyWordCommon.form = "B";
                keyWordCommon.attr = "b";
                keyWordCommon.classify = "1";
                keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    keyWordCommon.pageType = pageType;
                }
                if (mPosition != null) {
                    keyWordCommon.pageTypeId = mPosition;
                }
                keyWordCommon.dataPoint = "3";
                keyWordCommon.divisionPoint = "2";
                keyWordCommon.bizId = aid;
                keyWordCommon.bizIdType = 2;
                keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(keyWordCommon);

            }

            if (favoriteVisible) {
                CommonData keyWordCommon = new CommonData();
                keyWordCommon.pvUvType = 1;
                keyWordCommon.form = "B";
                keyWordCommon.attr = "b";
                keyWordCommon.classify = "1";
                keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    keyWordCommon.pageType = pageType;
                }
                if (mPosition != null) {
                    keyWordCommon.pageTypeId = mPosition;
                }
                keyWordCommon.dataPoint = "3";
                keyWordCommon.divisionPoint = "3";
                keyWordCommon.bizId = aid;
                keyWordCommon.bizIdType = 2;
                keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(keyWordCommon);
            }

            if (shareVisible) {
                CommonData keyWordCommon = new CommonData();
                keyWordCommon.pvUvType = 1;
                keyWordCommon.form = "B";
                keyWordCommon.attr = "b";
                keyWordCommon.classify = "1";
                keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                if (pageType != null) {
                    keyWordCommon.pageType = pageType;
                }
                if (mPosition != null) {
                    keyWordCommon.pageTypeId = mPosition;
                }
                keyWordCommon.dataPoint = "3";
                keyWordCommon.divisionPoint = "4";
                keyWordCommon.bizId = aid;
                keyWordCommon.bizIdType = 2;
                keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                commonDataList.add(keyWordCommon);
            }

            // The bottom ad needs both the visibility flag and a non-null bottom ad. It takes
            // divisionPoint "5" on dataPoint "3", the same slot the middle ads use below.
            if (bottomAdVisible) {
                if (mNewsContent.getAdsInfo() != null ) {
                    if (mNewsContent.getAdsInfo().getBottom_ad() != null ) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "3";
                        keyWordCommon.divisionPoint = "5";
                        keyWordCommon.bizId = mNewsContent.getAdsInfo().getBottom_ad().getAdId();
                        keyWordCommon.bizIdType = 1;
                        keyWordCommon.bizAdType = 6;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            // topicSize is 0 or 1 and shifts the numbering of the related-news records that
            // follow. It is set to 1 only when the topic block actually adds a record, so related
            // news always continues the numbering after the topic.
            int topicSize = 0;
            if (relevantTopicVisible) {
                if (mNewsContent.getNewsInfo().getTopic() != null) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));
                    topicSize = 1;
                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "4";
                    keyWordCommon.divisionPoint = String.valueOf(topicSize);
                    // A topic record is identified by the topic id with bizIdType 4. It is neither
                    // an article nor an ad.
                    keyWordCommon.bizId = mNewsContent.getNewsInfo().getTopic().getTopic_id();
                    keyWordCommon.bizIdType = 4;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (relevantNewsVisible) {
                if (mNewsContent.getNewsInfo().getRelevantNews() != null && mNewsContent.getNewsInfo()
                        .getRelevantNews()
                        .size() > 0) {
                    for (int j = 0; j < mNewsContent.getNewsInfo()
                            .getRelevantNews()
                            .size(); j++) {

                        NewsItem item = mNewsContent.getNewsInfo().getRelevantNews().get(j);
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "4";
                        // Positions are 1-based and continue after the topic. With a topic and
                        // three related items, divisionPoint is "2", "3", "4". Without a topic it
                        // is "1", "2", "3".
                        keyWordCommon.divisionPoint = String.valueOf(topicSize + j + 1);
                        // Each related item records its own aid and cid, not the current
                        // article's, so these records point at the linked articles.
                        keyWordCommon.bizId = item.getAid();
                        keyWordCommon.bizIdType = 2;
                        keyWordCommon.bizPlateId = item.getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            // hotCommentsAdapter is dereferenced before its list is checked. The adapter itself
            // must exist whenever commentsVisible is true.
            if (commentsVisible) {
                if (hotCommentsAdapter.getList() != null && hotCommentsAdapter.getList()
                        .size() > 0) {

                    for (int f = 0; f < hotCommentsAdapter.getList()
                            .size(); f++) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "5";
                        // One record per hot comment, numbered from 1. Every one carries the
                        // article id rather than any comment id, so only the position tells them
                        // apart.
                        keyWordCommon.divisionPoint = String.valueOf(f + 1);
                        keyWordCommon.bizId = aid;
                        keyWordCommon.bizIdType = 2;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            }

            if (topGoogleAdVisible) {
                // getAdsInfo() and getNews_under_title() are not null-checked here. With
                // topGoogleAdVisible set, both must be present, or the resulting exception leaves
                // this method through its throws clause.
                if (mNewsContent.getAdsInfo().getNews_under_title().getIsGoogleAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "2";
                    keyWordCommon.divisionPoint = "1";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_under_title().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 18;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            // The try block means any exception from the top native ad lookup adds nothing and is
            // swallowed. Building then continues with the middle and bottom ads.
            try {
                if (topNativeAdVisible) {
                    // Google and native variants of the same slot produce identical records: same
                    // dataPoint, divisionPoint, ad id and bizAdType 18. The isGoogleAd and
                    // isCommonAd flags only decide whether a record is added. If both flags are
                    // set, the slot is recorded twice.
                    if (mNewsContent.getAdsInfo().getNews_under_title().getIsCommonAd() == 1) {
                        CommonData keyWordCommon = new CommonData();
                        keyWordCommon.pvUvType = 1;
                        keyWordCommon.form = "B";
                        keyWordCommon.attr = "b";
                        keyWordCommon.classify = "1";
                        keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                        if (pageType != null) {
                            keyWordCommon.pageType = pageType;
                        }
                        if (mPosition != null) {
                            keyWordCommon.pageTypeId = mPosition;
                        }
                        keyWordCommon.dataPoint = "2";
                        keyWordCommon.divisionPoint = "1";
                        keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_under_title().getAdId();
                        keyWordCommon.bizIdType = 1;
                        keyWordCommon.bizAdType = 18;
                        keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                        commonDataList.add(keyWordCommon);
                    }
                }
            } catch (Exception ex) {

            }

            if (middleGoogleAdVisible) {
                // The middle slot reuses dataPoint "3" and divisionPoint "5" with bizAdType 6,
                // matching the bottom_ad record above. Records from these sources can only be told
                // apart by bizId. As with the top slot, getAdsInfo() and
                // getNews_before_relatednews() must be non-null when either middle flag is set.
                if (mNewsContent.getAdsInfo().getNews_before_relatednews().getIsGoogleAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "3";
                    keyWordCommon.divisionPoint = "5";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 6;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (middleNativeAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_before_relatednews().getIsCommonAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "3";
                    keyWordCommon.divisionPoint = "5";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_before_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 6;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            // The slot after related news is the only one on dataPoint "7". It sets divisionPoint
            // to an explicit empty string rather than leaving the default, and uses bizAdType 12.
            // getNews_after_relatednews() must be non-null when either bottom flag is set.
            if (bottomGoogleAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_after_relatednews().getIsGoogleAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "7";
                    keyWordCommon.divisionPoint = "";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 12;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }

            if (bottomNativeAdVisible) {
                if (mNewsContent.getAdsInfo().getNews_after_relatednews().getIsCommonAd() == 1) {
                    CommonData keyWordCommon = new CommonData();
                    keyWordCommon.pvUvType = 1;
                    keyWordCommon.form = "B";
                    keyWordCommon.attr = "b";
                    keyWordCommon.classify = "1";
                    keyWordCommon.city = Integer.parseInt(SharedUtils.getCityValue(NewsDetailActivity.this));

                    if (pageType != null) {
                        keyWordCommon.pageType = pageType;
                    }
                    if (mPosition != null) {
                        keyWordCommon.pageTypeId = mPosition;
                    }
                    keyWordCommon.dataPoint = "7";
                    keyWordCommon.divisionPoint = "";
                    keyWordCommon.bizId = mNewsContent.getAdsInfo().getNews_after_relatednews().getAdId();
                    keyWordCommon.bizIdType = 1;
                    keyWordCommon.bizAdType = 12;
                    keyWordCommon.bizPlateId = mNewsContent.getNewsInfo().getCid();
                    commonDataList.add(keyWordCommon);
                }
            }
        }

        // The order of records follows the order of the blocks above. Records are appended once
        // per call, so calling twice without clearing the list duplicates every entry.
        return commonDataList;
    }

}
