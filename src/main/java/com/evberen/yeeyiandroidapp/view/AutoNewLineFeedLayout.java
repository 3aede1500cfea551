/*
 * Flow layout whose children, when added without explicit layout params, get wrap_content margin
 * params with 8dp right and bottom margins. The constructors only forward to FlowLayout.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evberen.yeeyiandroidapp.view.flowlayout.FlowLayout;

/**
 * 自动换行的布局（标签一行放不下就换行）；不带布局参数加入的标签彼此隔开 8dp
 */
public class AutoNewLineFeedLayout extends FlowLayout {

    public AutoNewLineFeedLayout(Context context) {
        super(context);
    }

    public AutoNewLineFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNewLineFeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dp value is scaled by density and truncated rather than rounded; at density 2.625,
        // 8dp gives 21px.
        lp.rightMargin = lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        return lp;
    }
}
