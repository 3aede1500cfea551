/*
 * Form row with two choices stored in the bean's value as "1" or "2". The chosen text view gets
 * the selected background and text colour, and the other view gets the plain ones.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographySexBean;

/**
 * 性别选择表单项
 */

public class BiographySexViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.girl_tv)
    TextView mGirlTv;

    @BindView(R.id.boy_tv)
    TextView mBoyTv;

    BiographySexBean mBean;

    private final String SELECTED_TYPE_BOY = "1", SELECTED_TYPE_GIRL = "2";

    public BiographySexViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (BiographySexBean) bean;
        mNameTv.setText(mBean.getName());
        showMust(mBean.isMust() && mBean.isShowMust());

        // Listeners are set again on every bind. Setting a click listener replaces the old one, so
        // they don't stack.
        mGirlTv.setOnClickListener(this);
        mBoyTv.setOnClickListener(this);

        updateSelected();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mGirlTv.getId()) {
            // Clicking the choice that is already selected skips the restyle.
            if (!mBean.getValue().equals(SELECTED_TYPE_GIRL)) {
                mBean.setValue(SELECTED_TYPE_GIRL);
                updateSelected();
            }
        } else if (v.getId() == mBoyTv.getId()) {
            if (!mBean.getValue().equals(SELECTED_TYPE_BOY)) {
                mBean.setValue(SELECTED_TYPE_BOY);
                updateSelected();
            }
        }

        // After a click on either choice, the listener is told that no required item is empty.
        if (mListener != null) {
            mListener.onItemMustChange(false);
        }
    }

    /**
     * Any value other than the two codes leaves both views' styling unchanged.
     */
    private void updateSelected() {
        if (mBean.getValue().equals(SELECTED_TYPE_BOY)) {
            updateTvState(mBoyTv, true);
            updateTvState(mGirlTv, false);
        } else if (mBean.getValue().equals(SELECTED_TYPE_GIRL)) {
            updateTvState(mGirlTv, true);
            updateTvState(mBoyTv, false);
        }
    }

    /**
     * Only the background and text colour change: the first pair marks the chosen view and the
     * second pair the other view.
     */
    private void updateTvState(TextView tv, boolean isSelected) {
        if (isSelected) {
            tv.setBackground(tv.getContext().getResources().getDrawable(R.drawable.biography_selected_bg));
            tv.setTextColor(Color.parseColor("#407FE3"));
        } else {
            tv.setBackground(tv.getContext().getResources().getDrawable(R.drawable.biography_sex_tv_bg));
            tv.setTextColor(Color.parseColor("#666666"));
        }
    }
}
