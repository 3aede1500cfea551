/*
 * Butter Knife binding for the select row. After the parent binding attaches the shared views, it
 * looks up the hint text view, and unbind clears that field before calling the parent's unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.biography.BiographyTextView;

public class BiographySelectViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographySelectViewHolder target;

  public BiographySelectViewHolder_ViewBinding(BiographySelectViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mHintsTv = Utils.findRequiredViewAsType(source, R.id.hints_tv, "field 'mHintsTv'", BiographyTextView.class);
  }

  @Override
  public void unbind() {
    BiographySelectViewHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintsTv = null;

    super.unbind();
  }
}
