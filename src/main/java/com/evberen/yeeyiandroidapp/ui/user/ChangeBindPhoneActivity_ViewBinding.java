/*
 * Binds the six views of ChangeBindPhoneActivity to its fields and clears them again on unbind.
 * Each lookup is required, so binding fails if a view ID is missing from the given source or has
 * the wrong type.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneActivity target;

  /**
   * With no source given, the window's decor view serves as the root for all lookups.
   */
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so unbind can later null the same fields.
   */
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target, View source) {
    this.target = target;

    target.mNewPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_new_mobile_phone, "field 'mNewPhoneEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mCodeEditText'", EditText.class);
    target.mMsgCodeBtn = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mMsgCodeBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirmBtn'", TextView.class);
    target.mMessageHintView = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'mMessageHintView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mNewPhoneEditText = null;
    target.mCodeEditText = null;
    target.mMsgCodeBtn = null;
    target.mConfirmBtn = null;
    target.mMessageHintView = null;
    target.progressBar = null;
  }
}
