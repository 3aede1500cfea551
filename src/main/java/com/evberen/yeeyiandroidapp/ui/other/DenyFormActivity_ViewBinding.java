/*
 * Binds the deny screen's views: ButterKnife.bind(activity) constructs this class with the
 * window's decor view, each field is looked up by layout id, and unbind clears them.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class DenyFormActivity_ViewBinding implements Unbinder {
  private DenyFormActivity target;

  public DenyFormActivity_ViewBinding(DenyFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DenyFormActivity_ViewBinding(DenyFormActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, naming the field; the AsType variants also cast to
    // the given class.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.publishButton = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
    target.formContainerView = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainerView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DenyFormActivity target = this.target;
    // Calling unbind twice throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.publishButton = null;
    target.formContainerView = null;
    target.progressBar = null;
  }
}
