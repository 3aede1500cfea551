/*
 * A range slider whose thumbs move by pixel offsets and stop at the tick span and one thumb width
 * from each other. A move is also refused if the selection would be shorter than mMaxCutTime. Each
 * move snaps the new x to the nearest tick index and checks the span with checkTime, which scales
 * that index by mViewMaxDuration. Only then does it place the thumb and notify listeners (1 for
 * left, 2 for right).
 */
package com.tencent.qcloud.ugckit.component.slider;

import android.content.Context;
import android.util.AttributeSet;

public class EvberenRangeSlider extends RangeSlider {

    /**
     * Same time unit as mMaxCutTime; while it stays zero, checkTime computes a zero span and every
     * thumb move is refused.
     */
    private long mViewMaxDuration;
    /**
     * 最小间隔
     */
    private long mMaxCutTime = 3_000;

    public EvberenRangeSlider(Context context) {
        super(context);
    }

    public EvberenRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvberenRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewMaxDuration(long mViewMaxDuration) {
        this.mViewMaxDuration = mViewMaxDuration;
    }

    @Override
    protected void moveLeftThumbByPixel(int offset) {
        //Check to ensure that touch event is inside tick list
        float nx = mLeftThumb.getX() + offset;
        float eps = getIntervalLength();
        float leftmostX = mTickStart / mTickInterval * eps;
        float rightmostX = mTickEnd / mTickInterval * eps;
        // The new x must lie strictly inside the tick span and at least one thumb width left of
        // the right thumb, so the thumbs never overlap.
        if (nx > leftmostX && nx < rightmostX && (nx < (mRightThumb.getX() - (float)mThumbWidth))) {
            int nindex = getNearestIndex(nx);
            if (!checkTime(nindex, mRightThumb.getRangeIndex())) {
                return;
            }
            mLeftThumb.setX(nx);
            // Only a change of tick index notifies, so a small drag within one tick moves the
            // thumb silently.
            if (mLeftThumb.getRangeIndex() != nindex) {
                mLeftThumb.setTickIndex(nindex);
                notifyRangeChange(1);
            }
        }
    }

    @Override
    protected void moveRightThumbByPixel(int offset) {
        //Check to ensure that touch event is inside tick list
        float nx = mRightThumb.getX() + offset;
        float eps = getIntervalLength();
        float leftmostX = mTickStart / mTickInterval * eps;
        float rightmostX = mTickEnd / mTickInterval * eps;
        // Mirror of the left-thumb bounds: the right thumb must stay at least one thumb width
        // right of the left thumb.
        if (nx > leftmostX && nx < rightmostX
                && nx > (mLeftThumb.getX() + (float)mThumbWidth)) {
            int nindex = getNearestIndex(nx);
            if (!checkTime(mLeftThumb.getRangeIndex(), nindex)) {
                return;
            }
            mRightThumb.setX(nx);
            if (mRightThumb.getRangeIndex() != nindex) {
                mRightThumb.setTickIndex(nindex);
                notifyRangeChange(2);
            }
        }
    }


    // Tick indices are percentages of the view duration; the selected span must reach mMaxCutTime.
    private boolean checkTime(int left, int right) {
        // With mViewMaxDuration 10000, left 20 and right 45 give 2000 and 4500; the 2500 span is
        // under 3000, so the move is refused.
        int start = (int) (mViewMaxDuration * left / 100);
        int end = (int) (mViewMaxDuration * right / 100);
        if (end - start >= mMaxCutTime) {
            return true;
        }
        return false;
    }
}
