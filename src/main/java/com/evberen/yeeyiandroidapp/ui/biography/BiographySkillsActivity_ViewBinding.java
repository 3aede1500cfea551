/*
 * Binds BiographySkillsActivity.mListView to the required list_view view, on top of the base title
 * activity's bindings. The one-argument constructor searches the window's decor view. unbind
 * clears the field and the target, and a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class BiographySkillsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BiographySkillsActivity target;

  public BiographySkillsActivity_ViewBinding(BiographySkillsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BiographySkillsActivity_ViewBinding(BiographySkillsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BiographySkillsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
