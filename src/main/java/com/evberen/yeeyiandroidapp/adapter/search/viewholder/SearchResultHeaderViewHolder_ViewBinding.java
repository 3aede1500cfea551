/*
 * Binds SearchResultHeaderViewHolder's header text field to the header_tv view in the row, failing
 * if that view is missing or is not a TextView. unbind clears the field again.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SearchResultHeaderViewHolder_ViewBinding implements Unbinder {
  private SearchResultHeaderViewHolder target;

  public SearchResultHeaderViewHolder_ViewBinding(final SearchResultHeaderViewHolder target,
      View source) {
    this.target = target;

    target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'mHeaderTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultHeaderViewHolder target = this.target;
    // Because target is set to null on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTv = null;
  }
}
