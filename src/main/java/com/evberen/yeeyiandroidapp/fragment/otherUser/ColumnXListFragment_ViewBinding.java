/*
 * Copies the three views from the inflated layout into the fragment's fields, and clears them
 * again on unbind. findRequiredViewAsType checks that each id is present and has the stated type.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ColumnXListFragment_ViewBinding implements Unbinder {
  private ColumnXListFragment target;

  public ColumnXListFragment_ViewBinding(ColumnXListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mNoDataBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ColumnXListFragment target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
    target.mNoDataBg = null;
  }
}
