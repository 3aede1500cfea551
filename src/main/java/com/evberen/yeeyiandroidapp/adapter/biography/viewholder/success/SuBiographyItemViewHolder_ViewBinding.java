/*
 * Looks up the five views that SuBiographyItemViewHolder uses (title, date, content text, favorite
 * icon and root layout) from the item view, and nulls them on unbind. It implements Unbinder
 * directly, with no base binding. Every lookup is required, so a missing id or a wrong view type
 * fails when the binding is built.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SuBiographyItemViewHolder_ViewBinding implements Unbinder {
  private SuBiographyItemViewHolder target;

  public SuBiographyItemViewHolder_ViewBinding(SuBiographyItemViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.created_date, "field 'mDateTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.list_option_1, "field 'mContentTv'", TextView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mRightIv'", ImageView.class);
    target.mRootLy = Utils.findRequiredViewAsType(source, R.id.bottom_root_ly, "field 'mRootLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw IllegalStateException instead
    // of nulling fields again.
    SuBiographyItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDateTv = null;
    target.mContentTv = null;
    target.mRightIv = null;
    target.mRootLy = null;
  }
}
