/*
 * Looks up the list view, progress bar and empty-state layout of MyColumnFragment by id in the
 * given root view and stores them in its fields; unbind sets those fields back to null.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyColumnFragment_ViewBinding implements Unbinder {
  private MyColumnFragment target;

  public MyColumnFragment_ViewBinding(MyColumnFragment target, View source) {
    this.target = target;

    // A view whose id is absent or of another type makes the lookup throw instead of leaving the
    // field null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mNoDataBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyColumnFragment target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
    target.mNoDataBg = null;
  }
}
