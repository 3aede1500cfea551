/*
 * Binds SearchTitleViewHolder's root layout, title text and icon fields to root_ly, title_tv and
 * title_iv in the row, checking that each view exists and has the expected type. unbind sets all
 * three fields and the stored target to null, so a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SearchTitleViewHolder_ViewBinding implements Unbinder {
  private SearchTitleViewHolder target;

  public SearchTitleViewHolder_ViewBinding(final SearchTitleViewHolder target, View source) {
    this.target = target;

    target.mRootLy = Utils.findRequiredViewAsType(source, R.id.root_ly, "field 'mRootLy'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLy = null;
    target.mTitleTv = null;
    target.mTitleIv = null;
  }
}
