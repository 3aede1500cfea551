/*
 * Assigns ComplainActivity's annotated fields from its layout and sends submit button clicks to
 * onViewClicked; unbind undoes both.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View submitButtonView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set.
   */
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.rg_reasons = Utils.findRequiredViewAsType(source, R.id.rg_reasons, "field 'rg_reasons'", RadioGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.et_other_reason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'et_other_reason'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComplainActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_reasons = null;
    target.mProgressBar = null;
    target.et_other_reason = null;
    target.btn_submit = null;

    // Removing the listener drops its reference to the activity.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
