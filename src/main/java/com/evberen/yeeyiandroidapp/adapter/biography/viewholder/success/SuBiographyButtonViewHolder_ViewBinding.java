/*
 * Binds the single tv TextView into SuBiographyButtonViewHolder and nulls it on unbind. Unlike the
 * biography form bindings, it implements Unbinder directly and has no base binding to delegate to.
 * A second unbind throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SuBiographyButtonViewHolder_ViewBinding implements Unbinder {
  private SuBiographyButtonViewHolder target;

  public SuBiographyButtonViewHolder_ViewBinding(SuBiographyButtonViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SuBiographyButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
