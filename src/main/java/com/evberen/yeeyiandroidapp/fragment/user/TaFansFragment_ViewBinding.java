/*
 * Binds the fans fragment's views: the constructor finds four views in source by id and stores
 * them in the target's fields, and Butter Knife's helpers throw if a required view is missing or
 * has the wrong type. unbind() nulls those fields so the fragment no longer refers to the old view
 * tree.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class TaFansFragment_ViewBinding implements Unbinder {
  private TaFansFragment target;

  public TaFansFragment_ViewBinding(TaFansFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.noDataBg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
    target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
  }

  @Override
  public void unbind() {
    TaFansFragment target = this.target;
    // unbind() may be called only once per binding; the target is cleared first, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.noDataBg = null;
    target.newsListView = null;
    target.tv_tip_message = null;
  }
}
