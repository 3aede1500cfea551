/*
 * Read-only form row: each bind casts the item to its text bean and shows its name and hint
 * string, with no click handling or must mark.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyTextBean;

/**
 * 纯文本表单项
 */

public class BiographyTextViewHolder extends BiographyBaseViewHolder {

    @BindView(R.id.hints_tv)
    TextView mHintsTv;

    BiographyTextBean mBean;

    public BiographyTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        // Throws if the item is not a text bean.
        mBean = (BiographyTextBean) bean;
        mNameTv.setText(mBean.getName());

        mHintsTv.setText(mBean.getHints());
    }
}
