/*
 * Binds the four views a TopicIndexFragment uses straight into its fields by id and type. unbind()
 * clears them once, so the fragment stops holding the view hierarchy.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ViewPagerNotSoller;

public class TopicIndexFragment_ViewBinding implements Unbinder {
  private TopicIndexFragment target;

  public TopicIndexFragment_ViewBinding(TopicIndexFragment target, View source) {
    this.target = target;

    target.mPublishView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishView'", TextView.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.llyt_topic_switch, "field 'mSwitchLayout'", LinearLayout.class);
    target.mDiscoverView = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'mDiscoverView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerNotSoller.class);
  }

  @Override
  public void unbind() {
    TopicIndexFragment target = this.target;
    // target is cleared before the fields, so a second unbind() finds null and throws instead of
    // quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPublishView = null;
    target.mSwitchLayout = null;
    target.mDiscoverView = null;
    target.mViewPager = null;
  }
}
