/*
 * Binds CategoryResultFragment's list, error view, empty view and progress bar by looking up their
 * ids in the inflated source view and casting each one to its field type. unbind sets all four
 * back to null. Utils.findRequiredViewAsType fails with the quoted field description when a
 * required id is missing.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class CategoryResultFragment_ViewBinding implements Unbinder {
  private CategoryResultFragment target;

  public CategoryResultFragment_ViewBinding(CategoryResultFragment target, View source) {
    this.target = target;

    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    CategoryResultFragment target = this.target;
    // unbind may run only once: the target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mListView = null;
  }
}
