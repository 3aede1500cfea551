/*
 * Butter Knife binding that sets only the fragment's mProgressBar from the source view, failing
 * when that view is absent or is not a ProgressBar, and clears it again on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TopicXListFragment2_ViewBinding implements Unbinder {
  private TopicXListFragment2 target;

  @UiThread
  public TopicXListFragment2_ViewBinding(TopicXListFragment2 target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicXListFragment2 target = this.target;
    // Stops a second unbind, which would otherwise work on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
