/*
 * A RadioGroup whose onMeasure and onLayout hand off to FlowLayout.measureFlow and layoutFlow, so
 * the buttons wrap into rows while RadioGroup keeps its single-choice behavior. Its
 * LinearLayout-based layout params extend MarginLayoutParams, as the shared methods need.
 */
package com.evberen.yeeyiandroidapp.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 自动换行的 RadioGroup：单选逻辑不变，按钮一行放不下就换到下一行
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutFlow(this, r - l);
    }
}
