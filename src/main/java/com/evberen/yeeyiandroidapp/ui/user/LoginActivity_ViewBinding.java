/*
 * Binds LoginActivity's view fields to views under a given root, which by default is the
 * activity's window decor view, and clears them on unbind. Each lookup passes
 * findRequiredViewAsType the id, a description naming the field for error messages, and the
 * expected class. unbind nulls the target reference before clearing the fields, so a second call
 * throws IllegalStateException instead of clearing again.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect bindings that are
   * already cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each assignment is independent of the others, and the direct writes need LoginActivity's
    // fields to be visible in this package.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", Button.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    target.weiboLogin = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_login_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_login_error_msg, "field 'tv_login_error_msg'", TextView.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginBtn = null;
    target.forgotPassword = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.weiboLogin = null;
    target.tv_register = null;
    target.progressBar = null;
    target.tv_login_error_msg = null;
    target.tv_policy = null;
  }
}
