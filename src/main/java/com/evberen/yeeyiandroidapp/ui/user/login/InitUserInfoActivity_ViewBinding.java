/*
 * Finds InitUserInfoActivity's views by id under a root view, assigns them to the activity's bound
 * fields, and routes clicks on the top-right label, the Save button and the avatar container to
 * onViewClick. The avatar container is held only for its listener and gets no activity field.
 * unbind clears the fields and detaches the three listeners, and it may be called only once.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import de.hdodenhof.circleimageview.CircleImageView;

public class InitUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, so a second unbind sees null and throws.
   */
  private InitUserInfoActivity target;

  private View topRightTvView;

  private View saveTvView;

  private View faceRlView;

  public InitUserInfoActivity_ViewBinding(InitUserInfoActivity target) {
    // The decor view as root lets lookups reach views anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public InitUserInfoActivity_ViewBinding(final InitUserInfoActivity target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
    View view;
    // A single lookup feeds both the field and the listener, and the message names both uses if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.top_right_tv, "field 'mTopRightTv' and method 'onViewClick'");
    target.mTopRightTv = Utils.castView(view, R.id.top_right_tv, "field 'mTopRightTv'", TextView.class);
    topRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTopTitleTv'", TextView.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'mUserNameEt'", LoginEdittext.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", LoginEdittext.class);
    target.mRepeatPasswordEt = Utils.findRequiredViewAsType(source, R.id.repeat_password_et, "field 'mRepeatPasswordEt'", LoginEdittext.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mFaceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'mFaceIv'", CircleImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Only a listener is bound here, so the message mentions just the method and no field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.face_rl, "method 'onViewClick'");
    faceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InitUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the rest of the teardown, so the guard above rejects any
    // later call.
    this.target = null;

    target.mBackIv = null;
    target.mTopRightTv = null;
    target.mTopTitleTv = null;
    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mRepeatPasswordEt = null;
    target.mSaveTv = null;
    target.mFaceIv = null;
    target.progressBar = null;

    // Listeners are removed through the saved views, because the activity fields that referred to
    // them were nulled above. faceRlView never had an activity field at all.
    topRightTvView.setOnClickListener(null);
    topRightTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    faceRlView.setOnClickListener(null);
    faceRlView = null;
  }
}
