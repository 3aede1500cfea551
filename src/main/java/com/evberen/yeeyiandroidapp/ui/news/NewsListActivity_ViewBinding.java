/*
 * Sets NewsListActivity's five bound view fields by looking each id up under a root view, and
 * nulls them on unbind; ButterKnife.bind in onCreate uses this class for the activity.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPageIndicator'", TabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerSlide.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTextView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
    target.mChannelEditBtn = Utils.findRequiredViewAsType(source, R.id.iv_channel_edit, "field 'mChannelEditBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mCityTextView = null;
    target.mEditText = null;
    target.mChannelEditBtn = null;
  }
}
