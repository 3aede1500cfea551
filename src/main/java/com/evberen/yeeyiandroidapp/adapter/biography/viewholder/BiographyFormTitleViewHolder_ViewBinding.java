/*
 * Butter Knife binding for the form title holder. The constructor lets the parent binding attach
 * the shared views, then looks up the text view and the two image views by id, throwing if any is
 * missing. Unbind clears these fields before handing on to the parent's unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyFormTitleViewHolder_ViewBinding extends BiographyFormBaseViewHolder_ViewBinding {
  private BiographyFormTitleViewHolder target;

  public BiographyFormTitleViewHolder_ViewBinding(BiographyFormTitleViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'mRightIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BiographyFormTitleViewHolder target = this.target;
    // Nulling the target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mIv = null;
    target.mRightIv = null;

    super.unbind();
  }
}
