/*
 * Binds a section title row with a required mark, a name and a right icon that reports taps to the
 * shared listener. Only the icon listens for clicks, not the whole row. initView decides the
 * icon's visibility in two steps.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormTitleBean;

public class BiographyFormTitleViewHolder extends BiographyFormBaseViewHolder implements View.OnClickListener {
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.right_iv)
    ImageView mRightIv;


    BiographyFormTitleBean mBean;


    public BiographyFormTitleViewHolder(View itemView) {
        super(itemView);

        mRightIv.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);
        mBean = (BiographyFormTitleBean) data;

        // Peep hides the icon. The icon-id check below can only hide it further and never shows it
        // again, so a peep title never shows the icon.
        if (mBean.isPeep()) {
            mRightIv.setVisibility(View.GONE);
        } else {
            mRightIv.setVisibility(View.VISIBLE);
        }

        mTv.setText(mBean.getName());


        // An icon id above zero is loaded as a drawable; zero or less hides the icon.
        if (mBean.getRightIcon() > 0) {
            mRightIv.setImageDrawable(mContext.getResources().getDrawable(mBean.getRightIcon()));
        } else {
            mRightIv.setVisibility(View.GONE);
        }

        if (mBean.isShowMust()) {
            mIv.setVisibility(View.VISIBLE);
        } else {
            mIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onViewClick(v, mBean);
        }
    }
}
