/*
 * Binds the live fragment's progress bar, error background and XListView from a root view.
 * unbind() nulls all three and drops the target, so the fragment no longer holds the views, and a
 * second unbind() throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyCollectLiveFragment_ViewBinding implements Unbinder {
  private MyCollectLiveFragment target;

  public MyCollectLiveFragment_ViewBinding(MyCollectLiveFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    MyCollectLiveFragment target = this.target;
    // Target is nulled right after this check, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNetworkErrorView = null;
    target.newsListView = null;
  }
}
