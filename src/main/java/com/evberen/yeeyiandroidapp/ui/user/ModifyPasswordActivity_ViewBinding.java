/*
 * Connects the password screen's eight fields to their layout views and clears them again. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls the same fields
 * once and throws on a second call.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Relies on the content view already being set; ModifyPasswordActivity binds only after
    // setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws with the quoted field name. The
    // old-password view is required even in set mode, where it is only hidden.
    target.mOldPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPwdEdit'", EditText.class);
    target.mNewPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPwdEdit'", EditText.class);
    target.mConfirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPwdEdit'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mBtnSave'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target first is what makes a repeated unbind throw.
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEdit = null;
    target.mNewPwdEdit = null;
    target.mConfirmPwdEdit = null;
    target.mBtnSave = null;
    target.progressBar = null;
    target.tv_skip = null;
    target.tv_title = null;
    target.back = null;
  }
}
