/*
 * Attaches TopicModuleFragment2's follow list and progress bar from the inflated layout, then
 * detaches both on unbind. Each lookup is required, so construction fails if either id is missing
 * or names a view of the wrong type.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class TopicModuleFragment2_ViewBinding implements Unbinder {
  private TopicModuleFragment2 target;

  public TopicModuleFragment2_ViewBinding(TopicModuleFragment2 target, View source) {
    this.target = target;

    target.mFollowListView = Utils.findRequiredViewAsType(source, R.id.lv_my_follow, "field 'mFollowListView'", ListViewForScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TopicModuleFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above, so the fields
    // are released only once.
    this.target = null;

    target.mFollowListView = null;
    target.mProgressBar = null;
  }
}
