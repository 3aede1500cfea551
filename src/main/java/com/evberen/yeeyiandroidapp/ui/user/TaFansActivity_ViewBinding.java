/*
 * Fills TaFansActivity's four view fields by resource id from a source view and sets them back to
 * null on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. findRequiredView and findRequiredViewAsType throw, naming the field, when an id is
 * missing or the view has the wrong class.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class TaFansActivity_ViewBinding implements Unbinder {
  private TaFansActivity target;

  public TaFansActivity_ViewBinding(TaFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaFansActivity_ViewBinding(TaFansActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.noDataBg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
    target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
  }

  @Override
  public void unbind() {
    TaFansActivity target = this.target;
    // Unbind works only once: it clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.noDataBg = null;
    target.newsListView = null;
    target.tv_tip_message = null;
  }
}
