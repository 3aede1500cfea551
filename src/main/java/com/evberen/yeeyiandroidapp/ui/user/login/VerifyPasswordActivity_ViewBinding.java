/*
 * Connects VerifyPasswordActivity's annotated fields and click handler to views in its layout,
 * found under the given root view or under the window's decor view. unbind reverses the wiring and
 * may run only once.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

public class VerifyPasswordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private VerifyPasswordActivity target;

  private View nextTvView;

  public VerifyPasswordActivity_ViewBinding(VerifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPasswordActivity_ViewBinding(final VerifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", LoginEdittext.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onViewClick'");
    target.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    // Taps go through ButterKnife's debouncing listener, which filters rapid repeated taps before
    // forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPasswordActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEt = null;
    target.mNextTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    super.unbind();
  }
}
