/*
 * Binds BiographyContactActivity's list view on top of the title-bar views that the parent binding
 * looks up first. Unbind nulls the list and then delegates to the parent, so all six bound fields
 * end up null.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class BiographyContactActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BiographyContactActivity target;

  public BiographyContactActivity_ViewBinding(BiographyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BiographyContactActivity_ViewBinding(BiographyContactActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the layout has no list_view of type BiographyRecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BiographyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
