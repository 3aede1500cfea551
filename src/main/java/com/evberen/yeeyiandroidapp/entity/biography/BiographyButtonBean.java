/*
 * A button item of type ITEM_TYPE_BUTTON. It records its button kind, top and bottom margins, and
 * an isMustFinish flag, and stores every value as given with no range checks.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

public class BiographyButtonBean extends BiographyBaseBean{

    public static final int BUTTON_TYPE_NEXT = 1;
    public static final int BUTTON_TYPE_DELETE = 2;
    public static final int BUTTON_TYPE_ADD_EDUCATION = 3;
    public static final int BUTTON_TYPE_ADD_WORK = 4;

    /**
     * Defaults to BUTTON_TYPE_NEXT. setButtonType accepts any int, not only the four BUTTON_TYPE
     * constants.
     */
    private int mButtonType = BUTTON_TYPE_NEXT;
    /**
     * Both margins default to 0, and this class attaches no unit to them.
     */
    private int mMarginTop;
    private int mMarginBottom;

    private boolean isMustFinish;

    public BiographyButtonBean(){
        setType(ITEM_TYPE_BUTTON);
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public boolean isMustFinish() {
        return isMustFinish;
    }

    public void setMustFinish(boolean mustFinish) {
        isMustFinish = mustFinish;
    }

    public int getButtonType() {
        return mButtonType;
    }

    public void setButtonType(int buttonType) {
        mButtonType = buttonType;
    }
}
