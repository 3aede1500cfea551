/*
 * Attaches MyTopicFragment's XListView and progress bar from the inflated layout and releases both
 * on unbind. Each lookup fails construction if its id is absent or the view is not of the expected
 * type.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyTopicFragment_ViewBinding implements Unbinder {
  private MyTopicFragment target;

  public MyTopicFragment_ViewBinding(MyTopicFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw above instead of running
    // twice.
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
