/*
 * Looks up four views of the search fragment's layout by id and stores them in the fragment's
 * fields, then clears those fields on unbind. The constructor needs an inflated view tree as
 * source. unbind may run only once, because a second call finds target already null and throws.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class UserSearchFragment_ViewBinding implements Unbinder {
  private UserSearchFragment target;

  public UserSearchFragment_ViewBinding(UserSearchFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is absent from source
    // or the view has another type.
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.llyt_history, "field 'mHistoryLayout'", ViewGroup.class);
    target.mCleanAllView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mCleanAllView'", ImageView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mHistoryListView'", ListViewForScrollView.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryLayout = null;
    target.mCleanAllView = null;
    target.mHistoryListView = null;
    target.mEmptyDataView = null;
  }
}
