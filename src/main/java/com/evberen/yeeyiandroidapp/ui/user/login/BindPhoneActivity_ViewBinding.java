/*
 * Looks up BindPhoneActivity's phone and code inputs, Bind button, countdown view and hint views
 * in a view tree, stores them in the activity's fields, and routes clicks on the Bind button and
 * the countdown view to the activity's onViewClick. The superclass binding is built first and torn
 * down last, so the title views it handles stay bound as long as this class's own views. unbind
 * may run only once, because a second call throws.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.widget.login.CountDownTextView;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;
import com.evberen.yeeyiandroidapp.widget.login.LoginPhoneEdittext;

public class BindPhoneActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields. It is null after unbind, which is how a
   * repeated unbind is detected.
   */
  private BindPhoneActivity target;

  private View bindTvView;

  private View countDownTvView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is used as the root, so each id may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", LoginPhoneEdittext.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", LoginEdittext.class);
    View view;
    // One lookup feeds both the field and the click listener, and the message names both uses if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'mBindTv' and method 'onViewClick'");
    target.mBindTv = Utils.castView(view, R.id.bind_tv, "field 'mBindTv'", TextView.class);
    bindTvView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap on Bind gives one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_cdtv, "field 'mCountDownTv' and method 'onViewClick'");
    target.mCountDownTv = Utils.castView(view, R.id.right_cdtv, "field 'mCountDownTv'", CountDownTextView.class);
    countDownTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mHintsLy = Utils.findRequiredViewAsType(source, R.id.hints_ly, "field 'mHintsLy'", LinearLayout.class);
    target.mHintsTv = Utils.findRequiredViewAsType(source, R.id.hints_tv, "field 'mHintsTv'", TextView.class);
    target.mHintsTitleTv = Utils.findRequiredViewAsType(source, R.id.hints_title_tv, "field 'mHintsTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mBindTv = null;
    target.mCountDownTv = null;
    target.mHintsLy = null;
    target.mHintsTv = null;
    target.mHintsTitleTv = null;

    // Listeners are detached through the saved views, because the activity fields that pointed to
    // them were nulled just above.
    bindTvView.setOnClickListener(null);
    bindTvView = null;
    countDownTvView.setOnClickListener(null);
    countDownTvView = null;

    super.unbind();
  }
}
