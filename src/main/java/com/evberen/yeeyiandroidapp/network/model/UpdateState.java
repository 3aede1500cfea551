package com.evberen.yeeyiandroidapp.network.model;

import com.google.gson.annotations.JsonAdapter;
import com.evberen.yeeyiandroidapp.gson.NullDeserializer;

import java.io.Serializable;

/**
 * Startup and config state from the server, Serializable so it can be handed between screens. Some
 * fields have getters only, so the app reads them but never changes them.
 */
public class UpdateState extends BasicResult implements Serializable {

    private int pushStatus;
    private int timeSplash;
    private String takeaway_url;
    private String authcode;
    private int countnum;
    private String latestVersion;
    private String watermarkImg;
    private int replyContactNum;
    private int smsCountryCount;
    private int showWeakPwdOnOff;

    /**
     * loginTip goes through NullDeserializer instead of the default Gson handling for this field.
     */
    @JsonAdapter(NullDeserializer.class)
    private LoginTipBean loginTip;

    private SmsCountrySelectedBean smsCountrySelected;

    private BusinessCollaboration business_collaborate;

    // 佣云营业提示
    private YongyunUpdateTipBean yongyunUpdateTip;

    // 显示手机号绑定功能开关
    private ShowBindPhoneOnOffBean showBindPhoneOnOff;

    public LoginTipBean getLoginTip() {
        return loginTip;
    }

    public SmsCountrySelectedBean getSmsCountrySelected() {
        return smsCountrySelected;
    }

    public YongyunUpdateTipBean getYongyunUpdateTip() {
        return yongyunUpdateTip;
    }

    public BusinessCollaboration getBusinessCollaborate() {
        return business_collaborate;
    }

    public void setBusinessCollaborate(BusinessCollaboration business_collaborate) {
        this.business_collaborate = business_collaborate;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    /**
     * The server sends this counter; it is not computed from the other counts here.
     */
    public int getCountnum() {
        return countnum;
    }

    public void setCountnum(int countnum) {
        this.countnum = countnum;
    }

    public String getTakeaway_url() {
        return takeaway_url;
    }

    public void setTakeaway_url(String takeaway_url) {
        this.takeaway_url = takeaway_url;
    }

    public int getTimeSplash() {
        return timeSplash;
    }

    public void setTimeSplash(int timeSplash) {
        this.timeSplash = timeSplash;
    }

    public String getWatermarkImg() {
        return watermarkImg;
    }

    public void setWatermarkImg(String watermarkImg) {
        this.watermarkImg = watermarkImg;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getReplyContactNum() {
        return replyContactNum;
    }

    public void setReplyContactNum(int replyContactNum) {
        this.replyContactNum = replyContactNum;
    }

    /**
     * No setter, so this value is only ever set from the response.
     */
    public int getSmsCountryCount() {
        return smsCountryCount;
    }

    public ShowBindPhoneOnOffBean getShowBindPhoneOnOff() {
        return showBindPhoneOnOff;
    }

    /**
     * An int flag from the server, read-only on the client.
     */
    public int getShowWeakPwdOnOff() {
        return showWeakPwdOnOff;
    }
}
