/*
 * Butter Knife binding for the plain text row. It lets the parent binding attach the shared views,
 * then requires the hint text view; unbind nulls that field and then calls the parent's unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyTextViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographyTextViewHolder target;

  public BiographyTextViewHolder_ViewBinding(BiographyTextViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mHintsTv = Utils.findRequiredViewAsType(source, R.id.hints_tv, "field 'mHintsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BiographyTextViewHolder target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintsTv = null;

    super.unbind();
  }
}
