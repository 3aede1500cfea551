/*
 * Finds the fragment's list, progress bar and no-data background by id in a root view and stores
 * them in its fields. unbind clears those fields again, and it may run only once.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ArticlesXListFragment_ViewBinding implements Unbinder {
  private ArticlesXListFragment target;

  public ArticlesXListFragment_ViewBinding(ArticlesXListFragment target, View source) {
    this.target = target;

    // Each view must exist with this type, or the call fails and names the field given in quotes.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mNoDataBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticlesXListFragment target = this.target;
    // target is nulled below, so a second unbind throws here and does not clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
    target.mNoDataBg = null;
  }
}
