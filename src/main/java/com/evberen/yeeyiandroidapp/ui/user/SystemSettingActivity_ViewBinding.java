/*
 * Connects SystemSettingActivity's annotated view fields to views found by id under a root view,
 * and clears them again. The one-argument constructor uses the window's decor view as that root.
 * The two-argument one resolves each id with Utils.findRequiredView or findRequiredViewAsType,
 * which throw when a view is missing or has the wrong type, naming the field in the message.
 * unbind nulls every field it set and drops the target.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.widget.ColorImageView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

public class SystemSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind call is detected.
     */
    private SystemSettingActivity target;

    public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
        // The decor view holds the whole content set by setContentView, so the layout must be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
        this.target = target;

        // Each id must exist under source; a missing one stops binding with an exception that
        // names the field.
        target.mobilePhoneBindView = Utils.findRequiredView(source, R.id.mobilephone_bind, "field 'mobilePhoneBindView'");
        target.mobilephoneBindTextView = Utils.findRequiredViewAsType(source, R.id.mobilephone_bind_text, "field 'mobilephoneBindTextView'", TextView.class);
        target.clearImageCacheView = Utils.findRequiredView(source, R.id.clear_image_cache, "field 'clearImageCacheView'");
        target.black_list = Utils.findRequiredView(source, R.id.black_list, "field 'black_list'");
        target.aboutUsView = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUsView'");
        target.appRatingView = Utils.findRequiredView(source, R.id.app_rating, "field 'appRatingView'");
        target.appVersions = Utils.findRequiredView(source, R.id.app_versions, "field 'appVersions'");
        target.mNewAppVersionIv = Utils.findRequiredViewAsType(source, R.id.app_new_versions_iv, "field 'mNewAppVersionIv'", ColorImageView.class);
        target.mNewAppVersionTv = Utils.findRequiredViewAsType(source, R.id.app_versions_tv, "field 'mNewAppVersionTv'", ColorTextView.class);
        target.pushServiceSwitch = Utils.findRequiredViewAsType(source, R.id.setting_push_switch, "field 'pushServiceSwitch'", CheckBox.class);
        target.fontResizeView = Utils.findRequiredView(source, R.id.content_font_resize, "field 'fontResizeView'");
        target.imageModeSwitch = Utils.findRequiredViewAsType(source, R.id.image_mode_switch, "field 'imageModeSwitch'", CheckBox.class);
        target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", CheckBox.class);
        target.changePasswordView = Utils.findRequiredView(source, R.id.change_password, "field 'changePasswordView'");
        target.changeRightTv = Utils.findRequiredViewAsType(source, R.id.change_right_tv, "field 'changeRightTv'", ColorTextView.class);
        target.logout_button = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logout_button'", TextView.class);
        target.tv_image_cache = Utils.findRequiredViewAsType(source, R.id.tv_image_cache, "field 'tv_image_cache'", ColorTextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is set to
        // null. A second call finds null and throws IllegalStateException.
        SystemSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, any later use of a bound field in the activity throws
        // NullPointerException.
        target.mobilePhoneBindView = null;
        target.mobilephoneBindTextView = null;
        target.clearImageCacheView = null;
        target.black_list = null;
        target.aboutUsView = null;
        target.appRatingView = null;
        target.appVersions = null;
        target.mNewAppVersionIv = null;
        target.mNewAppVersionTv = null;
        target.pushServiceSwitch = null;
        target.fontResizeView = null;
        target.imageModeSwitch = null;
        target.pushSwitch = null;
        target.changePasswordView = null;
        target.changeRightTv = null;
        target.logout_button = null;
        target.tv_image_cache = null;
    }
}
