/*
 * Wires the three views of a tag list row into TagListAdapter.ViewHolder by id, throwing if the
 * row layout lacks any of them, and clears them again on unbind.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TagListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagListAdapter.ViewHolder target;

  public TagListAdapter$ViewHolder_ViewBinding(TagListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'mTagTv'", TextView.class);
    target.mTagCountTv = Utils.findRequiredViewAsType(source, R.id.tag_count, "field 'mTagCountTv'", TextView.class);
    target.mTagLy = Utils.findRequiredViewAsType(source, R.id.tag_ly, "field 'mTagLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TagListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagTv = null;
    target.mTagCountTv = null;
    target.mTagLy = null;
  }
}
