/*
 * Adds the bindings for SetNewPasswordActivity's two password fields and its save button on top of
 * the base title bindings. Debounced clicks on the save button are sent to onViewClick. The button
 * is also kept in a private field so unbind can remove its listener. Unbind clears this class's
 * state first, then lets the base class unbind, and throws if called twice.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

public class SetNewPasswordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SetNewPasswordActivity target;

  private View saveTvView;

  @UiThread
  public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", LoginEdittext.class);
    target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'", LoginEdittext.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEt = null;
    target.mConfirmPwdEt = null;
    target.mSaveTv = null;

    // Removing the listener drops its captured reference to the activity before the saved view
    // reference is cleared.
    saveTvView.setOnClickListener(null);
    saveTvView = null;

    super.unbind();
  }
}
