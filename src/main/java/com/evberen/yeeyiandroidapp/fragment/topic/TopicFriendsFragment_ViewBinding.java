/*
 * Binds six views of TopicFriendsFragment from an inflated root view into its fields and nulls
 * them again in unbind. The constructor needs the layout already inflated, and unbind works once
 * per instance.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class TopicFriendsFragment_ViewBinding implements Unbinder {
  private TopicFriendsFragment target;

  public TopicFriendsFragment_ViewBinding(TopicFriendsFragment target, View source) {
    this.target = target;

    target.mFloatQuickImageLayout = Utils.findRequiredView(source, R.id.llyt_image_quick_pub, "field 'mFloatQuickImageLayout'");
    target.mFloatQuickTextLayout = Utils.findRequiredView(source, R.id.llyt_text_quick_pub, "field 'mFloatQuickTextLayout'");
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    // Unlike the two discover bindings, the empty-data view is cast to ImageView here, and
    // findRequiredViewAsType throws if the view under no_data_bg has another type.
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XListView.class);
  }

  @Override
  public void unbind() {
    TopicFriendsFragment target = this.target;
    // Because target is nulled before the fields are cleared, a repeated unbind throws
    // IllegalStateException.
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
