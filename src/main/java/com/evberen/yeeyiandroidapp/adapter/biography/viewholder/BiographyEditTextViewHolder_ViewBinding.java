/*
 * Fills the edit-text holder's edit field, count view and root layout from the item view on top of
 * the parent binding, and nulls them on unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.biography.BiographyEditText;

public class BiographyEditTextViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographyEditTextViewHolder target;

  public BiographyEditTextViewHolder_ViewBinding(BiographyEditTextViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type makes these lookups throw, so the layout must contain all
    // three views.
    target.mHintsEt = Utils.findRequiredViewAsType(source, R.id.hints_et, "field 'mHintsEt'", BiographyEditText.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BiographyEditTextViewHolder target = this.target;
    // Unbinding twice throws; the parent's fields are cleared after these.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintsEt = null;
    target.mNumTv = null;
    target.mRootRl = null;

    super.unbind();
  }
}
