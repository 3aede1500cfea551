/*
 * Binds the views of MobilePhoneBindActivity by resource id into its annotated fields and clears
 * them again on unbind. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which fails
 * with an error naming the field if the view is missing or of another type.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class MobilePhoneBindActivity_ViewBinding implements Unbinder {
  private MobilePhoneBindActivity target;

  /**
   * Without an explicit source view, the activity window's decor view is searched, so
   * setContentView must already have run.
   */
  public MobilePhoneBindActivity_ViewBinding(MobilePhoneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobilePhoneBindActivity_ViewBinding(MobilePhoneBindActivity target, View source) {
    this.target = target;

    target.mobilePhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhoneEditText'", EditText.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCodeEditText'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitBtn'", TextView.class);
    target.submitSmsCodeBtn = Utils.findRequiredViewAsType(source, R.id.submit_smscode_button, "field 'submitSmsCodeBtn'", Button.class);
    target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agreeCheckBox, "field 'agreeCheckBox'", CheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is nulled here on the first call.
    MobilePhoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobilePhoneEditText = null;
    target.smsCodeEditText = null;
    target.submitBtn = null;
    target.submitSmsCodeBtn = null;
    target.agreeCheckBox = null;
    target.progressBar = null;
    target.tv_policy = null;
    target.tv_skip = null;
    target.back = null;
  }
}
