/*
 * Connects the mobile-registration screen's fields to views in its layout, and later breaks that
 * link. Construction looks up eleven views by id and assigns each one to a field of the activity.
 * unbind nulls the same fields, and it can run only once because it clears its own reference
 * first.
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

public class MobileRegisterActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private MobileRegisterActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs, or
   * the required lookups below fail.
   */
  public MobileRegisterActivity_ViewBinding(MobileRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileRegisterActivity_ViewBinding(MobileRegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing under source or
    // the view is not of the given class, so a layout change that drops or retypes one of these
    // views breaks construction.
    target.mobilePhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhoneEditText'", EditText.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCodeEditText'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitBtn'", TextView.class);
    target.submitSmsCodeBtn = Utils.findRequiredViewAsType(source, R.id.submit_smscode_button, "field 'submitSmsCodeBtn'", Button.class);
    target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agreeCheckBox, "field 'agreeCheckBox'", CheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    target.weiboLogin = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing the stored reference before nulling the fields makes a second call
    // throw instead of repeating silently.
    MobileRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobilePhoneEditText = null;
    target.smsCodeEditText = null;
    target.submitBtn = null;
    target.submitSmsCodeBtn = null;
    target.agreeCheckBox = null;
    target.progressBar = null;
    target.tv_policy = null;
    target.tv_login = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.weiboLogin = null;
  }
}
