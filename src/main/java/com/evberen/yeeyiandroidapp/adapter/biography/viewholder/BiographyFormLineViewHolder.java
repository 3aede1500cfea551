/*
 * Binds a plain line row: the base sets the line's visibility, then the line takes the bean's
 * background color.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import com.evberen.yeeyiandroidapp.entity.biography.BiographyLineBean;

/**
 * 线。
 */
public class BiographyFormLineViewHolder extends BiographyFormBaseViewHolder {

    BiographyLineBean mBean;

    public BiographyFormLineViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);

        mBean = (BiographyLineBean) data;

        // The layout must contain line_v, because the base binding leaves the field null
        // otherwise.
        mLineV.setBackgroundColor(mBean.getBgColor());


    }
}
