package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.maxwin.view.XListView;

/**
 * List view meant to sit inside a ScrollView, where it measures to the full height of all its rows
 * instead of scrolling on its own.
 */
public class XListViewForScrollView extends XListView {

    /**
     * Creates an XListViewForScrollView object.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     */
    public XListViewForScrollView(Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating an XListViewForScrollView from XML.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public XListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public XListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 通过重新定义MeasureSpec来重写onMieasure方法
     * 而定制一个新的高度 代表其全部显示
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list grow to its content height. Shifting right
        // by 2 keeps the value inside the 30 bits MeasureSpec has for size; without the shift the
        // top bits would spill into the mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
