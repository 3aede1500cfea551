/*
 * Looks up, inside a root view, the five views FeedbackActivity2 declares with @BindView, and
 * writes them into its fields. unbind nulls the same fields and can run only once.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class FeedbackActivity2_ViewBinding implements Unbinder {
  private FeedbackActivity2 target;

  public FeedbackActivity2_ViewBinding(FeedbackActivity2 target) {
    // With only the activity given, the window's decor view is the search root, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity2_ViewBinding(FeedbackActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the AsType variants also throw if the view has
    // the wrong class, naming the field in the message.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.seeOtherButton = Utils.findRequiredViewAsType(source, R.id.tv_see_other, "field 'seeOtherButton'", TextView.class);
    target.deviceAppInfoView = Utils.findRequiredViewAsType(source, R.id.tv_device_app_info, "field 'deviceAppInfoView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_custom_service = Utils.findRequiredViewAsType(source, R.id.tv_custom_service, "field 'tv_custom_service'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity2 target = this.target;
    // The first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.seeOtherButton = null;
    target.deviceAppInfoView = null;
    target.progressBar = null;
    target.tv_custom_service = null;
  }
}
