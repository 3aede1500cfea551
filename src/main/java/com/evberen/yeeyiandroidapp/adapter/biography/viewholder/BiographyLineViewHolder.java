/*
 * Binds a line row by casting the item to its line bean and setting the inherited line view's
 * background to the bean's colour.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import com.evberen.yeeyiandroidapp.entity.biography.BiographyLineBean;

public class BiographyLineViewHolder extends BiographyBaseViewHolder {

    BiographyLineBean mBean;

    public BiographyLineViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        // The cast throws if the adapter hands this holder a different bean type.
        mBean = (BiographyLineBean) bean;
        mLineV.setBackgroundColor(mBean.getBgColor());
    }
}
