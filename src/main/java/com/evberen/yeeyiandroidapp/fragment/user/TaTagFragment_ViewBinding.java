/*
 * Connects TaTagFragment's four view fields to the views found by id under the given root view,
 * and clears those fields again on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class TaTagFragment_ViewBinding implements Unbinder {
  private TaTagFragment target;

  public TaTagFragment_ViewBinding(TaTagFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of the wrong type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.noDataBg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
    target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
  }

  @Override
  public void unbind() {
    TaTagFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.noDataBg = null;
    target.newsListView = null;
    target.tv_tip_message = null;
  }
}
