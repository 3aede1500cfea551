/*
 * Wires the views of a user-settings screen into fields of a UserSettingActivity and later
 * releases them. The constructor looks up each id under a root view and stores the result straight
 * into the activity's package-visible fields, so those fields hold views only after this object is
 * built and before unbind runs. unbind clears the same fields the constructor filled and drops its
 * own reference, so a second call throws instead of doing nothing. A missing or wrongly typed view
 * stops construction at the first failing id.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.NestRadioGroup;
import com.evberen.yeeyiandroidapp.widget.ColorEditText;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  /**
   * Uses the window's decor view as the root so the whole window is searched; the activity's
   * content view must already be set, or every lookup fails.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same lookups can run against any view tree holding these ids.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    // Each typed lookup checks both that the id exists and that the view is of the given class;
    // the quoted field name only appears in the error when a check fails.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTextView'", TextView.class);
    target.userSimpleInfoView = Utils.findRequiredViewAsType(source, R.id.user_simple_info, "field 'userSimpleInfoView'", TextView.class);
    target.userGenderView = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGenderView'", TextView.class);
    // The birthday field is bound as ColorEditText, so the layout must hold that widget type under
    // this id or binding stops here.
    target.userBirthdayView = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthdayView'", ColorEditText.class);
    target.userGroupView = Utils.findRequiredViewAsType(source, R.id.user_group, "field 'userGroupView'", TextView.class);
    target.userRegistryTimeView = Utils.findRequiredViewAsType(source, R.id.user_registry_time, "field 'userRegistryTimeView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Plain findRequiredView binds a bare View with no type check, so any widget class under these
    // ids is accepted.
    target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    target.simpleInfoLayout = Utils.findRequiredView(source, R.id.llyt_user_info_simple, "field 'simpleInfoLayout'");
    target.renameLayout = Utils.findRequiredView(source, R.id.llyt_user_info_rename, "field 'renameLayout'");
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEdit'", EditText.class);
    target.mSimpelInfoEdit = Utils.findRequiredViewAsType(source, R.id.et_simple_info, "field 'mSimpelInfoEdit'", EditText.class);
    target.confirmInfo = Utils.findRequiredViewAsType(source, R.id.tv_confirm_info, "field 'confirmInfo'", TextView.class);
    target.confirmName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_name, "field 'confirmName'", TextView.class);
    target.leftNameCountView = Utils.findRequiredViewAsType(source, R.id.tv_left_name_count, "field 'leftNameCountView'", TextView.class);
    target.leftSimpleCountView = Utils.findRequiredViewAsType(source, R.id.tv_left_simple_count, "field 'leftSimpleCountView'", TextView.class);
    target.blankInfoView = Utils.findRequiredView(source, R.id.v_blank_info, "field 'blankInfoView'");
    target.blankRenameView = Utils.findRequiredView(source, R.id.v_blank_rename, "field 'blankRenameView'");
    target.genderLayout = Utils.findRequiredView(source, R.id.llyt_gender, "field 'genderLayout'");
    target.blankGenderView = Utils.findRequiredView(source, R.id.v_blank_gender, "field 'blankGenderView'");
    target.genderTitleView = Utils.findRequiredViewAsType(source, R.id.tv_gender_warning, "field 'genderTitleView'", TextView.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'genderRadioGroup'", NestRadioGroup.class);
    target.genderConfirmBtn = Utils.findRequiredView(source, R.id.llyt_confirm_gender, "field 'genderConfirmBtn'");
    target.genderManCheckView = Utils.findRequiredViewAsType(source, R.id.iv_gender_man, "field 'genderManCheckView'", ImageView.class);
    target.genderWomanCheckView = Utils.findRequiredViewAsType(source, R.id.iv_gender_woman, "field 'genderWomanCheckView'", ImageView.class);
    target.genderManRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_gender_man, "field 'genderManRadioButton'", RadioButton.class);
    target.genderWomanRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_gender_woman, "field 'genderWomanRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target cleared before the fields are nulled, so a
    // repeated unbind hits the null check and fails fast with IllegalStateException.
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any read of these fields on the activity sees null, and the views are no
    // longer held through them.
    target.backButton = null;
    target.userAvatar = null;
    target.userNameTextView = null;
    target.userSimpleInfoView = null;
    target.userGenderView = null;
    target.userBirthdayView = null;
    target.userGroupView = null;
    target.userRegistryTimeView = null;
    target.progressBar = null;
    target.mNetworkErrorView = null;
    target.simpleInfoLayout = null;
    target.renameLayout = null;
    target.mNameEdit = null;
    target.mSimpelInfoEdit = null;
    target.confirmInfo = null;
    target.confirmName = null;
    target.leftNameCountView = null;
    target.leftSimpleCountView = null;
    target.blankInfoView = null;
    target.blankRenameView = null;
    target.genderLayout = null;
    target.blankGenderView = null;
    target.genderTitleView = null;
    target.genderRadioGroup = null;
    target.genderConfirmBtn = null;
    target.genderManCheckView = null;
    target.genderWomanCheckView = null;
    target.genderManRadioButton = null;
    target.genderWomanRadioButton = null;
  }
}
