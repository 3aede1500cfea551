/*
 * Base RecyclerView holder for the résumé-done list: the constructor binds ButterKnife-annotated
 * fields of subclasses and caches the row's Context, and subclasses override initView to fill a
 * row and use mListener for clicks.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.entity.biography.success.SuBiographyBean;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;

/**
 * 简历完成页列表的基础 ViewHolder
 */
public class SuBiographyBaseViewHolder extends RecyclerView.ViewHolder {

    Context mContext;

    ItemClickListener mListener;

    public SuBiographyBaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    /**
     * Empty by default, so a holder that does not override it shows the inflated layout unchanged.
     */
    public void initView(SuBiographyBean bean, int position) {
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }
}
