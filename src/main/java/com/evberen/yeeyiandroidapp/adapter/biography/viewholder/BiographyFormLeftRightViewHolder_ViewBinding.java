/*
 * Fills the left and right text views of the two-column holder on top of the parent's name and
 * divider, and nulls all of them on unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyFormLeftRightViewHolder_ViewBinding extends BiographyFormBaseViewHolder_ViewBinding {
  private BiographyFormLeftRightViewHolder target;

  public BiographyFormLeftRightViewHolder_ViewBinding(BiographyFormLeftRightViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Both ids are required; a missing one makes the lookup throw.
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BiographyFormLeftRightViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTv = null;
    target.mRightTv = null;

    super.unbind();
  }
}
