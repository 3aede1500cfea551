/*
 * Blank separator row: this holder binds no data of its own and only passes the position and item
 * on to the base initView.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;

/**
 * 空白
 */
public class SearchLineViewHolder extends SearchBaseViewHolder {

    public SearchLineViewHolder(View view) {
        super(view);
    }



    @Override
    public void initView(int position, Object obj) {
        super.initView(position, obj ) ;
    }
}
