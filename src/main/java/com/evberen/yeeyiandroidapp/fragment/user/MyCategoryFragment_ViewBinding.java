/*
 * Attaches MyCategoryFragment's XListView and progress bar from the inflated layout by id and
 * clears them on unbind. Both lookups are required, so construction fails if either view is
 * missing or has the wrong type.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyCategoryFragment_ViewBinding implements Unbinder {
  private MyCategoryFragment target;

  public MyCategoryFragment_ViewBinding(MyCategoryFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyCategoryFragment target = this.target;
    // Rejects a second unbind, since target is cleared below after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
