/*
 * Binds PhoneManagementActivity's three text views on top of the bindings made by
 * BaseTitleActivity_ViewBinding. The constructor lets the parent bind first. unbind clears this
 * class's fields and then calls super.unbind, so the base cleanup runs last.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;

public class PhoneManagementActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PhoneManagementActivity target;

  @UiThread
  public PhoneManagementActivity_ViewBinding(PhoneManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneManagementActivity_ViewBinding(PhoneManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirmBtn'", TextView.class);
    target.mUnbindBtn = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'mUnbindBtn'", TextView.class);
    target.mMessageHintView = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'mMessageHintView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneManagementActivity target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmBtn = null;
    target.mUnbindBtn = null;
    target.mMessageHintView = null;

    super.unbind();
  }
}
