/*
 * Binds a LoginActivity's layout views to its fields and sends clicks on twelve of those views to
 * the activity's single onClick handler, then undoes all of it in unbind. The constructor looks up
 * each view by id under a root view and casts it to the field's type. For each clickable view it
 * also keeps the view in a private field, so unbind can later detach that view's listener. Unbind
 * may run only once after construction; a second call throws because the target reference is
 * already cleared.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.widget.login.CountDownTextView;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;
import com.evberen.yeeyiandroidapp.widget.login.LoginPhoneEdittext;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. Unbind sets it to null, and that null is also how a
   * repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners. Views that have a
   * target field but no click handler are not kept here.
   */
  private View loginTvView;

  private View baffleView;

  private View rightTvView;

  private View loginTypeTvView;

  private View closeIvView;

  private View otherTvView;

  private View otherRootLyView;

  private View cancelRlView;

  private View wxRlView;

  private View qqRlView;

  private View wbRlView;

  private View topRightTvView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * layout must already be set, because a missing required id makes the lookup throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup. The same object becomes the target field
    // (after the cast), the listener host and the saved reference.
    View view;
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'mProtocolTv'", TextView.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserNameEt'", LoginPhoneEdittext.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", LoginEdittext.class);
    // The description string only goes into the error message when the id is missing. Here it
    // names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset is posted back to
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick with itself as the argument, so onClick must
        // branch on the view's id.
        target.onClick(p0);
      }
    });
    // The baffle field is a plain View, so unlike the other clickable views it needs no cast.
    view = Utils.findRequiredView(source, R.id.baffle, "field 'mBaffle' and method 'onClick'");
    target.mBaffle = view;
    baffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOtherRootRl = Utils.findRequiredViewAsType(source, R.id.other_root_rl, "field 'mOtherRootRl'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", CountDownTextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.phone_tips_tv, "field 'mPhoneTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_type_tv, "field 'mLoginTypeTv' and method 'onClick'");
    target.mLoginTypeTv = Utils.castView(view, R.id.login_type_tv, "field 'mLoginTypeTv'", DrawableTextView.class);
    loginTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mRightLineTv = Utils.findRequiredViewAsType(source, R.id.right_line_tv, "field 'mRightLineTv'", TextView.class);
    // The views from here on have click handling but no target field, so the saved reference is
    // the only handle this class keeps on them.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_tv, "method 'onClick'");
    otherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_root_ly, "method 'onClick'");
    otherRootLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_rl, "method 'onClick'");
    cancelRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_rl, "method 'onClick'");
    wxRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_rl, "method 'onClick'");
    qqRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wb_rl, "method 'onClick'");
    wbRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_tv, "method 'onClick'");
    topRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the null check and the field
    // clearing still have the activity to work with.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProtocolTv = null;
    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mLoginTv = null;
    target.mBaffle = null;
    target.mOtherRootRl = null;
    target.mProgressBar = null;
    target.mRightTv = null;
    target.mPhoneTipsTv = null;
    target.mLoginTypeTv = null;
    target.mLoginTitleTv = null;
    target.mRightLineTv = null;

    // Each anonymous listener captures the activity. Removing it stops a view that outlives the
    // binding from keeping the activity alive.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    baffleView.setOnClickListener(null);
    baffleView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    loginTypeTvView.setOnClickListener(null);
    loginTypeTvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    otherTvView.setOnClickListener(null);
    otherTvView = null;
    otherRootLyView.setOnClickListener(null);
    otherRootLyView = null;
    cancelRlView.setOnClickListener(null);
    cancelRlView = null;
    wxRlView.setOnClickListener(null);
    wxRlView = null;
    qqRlView.setOnClickListener(null);
    qqRlView = null;
    wbRlView.setOnClickListener(null);
    wbRlView = null;
    topRightTvView.setOnClickListener(null);
    topRightTvView = null;
  }
}
