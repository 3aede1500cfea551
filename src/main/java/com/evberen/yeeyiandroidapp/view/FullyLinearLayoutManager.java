/*
 * LinearLayoutManager that reports auto-measure as enabled, so a RecyclerView with a wrap_content
 * size is measured from its laid-out items. The constructors only forward.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的 RecyclerView 用：高度为 wrap_content 时按全部条目测量
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
