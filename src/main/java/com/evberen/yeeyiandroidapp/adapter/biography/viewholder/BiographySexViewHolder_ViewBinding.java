/*
 * Butter Knife binding for the two-choice row. It chains to the parent binding for the shared
 * views, then looks up both choice text views, throwing if one is missing. Unbind clears them and
 * then the parent's fields.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographySexViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographySexViewHolder target;

  public BiographySexViewHolder_ViewBinding(BiographySexViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mGirlTv = Utils.findRequiredViewAsType(source, R.id.girl_tv, "field 'mGirlTv'", TextView.class);
    target.mBoyTv = Utils.findRequiredViewAsType(source, R.id.boy_tv, "field 'mBoyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BiographySexViewHolder target = this.target;
    // Throws when unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGirlTv = null;
    target.mBoyTv = null;

    super.unbind();
  }
}
