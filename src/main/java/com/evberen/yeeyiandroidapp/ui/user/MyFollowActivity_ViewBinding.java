/*
 * Looks up four views of MyFollowActivity by id under a root view, which is the window decor when
 * only the activity is given, and stores them in its fields. unbind nulls them again and throws if
 * called a second time; no listeners are attached.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a LinearLayout, so a
    // layout mismatch fails at bind time.
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mFollowListView = Utils.findRequiredViewAsType(source, R.id.lv_my_follow, "field 'mFollowListView'", ListView.class);
    // Bound as a plain View without a cast, so the empty-state view may be of any type.
    target.mEmptyView = Utils.findRequiredView(source, R.id.no_data_bg, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails the check above instead of repeating.
    this.target = null;

    target.mNetworkErrorView = null;
    target.mProgressBar = null;
    target.mFollowListView = null;
    target.mEmptyView = null;
  }
}
