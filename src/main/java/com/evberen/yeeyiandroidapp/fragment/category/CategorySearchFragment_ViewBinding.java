/*
 * Binds CategorySearchFragment's history block, clear-all icon, history list and empty view to
 * their layout ids, casting each one to its field type. unbind sets all four back to null, and a
 * missing required id makes the lookup fail with the quoted field name.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class CategorySearchFragment_ViewBinding implements Unbinder {
  private CategorySearchFragment target;

  public CategorySearchFragment_ViewBinding(CategorySearchFragment target, View source) {
    this.target = target;

    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.llyt_history, "field 'mHistoryLayout'", ViewGroup.class);
    target.mCleanAllView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mCleanAllView'", ImageView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mHistoryListView'", ListViewForScrollView.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategorySearchFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryLayout = null;
    target.mCleanAllView = null;
    target.mHistoryListView = null;
    target.mEmptyDataView = null;
  }
}
