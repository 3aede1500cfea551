/*
 * Connects PhoneNoBangActivity's four view fields to views found in its layout and can later clear
 * them. The one-argument constructor searches the activity's decor view. unbind works only once: a
 * second call throws because target has already been cleared.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class PhoneNoBangActivity_ViewBinding implements Unbinder {
  private PhoneNoBangActivity target;

  public PhoneNoBangActivity_ViewBinding(PhoneNoBangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNoBangActivity_ViewBinding(PhoneNoBangActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested TextView or
    // ProgressBar, so a layout change shows up at bind time.
    target.tv_change_phone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tv_change_phone'", TextView.class);
    target.mUnbindBtn = Utils.findRequiredViewAsType(source, R.id.tv_call_vector, "field 'mUnbindBtn'", TextView.class);
    target.mMessageHintView = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'mMessageHintView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PhoneNoBangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_change_phone = null;
    target.mUnbindBtn = null;
    target.mMessageHintView = null;
    target.progressBar = null;
  }
}
