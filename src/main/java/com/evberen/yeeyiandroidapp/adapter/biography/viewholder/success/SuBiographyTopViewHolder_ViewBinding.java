/*
 * Binds the divider as a plain View through findRequiredView, since only its visibility is used,
 * and binds the bottom TextView by type. Unbind nulls both fields, and a repeated unbind throws
 * IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SuBiographyTopViewHolder_ViewBinding implements Unbinder {
  private SuBiographyTopViewHolder target;

  public SuBiographyTopViewHolder_ViewBinding(SuBiographyTopViewHolder target, View source) {
    this.target = target;

    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
    target.mBottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'mBottomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SuBiographyTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineView = null;
    target.mBottomTv = null;
  }
}
