/*
 * Connects four fields of NewsResultFragment to their views in the root view by id. Each lookup
 * demands a present view of the given type, and the field name is passed for the error message if
 * one is missing. unbind sets those fields back to null.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class NewsResultFragment_ViewBinding implements Unbinder {
  private NewsResultFragment target;

  public NewsResultFragment_ViewBinding(NewsResultFragment target, View source) {
    this.target = target;

    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    NewsResultFragment target = this.target;
    // A second unbind fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mListView = null;
  }
}
