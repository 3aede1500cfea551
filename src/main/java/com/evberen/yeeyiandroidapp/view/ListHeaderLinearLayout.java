/*
 * LinearLayout that measures as 0 by 0 whenever its visibility is GONE.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 列表头部用的 LinearLayout：隐藏（GONE）时不占位置。
 * ListView 排头部时不看它的 visibility，只按量出的高度排，普通布局隐藏后仍留下一块空白。
 */
public class ListHeaderLinearLayout extends LinearLayout {

    public ListHeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            // setMeasuredDimension must still be called before onMeasure returns, or the framework
            // throws. Skipping super also skips measuring the children.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
