/*
 * Fills the activity's annotated view fields from a root view and clears them again on unbind. The
 * two-argument constructor looks up each view by id and, where needed, by type. The one-argument
 * constructor uses the activity window's decor view as the root. Calling unbind a second time
 * throws, because the target reference is cleared on the first call.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the layout. The string names the field in
    // that error.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.emailPhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'emailPhoneEditText'", EditText.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCodeEditText'", EditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPasswordEditText'", EditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPasswordEditText'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitBtn'", TextView.class);
    target.submitSmsCodeBtn = Utils.findRequiredViewAsType(source, R.id.submit_smscode_button, "field 'submitSmsCodeBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // Clearing target first makes this check reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so the activity no longer holds references to them.
    target.backButton = null;
    target.emailPhoneEditText = null;
    target.smsCodeEditText = null;
    target.newPasswordEditText = null;
    target.confirmPasswordEditText = null;
    target.submitBtn = null;
    target.submitSmsCodeBtn = null;
    target.progressBar = null;
  }
}
