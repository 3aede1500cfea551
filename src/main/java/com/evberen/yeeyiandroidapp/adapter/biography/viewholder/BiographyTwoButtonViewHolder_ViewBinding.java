/*
 * Butter Knife binding for the two-button row. After the parent binding attaches the shared views,
 * it looks up both button text views and the root layout by id, throwing if any is missing. Unbind
 * nulls these three fields and then calls the parent's unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyTwoButtonViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographyTwoButtonViewHolder target;

  public BiographyTwoButtonViewHolder_ViewBinding(BiographyTwoButtonViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    target.mRootLy = Utils.findRequiredViewAsType(source, R.id.root_ly, "field 'mRootLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BiographyTwoButtonViewHolder target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTv = null;
    target.mRightTv = null;
    target.mRootLy = null;

    super.unbind();
  }
}
