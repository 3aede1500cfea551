// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): decides each item's view
// type and maps view types to layouts.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        return mLayouts.get(viewType);
    }
}
