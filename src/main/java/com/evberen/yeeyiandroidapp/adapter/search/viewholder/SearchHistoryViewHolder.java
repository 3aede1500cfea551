/*
 * Shows one row of search history holding up to two entries side by side. initView hides an empty
 * side with INVISIBLE, which keeps its space so the other entry stays in place, and stores each
 * entry's text as the view's tag. A tap sends the bean's type and that tag text to the list
 * listener.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchHistoryBean;

/**
 * 搜索历史记录ViewHolder
 */

public class SearchHistoryViewHolder extends SearchBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.left_tv)
    TextView mLeftTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    SearchHistoryBean mBean;
    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        // mLeftTv and mRightTv are already bound here because the base constructor has run.
        mLeftTv.setOnClickListener(this::onClick);
        mRightTv.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (SearchHistoryBean) bean;
        if (TextUtils.isEmpty(mBean.getLeftStr())) {
            mLeftTv.setVisibility(View.INVISIBLE);
        } else {
            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(mBean.getLeftStr());
            mLeftTv.setTag(mBean.getLeftStr());
        }
        if (TextUtils.isEmpty(mBean.getRightStr())) {
            mRightTv.setVisibility(View.INVISIBLE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(mBean.getRightStr());
            mRightTv.setTag(mBean.getRightStr());
        }
    }

    @Override
    public void onClick(View v) {
        if (getOnListItemClickListener() != null) {
            getOnListItemClickListener().onItemClick(mBean.getType(), v.getTag());
        }
    }
}
