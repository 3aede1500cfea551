/*
 * Assigns MyCollectTopicFragment's progress bar, network-error view and list view from a root view
 * by id, and sets them back to null on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyCollectTopicFragment_ViewBinding implements Unbinder {
  private MyCollectTopicFragment target;

  public MyCollectTopicFragment_ViewBinding(MyCollectTopicFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException naming the field if the id is missing,
    // and the typed lookups also reject a view of the wrong class.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    MyCollectTopicFragment target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws rather than
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNetworkErrorView = null;
    target.newsListView = null;
  }
}
