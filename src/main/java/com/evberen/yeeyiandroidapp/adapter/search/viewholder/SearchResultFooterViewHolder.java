/*
 * Holds the search result footer's bean from the latest bind. A tap anywhere on the row passes the
 * bean's type and the bean itself to the list item listener, if one is set.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;

import com.evberen.yeeyiandroidapp.entity.search.SearchFooterBean;

public class SearchResultFooterViewHolder extends SearchBaseViewHolder implements View.OnClickListener{

    /**
     * Set on each initView. onClick reads it when the tap happens.
     */
    SearchFooterBean mBean;
    public SearchResultFooterViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object item) {
        super.initView(position, item);
        mBean = (SearchFooterBean) item;
    }

    @Override
    public void onClick(View view) {
        if (getOnListItemClickListener() != null){
            getOnListItemClickListener().onItemClick(mBean.getType(), mBean);
        }
    }
}
