/*
 * Looks up the three views of a SearchHotNewsViewHolder by id under the given root view and
 * assigns them to its fields. Each id must exist with the expected view type. unbind clears those
 * fields and the holder reference, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SearchHotNewsViewHolder_ViewBinding implements Unbinder {
  private SearchHotNewsViewHolder target;

  public SearchHotNewsViewHolder_ViewBinding(SearchHotNewsViewHolder target, View source) {
    this.target = target;

    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    target.mLeftNumIv = Utils.findRequiredViewAsType(source, R.id.left_num_iv, "field 'mLeftNumIv'", ImageView.class);
    target.mItemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'mItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHotNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mLeftIv = null;
    target.mLeftNumIv = null;
    target.mItemTv = null;
  }
}
