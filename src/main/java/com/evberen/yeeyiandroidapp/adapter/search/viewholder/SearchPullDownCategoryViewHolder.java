/*
 * Shows one pull-down category item on the search screen and reports taps on it. initView stores
 * the bean, shows its name and chooses the background and text colour from its selected flag. The
 * click listener registered in the constructor passes the bean's type and the bean itself to the
 * list item listener.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchPullDownCategoryBean;

public class SearchPullDownCategoryViewHolder extends SearchBaseViewHolder implements View.OnClickListener{
    /**
     * Filled from R.id.item_tv by SearchPullDownCategoryViewHolder_ViewBinding.
     */
    @BindView(R.id.item_tv)
    TextView mItemTv;

    private SearchPullDownCategoryBean mBean;
    public SearchPullDownCategoryViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object item) {
        super.initView(position, item);
        mBean = (SearchPullDownCategoryBean) item;
        mItemTv.setText(mBean.getName());
        // Both branches set a background and a text colour, because a recycled holder keeps its
        // previous look. A selected item gets white text on the selected drawable, and any other
        // gets #666666 text on the plain drawable.
        if (mBean.isSelected()){
            mItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.pull_down_category_selected_bg));
            mItemTv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.pull_down_category_bg));
            mItemTv.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View view) {
        if (getOnListItemClickListener() != null){
            getOnListItemClickListener().onItemClick(mBean.getType(), mBean);
        }
    }
}
