/*
 * Form row with two text buttons whose labels, fill colours and vertical margins come from the
 * bean. A click on either button goes to the listener with the bound bean, and the clicked view
 * tells the two buttons apart.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyTwoButtonBean;

/**
 * 左右两个按钮的表单项
 */

public class BiographyTwoButtonViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    BiographyTwoButtonBean mBean;

    @BindView(R.id.left_tv)
    TextView mLeftTv;

    @BindView(R.id.right_tv)
    TextView mRightTv;

    @BindView(R.id.root_ly)
    LinearLayout mRootLy;

    public BiographyTwoButtonViewHolder(View itemView) {
        super(itemView);

        // Listeners are set once here because onClick reads mBean at click time.
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (BiographyTwoButtonBean) bean;
        mLeftTv.setText(mBean.getLeftStr());
        mRightTv.setText(mBean.getRightStr());

        // The layout backgrounds must be GradientDrawables or the cast throws. The drawable is
        // mutated before recolouring, so other views sharing that resource keep their colour.
        GradientDrawable gradientDrawable = (GradientDrawable) mLeftTv.getBackground().mutate();
        gradientDrawable.setColor(mBean.getLeftColor());

        gradientDrawable = (GradientDrawable) mRightTv.getBackground().mutate();
        gradientDrawable.setColor(mBean.getRightColor());

        // The cast needs the root layout's parent to be a RelativeLayout. The margins are changed
        // on the existing params object in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootLy.getLayoutParams();

        layoutParams.setMargins(0, mBean.getMarginTop(), 0, mBean.getMarginBottom());
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are dropped.
        if (mListener != null) {
            mListener.onViewClick(v, mBean);
        }
    }
}
