/*
 * Fills the item holder's arrow, title, right text, hint and content views after the parent has
 * bound the optional name and divider. On unbind they are cleared before the parent's, the reverse
 * of that order.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyFormItemViewHolder_ViewBinding extends BiographyFormBaseViewHolder_ViewBinding {
  private BiographyFormItemViewHolder target;

  public BiographyFormItemViewHolder_ViewBinding(BiographyFormItemViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // All five views are required, so a layout missing any of them throws when the holder is
    // created.
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'mRightIv'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mDetailTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BiographyFormItemViewHolder target = this.target;
    // A second unbind throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightIv = null;
    target.mTv = null;
    target.mRightTv = null;
    target.mDetailTv = null;
    target.mContentTv = null;

    super.unbind();
  }
}
