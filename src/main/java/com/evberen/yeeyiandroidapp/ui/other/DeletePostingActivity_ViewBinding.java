/*
 * Binds the delete screen's views: ButterKnife.bind(activity) constructs this class with the
 * window's decor view, each field is looked up by its layout id, and unbind clears the fields
 * again.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class DeletePostingActivity_ViewBinding implements Unbinder {
  private DeletePostingActivity target;

  public DeletePostingActivity_ViewBinding(DeletePostingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeletePostingActivity_ViewBinding(DeletePostingActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, naming the field in the message; the AsType
    // variants also cast the view to the given class.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.publishButton = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
    target.formContainerView = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainerView'", LinearLayout.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeletePostingActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.publishButton = null;
    target.formContainerView = null;
    target.mNetworkErrorView = null;
    target.mProgressBar = null;
  }
}
