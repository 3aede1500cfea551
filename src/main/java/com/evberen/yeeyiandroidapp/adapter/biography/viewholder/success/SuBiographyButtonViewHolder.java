/*
 * A fixed button row. The constructor tints the TextView background to #2181EA and sets the label
 * 查看更多. Clicks go to mListener.onClickItem with only the view and no bean.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;

public class SuBiographyButtonViewHolder extends SuBiographyBaseViewHolder implements View.OnClickListener {
    @BindView(R.id.tv)
    TextView mTv;

    public SuBiographyButtonViewHolder(View itemView) {
        super(itemView);

        // The cast requires the tv background to be a GradientDrawable; any other drawable type
        // throws ClassCastException here.
        GradientDrawable bgDrawable = ((GradientDrawable)mTv.getBackground());
        bgDrawable.setColor(Color.parseColor("#2181EA"));

        mTv.setText("查看更多");
        mTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            mListener.onClickItem(v);
        }
    }
}
