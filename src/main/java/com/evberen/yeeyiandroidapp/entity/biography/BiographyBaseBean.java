/*
 * Base for biography form items. Each item carries an integer type tag from the ITEM_TYPE
 * constants, a key and a value, a name and a hint, and flags for required, fake-required, showing
 * the required marker, showing the line, and peep. Subclasses set the tag in their constructors
 * through the protected setType, and some override checkMust and getKeyValue to check and export
 * their own data.
 */
package com.evberen.yeeyiandroidapp.entity.biography;

import android.text.TextUtils;

public class BiographyBaseBean {

    public static final int ITEM_TYPE_AVATAR = 1;
    public static final int ITEM_TYPE_EDITTEXT = 2;
    public static final int ITEM_TYPE_SEX = 3;
    public static final int ITEM_TYPE_SELECT = 4;
    public static final int ITEM_TYPE_DATE = 5;
    public static final int ITEM_TYPE_BIG_EDITTEXT = 6;
    public static final int ITEM_TYPE_BUTTON = 7;
    public static final int ITEM_TYPE_DATE_ZONE = 8;
    public static final int ITEM_TYPE_TEXT = 9;
    public static final int ITEM_TYPE_LINE = 16;
    public static final int ITEM_TYPE_USERINFO = 17;
    public static final int ITEM_TYPE_USERINFO_TEXT = 18;
    public static final int ITEM_TYPE_USERINFO_FORM_TITLE = 19;
    public static final int ITEM_TYPE_USERINFO_FORM_ITEM = 20;
    public static final int ITEM_TYPE_USERINFO_FORM_LEFT_RIGHT_ITEM = 21;
    public static final int ITEM_TYPE_TWO_BUTTON = 22;

    /**
     * Defaults to 0, which matches no ITEM_TYPE constant, so an item keeps no listed type until a
     * constructor calls setType.
     */
    private int mType = 0;
    private boolean isMust = false;
    private boolean isFakeMust;
    /**
     * The strings start as "" rather than null, so the getters return "" until they are set,
     * although the setters accept null.
     */
    private String mKey = "";
    private String mValue = "";
    private String mName = "";
    private String mHints = "";
    private boolean isShowMust = true;
    private boolean isShowLine = true;
    private boolean isPeep = false;

    /**
     * Passes when mValue is neither null nor empty. Subclasses such as the date zone bean add
     * further conditions on top of this one.
     */
    public boolean checkMust(){
        return !TextUtils.isEmpty(mValue);
    }

    public int getType() {
        return mType;
    }

    protected void setType(int type) {
        mType = type;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    public boolean isFakeMust() {
        return isFakeMust;
    }

    public void setFakeMust(boolean fakeMust) {
        isFakeMust = fakeMust;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getHints() {
        return mHints;
    }

    public void setHints(String hints) {
        mHints = hints;
    }

    public boolean isShowMust() {
        return isShowMust;
    }

    public void setShowMust(boolean showMust) {
        isShowMust = showMust;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Returns mValue by default. Subclasses override this to export a different form, while
     * getValue keeps returning the raw value.
     */
    public String getKeyValue() {
        return mValue;
    }

    public boolean isPeep() {
        return isPeep;
    }

    public void setPeep(boolean peep) {
        isPeep = peep;
    }
}
