/*
 * Looks up, inside a root view, the five views JubaoActivity binds by id, and stores them in its
 * fields. unbind nulls them and cannot run a second time.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class JubaoActivity_ViewBinding implements Unbinder {
  private JubaoActivity target;

  public JubaoActivity_ViewBinding(JubaoActivity target) {
    // The decor view is the root, so setContentView must already have run, as JubaoActivity does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public JubaoActivity_ViewBinding(JubaoActivity target, View source) {
    this.target = target;

    // publishButton is taken as a plain View, while the other lookups also throw if the view has
    // the wrong class, naming the field.
    target.publishButton = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReasonView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mContentLayout'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", EditText.class);
  }

  @Override
  public void unbind() {
    JubaoActivity target = this.target;
    // target is cleared by the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishButton = null;
    target.mReasonView = null;
    target.mProgressBar = null;
    target.mContentLayout = null;
    target.mContentView = null;
  }
}
