/*
 * Sets the edit text row's counter and edit text fields from the row view after the base binding
 * runs, and clears them on unbind. Both views are required in the layout, because the holder
 * constructor uses them right away.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.biography.BiographyEditText;

public class BiographyBigEditTextViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographyBigEditTextViewHolder target;

  public BiographyBigEditTextViewHolder_ViewBinding(BiographyBigEditTextViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", BiographyEditText.class);
  }

  @Override
  public void unbind() {
    BiographyBigEditTextViewHolder target = this.target;
    // Subclass fields are cleared before super.unbind clears the shared ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumTv = null;
    target.mContentEt = null;

    super.unbind();
  }
}
