/*
 * A line item of type ITEM_TYPE_LINE carrying a background color int. The color starts from a
 * fixed hex string parsed at construction and can be replaced through setBgColor.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import android.graphics.Color;

public class BiographyLineBean extends BiographyBaseBean{

    private int mBgColor = Color.parseColor("#F8F8F8");

    public BiographyLineBean(){
        setType(ITEM_TYPE_LINE);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }
}
