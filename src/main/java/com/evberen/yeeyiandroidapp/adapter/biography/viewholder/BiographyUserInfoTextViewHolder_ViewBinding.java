/*
 * Binds the hints_tv TextView into a BiographyUserInfoTextViewHolder after the base binding has
 * bound its own views. Unbind nulls that field and then delegates to the base unbind. Because
 * target is cleared first, a second unbind call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyUserInfoTextViewHolder_ViewBinding extends BiographyFormBaseViewHolder_ViewBinding {
  private BiographyUserInfoTextViewHolder target;

  public BiographyUserInfoTextViewHolder_ViewBinding(BiographyUserInfoTextViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mHintsTv = Utils.findRequiredViewAsType(source, R.id.hints_tv, "field 'mHintsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BiographyUserInfoTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintsTv = null;

    super.unbind();
  }
}
