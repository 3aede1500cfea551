/*
 * Binds eight views of a FeedbackActivity by id, namely buttons, text views, two EditTexts, a
 * progress bar and a FlowRadioGroup, into its fields, and nulls them again in unbind. Binding
 * works from any root view, and by default from the activity's decor view. unbind can run only
 * once per binder.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.flowlayout.FlowRadioGroup;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The decor view is the search root, so the activity's layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // backButton is read as a plain View, so any view type with id back is accepted, while the
    // other seven are checked against their declared classes.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'saveButton'", TextView.class);
    target.seeOtherButton = Utils.findRequiredViewAsType(source, R.id.tv_see_other, "field 'seeOtherButton'", TextView.class);
    target.deviceAppInfoView = Utils.findRequiredViewAsType(source, R.id.tv_device_app_info, "field 'deviceAppInfoView'", TextView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageEditText'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Fails with the field name in the message if the view with this id is not a FlowRadioGroup.
    target.gadiogroup = Utils.findRequiredViewAsType(source, R.id.gadiogroup, "field 'gadiogroup'", FlowRadioGroup.class);
    target.et_cantact = Utils.findRequiredViewAsType(source, R.id.et_cantact, "field 'et_cantact'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, in the same order they were
    // bound.
    target.backButton = null;
    target.saveButton = null;
    target.seeOtherButton = null;
    target.deviceAppInfoView = null;
    target.messageEditText = null;
    target.progressBar = null;
    target.gadiogroup = null;
    target.et_cantact = null;
  }
}
