/*
 * Shows one row of the hot news ranking: the news title plus a rank background and rank number
 * image chosen by list position. A tap anywhere on the row sends the item's type and its news bean
 * to the list item click listener. onClick reads mBean, which initView sets.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchHotNewsBean;

/**
 * 热门新闻
 */
public class SearchHotNewsViewHolder extends SearchBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.left_iv)
    ImageView mLeftIv;
    @BindView(R.id.left_num_iv)
    ImageView mLeftNumIv;
    @BindView(R.id.item_tv)
    TextView mItemTv;

    SearchHotNewsBean mBean;

    public SearchHotNewsViewHolder(View itemView) {
        super(itemView);
        // The whole row is the click target; the method reference routes taps to onClick below.
        itemView.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object obj) {
        super.initView(position, obj);
        mBean = (SearchHotNewsBean) obj;
        mItemTv.setText(mBean.getNewsBean().getTitle());

        // Positions 1 to 5 get rank images, and position 5 reuses the fourth background with its
        // own number image. Any other position leaves both images as they were.
        switch (position) {
            case 1:
                mLeftIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_bg_1));
                mLeftNumIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_1));
                break;
            case 2:
                mLeftIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_bg_2));
                mLeftNumIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_2));
                break;
            case 3:
                mLeftIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_bg_3));
                mLeftNumIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_3));
                break;
            case 4:
                mLeftIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_bg_4));
                mLeftNumIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_4));
                break;
            case 5:
                mLeftIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_bg_4));
                mLeftNumIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search_hotnews_5));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (getOnListItemClickListener() != null) {
            // The bean's type is passed as the click code, so one listener can tell this kind of
            // item apart from others.
            getOnListItemClickListener().onItemClick(mBean.getType(), mBean.getNewsBean());
        }
    }

}
