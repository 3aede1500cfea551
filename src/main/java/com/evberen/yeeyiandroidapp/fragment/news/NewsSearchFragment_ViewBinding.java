/*
 * Binds the five layout views of NewsSearchFragment to its fields and clears those fields again.
 * The constructor looks up each view by id in the given root view and casts it to the field's
 * type. unbind nulls every field and may be called only once per binding.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class NewsSearchFragment_ViewBinding implements Unbinder {
  private NewsSearchFragment target;

  public NewsSearchFragment_ViewBinding(NewsSearchFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.llyt_history, "field 'mHistoryLayout'", ViewGroup.class);
    target.mHotLayout = Utils.findRequiredViewAsType(source, R.id.llyt_hot, "field 'mHotLayout'", ViewGroup.class);
    target.mCleanAllView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mCleanAllView'", ImageView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mHistoryListView'", ListViewForScrollView.class);
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.lv_hot_news, "field 'mHotListView'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    NewsSearchFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call takes the throwing branch
    // above.
    this.target = null;

    target.mHistoryLayout = null;
    target.mHotLayout = null;
    target.mCleanAllView = null;
    target.mHistoryListView = null;
    target.mHotListView = null;
  }
}
