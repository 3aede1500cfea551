/*
 * Binds the ten view fields of NewsListFragment by looking each one up by id in the source view
 * and casting it to the field's type, and clears them again on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;
import com.evberen.yeeyiandroidapp.view.EvberenTabPageIndicator;

public class NewsListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks bindings that were already cleared.
   */
  private NewsListFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is absent from the source view
   * or has the wrong type, so the layout must contain all ten ids.
   */
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPageIndicator'", EvberenTabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerSlide.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTextView'", TextView.class);
    target.mScanTv = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mScanTv'", TextView.class);
    target.mPushTv = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'mPushTv'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
    target.mChannelEditBtn = Utils.findRequiredViewAsType(source, R.id.iv_channel_edit, "field 'mChannelEditBtn'", ImageView.class);
    target.mScanLy = Utils.findRequiredViewAsType(source, R.id.scan_ly, "field 'mScanLy'", LinearLayout.class);
    target.mCityLy = Utils.findRequiredViewAsType(source, R.id.city_ly, "field 'mCityLy'", LinearLayout.class);
    target.mPushLy = Utils.findRequiredViewAsType(source, R.id.push_ly, "field 'mPushLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later call sees null and throws.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself lives on.
    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mCityTextView = null;
    target.mScanTv = null;
    target.mPushTv = null;
    target.mEditText = null;
    target.mChannelEditBtn = null;
    target.mScanLy = null;
    target.mCityLy = null;
    target.mPushLy = null;
  }
}
