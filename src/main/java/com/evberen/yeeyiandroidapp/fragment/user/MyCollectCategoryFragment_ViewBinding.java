/*
 * Binds the fragment's progress bar, error background and XListView from a root view, and clears
 * them again on unbind. The constructor assigns all three fields. unbind() nulls them and drops
 * the target, so a second unbind() throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyCollectCategoryFragment_ViewBinding implements Unbinder {
  private MyCollectCategoryFragment target;

  public MyCollectCategoryFragment_ViewBinding(MyCollectCategoryFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    MyCollectCategoryFragment target = this.target;
    // Detects a repeat unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNetworkErrorView = null;
    target.newsListView = null;
  }
}
