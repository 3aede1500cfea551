/*
 * Shows a row of up to two search tags side by side and reports taps on either one. Each TextView
 * carries its tag object through setTag, so a single onClick can pass the tapped tag and the row
 * bean's type to the list listener.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchTagBean;

public class SearchResultTagViewHolder extends SearchBaseViewHolder implements View.OnClickListener{

    @BindView(R.id.left_tv)
    TextView mLeftTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    SearchTagBean mBean;

    public SearchResultTagViewHolder(View itemView) {
        super(itemView);
        // The bound fields are used as soon as super returns, so the base constructor must already
        // have filled them.
        mLeftTv.setOnClickListener(this::onClick);
        mRightTv.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (SearchTagBean) bean;
        setKeyText(mLeftTv, mBean.getLeftTag().getTagName());
        mLeftTv.setTag(mBean.getLeftTag());
        if (mBean.getRightTag() == null){
            // With no right tag, the view is made invisible rather than gone. This keeps its
            // space, so the left tag stays in place.
            mRightTv.setVisibility(View.INVISIBLE);
        }else {
            mRightTv.setVisibility(View.VISIBLE);
            setKeyText(mRightTv, mBean.getRightTag().getTagName());
            mRightTv.setTag(mBean.getRightTag());
        }
    }

    @Override
    public void onClick(View v) {
        if (getOnListItemClickListener() != null){
            getOnListItemClickListener().onItemClick(mBean.getType(), v.getTag());
        }
    }
}
