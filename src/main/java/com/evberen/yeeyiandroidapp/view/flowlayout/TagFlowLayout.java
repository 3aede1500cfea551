/*
 * A FlowLayout filled from a TagAdapter. setAdapter registers this layout as the adapter's change
 * listener and builds the tags, and each later notifyDataChanged rebuilds them through onChanged.
 * changeAdapter removes every child, asks the adapter for one view per item, and attaches a click
 * listener that reports the view, its index and this layout.
 */
package com.evberen.yeeyiandroidapp.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由 TagAdapter 生成标签的流式布局，点击标签时通知 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is used at once, so it must not be null.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Each rebuild starts from scratch, so any state held in the old tag views is lost on
        // every change.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Copied to a final local, so each listener reports its own index.
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        /**
         * This layout does not use the boolean result.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
