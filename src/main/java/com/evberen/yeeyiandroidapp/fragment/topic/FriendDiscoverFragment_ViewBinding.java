/*
 * Connects the fragment's six view fields to the views with matching ids under a root view, and
 * clears them again. The constructor fails if any view is missing or of another type. Unbind nulls
 * each field and drops the target, so the fragment holds no views afterwards.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

public class FriendDiscoverFragment_ViewBinding implements Unbinder {
  private FriendDiscoverFragment target;

  public FriendDiscoverFragment_ViewBinding(FriendDiscoverFragment target, View source) {
    // The target is kept so unbind can clear the same fields.
    this.target = target;

    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPageIndicator'", TabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerSlide.class);
    target.mChannelEditBtn = Utils.findRequiredViewAsType(source, R.id.iv_channel_edit, "field 'mChannelEditBtn'", ImageView.class);
    target.tv_serch = Utils.findRequiredViewAsType(source, R.id.tv_serch, "field 'tv_serch'", TextView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FriendDiscoverFragment target = this.target;
    // A second unbind throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mChannelEditBtn = null;
    target.tv_serch = null;
    target.mNetworkErrorView = null;
    target.mProgressBar = null;
  }
}
