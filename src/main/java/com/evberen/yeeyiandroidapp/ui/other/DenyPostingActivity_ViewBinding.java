/*
 * Binds the five annotated fields of `DenyPostingActivity` to views found by id under a root view,
 * and clears them again on `unbind`.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class DenyPostingActivity_ViewBinding implements Unbinder {
  private DenyPostingActivity target;

  public DenyPostingActivity_ViewBinding(DenyPostingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DenyPostingActivity_ViewBinding(DenyPostingActivity target, View source) {
    this.target = target;

    // The "required" lookups fail with an error naming the field when the id is missing from the
    // layout, instead of leaving the field null.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.publishButton = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishButton'", TextView.class);
    target.formContainerView = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainerView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'contentEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    DenyPostingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.publishButton = null;
    target.formContainerView = null;
    target.progressBar = null;
    target.contentEditText = null;
  }
}
