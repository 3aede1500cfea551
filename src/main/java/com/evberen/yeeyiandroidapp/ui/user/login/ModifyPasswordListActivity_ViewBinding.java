/*
 * Adds the list view binding for ModifyPasswordListActivity on top of the base title bindings. The
 * super constructor binds the base views first. Unbind clears this class's field and then calls
 * super.unbind so the base can clear its own.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;

public class ModifyPasswordListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ModifyPasswordListActivity target;

  @UiThread
  public ModifyPasswordListActivity_ViewBinding(ModifyPasswordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordListActivity_ViewBinding(ModifyPasswordListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordListActivity target = this.target;
    // A second call throws here, before super.unbind would run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
