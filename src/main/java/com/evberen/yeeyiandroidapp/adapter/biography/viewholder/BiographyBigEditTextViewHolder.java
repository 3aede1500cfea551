/*
 * Binds a multi-line text row. The custom edit text is given the row view and a counter text view,
 * then loaded with the bean and its number. Tapping the row toggles focus on the edit text.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBigEditTextBean;
import com.evberen.yeeyiandroidapp.view.biography.BiographyEditText;

public class BiographyBigEditTextViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.content_et)
    BiographyEditText mContentEt;

    @BindView(R.id.num_tv)
    TextView mNumTv;

    BiographyBigEditTextBean mBean;

    public BiographyBigEditTextViewHolder(View itemView) {
        super(itemView);

        mContentEt.setRootRl(itemView);
        mContentEt.setNumTv(mNumTv);
        itemView.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (BiographyBigEditTextBean) bean;
        mNameTv.setText(mBean.getName());
        mContentEt.setData(mBean, mBean.getNum());
        showMust(mBean.isMust() && mBean.isShowMust());
    }

    @Override
    public void showMust(boolean visible) {
        super.showMust(visible);
        // The listener is attached for both real and fake required fields, but the marker only
        // shows for real ones. mBean must already be set, so this runs only after initView has
        // assigned it.
        if (mBean.isMust() || mBean.isFakeMust()) {
            mContentEt.setMustListener(mListener);
        } else {
            mContentEt.clearMustListener();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on a focused field drops focus. Any other tap requests it.
        if (mContentEt.isFocused()) {
            mContentEt.mClearFocus();
        } else {
            mContentEt.mRequestFocus();
        }
    }
}
