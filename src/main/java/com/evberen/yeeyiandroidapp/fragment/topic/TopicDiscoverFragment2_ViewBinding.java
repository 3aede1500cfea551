/*
 * Looks up six views of TopicDiscoverFragment2 under the given root view and stores them in the
 * fragment's fields, then clears those fields again in unbind. The constructor must run after the
 * root view is inflated, and unbind may be called only once per instance.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class TopicDiscoverFragment2_ViewBinding implements Unbinder {
  private TopicDiscoverFragment2 target;

  public TopicDiscoverFragment2_ViewBinding(TopicDiscoverFragment2 target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent, so a
    // layout without any one of these ids fails at bind time.
    target.mFloatQuickImageLayout = Utils.findRequiredView(source, R.id.llyt_image_quick_pub, "field 'mFloatQuickImageLayout'");
    target.mFloatQuickTextLayout = Utils.findRequiredView(source, R.id.llyt_text_quick_pub, "field 'mFloatQuickTextLayout'");
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    TopicDiscoverFragment2 target = this.target;
    // The held target is nulled before the fields, so a second call reaches this check and throws
    // instead of passing silently.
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
