/*
 * Looks up the four views of TopicSearchFragment in the inflated layout and stores them in its
 * bound fields. unbind clears them again.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class TopicSearchFragment_ViewBinding implements Unbinder {
  private TopicSearchFragment target;

  public TopicSearchFragment_ViewBinding(TopicSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, and the field name in
    // the string appears in that error.
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.llyt_history, "field 'mHistoryLayout'", ViewGroup.class);
    target.mCleanAllView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mCleanAllView'", ImageView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mHistoryListView'", ListViewForScrollView.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicSearchFragment target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer used.
    target.mHistoryLayout = null;
    target.mCleanAllView = null;
    target.mHistoryListView = null;
    target.mEmptyDataView = null;
  }
}
