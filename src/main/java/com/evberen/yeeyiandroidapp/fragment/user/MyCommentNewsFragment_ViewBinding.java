/*
 * Connects MyCommentNewsFragment's three @BindView fields to views found by id in the given root
 * view, checking each view's type, and clears them again on unbind. Butterknife reports the quoted
 * field description if an id is missing. unbind also drops the target reference, so a second call
 * throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyCommentNewsFragment_ViewBinding implements Unbinder {
  private MyCommentNewsFragment target;

  public MyCommentNewsFragment_ViewBinding(MyCommentNewsFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    MyCommentNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNetworkErrorView = null;
    target.newsListView = null;
  }
}
