/*
 * A list that measures itself at the full height of its content, so every row is laid out when it
 * sits inside another scrolling container.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;

import me.maxwin.view.XListView;

/**
 * Description: 在可滚动控件中使用显示
 */
public class NestedListView extends XListView {
    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使列表完整展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by 2 keeps the size within the bits MeasureSpec reserves for size, and
        // AT_MOST lets the list grow to all its rows. The parent's height spec is ignored.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
