/*
 * Finds the left and right TextViews of a SearchHotTagViewHolder by id and stores them in its
 * fields. unbind nulls them and drops the holder reference, and it throws IllegalStateException if
 * called a second time.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SearchHotTagViewHolder_ViewBinding implements Unbinder {
  private SearchHotTagViewHolder target;

  public SearchHotTagViewHolder_ViewBinding(SearchHotTagViewHolder target, View source) {
    this.target = target;

    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHotTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTv = null;
    target.mRightTv = null;
  }
}
