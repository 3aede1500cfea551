/*
 * Connects MyFansFragment's four @BindView fields (progress bar, no-data view, list and tip text)
 * to views found by id in the given root view, checking each expected type, and nulls them again
 * on unbind. Butterknife reports the quoted field description if an id is missing. unbind also
 * drops its target reference, so calling it a second time throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyFansFragment_ViewBinding implements Unbinder {
  private MyFansFragment target;

  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.noDataBg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
    target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.noDataBg = null;
    target.newsListView = null;
    target.tv_tip_message = null;
  }
}
