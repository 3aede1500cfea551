/*
 * Fills the date-zone holder's two text views and two tap areas from the item view after the
 * parent binding has filled its own fields, and clears them again on unbind.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.biography.BiographyTextView;

public class BiographyDateZoneViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {
  private BiographyDateZoneViewHolder target;

  public BiographyDateZoneViewHolder_ViewBinding(BiographyDateZoneViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.mHintsLeftTv = Utils.findRequiredViewAsType(source, R.id.hints_left_tv, "field 'mHintsLeftTv'", BiographyTextView.class);
    target.mHintsRightTv = Utils.findRequiredViewAsType(source, R.id.hints_right_tv, "field 'mHintsRightTv'", BiographyTextView.class);
    target.mLeftClickV = Utils.findRequiredView(source, R.id.left_click_v, "field 'mLeftClickV'");
    target.mRightClickV = Utils.findRequiredView(source, R.id.right_click_v, "field 'mRightClickV'");
  }

  @Override
  public void unbind() {
    BiographyDateZoneViewHolder target = this.target;
    // A second unbind throws. This class clears its fields before the parent clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintsLeftTv = null;
    target.mHintsRightTv = null;
    target.mLeftClickV = null;
    target.mRightClickV = null;

    super.unbind();
  }
}
