/*
 * Lays out children in rows from left to right, with fixed gaps between children and rows, and
 * wraps to a new row when the next child would pass the right padding. onMeasure measures every
 * child and works out the total height. When a line limit is set, onMeasure also marks the
 * children beyond the limit GONE and remembers them. onLayout then repeats the same wrapping walk
 * to place the children that are still visible.
 */
package com.evberen.yeeyiandroidapp.txvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.evberen.yeeyiandroidapp.utils.SystemUtils;

public class EvberenFlexLayout extends ViewGroup{

    protected final String TAG = "EvberenFlexLayout";

    /**
     * A value of zero or less means no line limit.
     */
    protected int maxLine = -1;

    private int verticalSpacing = SystemUtils.dip2px(3.0F);
    private int horizontalSpacing = SystemUtils.dip2px(3.0F);

    /**
     * Holds only children hidden by the line limit, so children the caller set GONE stay GONE when
     * these are restored.
     */
    private final List<View> hiddenByLimit = new ArrayList<>();


    public EvberenFlexLayout(Context context) {
        super(context);
    }

    public EvberenFlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvberenFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EvberenFlexLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMaxLine(int maxLine){
        this.maxLine = maxLine;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Restores the children hidden in the previous pass; without this, the GONE check below
        // would skip them for good, even after the limit or the width changes.
        for (View hidden : hiddenByLimit) {
            hidden.setVisibility(View.VISIBLE);
        }
        hiddenByLimit.clear();

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int topoffset = top;
        int leftoffset = left;
        int rightoffset = right;

        int count = getChildCount();
        int line = 1;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            if (maxLine > 0) {
                if (line > maxLine) {
                    child.setVisibility(View.GONE);
                    hiddenByLimit.add(child);
                    continue;
                }
            }

            // the measured height is at least the tallest visible child plus the top padding
            topoffset = Math.max(child.getMeasuredHeight() + top, topoffset);

            // Wraps when the child plus the right padding would pass the width. For example, with
            // width 200, no padding, a 3 px spacing and three 80 px children, the offsets 0 and 83
            // fit, but 166 + 80 = 246 > 200, so the third child starts row two.
            if (leftoffset + child.getMeasuredWidth() + rightoffset> width) {
                // On the last allowed row an overflowing child is hidden and line moves past
                // maxLine, so every later child is hidden by the check above.
                if(maxLine > 0 && line == maxLine){
                    child.setVisibility(View.GONE);
                    hiddenByLimit.add(child);
                    line++;
                    continue;
                }
                topoffset += child.getMeasuredHeight() + verticalSpacing;
                leftoffset = left;
                line++;
            }


            leftoffset += child.getMeasuredWidth() + horizontalSpacing;
        }

        // Width is the spec size whatever its mode; height is the running row offset plus the
        // bottom padding.
        setMeasuredDimension(width, topoffset + bottom);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        int width = r - l;

        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = getPaddingRight();

        int leftoffset = left;
        int topoffset = top;
        int rightoffset = right;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);


            if(child.getVisibility() == GONE){
                continue;
            }

            if (leftoffset + child.getMeasuredWidth() + rightoffset> width) {

                if(maxLine > 0 && 1 == maxLine){
                    break;
                }

                topoffset += child.getMeasuredHeight() + verticalSpacing;
                leftoffset = left;


            }

            if(child.getVisibility() != GONE){
                child.layout(leftoffset, topoffset, leftoffset + child.getMeasuredWidth(), topoffset + child.getMeasuredHeight());
            }


            leftoffset += child.getMeasuredWidth() + horizontalSpacing;

        }

    }
}
