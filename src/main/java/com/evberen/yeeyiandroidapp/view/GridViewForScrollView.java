/*
 * Subclass of the form library's GridViewForScrollView, placed in this app's view package. Its
 * three constructors forward unchanged, so all behaviour comes from the library class.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里完整展开的 GridView（与表单库的同名控件相同）
 */
public class GridViewForScrollView extends com.beldara.form.util.GridViewForScrollView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
