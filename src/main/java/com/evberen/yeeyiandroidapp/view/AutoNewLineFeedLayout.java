package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evberen.yeeyiandroidapp.view.flowlayout.FlowLayout;

/**
 * 自动换行的布局（标签一行放不下就换行）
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
}
