/*
 * Binds a button row: it sets the label and vertical margins from the bean, then picks a
 * background by button type. A tap on the row passes the bound bean to the stored listener.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyButtonBean;

public class BiographyButtonViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.tv)
    TextView mTv;

    BiographyButtonBean mBean;

    public BiographyButtonViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);

        mBean = (BiographyButtonBean) data;
        mTv.setText(mBean.getName());
        // The label's parent must be a RelativeLayout, or the cast throws. Only the top and bottom
        // margins come from the bean. The side margins are set to zero.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTv.getLayoutParams();
        params.setMargins(0, mBean.getMarginTop(), 0, mBean.getMarginBottom());
        updateView();
    }

    @Override
    public void updateView() {
        // Type 1 uses the normal or the banned background depending on isMustFinish. Types 2 to 4
        // use their own drawables. Any other type leaves the background unchanged.
        switch (mBean.getButtonType()) {
            case 1:
                if (mBean.isMustFinish()) {
                    mTv.setBackground(mContext.getResources().getDrawable(R.drawable.biography_button_bg));
                } else {
                    mTv.setBackground(mContext.getResources().getDrawable(R.drawable.biography_button_bg_ban));
                }
                break;
            case 2:
                mTv.setBackground(mContext.getResources().getDrawable(R.drawable.biography_button_delete_bg));
                break;
            case 3:
                mTv.setBackground(mContext.getResources().getDrawable(R.drawable.biography_button_add_bg));
                break;
            case 4:
                mTv.setBackground(mContext.getResources().getDrawable(R.drawable.biography_button_add_work_bg));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onViewClick(v, mBean);
        }
    }
}
