/*
 * A title row of type ITEM_TYPE_USERINFO_FORM_TITLE that turns off both the line and the required
 * marker by default, and stores an int right icon.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyFormTitleBean extends BiographyFormBaseBean{

    private int mRightIcon;

    public BiographyFormTitleBean(){
        setType(ITEM_TYPE_USERINFO_FORM_TITLE);
        setShowLine(false);
        setShowMust(false);
    }

    public int getRightIcon() {
        return mRightIcon;
    }

    public void setRightIcon(int rightIcon) {
        mRightIcon = rightIcon;
    }
}
