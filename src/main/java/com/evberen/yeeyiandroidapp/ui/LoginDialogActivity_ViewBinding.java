/*
 * Binds each bound LoginDialogActivity field to its view under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so
 * setContentView must already have run. Each lookup throws, naming the field, when the id is
 * missing or the view has the wrong type. unbind works once; a second call throws because target
 * is already null.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class LoginDialogActivity_ViewBinding implements Unbinder {
  private LoginDialogActivity target;

  public LoginDialogActivity_ViewBinding(LoginDialogActivity target) {
    // The decor view contains the whole content view, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginDialogActivity_ViewBinding(LoginDialogActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", Button.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    target.weiboLogin = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'weiboLogin'", ImageView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_login_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_login_error_msg, "field 'tv_login_error_msg'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginDialogActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to its views while the activity
    // object itself lives on.
    target.ll_content = null;
    target.iv_close = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginBtn = null;
    target.forgotPassword = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.weiboLogin = null;
    target.tv_register = null;
    target.tv_login_error_msg = null;
    target.progressBar = null;
  }
}
