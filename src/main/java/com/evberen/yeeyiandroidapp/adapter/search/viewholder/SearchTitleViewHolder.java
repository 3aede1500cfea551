/*
 * Shows a section title row in search results, with an optional icon. initView sets the row's
 * margins, text and icon visibility from a SearchTitleBean. Only the icon is clickable, and a tap
 * reports the bean's type and the icon view to the list listener.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchTitleBean;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

public class SearchTitleViewHolder extends SearchBaseViewHolder implements View.OnClickListener{

    @BindView(R.id.root_ly)
    RelativeLayout mRootLy;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.title_iv)
    ImageView mTitleIv;

    SearchTitleBean mBean;

    public SearchTitleViewHolder(View itemView) {
        super(itemView);
        mTitleIv.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (SearchTitleBean) bean;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootLy.getLayoutParams();
        // The top margin is a fixed 15dp and the bottom margin is the bean's value in dp, both
        // converted to pixels. The cast requires the root's parent to be a RelativeLayout.
        params.setMargins(0, SystemUtils.dip2px(15), 0, SystemUtils.dip2px(mBean.getBottomPadding()));
        mRootLy.setLayoutParams(params);

        mTitleTv.setText(mBean.getTitle());

        if (mBean.isShowIv()){
            mTitleIv.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the icon's space entirely, so the title can use the full width.
            mTitleIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (getOnListItemClickListener() != null){
            getOnListItemClickListener().onItemClick(mBean.getType(), v);
        }
    }
}
