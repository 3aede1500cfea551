/*
 * Holds the tag data list for TagFlowLayout: getCount and getItem read the list, subclasses build
 * each tag's view in getView, and notifyDataChanged tells the attached layout to rebuild every
 * tag.
 */
package com.evberen.yeeyiandroidapp.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据：每一项由 getView 做成一个标签
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one; a list that is passed in is kept as given, so changes
        // to it appear after notifyDataChanged.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 数据变了，让布局重新生成标签
     */
    public void notifyDataChanged() {
        // Before a layout is attached, this call does nothing.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Set by TagFlowLayout.setAdapter; only the last layout set receives change calls.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
