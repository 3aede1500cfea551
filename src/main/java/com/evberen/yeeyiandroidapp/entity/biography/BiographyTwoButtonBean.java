/*
 * Describes a form row of type 22 that shows two buttons, each with a label and a colour fixed at
 * construction. Only the top and bottom margins can change afterwards, and both are zero until
 * set.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyTwoButtonBean extends BiographyBaseBean {

    private String mLeftStr = "";
    private String mRightStr = "";
    /**
     * Colours are plain ints passed through unchanged; this class does not interpret or check
     * them.
     */
    private int mLeftColor ;
    private int mRightColor ;
    private int mMarginTop;
    private int mMarginBottom;

    public BiographyTwoButtonBean(String leftStr,String rightStr,int leftColor,int rightColor){
        setType(22);
        this.mLeftStr = leftStr;
        this.mRightStr = rightStr;
        this.mLeftColor = leftColor;
        this.mRightColor = rightColor;
    }

    public String getLeftStr() {
        return mLeftStr;
    }

    public String getRightStr() {
        return mRightStr;
    }

    public int getLeftColor() {
        return mLeftColor;
    }

    public int getRightColor() {
        return mRightColor;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        this.mMarginTop = marginTop;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.mMarginBottom = marginBottom;
    }
}
