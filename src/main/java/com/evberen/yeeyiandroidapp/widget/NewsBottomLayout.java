/*
 * A horizontal row in which a source text view (id tv_source or sourceTv) gets only the width left
 * over after the other visible children are measured, so that view is the one squeezed when space
 * runs out. onMeasure lets LinearLayout measure first and keeps that height. It then measures the
 * other children one after another against the width still free, and gives the source view the
 * rest. A vertical orientation keeps LinearLayout's own result.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;

public class NewsBottomLayout extends LinearLayout {

    public NewsBottomLayout(Context context) {
        super(context);
    }

    public NewsBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 提前计算
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getOrientation() == HORIZONTAL) {

            // The spec size is used whatever the spec mode, and becomes the row's measured width.
            int wholeWidth = MeasureSpec.getSize(widthMeasureSpec);

            // 自身高度
            int selfHeight = getMeasuredHeight();

            // 其他子View已占用的宽度
            int subWidth = 0;

            // 被压缩的子View
            TextView subTextWidthView = null;

            // Children that are not shown are skipped and take no width. Each other child may use
            // at most the width still free. For example, with 360 px, a 40 px icon with 4 px
            // margins on each side uses 48, so the next child gets at most 312.
            for (int i = 0; i < getChildCount(); i++) {
                View childV = getChildAt(i);
                if (!childV.isShown()) {
                    continue;
                }
                // If both source ids are visible, the later one replaces the earlier, and the
                // earlier one is not measured again in this pass.
                if (childV.getId() == R.id.tv_source || childV.getId() == R.id.sourceTv) {
                    subTextWidthView = (TextView) childV;
                } else {
                    subWidth += measureChild(childV, MeasureSpec.makeMeasureSpec(wholeWidth - subWidth, MeasureSpec.AT_MOST));
                }
            }

            if (subTextWidthView != null) {
                // The source view gets what is left. For example, 360 minus 120 used gives 240,
                // and a sourceTv with 8 px start and end margins ends up with 224.
                int expectWidth = wholeWidth - subWidth;
                // sourceTv 需扣除自身外边距
                if (subTextWidthView.getId() == R.id.sourceTv) {
                    // Only sourceTv has its own margins taken off; tv_source gets the full
                    // remainder.
                    expectWidth = expectWidth - (((LinearLayout.LayoutParams) subTextWidthView.getLayoutParams()).getMarginEnd() + ((LinearLayout.LayoutParams) subTextWidthView.getLayoutParams()).getMarginStart());
                }
                measureChild(subTextWidthView, MeasureSpec.makeMeasureSpec(expectWidth, MeasureSpec.AT_MOST));
            }


            // 存储设置自身宽高
            setMeasuredDimension(wholeWidth, selfHeight);
        }
    }


    /**
     * Measures with the given width spec and an unconstrained height, then returns the measured
     * width plus the start and end margins. The child's layout params must be
     * LinearLayout.LayoutParams, or the cast throws. This two-argument private method overloads
     * ViewGroup.measureChild rather than overriding it.
     */
    private int measureChild(View child, int widthSpec) {
        child.measure(widthSpec, MeasureSpec.UNSPECIFIED);
        return child.getMeasuredWidth() + ((LinearLayout.LayoutParams) child.getLayoutParams()).getMarginStart() + ((LinearLayout.LayoutParams) child.getLayoutParams()).getMarginEnd();
    }

}
