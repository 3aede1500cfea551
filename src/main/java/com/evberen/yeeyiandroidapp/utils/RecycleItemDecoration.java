/*
 * Gives every RecyclerView item the same four offsets, looked up by fixed string keys in a
 * caller-supplied map.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * RecyclerView 条目四周的间距（px），键为 top_decoration、bottom_decoration、left_decoration、right_decoration
 */
public class RecycleItemDecoration extends RecyclerView.ItemDecoration {
    private final Map<String, Integer> mSpaceValueMap;

    public RecycleItemDecoration(Map<String, Integer> spaceValueMap) {
        // Keeps the caller's map itself, so later changes to it affect offsets computed
        // afterwards.
        mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = valueOf("top_decoration");
        outRect.bottom = valueOf("bottom_decoration");
        outRect.left = valueOf("left_decoration");
        outRect.right = valueOf("right_decoration");
    }

    private int valueOf(String key) {
        // A null map or a missing key yields 0. For example, a map holding only top_decoration=16
        // gives 16px above each item and no other spacing.
        Integer value = mSpaceValueMap == null ? null : mSpaceValueMap.get(key);
        return value == null ? 0 : value;
    }
}
