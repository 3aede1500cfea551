/*
 * Wraps one category item for a list with three row kinds, top, button and item, chosen by mType
 * from the ITEM_TYPE constants. The type starts at zero, which matches none of them, until setType
 * runs. isNullData starts false.
 */
package com.evberen.yeeyiandroidapp.entity.biography.success;

import com.evberen.yeeyiandroidapp.network.model.CategoryItem;

public class SuBiographyBean {

    private CategoryItem mItem;
    private int mType;
    public static final int ITEM_TYPE_TOP = 1;
    public static final int ITEM_TYPE_BUTTON = 2;
    public static final int ITEM_TYPE_ITEM = 3;
    private boolean isNullData = false;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public CategoryItem getItem() {
        return mItem;
    }

    public void setItem(CategoryItem item) {
        mItem = item;
    }

    public boolean isNullData() {
        return isNullData;
    }

    public void setNullData(boolean nullData) {
        isNullData = nullData;
    }
}
