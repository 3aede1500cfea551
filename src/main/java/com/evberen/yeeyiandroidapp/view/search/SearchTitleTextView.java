/*
 * Makes the pager title text look bolder while selected by drawing it with a 1-pixel
 * fill-and-stroke paint, and drops the stroke width back to 0 when deselected. Each state can also
 * switch to its own text size, but only after the matching setter has stored a value.
 */
package com.evberen.yeeyiandroidapp.view.search;

import android.content.Context;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchTitleTextView extends SimplePagerTitleView {

    /**
     * A value of -1 means no size has been set, so the current text size is kept. Any value above
     * -1 is applied, including 0.
     */
    private float mSelectedTextSize = -1;
    private float mNormalTextSize = -1;

    public SearchTitleTextView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if(mSelectedTextSize > -1){
            // setTextSize(float) takes the value in scaled pixels (sp).
            setTextSize(mSelectedTextSize);
        }
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(1);
        // Changing the paint alone does not redraw the view, so invalidate forces the new stroke
        // to show.
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if(mNormalTextSize > -1){
            setTextSize(mNormalTextSize);
        }
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(0);
        invalidate();
    }

    public void setSelectedTextSize(float size) {
        mSelectedTextSize = size;
    }

    public void setNormalTextSize(float size) {
        mNormalTextSize = size;
    }
}
