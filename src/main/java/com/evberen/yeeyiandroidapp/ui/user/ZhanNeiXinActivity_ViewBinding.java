/*
 * Binds a ZhanNeiXinActivity's progress bar, network-error layout and send button by id, and
 * clears them on unbind. The one-argument constructor searches the window's decor view; each
 * lookup fails if the id is missing or the view is not of the named class. unbind nulls the three
 * fields and its own target, so a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ZhanNeiXinActivity_ViewBinding implements Unbinder {
  private ZhanNeiXinActivity target;

  public ZhanNeiXinActivity_ViewBinding(ZhanNeiXinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhanNeiXinActivity_ViewBinding(ZhanNeiXinActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.btn_send_to = Utils.findRequiredViewAsType(source, R.id.btn_send_to, "field 'btn_send_to'", Button.class);
  }

  @Override
  public void unbind() {
    ZhanNeiXinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mNetworkErrorView = null;
    target.btn_send_to = null;
  }
}
