/*
 * Text row built on the form base holder. It shows the bean's name and hint, and lets the hint run
 * to any number of lines when isPeep is true and to three lines otherwise.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyUserInfoTextBean;

public class BiographyUserInfoTextViewHolder extends BiographyFormBaseViewHolder {

    @BindView(R.id.hints_tv)
    TextView mHintsTv;

    BiographyUserInfoTextBean mBean;

    public BiographyUserInfoTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (BiographyUserInfoTextBean) bean;

        // Both branches set the limit, so a recycled holder never keeps the previous row's line
        // count.
        if (mBean.isPeep()) {
            mHintsTv.setMaxLines(Integer.MAX_VALUE);
        } else {
            mHintsTv.setMaxLines(3);
        }

        mNameTv.setText(mBean.getName());
        mHintsTv.setText(mBean.getHints());
    }
}
