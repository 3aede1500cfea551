/*
 * A form row of type ITEM_TYPE_USERINFO_FORM_ITEM with a content string and a right string, both
 * defaulting to "". It also has isClick and isShowRightIv flags that default to true, and it
 * inherits the untyped payload from BiographyFormBaseBean.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyFormItemBean extends BiographyFormBaseBean{

    private String mRightStr = "";
    private String mContentStr = "";

    private boolean isClick = true;
    private boolean isShowRightIv = true;

    public BiographyFormItemBean(){
        setType(BiographyBaseBean.ITEM_TYPE_USERINFO_FORM_ITEM);
    }

    public String getRightStr() {
        return mRightStr;
    }

    public void setRightStr(String rightStr) {
        mRightStr = rightStr;
    }

    public String getContentStr() {
        return mContentStr;
    }

    public void setContentStr(String contentStr) {
        mContentStr = contentStr;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isShowRightIv() {
        return isShowRightIv;
    }

    public void setShowRightIv(boolean showRightIv) {
        isShowRightIv = showRightIv;
    }
}
