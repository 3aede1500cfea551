/*
 * Connects ColumnActivity to its layout. It looks up the progress bar, network error view, list
 * and empty layout under the given root, stores them in the activity's fields, and gives back,
 * share, back_tv and the empty layout click listeners that all call viewClick. The one-argument
 * constructor uses the activity window's decor view as the root, and unbind reverses everything
 * and may run only once.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind can remove its listener.
   */
  private View view2131297653;

  private View view2131296444;

  private View view2131298317;

  private View view2131296451;

  public ColumnActivity_ViewBinding(ColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
    // The empty layout is both a field and a click target, so it is found once, cast, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.null_data_ly, "field 'mNullDataLy' and method 'viewClick'");
    target.mNullDataLy = Utils.castView(view, R.id.null_data_ly, "field 'mNullDataLy'", LinearLayout.class);
    view2131297653 = view;
    // DebouncingOnClickListener drops a second click that comes too soon after the first, before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'viewClick'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'viewClick'");
    view2131298317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'viewClick'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColumnActivity target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mNetworkErrorView = null;
    target.mListView = null;
    target.mNullDataLy = null;

    // Listeners are removed from the kept views so they stop calling into the activity.
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298317.setOnClickListener(null);
    view2131298317 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
