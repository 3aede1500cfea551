/*
 * Shows one row of hot boards with up to two tags side by side. Each TextView carries its tag
 * object via setTag, and a tap sends the item's type and the tapped view's tag to the list item
 * click listener. The right tag may be null, and then its view is made invisible.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchHotTagBean;

/**
 * 热门版块
 */
public class SearchHotTagViewHolder extends SearchBaseViewHolder implements View.OnClickListener {
    @BindView(R.id.left_tv)
    TextView mLeftTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    SearchHotTagBean mBean;

    public SearchHotTagViewHolder(View itemView) {
        super(itemView);
        // Both views share onClick, which tells them apart only by the tag object stored on the
        // tapped view.
        mLeftTv.setOnClickListener(this::onClick);
        mRightTv.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object obj) {
        super.initView(position, obj);
        mBean = (SearchHotTagBean) obj;
        mLeftTv.setText(mBean.getLeftTag().getTagName());
        mLeftTv.setTag(mBean.getLeftTag());
        // INVISIBLE rather than GONE keeps the right slot's space in the row when there is no
        // second tag.
        if (mBean.getRightTag() == null) {
            mRightTv.setVisibility(View.INVISIBLE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(mBean.getRightTag().getTagName());
            mRightTv.setTag(mBean.getRightTag());
        }
    }

    @Override
    public void onClick(View v) {
        if (getOnListItemClickListener() != null) {
             // v.getTag() returns the tag object set in initView, so the listener receives the
             // left or right tag bean itself.
             getOnListItemClickListener().onItemClick(mBean.getType(), v.getTag());
        }
    }
}
