/*
 * Fills the shared name text and divider. Both are looked up as optional, so either stays null
 * when the layout lacks its id, and unbind clears them.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyFormBaseViewHolder_ViewBinding implements Unbinder {
  private BiographyFormBaseViewHolder target;

  public BiographyFormBaseViewHolder_ViewBinding(BiographyFormBaseViewHolder target,
      View source) {
    this.target = target;

    target.mNameTv = Utils.findOptionalViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mLineV = source.findViewById(R.id.line_v);
  }

  @Override
  public void unbind() {
    BiographyFormBaseViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mLineV = null;
  }
}
