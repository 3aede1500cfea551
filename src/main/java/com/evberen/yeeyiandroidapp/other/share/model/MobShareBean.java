/*
 * Plain data holder for one share request: the image path, the texts, the url, the target platform
 * name, the kind of share, and the two ids echoed to the server after success. ShareTypeManager
 * reads the platform code and image path, PlatformShareManager dispatches on the type name, and
 * each platform class reads the fields it needs.
 */
package com.evberen.yeeyiandroidapp.other.share.model;

public class MobShareBean {

    private String mImagePath;              //分享图片路径
    private String mTitle;                  //标题
    private String mText;                   //文本
    private String mUrl;                    //url
    /**
     * Compared against the SDK platform NAME constants to pick the target, so it must be non-null
     * when an image share is dispatched.
     */
    private String mTypeName;               //平台名
    private int mBizId;                     //功能<回调接口>
    private int mDealLogicType;             //功能类型<回调接口>
    //分享平台
    //  2 图片
    private int mPlatform;                  //分享平台

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public int getBizId() {
        return mBizId;
    }

    public void setBizId(int mBizId) {
        this.mBizId = mBizId;
    }

    public int getDealLogicType() {
        return mDealLogicType;
    }

    public void setDealLogicType(int mDealLogicType) {
        this.mDealLogicType = mDealLogicType;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int mPlatform) {
        this.mPlatform = mPlatform;
    }
}
