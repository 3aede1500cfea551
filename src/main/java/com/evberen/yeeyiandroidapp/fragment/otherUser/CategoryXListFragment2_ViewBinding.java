/*
 * Butter Knife binding for CategoryXListFragment2: the constructor finds listView as a
 * RecyclerView and progressBar in the source view and stores them in the fragment's fields,
 * failing if either is missing or of another type, and unbind clears them again.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class CategoryXListFragment2_ViewBinding implements Unbinder {
  private CategoryXListFragment2 target;

  @UiThread
  public CategoryXListFragment2_ViewBinding(CategoryXListFragment2 target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryXListFragment2 target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
