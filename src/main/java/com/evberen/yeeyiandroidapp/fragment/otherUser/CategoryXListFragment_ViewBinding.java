/*
 * Butter Knife binding that fills CategoryXListFragment's mListView, an XListView, and its
 * mProgressBar from the source view, throwing when a required view is missing or has another type;
 * unbind then nulls both fields.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class CategoryXListFragment_ViewBinding implements Unbinder {
  private CategoryXListFragment target;

  @UiThread
  public CategoryXListFragment_ViewBinding(CategoryXListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryXListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind one-shot: any later call hits the check above and throws.
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
