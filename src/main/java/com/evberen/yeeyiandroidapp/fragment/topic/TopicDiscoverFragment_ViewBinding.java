/*
 * Binds six views of TopicDiscoverFragment under a root view to the fragment's fields and later
 * clears them in unbind. It has the same ids, view types and single-use unbind rule as the binding
 * for TopicDiscoverFragment2.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class TopicDiscoverFragment_ViewBinding implements Unbinder {
  private TopicDiscoverFragment target;

  public TopicDiscoverFragment_ViewBinding(TopicDiscoverFragment target, View source) {
    this.target = target;

    target.mFloatQuickImageLayout = Utils.findRequiredView(source, R.id.llyt_image_quick_pub, "field 'mFloatQuickImageLayout'");
    target.mFloatQuickTextLayout = Utils.findRequiredView(source, R.id.llyt_text_quick_pub, "field 'mFloatQuickTextLayout'");
    // findRequiredViewAsType also checks the view's class, so a view under this id that is not a
    // LinearLayout fails at bind time rather than at first use.
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    TopicDiscoverFragment target = this.target;
    // Clearing this.target first makes unbind one-shot: any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatQuickImageLayout = null;
    target.mFloatQuickTextLayout = null;
    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mListView = null;
  }
}
