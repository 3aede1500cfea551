/*
 * Looks up the progress bar, network error view and news list of MyCommentCategoryFragment by id
 * in the given root view and stores them in its fields; unbind sets those fields back to null. The
 * error view is fetched as a plain View with no type check, while the other two must match their
 * field types.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyCommentCategoryFragment_ViewBinding implements Unbinder {
  private MyCommentCategoryFragment target;

  public MyCommentCategoryFragment_ViewBinding(MyCommentCategoryFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
  }

  @Override
  public void unbind() {
    MyCommentCategoryFragment target = this.target;
    // Unbinding works once; the target reference is cleared before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNetworkErrorView = null;
    target.newsListView = null;
  }
}
