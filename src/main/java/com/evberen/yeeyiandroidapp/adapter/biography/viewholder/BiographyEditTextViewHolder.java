/*
 * Binds a form row whose value is typed into a custom edit text that also drives a count view, and
 * that gains focus when the row is tapped. The constructor wires the edit text to the row and the
 * count view once. initView then passes it the bean and the input type on each bind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyEditTextBean;
import com.evberen.yeeyiandroidapp.view.biography.BiographyEditText;

public class BiographyEditTextViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {


    @BindView(R.id.hints_et)
    BiographyEditText mHintsEt;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.root_rl)
    RelativeLayout mRootRl;

    BiographyEditTextBean mBean;


    public BiographyEditTextViewHolder(View rootView) {
        super(rootView);

        // These links are made once per holder, because the row and the count view stay the same
        // when the holder is rebound.
        mHintsEt.setRootRl(rootView);
        mHintsEt.setNumTv(mNumTv);
        mHintsEt.setShowOmitted(true);

        rootView.setOnClickListener(this);


    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);
        mBean = (BiographyEditTextBean) data;


        mNameTv.setText(mBean.getName());
        showMust(mBean.isMust() && mBean.isShowMust());

        mHintsEt.setInputType(mBean.getInputType());
        mHintsEt.setData(mBean, mBean.getNum());


    }

    @Override
    public void showMust(boolean isShow) {
        super.showMust(isShow);
        // As in the date-zone row, the listener follows isMust rather than isShow.
        if (mBean.isMust()) {
            mHintsEt.setMustListener(mListener);
        } else {
            mHintsEt.clearMustListener();
        }
    }


    @Override
    public void onClick(View v) {

        // A row tap toggles focus: a focused field loses it, and an unfocused one gains it.
        if(mHintsEt.isFocused()){
            mHintsEt.mClearFocus();
        }else{
            mHintsEt.mRequestFocus();
        }
    }
}
