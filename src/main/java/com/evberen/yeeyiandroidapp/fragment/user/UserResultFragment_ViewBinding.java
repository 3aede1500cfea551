/*
 * Connects UserResultFragment's network-error, empty-data, progress and list fields to the views
 * found by id under the given root view, and clears those fields on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class UserResultFragment_ViewBinding implements Unbinder {
  private UserResultFragment target;

  public UserResultFragment_ViewBinding(UserResultFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of a different type.
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    UserResultFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mListView = null;
  }
}
