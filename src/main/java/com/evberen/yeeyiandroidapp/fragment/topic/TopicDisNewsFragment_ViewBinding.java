/*
 * Fills each of the fragment's bound view fields by looking up its id in the inflated root view
 * and checking its type, and clears them all again on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

public class TopicDisNewsFragment_ViewBinding implements Unbinder {
  private TopicDisNewsFragment target;

  /**
   * findRequiredViewAsType throws an exception naming the field when the id is missing or the view
   * has a different type, so the layout must contain every one of these ids.
   */
  public TopicDisNewsFragment_ViewBinding(TopicDisNewsFragment target, View source) {
    this.target = target;

    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPageIndicator'", TabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerSlide.class);
    target.mChannelEditBtn = Utils.findRequiredViewAsType(source, R.id.iv_channel_edit, "field 'mChannelEditBtn'", ImageView.class);
    target.tv_serch = Utils.findRequiredViewAsType(source, R.id.tv_serch, "field 'tv_serch'", TextView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mShortVideoPublishRl = Utils.findRequiredViewAsType(source, R.id.short_video_uploading_rl, "field 'mShortVideoPublishRl'", RelativeLayout.class);
    target.mShortVideoPublishProgressTv = Utils.findRequiredViewAsType(source, R.id.publish_progress, "field 'mShortVideoPublishProgressTv'", TextView.class);
    target.mShortVideoPublishProgressLy = Utils.findRequiredViewAsType(source, R.id.short_video_progress_ly, "field 'mShortVideoPublishProgressLy'", LinearLayout.class);
    // This view is kept as a plain View, so it is looked up without a type check.
    target.mShortVideoPublishProgressView = Utils.findRequiredView(source, R.id.short_video_progress_view, "field 'mShortVideoPublishProgressView'");
    target.mShortVideoPublishIv = Utils.findRequiredViewAsType(source, R.id.short_video_iv, "field 'mShortVideoPublishIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicDisNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mChannelEditBtn = null;
    target.tv_serch = null;
    target.mNetworkErrorView = null;
    target.mProgressBar = null;
    target.mShortVideoPublishRl = null;
    target.mShortVideoPublishProgressTv = null;
    target.mShortVideoPublishProgressLy = null;
    target.mShortVideoPublishProgressView = null;
    target.mShortVideoPublishIv = null;
  }
}
