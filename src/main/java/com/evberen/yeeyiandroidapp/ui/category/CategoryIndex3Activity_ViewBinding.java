/*
 * Connects each @BindView field of CategoryIndex3Activity to its view by id and clears those
 * fields again on unbind. The constructor looks up every view under the source view, checks that
 * it exists and casts it to the field's type. unbind sets the same fields to null so the activity
 * no longer holds the views. An instance can be unbound only once.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class CategoryIndex3Activity_ViewBinding implements Unbinder {
  private CategoryIndex3Activity target;

  public CategoryIndex3Activity_ViewBinding(CategoryIndex3Activity target) {
    // With only the activity given, views are looked up under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryIndex3Activity_ViewBinding(CategoryIndex3Activity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.mHotGridView = Utils.findRequiredViewAsType(source, R.id.gv_category_hot, "field 'mHotGridView'", GridViewForScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_category_index, "field 'mListView'", ListViewForScrollView.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTextView'", TextView.class);
    target.mPublishView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    CategoryIndex3Activity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotGridView = null;
    target.mListView = null;
    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mCityTextView = null;
    target.mPublishView = null;
    target.mEditText = null;
  }
}
