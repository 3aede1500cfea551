/*
 * Fills MandateListFragment's list, progress bar and network error fields from the source view by
 * id, and unbind clears them again. A missing required id makes findRequiredViewAsType fail with
 * the quoted field name.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MandateListFragment_ViewBinding implements Unbinder {
  private MandateListFragment target;

  public MandateListFragment_ViewBinding(MandateListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MandateListFragment target = this.target;
    // Guards against unbinding twice; the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
    target.mNetworkErrorView = null;
  }
}
