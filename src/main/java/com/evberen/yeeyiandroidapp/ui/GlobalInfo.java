package com.evberen.yeeyiandroidapp.ui;

import android.view.View;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.BusinessCollaboration;
import com.evberen.yeeyiandroidapp.network.model.CategoryKeyword;
import com.evberen.yeeyiandroidapp.network.model.NewsKeyword;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.BadgeView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 进程内共享的界面状态：待处理的 yeeyiapp:// 跳转、搜索框默认关键词、当前城市名、
 * 服务器下发的外卖和商务合作入口，以及首页/个人中心的未读角标。广告的曝光和点击也从这里上报。
 */
public class GlobalInfo {

    private static GlobalInfo mInstance;

    /**
     * 启动页或推送带来的 yeeyiapp:// 链接，由主界面处理后清空
     */
    private String wapActionUrl = "";
    private String cityName = "";
    private String takeawayUrl = "";
    private NewsKeyword newsKeyword;
    private CategoryKeyword categoryKeyword;
    private BusinessCollaboration businessCollaboration;

    /**
     * 旧首页底部“我的”上的未读数
     */
    private TextView countViewInHome;
    /**
     * 新首页底部“我的”上的角标
     */
    private BadgeView badgeViewInHome;
    /**
     * 个人中心的站内信数和消息角标
     */
    private TextView mailCountViewInProfile;
    private BadgeView msgBadgeViewInProfile;

    /**
     * One callback is shared by every ad show and click report; responses are not inspected here.
     */
    private RequestCallback<BasicResult> mAdsCallback = new RequestCallback<BasicResult>();

    /**
     * Created lazily once per process; synchronized so concurrent first calls get the same
     * instance.
     */
    public static synchronized GlobalInfo getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalInfo();
        }
        return mInstance;
    }

    public String getWapActionUrl() {
        return wapActionUrl;
    }

    public void setWapActionUrl(String wapActionUrl) {
        this.wapActionUrl = wapActionUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTakeawayUrl() {
        return takeawayUrl;
    }

    public void setTakeawayUrl(String takeawayUrl) {
        this.takeawayUrl = takeawayUrl;
    }

    public NewsKeyword getNewsKeyword() {
        return newsKeyword;
    }

    public void setNewsKeyword(NewsKeyword newsKeyword) {
        this.newsKeyword = newsKeyword;
    }

    public CategoryKeyword getCategoryKeyword() {
        return categoryKeyword;
    }

    public void setCategoryKeyword(CategoryKeyword categoryKeyword) {
        this.categoryKeyword = categoryKeyword;
    }

    public BusinessCollaboration getBusinessCollaboration() {
        return businessCollaboration;
    }

    public void setBusinessCollaboration(BusinessCollaboration businessCollaboration) {
        this.businessCollaboration = businessCollaboration;
    }

    /**
     * The setters only store the views; passing null stops refreshes for that view, since both
     * refresh methods skip null views.
     */
    public void setCountViewInHome(TextView countView) {
        this.countViewInHome = countView;
    }

    public void setBadgeViewInHome(BadgeView badgeView) {
        this.badgeViewInHome = badgeView;
    }

    public void setCountViewInProfile(TextView mailCountView, BadgeView msgBadgeView) {
        this.mailCountViewInProfile = mailCountView;
        this.msgBadgeViewInProfile = msgBadgeView;
    }

    /**
     * 刷新首页底部“我的”上的未读总数，0 及以下时隐藏
     */
    public void refreshCountView(int count) {
        if (countViewInHome != null) {
            // Counts of 0 or below hide the text view; the badge gets the raw count either way.
            if (count > 0) {
                countViewInHome.setText(String.valueOf(count));
                countViewInHome.setVisibility(View.VISIBLE);
            } else {
                countViewInHome.setVisibility(View.GONE);
            }
        }
        // Old and new home layouts are both updated; whichever was never registered stays null and
        // is skipped.
        if (badgeViewInHome != null) {
            badgeViewInHome.setBadgeCount(count);
        }
    }

    /**
     * 刷新个人中心：mailCount 站内信未读数，msgCount 我的消息未读数
     */
    public void refreshProfileCountView(int mailCount, int msgCount) {
        if (mailCountViewInProfile != null) {
            if (mailCount > 0) {
                mailCountViewInProfile.setText(String.valueOf(mailCount));
                mailCountViewInProfile.setVisibility(View.VISIBLE);
            } else {
                mailCountViewInProfile.setVisibility(View.GONE);
            }
        }
        if (msgBadgeViewInProfile != null) {
            msgBadgeViewInProfile.setBadgeCount(msgCount);
        }
    }

    /**
     * 重新取登录用户的信息，用其中的未读数刷新所有角标；未登录时全部清零
     */
    public void syncAllCountView() {
        // When logged out, counters are cleared locally without a request.
        if (!UserUtils.isUserlogin()) {
            refreshProfileCountView(0, 0);
            refreshCountView(0);
            return;
        }
        RequestManager.getInstance().getUserInfoRequest(new RequestCallback<UserDetail>() {
            @Override
            public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                // Only status 0 with user info refreshes; a null body, any other status or missing
                // user info leaves the counters unchanged.
                if (response.body() != null && response.body().getStatus() == 0) {
                    UserInfo userInfo = response.body().getUserInfo();
                    if (userInfo != null) {
                        refreshProfileCountView(userInfo.getMailnum(), userInfo.getMyinfonum());
                        // Home uses countnum, a total kept apart from the mail and message counts
                        // shown in the profile.
                        refreshCountView(userInfo.getCountnum());
                    }
                }
            }
        }, UserUtils.getLoginUser().getUid());
    }

    /**
     * 广告曝光统计
     */
    public void showAds(String adId) {
        RequestManager.getInstance().adsShowRequest(mAdsCallback, adId);
    }

    /**
     * 广告点击统计
     */
    public void clickAds(String adId) {
        RequestManager.getInstance().adsClickRequest(mAdsCallback, adId);
    }
}
