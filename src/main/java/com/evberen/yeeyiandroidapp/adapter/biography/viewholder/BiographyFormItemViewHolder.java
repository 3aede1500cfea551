/*
 * Binds a clickable form row showing a title, an optional right text, a hint line and optional
 * content, with a divider whose spacing depends on the bean. initView replaces the base divider
 * handling rather than calling it, then shows or hides each part from the bean. onClick forwards
 * taps to the shared listener only when the bean allows it.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormItemBean;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

public class BiographyFormItemViewHolder extends BiographyFormBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.right_iv)
    ImageView mRightIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.detail_tv)
    TextView mDetailTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    BiographyFormItemBean mBean;

    public BiographyFormItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object data) {

        // Unlike the base, a hidden divider is INVISIBLE so it keeps its space. Its top margin is
        // 21 dp when shown and 18 dp when hidden, and the cast assumes the divider sits in a
        // RelativeLayout.
        if (mLineV != null) {
            //基类
            BiographyBaseBean bean = (BiographyBaseBean) data;

            if (bean.isShowLine()) {
                mLineV.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLineV.getLayoutParams();
                layoutParams.setMargins(0, SystemUtils.dip2px(21), 0, 0);
            } else {
                mLineV.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLineV.getLayoutParams();
                layoutParams.setMargins(0, SystemUtils.dip2px(18), 0, 0);
            }
        }

        mBean = (BiographyFormItemBean) data;


        // A hidden arrow is INVISIBLE, so the row keeps the same width either way.
        if (mBean.isShowRightIv()) {
            mRightIv.setVisibility(View.VISIBLE);
        } else {
            mRightIv.setVisibility(View.INVISIBLE);
        }

        // Peep rows show the whole content; other rows cut it to two lines.
        if (mBean.isPeep()) {
            mContentTv.setMaxLines(Integer.MAX_VALUE);
        } else {
            mContentTv.setMaxLines(2);
        }

        mTv.setText(mBean.getName());

        if(TextUtils.isEmpty(mBean.getRightStr())){
            mRightTv.setVisibility(View.GONE);
        }else{
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(mBean.getRightStr());
        }
        mDetailTv.setText(mBean.getHints());


        if (TextUtils.isEmpty(mBean.getContentStr())) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mBean.getContentStr());
        }

    }

    @Override
    public void onClick(View v) {
        // Peep rows never forward clicks, even when marked clickable.
        if (mBean.isClick() && mListener != null && !mBean.isPeep()) {

            mListener.onViewClick(v, mBean);

        }
    }
}
