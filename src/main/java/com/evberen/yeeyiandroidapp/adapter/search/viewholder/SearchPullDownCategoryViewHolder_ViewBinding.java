/*
 * Binds and clears the item text view of a SearchPullDownCategoryViewHolder for ButterKnife. The
 * constructor finds item_tv in the source view, where ButterKnife throws if it is missing or not a
 * TextView. unbind then sets the field back to null.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SearchPullDownCategoryViewHolder_ViewBinding implements Unbinder {
  private SearchPullDownCategoryViewHolder target;

  public SearchPullDownCategoryViewHolder_ViewBinding(SearchPullDownCategoryViewHolder target,
      View source) {
    this.target = target;

    target.mItemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'mItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPullDownCategoryViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTv = null;
  }
}
