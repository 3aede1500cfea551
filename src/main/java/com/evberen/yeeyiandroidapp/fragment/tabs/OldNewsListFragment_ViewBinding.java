/*
 * Binds the views of an OldNewsListFragment: the constructor looks up five views in the given root
 * by id, checks each against its declared type and stores it straight into the fragment's fields,
 * and unbind() drops the fragment and clears those fields again. Each binding instance serves one
 * fragment and can be unbound only once.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.TabPageIndicator;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.ViewPagerSlide;

public class OldNewsListFragment_ViewBinding implements Unbinder {
  private OldNewsListFragment target;

  public OldNewsListFragment_ViewBinding(OldNewsListFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the error message quotes
    // the field description, so the layout and the field types must agree.
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPageIndicator'", TabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerSlide.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTextView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
    target.mChannelEditBtn = Utils.findRequiredViewAsType(source, R.id.iv_channel_edit, "field 'mChannelEditBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    OldNewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mCityTextView = null;
    target.mEditText = null;
    target.mChannelEditBtn = null;
  }
}
