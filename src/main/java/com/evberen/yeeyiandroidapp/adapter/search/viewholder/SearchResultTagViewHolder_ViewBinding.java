/*
 * Binds SearchResultTagViewHolder's left and right tag TextViews to left_tv and right_tv in the
 * row, failing if either is missing or has the wrong type. unbind drops both fields and may run
 * only once; a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SearchResultTagViewHolder_ViewBinding implements Unbinder {
  private SearchResultTagViewHolder target;

  public SearchResultTagViewHolder_ViewBinding(final SearchResultTagViewHolder target,
      View source) {
    this.target = target;

    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTv = null;
    target.mRightTv = null;
  }
}
