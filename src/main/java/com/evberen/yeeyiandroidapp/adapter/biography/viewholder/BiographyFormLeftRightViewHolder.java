/*
 * Binds a two-column form row that shows the bean's name on the left and its hint on the right,
 * after the base has set the divider.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyFormLeftRightBean;

public class BiographyFormLeftRightViewHolder extends BiographyFormBaseViewHolder {

    @BindView(R.id.left_tv)
    TextView mLeftTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    BiographyFormLeftRightBean mBean;

    public BiographyFormLeftRightViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);

        // data must be a BiographyFormLeftRightBean, or the cast throws.
        mBean = (BiographyFormLeftRightBean) data;

        mLeftTv.setText(mBean.getName());
        mRightTv.setText(mBean.getHints());
    }
}
