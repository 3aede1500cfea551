package com.evberen.yeeyiandroidapp.ui.category;

import android.view.View;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import java.util.List;

/**
 * Thread detail screen. Besides the listener roles it implements, it builds the page's tracking
 * records from the loaded thread content and the per-block visibility flags.
 */
public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener,
        ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {
    /**
     * Starts as "" and is copied into each record's pageTypeId. The null checks below only matter
     * if something later assigns null.
     */
    private String mPosition = "";
    private String pageType = "";
    private List<CommonData> commonDataList;
    /**
     * The visibility flags gate the optional tracking records. Each flag that is false adds no
     * record for its block when the list is built.
     */
    private boolean warningVisible;
    private boolean userInfoVisible;
    private boolean userContactVisible;
    private boolean newsVisible;
    private boolean topicVisible;
    private boolean commentsVisible;
    private boolean topGoogleAdVisible;
    private boolean topNativeAdVisible;
    private boolean middleGoogleAdVisible;
    private boolean middleNativeAdVisible;
    private boolean bottomGoogleAdVisible;
    private boolean bottomNativeAdVisible;
    private boolean shareVisible;

    private ThreadModify mCatContent;
    private CategoryCommentsAdapter commentsAdapter;

    private String totalPercent;
    private int mPages;
    private String tid;

    /**
     * Appends one tracking record per visible block of the thread page to commonDataList and
     * returns that same list. The list is never created or cleared here, so it must already exist,
     * and each call adds a full new set of records to whatever it already holds. Nothing is added
     * when mCatContent or its thread info is null, and the list comes back unchanged in that case.
     */
    private List<CommonData> constructCommonData() {
        // Only mCatContent and getThreadInfo() are null-checked. Every record below also reads
        // getSection_2(), and later blocks read getRelated_news() and getAdsInfo() and its three
        // ad slots, so all of these must be non-null once thread info is present.
        if (mCatContent != null && mCatContent.getThreadInfo() != null) {
            //贴子列表页bar展示数 并且曝光数
            CommonData barShowCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            barShowCommonData.pvUvType = 1;
            //客户端类型
            barShowCommonData.form = "B";
            barShowCommonData.attr = "b";
            barShowCommonData.classify = "3";
            // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric
            // string. That applies to the city value here, to tid and to the section typeid, which
            // are parsed again for every record. A throw part-way leaves the records added so far
            // in the list.
            barShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                barShowCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                barShowCommonData.pageTypeId = mPosition;
            }
            //数据点
            barShowCommonData.dataPoint = "T";
            barShowCommonData.divisionPoint = "2";
            //业务id
            barShowCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            barShowCommonData.bizIdType = 3;
            //板块id
            barShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            barShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            // Records are appended in a fixed order: the unconditional ones first, then each
            // optional block in turn. Readers that go by position depend on this order.
            commonDataList.add(barShowCommonData);

            //贴子列表页bar点击数
            CommonData barClickCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            barClickCommonData.pvUvType = 1;
            //客户端类型
            barClickCommonData.form = "B";
            barClickCommonData.attr = "b";
            barClickCommonData.classify = "3";
            barClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                barClickCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                barClickCommonData.pageTypeId = mPosition;
            }
            //数据点
            barClickCommonData.dataPoint = "T";
            barClickCommonData.divisionPoint = "5";
            //业务id
            barClickCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            barClickCommonData.bizIdType = 3;
            //板块id
            barClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            barClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(barClickCommonData);

            //贴子列表页举报点击数
            CommonData reportClickCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            reportClickCommonData.pvUvType = 1;
            //客户端类型
            reportClickCommonData.form = "B";
            reportClickCommonData.attr = "b";
            reportClickCommonData.classify = "3";
            reportClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                reportClickCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                reportClickCommonData.pageTypeId = mPosition;
            }
            //数据点
            reportClickCommonData.dataPoint = "T";
            reportClickCommonData.divisionPoint = "6";
            //业务id
            reportClickCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            reportClickCommonData.bizIdType = 3;
            //板块id
            reportClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            reportClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(reportClickCommonData);

            //数据点1
            CommonData pointOneCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointOneCommonData.pvUvType = 1;
            //客户端类型
            pointOneCommonData.form = "B";
            pointOneCommonData.attr = "b";
            pointOneCommonData.classify = "3";
            pointOneCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointOneCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointOneCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointOneCommonData.dataPoint = "1";
            //业务id
            pointOneCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointOneCommonData.bizIdType = 3;
            //板块id
            pointOneCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointOneCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointOneCommonData);

            //数据点2
            CommonData pointTwoCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointTwoCommonData.pvUvType = 1;
            //客户端类型
            pointTwoCommonData.form = "B";
            pointTwoCommonData.attr = "b";
            pointTwoCommonData.classify = "3";
            pointTwoCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointTwoCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointTwoCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointTwoCommonData.dataPoint = "2";
            //业务id
            pointTwoCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointTwoCommonData.bizIdType = 3;
            //板块id
            pointTwoCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointTwoCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointTwoCommonData);

            //数据点6 位置5
            CommonData pointSixFiveCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixFiveCommonData.pvUvType = 1;
            //客户端类型
            pointSixFiveCommonData.form = "B";
            pointSixFiveCommonData.attr = "b";
            pointSixFiveCommonData.classify = "3";
            pointSixFiveCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixFiveCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixFiveCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixFiveCommonData.dataPoint = "6";
            //位置
            pointSixFiveCommonData.divisionPoint = "5";
            //业务id
            pointSixFiveCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixFiveCommonData.bizIdType = 3;
            //板块id
            pointSixFiveCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixFiveCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixFiveCommonData);

            //数据点6 位置2
            CommonData pointSixTwoCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixTwoCommonData.pvUvType = 1;
            //客户端类型
            pointSixTwoCommonData.form = "B";
            pointSixTwoCommonData.attr = "b";
            pointSixTwoCommonData.classify = "3";
            pointSixTwoCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixTwoCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixTwoCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixTwoCommonData.dataPoint = "6";
            //位置
            pointSixTwoCommonData.divisionPoint = "2";
            //业务id
            pointSixTwoCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixTwoCommonData.bizIdType = 3;
            //板块id
            pointSixTwoCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixTwoCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixTwoCommonData);

            //数据点6 位置6
            CommonData pointSixSixCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixSixCommonData.pvUvType = 1;
            //客户端类型
            pointSixSixCommonData.form = "B";
            pointSixSixCommonData.attr = "b";
            pointSixSixCommonData.classify = "3";
            pointSixSixCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixSixCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixSixCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixSixCommonData.dataPoint = "6";
            //位置
            pointSixSixCommonData.divisionPoint = "6";
            //业务id
            pointSixSixCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixSixCommonData.bizIdType = 3;
            //板块id
            pointSixSixCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixSixCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixSixCommonData);

            //数据点6 位置7
            CommonData pointSixSevenCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            pointSixSevenCommonData.pvUvType = 1;
            //客户端类型
            pointSixSevenCommonData.form = "B";
            pointSixSevenCommonData.attr = "b";
            pointSixSevenCommonData.classify = "3";
            pointSixSevenCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                pointSixSevenCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                pointSixSevenCommonData.pageTypeId = mPosition;
            }
            //数据点
            pointSixSevenCommonData.dataPoint = "6";
            //位置
            pointSixSevenCommonData.divisionPoint = "7";
            //业务id
            pointSixSevenCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            pointSixSevenCommonData.bizIdType = 3;
            //板块id
            pointSixSevenCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            pointSixSevenCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            commonDataList.add(pointSixSevenCommonData);

            //贴子列表页点击数
            if (mCatContent.getThreadInfo().getSection_1() != null && mCatContent.getThreadInfo().getSection_1().size() > 0) {
                CommonData threadClickCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                threadClickCommonData.pvUvType = 1;
                //客户端类型
                threadClickCommonData.form = "B";
                threadClickCommonData.attr = "b";
                threadClickCommonData.classify = "3";
                threadClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    threadClickCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    threadClickCommonData.pageTypeId = mPosition;
                }
                //数据点
                threadClickCommonData.dataPoint = "3";
                threadClickCommonData.divisionPoint = "0";
                //业务id
                threadClickCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                threadClickCommonData.bizIdType = 3;
                //板块id
                threadClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                threadClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(threadClickCommonData);
            }

            //贴子列表页阅读进度
            CommonData readProCommonData = new CommonData();
            //数据类型(uv:1,pv:2,click:3)
            readProCommonData.pvUvType = 1;
            //客户端类型
            readProCommonData.form = "B";
            readProCommonData.attr = "b";
            readProCommonData.classify = "3";
            readProCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
            if (pageType != null) {
                readProCommonData.pageType = pageType;
            }
            if (mPosition != null) {
                readProCommonData.pageTypeId = mPosition;
            }
            //数据点
            readProCommonData.dataPoint = "3";
            readProCommonData.divisionPoint = "1";
            //业务id
            readProCommonData.bizId = Integer.parseInt(tid);
            //业务类型
            readProCommonData.bizIdType = 3;
            //板块id
            readProCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
            //板块类型
            readProCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
            //总页数
            readProCommonData.bizTotalPage = mPages;
            //阅读进度
            readProCommonData.bizReadProgress = totalPercent;
            commonDataList.add(readProCommonData);

            //贴子列表页非法内容警告曝光数
            if (warningVisible) {
                CommonData warningShowCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                warningShowCommonData.pvUvType = 1;
                //客户端类型
                warningShowCommonData.form = "B";
                warningShowCommonData.attr = "b";
                warningShowCommonData.classify = "3";
                warningShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    warningShowCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    warningShowCommonData.pageTypeId = mPosition;
                }
                //数据点
                warningShowCommonData.dataPoint = "7";
                //业务id
                warningShowCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                warningShowCommonData.bizIdType = 3;
                //板块id
                warningShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                warningShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(warningShowCommonData);
            }

            //贴子列表页个人信息区曝光数
            if (userInfoVisible) {
                CommonData userInfoShowCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                userInfoShowCommonData.pvUvType = 1;
                //客户端类型
                userInfoShowCommonData.form = "B";
                userInfoShowCommonData.attr = "b";
                userInfoShowCommonData.classify = "3";
                userInfoShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    userInfoShowCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    userInfoShowCommonData.pageTypeId = mPosition;
                }
                //数据点
                userInfoShowCommonData.dataPoint = "8";
                //位置
                userInfoShowCommonData.divisionPoint = "1";
                //业务id
                userInfoShowCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                userInfoShowCommonData.bizIdType = 3;
                //板块id
                userInfoShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                userInfoShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(userInfoShowCommonData);
            }

            //贴子列表页联系区曝光数
            if (userContactVisible) {
                CommonData userContactShowCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                userContactShowCommonData.pvUvType = 1;
                //客户端类型
                userContactShowCommonData.form = "B";
                userContactShowCommonData.attr = "b";
                userContactShowCommonData.classify = "3";
                userContactShowCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    userContactShowCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    userContactShowCommonData.pageTypeId = mPosition;
                }
                //数据点
                userContactShowCommonData.dataPoint = "8";
                //位置
                userContactShowCommonData.divisionPoint = "2";
                //业务id
                userContactShowCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                userContactShowCommonData.bizIdType = 3;
                //板块id
                userContactShowCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                userContactShowCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(userContactShowCommonData);
            }

            //贴子列表页点击次数
            if (shareVisible) {
                CommonData shareClickCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                shareClickCommonData.pvUvType = 1;
                //客户端类型
                shareClickCommonData.form = "B";
                shareClickCommonData.attr = "b";
                shareClickCommonData.classify = "3";
                shareClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    shareClickCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    shareClickCommonData.pageTypeId = mPosition;
                }
                //数据点
                shareClickCommonData.dataPoint = "3";
                //位置
                shareClickCommonData.divisionPoint = "4";
                //业务id
                shareClickCommonData.bizId = Integer.parseInt(tid);
                //业务类型
                shareClickCommonData.bizIdType = 3;
                //板块id
                shareClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                shareClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(shareClickCommonData);
            }

            // Counts the related threads so that related news positions continue after them. For
            // example, 3 related threads get positions 1 to 3, and the first news item gets 4. If
            // topicVisible is false this stays 0, so news positions start at 1.
            int relatedLength = 0;
            //贴子列表页相关帖子点击数
            if (topicVisible && mCatContent.getThreadInfo().getRelated_thread() != null
                    && mCatContent.getThreadInfo().getRelated_thread().size() > 0) {
                // Each related thread is reported under its own tid and fid. bizPlateTypeId still
                // comes from the current thread's section, and positions are 1-based.
                List<CategoryItem> topicBeans = mCatContent.getThreadInfo().getRelated_thread();
                relatedLength = topicBeans.size();
                for (int i = 0; i < topicBeans.size(); i++) {
                    CategoryItem categoryItem = topicBeans.get(i);
                    CommonData topicClickCommonData = new CommonData();
                    //数据类型(uv:1,pv:2,click:3)
                    topicClickCommonData.pvUvType = 1;
                    //客户端类型
                    topicClickCommonData.form = "B";
                    topicClickCommonData.attr = "b";
                    topicClickCommonData.classify = "3";
                    topicClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    if (pageType != null) {
                        topicClickCommonData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        topicClickCommonData.pageTypeId = mPosition;
                    }
                    //数据点
                    topicClickCommonData.dataPoint = "4";
                    //位置
                    topicClickCommonData.divisionPoint = String.valueOf(i + 1);
                    //业务id
                    topicClickCommonData.bizId = Integer.parseInt(categoryItem.getTid());
                    //业务类型
                    topicClickCommonData.bizIdType = 3;
                    //板块id
                    topicClickCommonData.bizPlateId = categoryItem.getFid();
                    //板块类型
                    topicClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                    commonDataList.add(topicClickCommonData);
                }
            }

            //贴子列表页相关资讯点击数
            if (newsVisible && mCatContent.getThreadInfo().getRelated_news().getNewList() != null && mCatContent.getThreadInfo().getRelated_news().getNewList().size() > 0) {
                List<NewsItem> newsBeans = mCatContent.getThreadInfo().getRelated_news().getNewList();
                for (int i = 0; i < newsBeans.size(); i++) {
                    NewsItem newsBean = newsBeans.get(i);
                    CommonData topicClickCommonData = new CommonData();
                    //数据类型(uv:1,pv:2,click:3)
                    topicClickCommonData.pvUvType = 1;
                    //客户端类型
                    topicClickCommonData.form = "B";
                    topicClickCommonData.attr = "b";
                    topicClickCommonData.classify = "3";
                    topicClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    if (pageType != null) {
                        topicClickCommonData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        topicClickCommonData.pageTypeId = mPosition;
                    }
                    //数据点
                    topicClickCommonData.dataPoint = "4";
                    //位置
                    topicClickCommonData.divisionPoint = String.valueOf(relatedLength + i + 1);
                    //业务id
                    topicClickCommonData.bizId = newsBean.getAid();
                    //业务类型
                    topicClickCommonData.bizIdType = 2;
                    //板块id
                    topicClickCommonData.bizPlateId = newsBean.getCid();
                    commonDataList.add(topicClickCommonData);
                }
            }

            //贴子列表页评论3点击数
            if (commentsVisible && commentsAdapter.getList() != null && commentsAdapter.getList().size() > 0) {
                for (int i = 0; i < commentsAdapter.getList().size(); i++) {
                    CommonData commentsClickCommonData = new CommonData();
                    //数据类型(uv:1,pv:2,click:3)
                    commentsClickCommonData.pvUvType = 1;
                    //客户端类型
                    commentsClickCommonData.form = "B";
                    commentsClickCommonData.attr = "b";
                    commentsClickCommonData.classify = "3";
                    commentsClickCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                    if (pageType != null) {
                        commentsClickCommonData.pageType = pageType;
                    }
                    if (mPosition != null) {
                        commentsClickCommonData.pageTypeId = mPosition;
                    }
                    //数据点
                    commentsClickCommonData.dataPoint = "5";
                    //位置
                    commentsClickCommonData.divisionPoint = String.valueOf(i + 1);
                    //业务id
                    commentsClickCommonData.bizId = Integer.parseInt(tid);
                    //业务类型
                    commentsClickCommonData.bizIdType = 3;
                    //板块id
                    commentsClickCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                    //板块类型
                    commentsClickCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                    commonDataList.add(commentsClickCommonData);
                }
            }

            //贴子列表页谷歌广告位1(title下方)
            if (topGoogleAdVisible && mCatContent.getAdsInfo().getTopic_under_title().getIsGoogleAd() == 1) {
                CommonData topGoogleCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                topGoogleCommonData.pvUvType = 1;
                //客户端类型
                topGoogleCommonData.form = "B";
                topGoogleCommonData.attr = "b";
                topGoogleCommonData.classify = "3";
                topGoogleCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    topGoogleCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    topGoogleCommonData.pageTypeId = mPosition;
                }
                //数据点
                topGoogleCommonData.dataPoint = "2";
                //位置
                topGoogleCommonData.divisionPoint = "1";
                //业务id
                topGoogleCommonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                //业务类型
                topGoogleCommonData.bizIdType = 1;
                //广告类型
                topGoogleCommonData.bizAdType = 15;
                //板块id
                topGoogleCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                topGoogleCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(topGoogleCommonData);
            }

            //贴子列表页第三方广告位1(title下方)
            if (topNativeAdVisible && mCatContent.getAdsInfo().getTopic_under_title().getIsCommonAd() == 1) {
                CommonData topNativeCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                topNativeCommonData.pvUvType = 1;
                //客户端类型
                topNativeCommonData.form = "B";
                topNativeCommonData.attr = "b";
                topNativeCommonData.classify = "3";
                topNativeCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    topNativeCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    topNativeCommonData.pageTypeId = mPosition;
                }
                //数据点
                topNativeCommonData.dataPoint = "2";
                //位置
                topNativeCommonData.divisionPoint = "1";
                //业务id
                topNativeCommonData.bizId = mCatContent.getAdsInfo().getTopic_under_title().getAdId();
                //业务类型
                topNativeCommonData.bizIdType = 1;
                //广告类型
                topNativeCommonData.bizAdType = 15;
                //板块id
                topNativeCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                topNativeCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(topNativeCommonData);
            }

            //贴子列表页谷歌广告位2(举报信息下方)
            if (middleGoogleAdVisible && mCatContent.getAdsInfo().getTopic_after_report().getIsGoogleAd() == 1) {
                CommonData middleGoogleCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                middleGoogleCommonData.pvUvType = 1;
                //客户端类型
                middleGoogleCommonData.form = "B";
                middleGoogleCommonData.attr = "b";
                middleGoogleCommonData.classify = "3";
                middleGoogleCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    middleGoogleCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    middleGoogleCommonData.pageTypeId = mPosition;
                }
                //数据点
                middleGoogleCommonData.dataPoint = "7";
                //位置
                middleGoogleCommonData.divisionPoint = "1";
                //业务id
                middleGoogleCommonData.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                //业务类型
                middleGoogleCommonData.bizIdType = 1;
                //广告类型
                middleGoogleCommonData.bizAdType = 16;
                //板块id
                middleGoogleCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                middleGoogleCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(middleGoogleCommonData);
            }

            //贴子列表第三方广告位2(举报信息下方)
            if (middleNativeAdVisible && mCatContent.getAdsInfo().getTopic_after_report().getIsCommonAd() == 1) {
                CommonData middleNativeCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                middleNativeCommonData.pvUvType = 1;
                //客户端类型
                middleNativeCommonData.form = "B";
                middleNativeCommonData.attr = "b";
                middleNativeCommonData.classify = "3";
                middleNativeCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    middleNativeCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    middleNativeCommonData.pageTypeId = mPosition;
                }
                //数据点
                middleNativeCommonData.dataPoint = "7";
                //位置
                middleNativeCommonData.divisionPoint = "1";
                //业务id
                middleNativeCommonData.bizId = mCatContent.getAdsInfo().getTopic_after_report().getAdId();
                //业务类型
                middleNativeCommonData.bizIdType = 1;
                //广告类型
                middleNativeCommonData.bizAdType = 16;
                //板块id
                middleNativeCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                middleNativeCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(middleNativeCommonData);
            }

            //贴子列表页谷歌广告位3(相关推荐上方)
            if (bottomGoogleAdVisible && mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsGoogleAd() == 1) {
                CommonData bottomGoogleCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                bottomGoogleCommonData.pvUvType = 1;
                //客户端类型
                bottomGoogleCommonData.form = "B";
                bottomGoogleCommonData.attr = "b";
                bottomGoogleCommonData.classify = "3";
                bottomGoogleCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    bottomGoogleCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    bottomGoogleCommonData.pageTypeId = mPosition;
                }
                //数据点
                bottomGoogleCommonData.dataPoint = "3";
                //位置
                bottomGoogleCommonData.divisionPoint = "5";
                //业务id
                bottomGoogleCommonData.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                //业务类型
                bottomGoogleCommonData.bizIdType = 1;
                //广告类型
                bottomGoogleCommonData.bizAdType = 17;
                //板块id
                bottomGoogleCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                bottomGoogleCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(bottomGoogleCommonData);
            }

            //贴子列表页第三方广告位3(相关推荐上方)
            if (bottomNativeAdVisible && mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getIsCommonAd() == 1) {
                CommonData bottomNativeCommonData = new CommonData();
                //数据类型(uv:1,pv:2,click:3)
                bottomNativeCommonData.pvUvType = 1;
                //客户端类型
                bottomNativeCommonData.form = "B";
                bottomNativeCommonData.attr = "b";
                bottomNativeCommonData.classify = "3";
                bottomNativeCommonData.city = Integer.parseInt(SharedUtils.getCityValue(this));
                if (pageType != null) {
                    bottomNativeCommonData.pageType = pageType;
                }
                if (mPosition != null) {
                    bottomNativeCommonData.pageTypeId = mPosition;
                }
                //数据点
                bottomNativeCommonData.dataPoint = "3";
                //位置
                bottomNativeCommonData.divisionPoint = "5";
                //业务id
                bottomNativeCommonData.bizId = mCatContent.getAdsInfo().getTopic_before_relatedrecommend().getAdId();
                //业务类型
                bottomNativeCommonData.bizIdType = 1;
                //广告类型
                bottomNativeCommonData.bizAdType = 17;
                //板块id
                bottomNativeCommonData.bizPlateId = mCatContent.getThreadInfo().getSection_2().getFid();
                //板块类型
                bottomNativeCommonData.bizPlateTypeId = Integer.parseInt(mCatContent.getThreadInfo().getSection_2().getTypeid());
                commonDataList.add(bottomNativeCommonData);
            }
        }

        // Returns the same list instance that was appended to. The caller gets every record from
        // every call so far.
        return commonDataList;
    }

}
