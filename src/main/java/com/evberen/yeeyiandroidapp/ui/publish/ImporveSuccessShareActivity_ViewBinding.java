/*
 * Binds ImporveSuccessShareActivity's title text, shoot_view container and close image to their
 * ids, failing at bind time if a view is missing or has the wrong type, and nulls them on unbind.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ImporveSuccessShareActivity_ViewBinding implements Unbinder {
  private ImporveSuccessShareActivity target;

  @UiThread
  public ImporveSuccessShareActivity_ViewBinding(ImporveSuccessShareActivity target) {
    // The decor view is searched, so the activity's layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImporveSuccessShareActivity_ViewBinding(ImporveSuccessShareActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.shoot_view = Utils.findRequiredViewAsType(source, R.id.shoot_view, "field 'shoot_view'", LinearLayout.class);
    target.closebtn = Utils.findRequiredViewAsType(source, R.id.closebtn, "field 'closebtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImporveSuccessShareActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.shoot_view = null;
    target.closebtn = null;
  }
}
