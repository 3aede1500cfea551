/*
 * Assigns each of ImporveUserInfoActivity's seven bound view fields from its layout id, then
 * clears them on unbind. The two-argument constructor looks each id up under the given view
 * through findRequiredViewAsType, which requires the view to exist with the stated type. unbind
 * nulls target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ImporveUserInfoActivity_ViewBinding implements Unbinder {
  private ImporveUserInfoActivity target;

  public ImporveUserInfoActivity_ViewBinding(ImporveUserInfoActivity target) {
    // Uses the window's decor view as the root. Views exist only after setContentView, which
    // onCreate calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ImporveUserInfoActivity_ViewBinding(ImporveUserInfoActivity target, View source) {
    this.target = target;

    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mConfirmBtn'", TextView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mNameEdit'", EditText.class);
    target.mNewPswEdit = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPswEdit'", EditText.class);
    target.mConfirmPswEdit = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPswEdit'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.upload_img = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'upload_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImporveUserInfoActivity target = this.target;
    // Check-then-null makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_skip = null;
    target.mConfirmBtn = null;
    target.mNameEdit = null;
    target.mNewPswEdit = null;
    target.mConfirmPswEdit = null;
    target.progressBar = null;
    target.upload_img = null;
  }
}
