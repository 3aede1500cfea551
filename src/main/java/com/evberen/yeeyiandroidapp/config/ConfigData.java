/*
 * Holds app-wide settings and server-sent flags in one lazily created shared instance reached
 * through getInstance. Most values are plain fields with getters and setters, but some setters
 * push changes out: setTopPostsNum updates every registered top-post observer and setLoginTipBean
 * updates the single login-tip observer. Some getters build a default object on first use and keep
 * it. The constructor queries Google Play services through the application instance, so that
 * instance must exist before the first getInstance call.
 */
package com.evberen.yeeyiandroidapp.config;

import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.interfaces.EvberenObserver;
import com.evberen.yeeyiandroidapp.network.model.LoginTipBean;
import com.evberen.yeeyiandroidapp.network.model.ShowBindPhoneOnOffBean;
import com.evberen.yeeyiandroidapp.network.model.SmsCountrySelectedBean;
import com.evberen.yeeyiandroidapp.network.model.YongyunUpdateTipBean;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfigData {
    /**
     * Build number compared against the server's version string in setAppUpdate.
     */
    protected static final int APP_VERSION = 392;

    protected static ConfigData mInstance;

    protected EvberenObserver loginTipObserver;
    /**
     * Several observers can register here, while loginTipObserver holds at most one and a new
     * registration replaces the old.
     */
    protected List<EvberenObserver> topPostsNumObserver;

    protected boolean isAppUpdate;
    /**
     * 判断是否为debug模式
     */
    protected boolean isTest;

    protected boolean isMandateShow;
    /**
     * 顶帖剩余次数
     */
    protected int topPostsNum;

    protected int replyContactNum;

    protected boolean isNewsReplyShare;

    protected boolean isFirst;
    /**
     * 弱密码提示开关 1开启
     */
    protected int showWeakPwdOnOff;
    /**
     * 云通讯客服上下班状态
     */
    protected boolean isRongYunOnline;
    /**
     * 谷歌服务是否可用
     */
    protected boolean isGooglePlay;

    /**
     * 所有 tip 数据
     */
    protected LoginTipBean loginTipBean;

    /**
     * 登录提示数据是否已更新
     */
    protected boolean loginTipUpdate;

    /**
     * 短信国家数量
     */
    protected int smsCountryCount;

    protected SmsCountrySelectedBean smsCountrySelectedBean;
    protected YongyunUpdateTipBean yongyunUpdateTipBean;
    protected ShowBindPhoneOnOffBean showBindPhoneOnOffBean;

    public ConfigData() {
        // isTest has no setter in this class and starts false.
        isTest = false;
        isMandateShow = false;
        topPostsNum = 0;
        isAppUpdate = false;
        replyContactNum = 20;
        isNewsReplyShare = false;
        isFirst = false;
        // Evaluated only once; isGooglePlay returns this cached result even if the service state
        // changes later.
        isGooglePlay = getGooglePlayState();
        isRongYunOnline = false;

        loginTipUpdate = false;
        smsCountryCount = 2;

        topPostsNumObserver = new ArrayList<>();
    }

    private boolean getGooglePlayState() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(BaseApplication.getInstance().getBaseContext()) == ConnectionResult.SUCCESS;
    }

    public static ConfigData getInstance() {
        // Created on first request and reused afterwards; nothing in this class resets it.
        if (mInstance == null) {
            mInstance = new ConfigData();
        }
        return mInstance;
    }

    public boolean isMandateShow() {
        return isMandateShow;
    }

    public void setMandateShow(boolean mandateShow) {
        isMandateShow = mandateShow;
    }

    public int getTopPostsNum() {
        return topPostsNum;
    }

    public void setTopPostsNum(int topPostsNum) {
        this.topPostsNum = topPostsNum;
        // Each observer receives the key "topPostsNum" and the new value; an observer added twice
        // is told twice.
        for (EvberenObserver observer : topPostsNumObserver) {
            observer.update("topPostsNum", this.topPostsNum);
        }
    }

    public void setAppUpdate(String android_ver) {
        if (!TextUtils.isEmpty(android_ver)) {
            try {
                int newVer = Integer.parseInt(android_ver);
                // Example: "393" sets the flag since 393 > 392, while "392" or "abc" leave it
                // unchanged; this method never clears the flag.
                if (newVer > APP_VERSION) {
                    isAppUpdate = true;
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean isAppUpdate() {
        return isAppUpdate;
    }

    public int getReplyContactNum() {
        return replyContactNum;
    }

    public void setReplyContactNum(int replyContactNum) {
        this.replyContactNum = replyContactNum;
    }

    public boolean isNewsReplyShare() {
        return isNewsReplyShare;
    }

    public void setNewsReplyShare(boolean newsReplyShare) {
        isNewsReplyShare = newsReplyShare;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setRongYunOnline(boolean rongYunOnline) {
        isRongYunOnline = rongYunOnline;
    }

    public boolean isRongYunOnline() {
        return isRongYunOnline;
    }

    public boolean isGooglePlay() {
        return isGooglePlay;
    }

    public LoginTipBean getLoginTipBean() {
        return loginTipBean;
    }

    public void setLoginTipBean(LoginTipBean loginTipBean) {
        this.loginTipBean = loginTipBean;
        // The flag is raised even when the new bean is null and is not lowered anywhere in this
        // class.
        loginTipUpdate = true;
        if (loginTipObserver != null) {
            loginTipObserver.update("loginTipBean", loginTipBean);
        }
    }

    public boolean isLoginTipUpdate() {
        return loginTipUpdate;
    }

    public SmsCountrySelectedBean getSmsCountrySelectedBean() {
        // Without a stored choice, a default with phonecode 61 and ISO AU is created and kept, so
        // later calls return the same object.
        if (smsCountrySelectedBean == null) {
            smsCountrySelectedBean = new SmsCountrySelectedBean();
            smsCountrySelectedBean.setPhonecode("61");
            smsCountrySelectedBean.setIso("AU");
        }
        return smsCountrySelectedBean;
    }

    public void setSmsCountrySelectedBean(SmsCountrySelectedBean smsCountrySelectedBean) {
        this.smsCountrySelectedBean = smsCountrySelectedBean;
    }

    public YongyunUpdateTipBean getYongyunUpdateTipBean() {
        return yongyunUpdateTipBean;
    }

    public void setYongyunUpdateTipBean(YongyunUpdateTipBean yongyunUpdateTipBean) {
        this.yongyunUpdateTipBean = yongyunUpdateTipBean;
    }

    /**
     * 添加顶帖剩余次数的观察者
     */
    public void addTopPostsNumObserver(EvberenObserver observer) {
        this.topPostsNumObserver.add(observer);
        LogUtil.debug_v("观察者", "添加顶贴剩余次数观察者");
    }

    public void clearTopPostsNumObserver(EvberenObserver observer) {
        try {
            if (topPostsNumObserver.size() > 0) {
                // Removes a single occurrence; any exception during removal is swallowed.
                if (topPostsNumObserver.remove(observer)) {
                    LogUtil.debug_v("观察者", "删除顶贴剩余次数观察者");
                }
            } else {
                return;
            }
        } catch (Exception e) {

        }
    }

    public void addLoginTipObserver(EvberenObserver tipObserver) {
        // Replaces any earlier login-tip observer; clearLoginTipObserver drops it so
        // setLoginTipBean sends no further updates.
        this.loginTipObserver = tipObserver;
    }

    public void clearLoginTipObserver() {
        this.loginTipObserver = null;
    }

    public int getSmsCountryCount() {
        return smsCountryCount;
    }

    public void setSmsCountryCount(int smsCountryCount) {
        this.smsCountryCount = smsCountryCount;
    }

    public ShowBindPhoneOnOffBean getShowBindPhoneOnOffBean() {
        // A new, unset bean is created on first read and cached.
        if (showBindPhoneOnOffBean == null) {
            showBindPhoneOnOffBean = new ShowBindPhoneOnOffBean();
        }
        return showBindPhoneOnOffBean;
    }

    public void setShowBindPhoneOnOffBean(ShowBindPhoneOnOffBean showBindPhoneOnOffBean) {
        this.showBindPhoneOnOffBean = showBindPhoneOnOffBean;
    }

    public boolean isShowWeakPwdOnOff() {
        // Only the value 1 turns the switch on; the unset default of 0 and any other number mean
        // off.
        return showWeakPwdOnOff == 1;
    }

    public void setShowWeakPwdOnOff(int showWeakPwdOnOff) {
        this.showWeakPwdOnOff = showWeakPwdOnOff;
    }

    public int getAppVersion() {
        return APP_VERSION;
    }
}
