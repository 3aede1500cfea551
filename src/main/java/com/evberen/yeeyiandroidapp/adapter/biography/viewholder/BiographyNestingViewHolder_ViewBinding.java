/*
 * Butter Knife binding for the nested-list holder. It looks up the inner list and the line view by
 * id, throwing if either is missing, and unbind clears both fields. It has no parent binding to
 * call.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class BiographyNestingViewHolder_ViewBinding implements Unbinder {
  private BiographyNestingViewHolder target;

  public BiographyNestingViewHolder_ViewBinding(BiographyNestingViewHolder target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.line_v, "field 'mLineView'");
  }

  @Override
  public void unbind() {
    BiographyNestingViewHolder target = this.target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLineView = null;
  }
}
