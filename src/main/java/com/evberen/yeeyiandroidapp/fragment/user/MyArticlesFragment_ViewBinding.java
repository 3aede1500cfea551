package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

/**
 * Binds the list, progress bar and empty background of MyArticlesFragment by their layout ids.
 * unbind releases them.
 */
public class MyArticlesFragment_ViewBinding implements Unbinder {
  private MyArticlesFragment target;

  public MyArticlesFragment_ViewBinding(MyArticlesFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mNoDataBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyArticlesFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the views once the fragment's view is gone.
    target.mListView = null;
    target.mProgressBar = null;
    target.mNoDataBg = null;
  }
}
