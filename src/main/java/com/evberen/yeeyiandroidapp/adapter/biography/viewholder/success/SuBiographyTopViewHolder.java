/*
 * Header row for the success list. initView hides the divider line and bottom text when the bean
 * reports isNullData(), and shows both otherwise, so a reused holder always has its visibility
 * reset.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.success.SuBiographyBean;

public class SuBiographyTopViewHolder extends SuBiographyBaseViewHolder {
    @BindView(R.id.line)
    View mLineView;
    @BindView(R.id.bottom_tv)
    TextView mBottomTv;
    /**
     * Kept from the last initView; nothing in this class reads it.
     */
    SuBiographyBean mBean;


    public SuBiographyTopViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(SuBiographyBean bean, int position) {
        super.initView(bean, position);

        mBean = bean;
        if (mBean.isNullData()) {
            mLineView.setVisibility(View.GONE);
            mBottomTv.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            mBottomTv.setVisibility(View.VISIBLE);
        }
    }
}
